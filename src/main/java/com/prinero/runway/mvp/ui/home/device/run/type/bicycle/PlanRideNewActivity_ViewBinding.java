/*
 * Binds the views of a PlanRideNewActivity after BaseActivity_ViewBinding has bound its own
 * fields, and sends clicks on six views to the activity's onViewClicked. It uses the same IDs and
 * clickable views as GoalRideNewActivity_ViewBinding. The difference is that it binds
 * run_setdegreepb, run_nowkm and run_nowjp instead of run_goal, run_pb and run_goal_iv, so the
 * layout must contain those three IDs. The constructor binds in sequence and stores each clickable
 * view. unbind nulls the activity's fields, detaches the six listeners, then lets the base class
 * unbind.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.bicycle;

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

public class PlanRideNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings are already
   * cleared and another unbind must fail.
   */
  private PlanRideNewActivity target;

  /**
   * Held only so unbind can remove the listeners from these six views; each is the same object the
   * activity keeps in its matching field.
   */
  private View runningKmClickView;
  private View runPauseClickView;
  private View runSuoClickView;
  private View runResumeClickView;
  private View runTimeLlClickView;
  private View runCalLlClickView;

  /**
   * Looks views up under the window's decor view, so the activity's content must be set before
   * this runs or the required lookups throw.
   */
  @UiThread
  public PlanRideNewActivity_ViewBinding(PlanRideNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. super binds the base fields first,
   * and an exception there aborts before any field here is assigned.
   */
  @UiThread
  public PlanRideNewActivity_ViewBinding(final PlanRideNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each clickable view is fetched as a plain View so a listener can be attached, then cast for
    // the activity's field. If run_pause is not a RelativeLayout, castView throws and names "field
    // 'runPause'".
    View view;
    view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
    target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
    runningKmClickView = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one is
    // dispatched, so rapid taps on pause or resume do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", FrameLayout.class);
    target.runningKmUnit = Utils.findRequiredViewAsType(source, R.id.running_km_unit, "field 'runningKmUnit'", TextView.class);
    target.runCirpb = Utils.findRequiredViewAsType(source, R.id.run_cirpb, "field 'runCirpb'", CircleProgressbar.class);
    // Cast to the custom SetDegreeProgressbar class, so the layout must declare that class or a
    // subclass at run_setdegreepb.
    target.runSetdegreepb = Utils.findRequiredViewAsType(source, R.id.run_setdegreepb, "field 'runSetdegreepb'", SetDegreeProgressbar.class);
    // These two TextViews, like the progress bar above, are bound here but not in
    // GoalRideNewActivity_ViewBinding; the activity's fields for them exist only on this screen.
    target.runNowkm = Utils.findRequiredViewAsType(source, R.id.run_nowkm, "field 'runNowkm'", TextView.class);
    target.runNowjp = Utils.findRequiredViewAsType(source, R.id.run_nowjp, "field 'runNowjp'", TextView.class);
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
   * The target is read into a local and nulled before anything else, so a second call throws
   * IllegalStateException instead of reaching the already-null click views. The activity's fields
   * are cleared first, then the listeners, and super.unbind comes last.
   */
  @Override
  public void unbind() {
    PlanRideNewActivity target = this.target;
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
    target.runSetdegreepb = null;
    target.runNowkm = null;
    target.runNowjp = null;
    target.runTimeIv = null;
    target.runTimeUnit = null;
    target.runTimeLl = null;
    target.runCalIv = null;
    target.runCalUnit = null;
    target.runCalLl = null;

    // Removing each listener drops the anonymous object that holds the activity, so these views no
    // longer keep the activity reachable.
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

    // Lets the base binding clear the fields it bound in the constructor; without it those
    // references would stay on the activity.
    super.unbind();
  }
}
