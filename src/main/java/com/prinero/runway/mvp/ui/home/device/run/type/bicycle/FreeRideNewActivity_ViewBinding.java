/*
 * Looks up each view field of a FreeRideNewActivity in a view tree and stores it on the activity,
 * then clears those fields again in unbind. The one-argument constructor uses the activity
 * window's decor view as the tree. The two-argument constructor does every lookup in a fixed
 * order, and unbind, called once afterwards, nulls the same fields. No click listeners are
 * attached here, so the activity only receives references and wires its own events. The binding
 * holds the activity in its target field between construction and unbind.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.bicycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.CircleProgressbar;
import com.prinero.runway.view.SetDegreeProgressbar;
import com.prinero.runway.view.progress.shape.ShapeProgressView;

public class FreeRideNewActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; a null value here is how a repeated unbind
   * call is detected.
   */
  private FreeRideNewActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public FreeRideNewActivity_ViewBinding(FreeRideNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an ID is missing from source, or the view there is not of the
   * named class, Butter Knife's Utils throws. The quoted text, for example "field 'mLockBtn'",
   * names the binding that failed. Lookups run in sequence, so a failure part way leaves the later
   * fields unset on the activity.
   */
  @UiThread
  public FreeRideNewActivity_ViewBinding(FreeRideNewActivity target, View source) {
    this.target = target;

    target.mLockBtn = Utils.findRequiredViewAsType(source, R.id.lock_btn, "field 'mLockBtn'", ImageButton.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'mSettingBtn'", ImageButton.class);
    target.mNavigationLl = Utils.findRequiredViewAsType(source, R.id.navigation_ll, "field 'mNavigationLl'", RelativeLayout.class);
    target.mRunProgressView = Utils.findRequiredViewAsType(source, R.id.run_progress_view, "field 'mRunProgressView'", ShapeProgressView.class);
    target.mCenterXIv = Utils.findRequiredViewAsType(source, R.id.center_x_iv, "field 'mCenterXIv'", ImageView.class);
    target.mParams1Tv = Utils.findRequiredViewAsType(source, R.id.params1_tv, "field 'mParams1Tv'", TextView.class);
    target.mParams1UnitTv = Utils.findRequiredViewAsType(source, R.id.params1_unit_tv, "field 'mParams1UnitTv'", TextView.class);
    target.mParams1Ll = Utils.findRequiredViewAsType(source, R.id.params1_ll, "field 'mParams1Ll'", LinearLayout.class);
    target.mParams2Tv = Utils.findRequiredViewAsType(source, R.id.params2_tv, "field 'mParams2Tv'", TextView.class);
    target.mParams2UnitTv = Utils.findRequiredViewAsType(source, R.id.params2_unit_tv, "field 'mParams2UnitTv'", TextView.class);
    target.mParams2Ll = Utils.findRequiredViewAsType(source, R.id.params2_ll, "field 'mParams2Ll'", LinearLayout.class);
    target.mParams3Tv = Utils.findRequiredViewAsType(source, R.id.params3_tv, "field 'mParams3Tv'", TextView.class);
    target.mParams3UnitTv = Utils.findRequiredViewAsType(source, R.id.params3_unit_tv, "field 'mParams3UnitTv'", TextView.class);
    target.mParams3Ll = Utils.findRequiredViewAsType(source, R.id.params3_ll, "field 'mParams3Ll'", LinearLayout.class);
    target.mDataLl = Utils.findRequiredViewAsType(source, R.id.data_ll, "field 'mDataLl'", RelativeLayout.class);
    target.mRunGoalIv = Utils.findRequiredViewAsType(source, R.id.run_goal_iv, "field 'mRunGoalIv'", ImageView.class);
    target.mRunGoal = Utils.findRequiredViewAsType(source, R.id.run_goal, "field 'mRunGoal'", TextView.class);
    target.mRunPb = Utils.findRequiredViewAsType(source, R.id.run_pb, "field 'mRunPb'", ProgressBar.class);
    target.mTargetLl = Utils.findRequiredViewAsType(source, R.id.target_ll, "field 'mTargetLl'", LinearLayout.class);
    target.mRunNowkm = Utils.findRequiredViewAsType(source, R.id.run_nowkm, "field 'mRunNowkm'", TextView.class);
    target.mRunNowjp = Utils.findRequiredViewAsType(source, R.id.run_nowjp, "field 'mRunNowjp'", TextView.class);
    // Custom progress views are cast to their own classes, so the layout must place those classes,
    // or subclasses of them, at these IDs or the cast check throws.
    target.mRunSetdegreepb = Utils.findRequiredViewAsType(source, R.id.run_setdegreepb, "field 'mRunSetdegreepb'", SetDegreeProgressbar.class);
    target.mPlanLl = Utils.findRequiredViewAsType(source, R.id.plan_ll, "field 'mPlanLl'", LinearLayout.class);
    target.mRunCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'mRunCirpb'", CircleProgressbar.class);
    target.mRunStop = Utils.findRequiredViewAsType(source, R.id.run_stop, "field 'mRunStop'", RelativeLayout.class);
    target.mRunPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'mRunPauseRl'", RelativeLayout.class);
    target.mRunResume = Utils.findRequiredViewAsType(source, R.id.run_resume, "field 'mRunResume'", RelativeLayout.class);
    target.mRunPause = Utils.findRequiredViewAsType(source, R.id.run_pause, "field 'mRunPause'", RelativeLayout.class);
    target.mRunResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'mRunResumeRl'", RelativeLayout.class);
    target.mRunningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'mRunningLl'", LinearLayout.class);
    target.mTimerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'mTimerNum'", TextView.class);
    target.mDownTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'mDownTimerAnim'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeRideNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be collected even if the activity
    // object lives on; after this the activity must not read these fields.
    target.mLockBtn = null;
    target.mSettingBtn = null;
    target.mNavigationLl = null;
    target.mRunProgressView = null;
    target.mCenterXIv = null;
    target.mParams1Tv = null;
    target.mParams1UnitTv = null;
    target.mParams1Ll = null;
    target.mParams2Tv = null;
    target.mParams2UnitTv = null;
    target.mParams2Ll = null;
    target.mParams3Tv = null;
    target.mParams3UnitTv = null;
    target.mParams3Ll = null;
    target.mDataLl = null;
    target.mRunGoalIv = null;
    target.mRunGoal = null;
    target.mRunPb = null;
    target.mTargetLl = null;
    target.mRunNowkm = null;
    target.mRunNowjp = null;
    target.mRunSetdegreepb = null;
    target.mPlanLl = null;
    target.mRunCirpb = null;
    target.mRunStop = null;
    target.mRunPauseRl = null;
    target.mRunResume = null;
    target.mRunPause = null;
    target.mRunResumeRl = null;
    target.mRunningLl = null;
    target.mTimerNum = null;
    target.mDownTimerAnim = null;
  }
}
