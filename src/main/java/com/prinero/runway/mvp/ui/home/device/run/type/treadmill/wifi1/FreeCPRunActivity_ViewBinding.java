/*
 * Finds the run screen's views by id and stores them in package-visible fields of a
 * FreeCPRunActivity, then nulls those fields again in unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is not found or the view has another
 * class. So the constructor either fills every field or stops with an exception partway through.
 * The binding holds the activity between the two steps, so unbind must follow the constructor and
 * may run only once. No listeners are attached, so unbinding only drops references.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi1;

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

public class FreeCPRunActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private FreeCPRunActivity target;

  @UiThread
  public FreeCPRunActivity_ViewBinding(FreeCPRunActivity target) {
    // Searches the whole window through its decor view, so the activity must have set its layout
    // before this runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view can be passed in, as long as every id below exists somewhere under it.
   */
  @UiThread
  public FreeCPRunActivity_ViewBinding(FreeCPRunActivity target, View source) {
    // Stored before the lookups, so the activity reference is already held if a lookup throws.
    this.target = target;

    // The quoted string is used only in the exception message when the view is missing or of the
    // wrong type. The order of the lookups matches the order of the clears in unbind, so a new
    // field needs a line in both places.
    target.mLockBtn = Utils.findRequiredViewAsType(source, R.id.lock_btn, "field 'mLockBtn'", ImageButton.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'mSettingBtn'", ImageButton.class);
    target.mNavigationLl = Utils.findRequiredViewAsType(source, R.id.navigation_ll, "field 'mNavigationLl'", RelativeLayout.class);
    // The class check runs against the app's own view classes here and at the two progress bars
    // below, so the layout must declare that class or a subclass of it.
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
    target.mSpeedControllerLineIv = Utils.findRequiredViewAsType(source, R.id.speed_controller_line_iv, "field 'mSpeedControllerLineIv'", ImageView.class);
    target.mSpeedControllerLl = Utils.findRequiredViewAsType(source, R.id.speed_controller_ll, "field 'mSpeedControllerLl'", LinearLayout.class);
    target.mSlopeControllerLineIv = Utils.findRequiredViewAsType(source, R.id.slope_controller_line_iv, "field 'mSlopeControllerLineIv'", ImageView.class);
    target.mSlopeControllerLl = Utils.findRequiredViewAsType(source, R.id.slope_controller_ll, "field 'mSlopeControllerLl'", LinearLayout.class);
    target.mControllerSubtractBtn = Utils.findRequiredViewAsType(source, R.id.controller_subtract_btn, "field 'mControllerSubtractBtn'", ImageButton.class);
    target.mControllerParamTv = Utils.findRequiredViewAsType(source, R.id.controller_param_tv, "field 'mControllerParamTv'", TextView.class);
    target.mControllerAddBtn = Utils.findRequiredViewAsType(source, R.id.controller_add_btn, "field 'mControllerAddBtn'", ImageButton.class);
    target.mControllerUnitTv = Utils.findRequiredViewAsType(source, R.id.controller_unit_tv, "field 'mControllerUnitTv'", TextView.class);
    target.mRunGoalIv = Utils.findRequiredViewAsType(source, R.id.run_goal_iv, "field 'mRunGoalIv'", ImageView.class);
    target.mRunGoal = Utils.findRequiredViewAsType(source, R.id.run_goal, "field 'mRunGoal'", TextView.class);
    target.mRunPb = Utils.findRequiredViewAsType(source, R.id.run_pb, "field 'mRunPb'", ProgressBar.class);
    target.mTargetLl = Utils.findRequiredViewAsType(source, R.id.target_ll, "field 'mTargetLl'", LinearLayout.class);
    target.mRunNowkm = Utils.findRequiredViewAsType(source, R.id.run_nowkm, "field 'mRunNowkm'", TextView.class);
    target.mRunNowjp = Utils.findRequiredViewAsType(source, R.id.run_nowjp, "field 'mRunNowjp'", TextView.class);
    target.mRunSetdegreepb = Utils.findRequiredViewAsType(source, R.id.run_setdegreepb, "field 'mRunSetdegreepb'", SetDegreeProgressbar.class);
    target.mPlanLl = Utils.findRequiredViewAsType(source, R.id.plan_ll, "field 'mPlanLl'", LinearLayout.class);
    // mRunPause, mRunResume and mRunStop are bound only as plain RelativeLayouts; this binding
    // gives none of them a click handler.
    target.mRunPause = Utils.findRequiredViewAsType(source, R.id.run_pause, "field 'mRunPause'", RelativeLayout.class);
    target.mRunPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'mRunPauseRl'", RelativeLayout.class);
    target.mRunResume = Utils.findRequiredViewAsType(source, R.id.run_resume, "field 'mRunResume'", RelativeLayout.class);
    target.mRunCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'mRunCirpb'", CircleProgressbar.class);
    target.mRunStop = Utils.findRequiredViewAsType(source, R.id.run_stop, "field 'mRunStop'", RelativeLayout.class);
    target.mRunResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'mRunResumeRl'", RelativeLayout.class);
    target.mRunningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'mRunningLl'", LinearLayout.class);
    // mTimerNum and mDownTimerAnim are the last required lookups, so a layout missing any earlier
    // id throws before these are reached.
    target.mTimerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'mTimerNum'", TextView.class);
    target.mDownTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'mDownTimerAnim'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, or these fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing anything, so a second call
    // throws at once instead of silently running again.
    FreeCPRunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that touches these fields gets a NullPointerException,
    // so view work must stop once unbind has run.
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
    target.mSpeedControllerLineIv = null;
    target.mSpeedControllerLl = null;
    target.mSlopeControllerLineIv = null;
    target.mSlopeControllerLl = null;
    target.mControllerSubtractBtn = null;
    target.mControllerParamTv = null;
    target.mControllerAddBtn = null;
    target.mControllerUnitTv = null;
    target.mRunGoalIv = null;
    target.mRunGoal = null;
    target.mRunPb = null;
    target.mTargetLl = null;
    target.mRunNowkm = null;
    target.mRunNowjp = null;
    target.mRunSetdegreepb = null;
    target.mPlanLl = null;
    target.mRunPause = null;
    target.mRunPauseRl = null;
    target.mRunResume = null;
    target.mRunCirpb = null;
    target.mRunStop = null;
    target.mRunResumeRl = null;
    target.mRunningLl = null;
    target.mTimerNum = null;
    target.mDownTimerAnim = null;
  }
}
