/*
 * Binds forty views of the free-run screen onto an activity's fields: navigation buttons, three
 * parameter readouts, speed and slope controls, goal and plan progress, pause, resume and stop
 * controls, and a countdown overlay. unbind nulls the same forty fields. The class implements
 * Unbinder directly, so there is no parent binding to set up or tear down, and no click listener
 * is attached here. The constructor needs the activity's content view in place, and unbind may run
 * only once.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth;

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

public class FreeRunActivity_ViewBinding implements Unbinder {
    /**
     * This is the only state kept. unbind clears it so the guard there can detect a repeated call.
     */
    private FreeRunActivity target;

    @UiThread
    public FreeRunActivity_ViewBinding(FreeRunActivity target) {
        // Searches from the window's decor view, so every id below must be in the layout the
        // activity has set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeRunActivity_ViewBinding(FreeRunActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or its view is not of the given class, and the
        // quoted text appears only in that exception message. A bad layout therefore fails at bind
        // time rather than leaving a null field.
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
        // A plain ProgressBar is used here, while custom progress views are used further down.
        // Each declared class must match the layout, or the type check throws.
        target.mRunPb = Utils.findRequiredViewAsType(source, R.id.run_pb, "field 'mRunPb'", ProgressBar.class);
        target.mTargetLl = Utils.findRequiredViewAsType(source, R.id.target_ll, "field 'mTargetLl'", LinearLayout.class);
        target.mRunNowkm = Utils.findRequiredViewAsType(source, R.id.run_nowkm, "field 'mRunNowkm'", TextView.class);
        target.mRunNowjp = Utils.findRequiredViewAsType(source, R.id.run_nowjp, "field 'mRunNowjp'", TextView.class);
        target.mRunSetdegreepb = Utils.findRequiredViewAsType(source, R.id.run_setdegreepb, "field 'mRunSetdegreepb'", SetDegreeProgressbar.class);
        target.mPlanLl = Utils.findRequiredViewAsType(source, R.id.plan_ll, "field 'mPlanLl'", LinearLayout.class);
        target.mRunCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'mRunCirpb'", CircleProgressbar.class);
        target.mRunStop = Utils.findRequiredViewAsType(source, R.id.run_stop, "field 'mRunStop'", RelativeLayout.class);
        // run_pause_rl and run_resume_rl are checked as LinearLayout here, so the layout must
        // declare them as that class or a subclass.
        target.mRunPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'mRunPauseRl'", LinearLayout.class);
        target.mRunResume = Utils.findRequiredViewAsType(source, R.id.run_resume, "field 'mRunResume'", RelativeLayout.class);
        target.mRunPause = Utils.findRequiredViewAsType(source, R.id.run_pause, "field 'mRunPause'", RelativeLayout.class);
        target.mRunResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'mRunResumeRl'", LinearLayout.class);
        target.mRunningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'mRunningLl'", LinearLayout.class);
        // Fields are filled in this order, so a lookup failure partway leaves the earlier fields
        // of the target set and the later ones still null.
        target.mTimerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'mTimerNum'", TextView.class);
        target.mDownTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'mDownTimerAnim'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeRunActivity target = this.target;
        // Throws on a second call, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, while the local copy is kept for the field resets below.
        this.target = null;

        // Releases every view reference set in the constructor so the activity stops holding the
        // view tree. Activity code reading these fields afterwards gets null.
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
        target.mRunCirpb = null;
        target.mRunStop = null;
        target.mRunPauseRl = null;
        target.mRunResume = null;
        target.mRunPause = null;
        target.mRunResumeRl = null;
        target.mRunningLl = null;
        target.mTimerNum = null;
        // Nothing else is released, because no listeners were attached and there is no parent
        // binding to unbind.
        target.mDownTimerAnim = null;
    }
}
