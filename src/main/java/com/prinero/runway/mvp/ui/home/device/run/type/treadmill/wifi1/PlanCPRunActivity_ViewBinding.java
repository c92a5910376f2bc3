/*
 * Binds views in PlanCPRunActivity's layout to the activity's fields, and sends clicks on six of
 * them to its onViewClicked method. The constructor finds each id under a root view, checks its
 * type and stores it on the activity. It keeps the six clickable views here so that unbind can
 * remove their listeners later. unbind may run only once. It sets every field assigned here to
 * null, then hands over to the base binding.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi1;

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
import com.prinero.runway.view.SetDegreeProgressbar;

public class PlanCPRunActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity that receives the bound views. unbind sets this to null, and that is how a
     * second unbind call is caught.
     */
    private PlanCPRunActivity target;

    /**
     * These are the only views that get a click listener. They are held here so unbind can detach
     * those listeners after the activity's own fields are cleared.
     */
    private View runningKmView;
    private View runPauseView;
    private View runSuoView;
    private View runResumeView;
    private View runTimeLlView;
    private View runCalLlView;

    @UiThread
    public PlanCPRunActivity_ViewBinding(PlanCPRunActivity target) {
        // The window's decor view is the search root, so ids are looked up across the whole
        // window. The content view must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlanCPRunActivity_ViewBinding(final PlanCPRunActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if running_km is absent. The description
        // string ends up in that message. castView then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
        target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
        runningKmView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has run on the main thread, so a quick double tap reaches onViewClicked once. The
        // clicked view is passed on, so one handler serves all six views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A view with no click handler is found and cast in a single call and is not kept here,
        // because unbind has no listener to remove from it.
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
        // This layout must supply run_pause_rl as a RelativeLayout (or a subclass). Any other type
        // makes castView throw when binding.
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
        target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
        target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
        // The layout must use the app's own CircleProgressbar and SetDegreeProgressbar classes, or
        // subclasses of them, at these ids.
        target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
        target.runSetdegreepb = Utils.findRequiredViewAsType(source, R.id.run_setdegreepb, "field 'runSetdegreepb'", SetDegreeProgressbar.class);
        target.runNowkm = Utils.findRequiredViewAsType(source, R.id.run_nowkm, "field 'runNowkm'", TextView.class);
        target.runNowjp = Utils.findRequiredViewAsType(source, R.id.run_nowjp, "field 'runNowjp'", TextView.class);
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
        // The field is copied to a local and then set to null. A repeated unbind therefore throws
        // instead of working on an activity that was already released.
        PlanCPRunActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This drops the activity's references to every view bound here. Any later use of these
        // fields on the activity sees null.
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
        target.runSetdegreepb = null;
        target.runNowkm = null;
        target.runNowjp = null;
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

        // Listeners are removed through the views kept by this class, because the activity's
        // fields are already null. Each anonymous listener holds the activity, so a listener left
        // in place would keep the activity reachable from its view.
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

        // The base binding's fields are cleared after this class's own fields.
        super.unbind();
    }
}
