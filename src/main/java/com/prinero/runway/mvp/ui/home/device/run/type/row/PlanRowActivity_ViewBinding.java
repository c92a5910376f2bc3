/*
 * Binds the run screen's views onto fields of a PlanRowActivity and wires six of them to the
 * activity's single onViewClicked handler, then undoes both in unbind. The parent binding is set
 * up first in the constructor and torn down last in unbind, so the base activity's views are bound
 * for the whole time this class's bindings exist. Each clickable view is kept in a field here so
 * its listener can be removed later. unbind may run only once; a second call throws.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.row;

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

public class PlanRowActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private PlanRowActivity target;

    /**
     * These clickable views are held only so unbind can clear their listeners. Each listener
     * captures the activity, so clearing it removes the view's path back to the activity.
     */
    private View view2131689956;
    private View view2131690593;
    private View view2131690598;
    private View view2131690599;
    private View view2131690603;
    private View view2131690457;

    @UiThread
    public PlanRowActivity_ViewBinding(PlanRowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlanRowActivity_ViewBinding(final PlanRowActivity target, View source) {
        // Runs the base binding before any field here is set, and unbind reverses this order by
        // calling the base last.
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is absent, and the quoted text only names the field and method in that
        // error. castView then throws if the found view is not a TextView.
        view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
        target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
        view2131689956 = view;
        // All six listeners forward to the same onViewClicked, so the activity must tell them
        // apart by the passed view's id. The debouncing listener drops a click that arrives before
        // its posted re-enable has run, and this holds across all debounced views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
        target.runCal = Utils.findRequiredViewAsType(source, R.id.run_cal, "field 'runCal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.run_pause, "field 'runPause' and method 'onViewClicked'");
        target.runPause = Utils.castView(view, R.id.run_pause, "field 'runPause'", RelativeLayout.class);
        view2131690593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.run_suo, "field 'runSuo' and method 'onViewClicked'");
        target.runSuo = Utils.castView(view, R.id.run_suo, "field 'runSuo'", RelativeLayout.class);
        view2131690598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.runPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'runPauseRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.run_resume, "field 'runResume' and method 'onViewClicked'");
        target.runResume = Utils.castView(view, R.id.run_resume, "field 'runResume'", RelativeLayout.class);
        view2131690599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // run_stop is bound as a field but gets no click listener from this class.
        target.runStop = Utils.findRequiredViewAsType(source, R.id.run_stop, "field 'runStop'", RelativeLayout.class);
        target.runResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'runResumeRl'", RelativeLayout.class);
        target.runningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'runningLl'", LinearLayout.class);
        target.timerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'timerNum'", TextView.class);
        target.downTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'downTimerAnim'", FrameLayout.class);
        target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
        target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
        target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
        target.runSetdegreepb = Utils.findRequiredViewAsType(source, R.id.run_setdegreepb, "field 'runSetdegreepb'", SetDegreeProgressbar.class);
        target.runNowkm = Utils.findRequiredViewAsType(source, R.id.run_nowkm, "field 'runNowkm'", TextView.class);
        target.runNowjp = Utils.findRequiredViewAsType(source, R.id.run_nowjp, "field 'runNowjp'", TextView.class);
        target.runTimeIv = Utils.findRequiredViewAsType(source, R.id.run_time_iv, "field 'runTimeIv'", ImageView.class);
        target.runTimeUnit = Utils.findRequiredViewAsType(source, R.id.run_time_unit, "field 'runTimeUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.run_time_ll, "field 'runTimeLl' and method 'onViewClicked'");
        target.runTimeLl = Utils.castView(view, R.id.run_time_ll, "field 'runTimeLl'", LinearLayout.class);
        view2131690457 = view;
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
        view2131690603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlanRowActivity target = this.target;
        // Guards against a second unbind. The target is cleared before the fields, so any later
        // call sees null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor so the activity no longer holds the view tree.
        // Activity code reading these fields afterwards gets null.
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

        // Listeners are removed after the fields are cleared. A click reaching a still-attached
        // listener in between would call onViewClicked on an activity whose view fields are
        // already null.
        view2131689956.setOnClickListener(null);
        view2131689956 = null;
        view2131690593.setOnClickListener(null);
        view2131690593 = null;
        view2131690598.setOnClickListener(null);
        view2131690598 = null;
        view2131690599.setOnClickListener(null);
        view2131690599 = null;
        view2131690457.setOnClickListener(null);
        view2131690457 = null;
        view2131690603.setOnClickListener(null);
        view2131690603 = null;

        // Base teardown comes last, mirroring the constructor's order.
        super.unbind();
    }
}
