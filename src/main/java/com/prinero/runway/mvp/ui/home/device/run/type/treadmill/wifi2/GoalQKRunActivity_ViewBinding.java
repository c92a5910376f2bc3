/*
 * Binds the views of a GoalQKRunActivity layout to the activity's fields and sends taps on six of
 * them to its onViewClicked method, using ButterKnife's lookup helpers. The one-argument
 * constructor takes the window's decor view as the root and passes it to the two-argument one.
 * That constructor lets BaseActivity_ViewBinding bind its share first, then looks up each id below
 * the root. The six clickable views are also kept in private fields so that unbind can detach
 * their listeners. unbind nulls every field it set, removes those listeners and then hands off to
 * the base class, and it may run only once per binding.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi2;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.CircleProgressbar;

/**
 * GoalQKRunActivity 的视图绑定
 */
public class GoalQKRunActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared in unbind; the null value afterwards is what the guard in
     * unbind checks to detect a second call.
     */
    private GoalQKRunActivity target;

    /**
     * These hold the six clickable views only so unbind can remove their listeners; the matching
     * activity fields are nulled separately.
     */
    private View runningKmView;
    private View runPauseView;
    private View runSuoView;
    private View runResumeView;
    private View runTimeLlView;
    private View runCalLlView;

    @UiThread
    public GoalQKRunActivity_ViewBinding(GoalQKRunActivity target) {
        // Every id in the activity's content is reachable from the decor view, so the content view
        // must already be set when this constructor runs, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoalQKRunActivity_ViewBinding(final GoalQKRunActivity target, View source) {
        // The base binding runs before any lookup here, so a missing view in its part stops
        // construction before this class sets any field.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description when the id is
        // absent, so a layout without running_km fails here instead of with a null later.
        view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
        // castView throws with the field description if the found view is not a TextView, which
        // keeps the field's declared type honest.
        target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
        runningKmView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps reaches
        // onViewClicked once; all six clickable views forward the tapped View, and the activity
        // has to tell them apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // For views that need no listener, findRequiredViewAsType does the lookup and the type
        // check in one call.
        target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
        target.runCal = Utils.findRequiredViewAsType(source, R.id.run_cal, "field 'runCal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.run_pause, "field 'runPause' and method 'onViewClicked'");
        target.runPause = Utils.castView(view, R.id.run_pause, "field 'runPause'", RelativeLayout.class);
        runPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.run_suo, "field 'runSuo' and method 'onViewClicked'");
        target.runSuo = Utils.castView(view, R.id.run_suo, "field 'runSuo'", RelativeLayout.class);
        runSuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.runPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'runPauseRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.run_resume, "field 'runResume' and method 'onViewClicked'");
        target.runResume = Utils.castView(view, R.id.run_resume, "field 'runResume'", RelativeLayout.class);
        runResumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.runStop = Utils.findRequiredViewAsType(source, R.id.run_stop, "field 'runStop'", RelativeLayout.class);
        target.runResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'runResumeRl'", RelativeLayout.class);
        target.runningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'runningLl'", LinearLayout.class);
        target.timerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'timerNum'", TextView.class);
        target.downTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'downTimerAnim'", FrameLayout.class);
        // The field mLl is bound from the id ll, not from an id that matches its own name.
        target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
        target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
        // The cast is to the custom CircleProgressbar type, so the layout must use that class for
        // run_cal_id's sibling run_cirpb and not a plain progress view.
        target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
        target.runGoal = Utils.findRequiredViewAsType(source, R.id.run_goal, "field 'runGoal'", TextView.class);
        target.runPb = Utils.findRequiredViewAsType(source, R.id.run_pb, "field 'runPb'", ProgressBar.class);
        target.runGoalIv = Utils.findRequiredViewAsType(source, R.id.run_goal_iv, "field 'runGoalIv'", ImageView.class);
        target.runTimeIv = Utils.findRequiredViewAsType(source, R.id.run_time_iv, "field 'runTimeIv'", ImageView.class);
        target.runTimeUnit = Utils.findRequiredViewAsType(source, R.id.run_time_unit, "field 'runTimeUnit'", TextView.class);
        // The whole time row, not just its text, is the tap target, so a tap on its icon or unit
        // label also reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.run_time_ll, "field 'runTimeLl' and method 'onViewClicked'");
        target.runTimeLl = Utils.castView(view, R.id.run_time_ll, "field 'runTimeLl'", LinearLayout.class);
        runTimeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.runCalIv = Utils.findRequiredViewAsType(source, R.id.run_cal_iv, "field 'runCalIv'", ImageView.class);
        target.runCalUnit = Utils.findRequiredViewAsType(source, R.id.run_cal_unit, "field 'runCalUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.run_cal_ll, "field 'runCalLl' and method 'onViewClicked'");
        target.runCalLl = Utils.castView(view, R.id.run_cal_ll, "field 'runCalLl'", LinearLayout.class);
        runCalLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.runPoJian = Utils.findRequiredViewAsType(source, R.id.run_po_jian, "field 'runPoJian'", ImageView.class);
        target.runPoJia = Utils.findRequiredViewAsType(source, R.id.run_po_jia, "field 'runPoJia'", ImageView.class);
        target.runPo = Utils.findRequiredViewAsType(source, R.id.run_po, "field 'runPo'", TextView.class);
        target.runSpeedJian = Utils.findRequiredViewAsType(source, R.id.run_speed_jian, "field 'runSpeedJian'", ImageView.class);
        target.runSpeedJia = Utils.findRequiredViewAsType(source, R.id.run_speed_jia, "field 'runSpeedJia'", ImageView.class);
        target.runSpeed = Utils.findRequiredViewAsType(source, R.id.run_speed, "field 'runSpeed'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target is already null.
        GoalQKRunActivity target = this.target;
        // A second unbind throws instead of passing silently, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these drops the activity's hold on the view tree; any code that reads them
        // after unbind sees null.
        target.runningKm = null;
        target.runTime = null;
        target.runCal = null;
        target.runPause = null;
        target.runSuo = null;
        target.runPauseRl = null;
        target.runResume = null;
        target.runStop = null;
        target.runResumeRl = null;
        target.runningLl = null;
        target.timerNum = null;
        target.downTimerAnim = null;
        target.mLl = null;
        target.runningKmUnit = null;
        target.runCirpb = null;
        target.runGoal = null;
        target.runPb = null;
        target.runGoalIv = null;
        target.runTimeIv = null;
        target.runTimeUnit = null;
        target.runTimeLl = null;
        target.runCalIv = null;
        target.runCalUnit = null;
        target.runCalLl = null;
        target.runPoJian = null;
        target.runPoJia = null;
        target.runPo = null;
        target.runSpeedJian = null;
        target.runSpeedJia = null;
        target.runSpeed = null;

        // Each listener is removed before its reference is dropped, so a later tap on a view that
        // is still attached no longer calls into the activity.
        runningKmView.setOnClickListener(null);
        runningKmView = null;
        runPauseView.setOnClickListener(null);
        runPauseView = null;
        runSuoView.setOnClickListener(null);
        runSuoView = null;
        runResumeView.setOnClickListener(null);
        runResumeView = null;
        runTimeLlView.setOnClickListener(null);
        runTimeLlView = null;
        runCalLlView.setOnClickListener(null);
        runCalLlView = null;

        // The base class unbinds last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
