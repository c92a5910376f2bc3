/*
 * Binds the views of a GoalEllipticalActivity's layout to that activity's fields by resource id
 * and connects six clickable views to its single onViewClicked handler with debouncing listeners.
 * It binds the same views as the free elliptical screen plus a goal text, a standard ProgressBar
 * and a goal image. Every id is required, so the layout must contain each one with a compatible
 * widget class or the constructor throws. unbind clears the activity's fields, then detaches the
 * listeners, then calls the base binding, and a second call throws.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.elliptical;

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

public class GoalEllipticalActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; its null state is the guard against unbinding twice.
   */
  private GoalEllipticalActivity target;

  /**
   * Private copies of the six views that carry listeners, needed because the matching activity
   * fields are already null by the time unbind detaches them.
   */
  private View runningKmClick;
  private View runPauseClick;
  private View runSuoClick;
  private View runResumeClick;
  private View runTimeLlClick;
  private View runCalLlClick;

  @UiThread
  public GoalEllipticalActivity_ViewBinding(GoalEllipticalActivity target) {
    // Uses the window's decor view as the search root, which only holds these ids after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoalEllipticalActivity_ViewBinding(final GoalEllipticalActivity target, View source) {
    // Base setup comes first so that any views it binds exist before this class's own lookups run.
    super(target, source);

    this.target = target;

    View view;
    // If running_km is missing, the exception message names both the field and the click method
    // that needed it; castView then rejects any view that is not a TextView.
    view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
    target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
    runningKmClick = view;
    // The debouncing listener ignores a tap that lands before the main thread has re-enabled
    // clicks after the previous tap, across all such listeners at once, so two quick taps on
    // different buttons run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views call this same method with the view that was tapped as its only
        // argument.
        target.onViewClicked(clickedView);
      }
    });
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
    // run_pause_rl is bound as a field only; taps on it are not routed through this binding.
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
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
    target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
    target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
    // run_goal, run_pb and run_goal_iv are found only in this goal variant, so its layout must
    // hold all three.
    target.runGoal = Utils.findRequiredViewAsType(source, R.id.run_goal, "field 'runGoal'", TextView.class);
    // This is the platform ProgressBar, not the project's CircleProgressbar bound just above, and
    // the lookup throws if the layout uses another class.
    target.runPb = Utils.findRequiredViewAsType(source, R.id.run_pb, "field 'runPb'", ProgressBar.class);
    target.runGoalIv = Utils.findRequiredViewAsType(source, R.id.run_goal_iv, "field 'runGoalIv'", ImageView.class);
    target.runTimeIv = Utils.findRequiredViewAsType(source, R.id.run_time_iv, "field 'runTimeIv'", ImageView.class);
    target.runTimeUnit = Utils.findRequiredViewAsType(source, R.id.run_time_unit, "field 'runTimeUnit'", TextView.class);
    // Like runningKm, this view is found once, cast to its field type, saved privately and given a
    // listener, in that order.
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
    GoalEllipticalActivity target = this.target;
    // A repeated call fails here before touching any field, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-four bound fields is cleared, including the three goal views, so the
    // activity stops holding them.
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
    // These three goal fields must be cleared along with the shared ones; if one is skipped, the
    // activity keeps holding that view after unbind.
    target.runGoal = null;
    target.runPb = null;
    target.runGoalIv = null;
    target.runTimeIv = null;
    target.runTimeUnit = null;
    target.runTimeLl = null;
    target.runCalIv = null;
    target.runCalUnit = null;
    target.runCalLl = null;

    // Detaching each listener lets the anonymous class, and the activity it captured, be released
    // from the view.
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

    // The base binding cleans up last, after this class's own fields and listeners are gone.
    super.unbind();
  }
}
