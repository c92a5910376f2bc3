/*
 * Looks up the views of a FreeEllipticalActivity's layout by resource id, stores each in a
 * matching field of the activity, and routes clicks on six of them to the activity's onViewClicked
 * method through debouncing listeners. Construction must happen once the activity's content view
 * is in place, because every lookup is required and a missing id or a wrong widget type throws at
 * once. unbind reverses the work in three steps: it clears the activity's fields, detaches the six
 * listeners, then hands off to the base binding. It can run only once per binding.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.elliptical;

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

public class FreeEllipticalActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first thing in unbind; a null here is how a repeated unbind
   * is detected.
   */
  private FreeEllipticalActivity target;

  /**
   * These six keep their own reference to each clickable view, because unbind nulls the activity's
   * fields before removing listeners and could no longer reach the views through them.
   */
  private View runningKmClick;
  private View runPauseClick;
  private View runSuoClick;
  private View runResumeClick;
  private View runTimeLlClick;
  private View runCalLlClick;

  @UiThread
  public FreeEllipticalActivity_ViewBinding(FreeEllipticalActivity target) {
    // Searches the whole window's decor view; if setContentView has not run yet, the ids are
    // absent and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeEllipticalActivity_ViewBinding(final FreeEllipticalActivity target, View source) {
    // The base binding handles its part first with the same target and source, and its unbind is
    // run last, after this class's cleanup.
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing; castView then
    // throws if the view is not a TextView, rather than letting a bad cast fail later.
    view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
    target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
    runningKmClick = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's re-enable is
    // still queued on the main thread, and that flag is shared by all such listeners, so tapping
    // pause and then resume in one instant runs only the pause.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter, so this listener keeps the activity reachable
        // until unbind removes it.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are found and type-checked in a single call and need no private
    // copy.
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.runCal = Utils.findRequiredViewAsType(source, R.id.run_cal, "field 'runCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_pause, "field 'runPause' and method 'onViewClicked'");
    target.runPause = Utils.castView(view, R.id.run_pause, "field 'runPause'", RelativeLayout.class);
    runPauseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_suo, "field 'runSuo' and method 'onViewClicked'");
    target.runSuo = Utils.castView(view, R.id.run_suo, "field 'runSuo'", RelativeLayout.class);
    runSuoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.runPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'runPauseRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.run_resume, "field 'runResume' and method 'onViewClicked'");
    target.runResume = Utils.castView(view, R.id.run_resume, "field 'runResume'", RelativeLayout.class);
    runResumeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.runStop = Utils.findRequiredViewAsType(source, R.id.run_stop, "field 'runStop'", RelativeLayout.class);
    target.runResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'runResumeRl'", RelativeLayout.class);
    target.runningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'runningLl'", LinearLayout.class);
    target.timerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'timerNum'", TextView.class);
    target.downTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'downTimerAnim'", FrameLayout.class);
    // The field mLl is filled from the id ll, so here the field name and the id do not match.
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
    target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
    target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
    target.runTimeIv = Utils.findRequiredViewAsType(source, R.id.run_time_iv, "field 'runTimeIv'", ImageView.class);
    target.runTimeUnit = Utils.findRequiredViewAsType(source, R.id.run_time_unit, "field 'runTimeUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_time_ll, "field 'runTimeLl' and method 'onViewClicked'");
    target.runTimeLl = Utils.castView(view, R.id.run_time_ll, "field 'runTimeLl'", LinearLayout.class);
    runTimeLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.runCalIv = Utils.findRequiredViewAsType(source, R.id.run_cal_iv, "field 'runCalIv'", ImageView.class);
    target.runCalUnit = Utils.findRequiredViewAsType(source, R.id.run_cal_unit, "field 'runCalUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_cal_ll, "field 'runCalLl' and method 'onViewClicked'");
    target.runCalLl = Utils.castView(view, R.id.run_cal_ll, "field 'runCalLl'", LinearLayout.class);
    runCalLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FreeEllipticalActivity target = this.target;
    // The second call on the same binding finds target already null and throws, so each binding
    // must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null rather than a stale view.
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

    // Removing each listener breaks the chain from view to listener to activity that the
    // constructor built; the private copy is then dropped as well.
    runningKmClick.setOnClickListener(null);
    runningKmClick = null;
    runPauseClick.setOnClickListener(null);
    runPauseClick = null;
    runSuoClick.setOnClickListener(null);
    runSuoClick = null;
    runResumeClick.setOnClickListener(null);
    runResumeClick = null;
    runTimeLlClick.setOnClickListener(null);
    runTimeLlClick = null;
    runCalLlClick.setOnClickListener(null);
    runCalLlClick = null;

    // Runs after this class's own cleanup, the reverse of the constructor, which called the base
    // first.
    super.unbind();
  }
}
