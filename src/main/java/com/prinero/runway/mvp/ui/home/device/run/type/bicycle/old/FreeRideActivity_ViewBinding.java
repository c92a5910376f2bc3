/*
 * Looks up the views of FreeRideActivity's layout, stores them in the activity's fields, and
 * routes clicks on six of them to the activity's one onViewClicked(View) handler through
 * ButterKnife's Utils helpers and DebouncingOnClickListener. The constructor calls the base
 * binding first and then fills the fields. unbind reverses this: it nulls the fields, removes the
 * click listeners and calls the base unbind last. The binding keeps its own references to the
 * clickable views because the activity's fields are cleared before the listeners are removed. Each
 * instance may be unbound only once.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.bicycle.old;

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

public class FreeRideActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. The constructor sets it and unbind sets it back to null, which is
   * how a second unbind call is detected.
   */
  private FreeRideActivity target;

  /**
   * Kept apart from target.runningKm so that unbind can still reach this view to remove its
   * listener after the activity field has been nulled; the other five View fields below exist for
   * the same reason.
   */
  private View runningKmView;

  private View runPauseView;

  private View runSuoView;

  private View runResumeView;

  private View runTimeLlView;

  private View runCalLlView;

  @UiThread
  public FreeRideActivity_ViewBinding(FreeRideActivity target) {
    // With no explicit root, every lookup searches the whole window from its decor view, so the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeRideActivity_ViewBinding(final FreeRideActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description if the id is
    // not in the layout. A missing view therefore fails here at bind time instead of surfacing
    // later as a null field.
    view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
    target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
    runningKmView = view;
    // All six clickable views call the same onViewClicked, which has to tell them apart from the
    // view it receives. The debouncing listener drops further debounced clicks until its posted
    // re-enable runs, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no listener are looked up and cast in one call, with no local reference
    // kept.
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
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
    target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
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
  }

  @Override
  public void unbind() {
    // A local copy is taken so the activity's fields can still be cleared after this.target has
    // been nulled.
    FreeRideActivity target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws, so callers must unbind exactly once.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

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

    // Removing each listener releases the anonymous class that captured target, so the views no
    // longer reference the activity after unbind.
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

    // The base unbind runs last, in reverse of the constructor, which called super first.
    super.unbind();
  }
}
