/*
 * Binds the views of a GoalRideNewActivity on top of the fields bound by BaseActivity_ViewBinding,
 * and routes clicks on six of them to the activity's onViewClicked. The constructor first lets the
 * base class bind, then looks up its own views and keeps the clickable ones in private fields.
 * unbind reverses this: it nulls the activity's fields, removes the six listeners, then calls the
 * base unbind. Clicks on running_km, run_pause, run_suo, run_resume, run_time_ll and run_cal_ll
 * all reach the same method with the clicked view, so that method has to tell them apart, for
 * example by view ID.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.bicycle;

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

public class GoalRideNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept apart from any target reference in the base class; its null state guards this class's
   * unbind against a second call.
   */
  private GoalRideNewActivity target;

  /**
   * These six views are kept only so unbind can detach their listeners. They are the same objects
   * stored in the activity's fields, but they are cleared on a separate path.
   */
  private View runningKmClickView;
  private View runPauseClickView;
  private View runSuoClickView;
  private View runResumeClickView;
  private View runTimeLlClickView;
  private View runCalLlClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout has to be in place
   * before this binding is created.
   */
  @UiThread
  public GoalRideNewActivity_ViewBinding(GoalRideNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. super runs first, so the
   * base fields are bound before these, and a failed lookup there stops binding before any field
   * here is set.
   */
  @UiThread
  public GoalRideNewActivity_ViewBinding(final GoalRideNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view. findRequiredView fetches the plain View so a
    // listener can be attached to it, while castView checks the type for the activity's field; for
    // example, running_km must be a TextView.
    View view;
    view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
    target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
    runningKmClickView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been dispatched, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which looks up and casts in one step and
    // attaches no listener.
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.runCal = Utils.findRequiredViewAsType(source, R.id.run_cal, "field 'runCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_pause, "field 'runPause' and method 'onViewClicked'");
    target.runPause = Utils.castView(view, R.id.run_pause, "field 'runPause'", RelativeLayout.class);
    runPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_suo, "field 'runSuo' and method 'onViewClicked'");
    target.runSuo = Utils.castView(view, R.id.run_suo, "field 'runSuo'", RelativeLayout.class);
    runSuoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'runPauseRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.run_resume, "field 'runResume' and method 'onViewClicked'");
    target.runResume = Utils.castView(view, R.id.run_resume, "field 'runResume'", RelativeLayout.class);
    runResumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runStop = Utils.findRequiredViewAsType(source, R.id.run_stop, "field 'runStop'", RelativeLayout.class);
    target.runResumeRl = Utils.findRequiredViewAsType(source, R.id.run_resume_rl, "field 'runResumeRl'", RelativeLayout.class);
    target.runningLl = Utils.findRequiredViewAsType(source, R.id.running_ll, "field 'runningLl'", LinearLayout.class);
    target.timerNum = Utils.findRequiredViewAsType(source, R.id.timer_num, "field 'timerNum'", TextView.class);
    target.downTimerAnim = Utils.findRequiredViewAsType(source, R.id.down_timer_anim, "field 'downTimerAnim'", FrameLayout.class);
    // The field mLl is bound to the ID ll as a FrameLayout; a layout that uses another container
    // type at that ID makes the cast check throw.
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
    target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
    target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
    target.runGoal = Utils.findRequiredViewAsType(source, R.id.run_goal, "field 'runGoal'", TextView.class);
    target.runPb = Utils.findRequiredViewAsType(source, R.id.run_pb, "field 'runPb'", ProgressBar.class);
    target.runGoalIv = Utils.findRequiredViewAsType(source, R.id.run_goal_iv, "field 'runGoalIv'", ImageView.class);
    target.runTimeIv = Utils.findRequiredViewAsType(source, R.id.run_time_iv, "field 'runTimeIv'", ImageView.class);
    target.runTimeUnit = Utils.findRequiredViewAsType(source, R.id.run_time_unit, "field 'runTimeUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_time_ll, "field 'runTimeLl' and method 'onViewClicked'");
    target.runTimeLl = Utils.castView(view, R.id.run_time_ll, "field 'runTimeLl'", LinearLayout.class);
    runTimeLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runCalIv = Utils.findRequiredViewAsType(source, R.id.run_cal_iv, "field 'runCalIv'", ImageView.class);
    target.runCalUnit = Utils.findRequiredViewAsType(source, R.id.run_cal_unit, "field 'runCalUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_cal_ll, "field 'runCalLl' and method 'onViewClicked'");
    target.runCalLl = Utils.castView(view, R.id.run_cal_ll, "field 'runCalLl'", LinearLayout.class);
    runCalLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Order matters here. The target check and its nulling come first, so a repeat call throws
   * IllegalStateException before it reaches the click-view fields, which are already null and
   * would otherwise give a NullPointerException. Activity fields are cleared, then listeners are
   * removed, and super.unbind runs last so the base class clears its own fields after this class
   * is done.
   */
  @Override
  public void unbind() {
    GoalRideNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.runGoal = null;
    target.runPb = null;
    target.runGoalIv = null;
    target.runTimeIv = null;
    target.runTimeUnit = null;
    target.runTimeLl = null;
    target.runCalIv = null;
    target.runCalUnit = null;
    target.runCalLl = null;

    // Clearing the listener releases the anonymous listener and, with it, the captured activity,
    // so a view that outlives the activity does not keep it reachable.
    runningKmClickView.setOnClickListener(null);
    runningKmClickView = null;
    runPauseClickView.setOnClickListener(null);
    runPauseClickView = null;
    runSuoClickView.setOnClickListener(null);
    runSuoClickView = null;
    runResumeClickView.setOnClickListener(null);
    runResumeClickView = null;
    runTimeLlClickView.setOnClickListener(null);
    runTimeLlClickView = null;
    runCalLlClickView.setOnClickListener(null);
    runCalLlClickView = null;

    // Required because the base binding holds its own references; skipping this call would leave
    // the base fields on the activity set.
    super.unbind();
  }
}
