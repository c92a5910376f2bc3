/*
 * Binds FreeQKRunActivity's layout views to the activity's fields and sends clicks on six of them
 * to onViewClicked. The constructor runs the base binding, then looks up, type-checks and assigns
 * each view, adding debounced click listeners where needed. Those six views are also kept on this
 * binding, because unbind detaches their listeners through them after clearing the activity's
 * fields. A second unbind call throws IllegalStateException.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi2;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.CircleProgressbar;

public class FreeQKRunActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and set to null by unbind. A null value here means the bindings are
     * already cleared.
     */
    private FreeQKRunActivity target;

    /**
     * Views that received a click listener, kept only so unbind can call setOnClickListener(null)
     * on them.
     */
    private View runningKmView;
    private View runPauseView;
    private View runSuoView;
    private View runResumeView;
    private View runTimeLlView;
    private View runCalLlView;

    @UiThread
    public FreeQKRunActivity_ViewBinding(FreeQKRunActivity target) {
        // Searches from the window's decor view, so the activity's content must already be
        // inflated before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeQKRunActivity_ViewBinding(final FreeQKRunActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // If running_km is missing, findRequiredView throws with the given description in the
        // message. If running_km is not a TextView, castView throws.
        view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
        target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
        runningKmView = view;
        // The debounced listener drops a second click that comes before the first click's reset
        // runs on the main thread. The view that was clicked goes to onViewClicked, so a single
        // handler covers every bound view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Found and cast together. No reference is kept here because no listener is attached.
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
        // run_pause_rl and run_resume_rl must be LinearLayouts in this layout, or castView throws
        // when binding.
        target.runPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'runPauseRl'", LinearLayout.class);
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
        target.runResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'runResumeRl'", LinearLayout.class);
        target.runningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'runningLl'", LinearLayout.class);
        target.timerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'timerNum'", TextView.class);
        target.downTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'downTimerAnim'", FrameLayout.class);
        target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
        target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
        // CircleProgressbar is the app's own view class. The layout must declare that class, or a
        // subclass, at run_cirpb.
        target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
        target.runTimeIv = Utils.findRequiredViewAsType(source, R.id.run_time_iv, "field 'runTimeIv'", ImageView.class);
        target.runTimeUnit = Utils.findRequiredViewAsType(source, R.id.run_time_unit, "field 'runTimeUnit'", TextView.class);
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
        // The field is cleared before any other work, so a second call fails at the null check
        // instead of clearing things twice.
        FreeQKRunActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference this binding put on the activity. Code that reads these
        // fields after unbind gets null.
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

        // The kept views are used here because the activity's fields are already null. Removing
        // each listener breaks its link back to the activity.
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

        // The base binding clears its own fields last.
        super.unbind();
    }
}
