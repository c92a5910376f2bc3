/*
 * Binds a PlanRunActivity to its layout by resource id, filling the activity's view fields and
 * routing clicks on ten views to its one onViewClicked handler. The click ids match those in
 * GoalRunActivity_ViewBinding. The goal text, linear progress bar and goal icon are swapped here
 * for a SetDegreeProgressbar and the run_nowkm and run_nowjp text views. Binding happens entirely
 * in the constructor on the UI thread, and any missing or wrongly typed view throws at once.
 * unbind clears the fields and listeners before delegating to the base binding, and may be called
 * only once.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth;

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

public class PlanRunActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; a null value here marks the bindings as already
   * released.
   */
  private PlanRunActivity target;

  /**
   * Kept separately from the activity's fields so that unbind can detach each listener after those
   * fields have been cleared.
   */
  private View runningKmClick;
  private View runPauseClick;
  private View runSuoClick;
  private View runResumeClick;
  private View runTimeLlClick;
  private View runCalLlClick;
  private View runPoJianClick;
  private View runPoJiaClick;
  private View runSpeedJianClick;
  private View runSpeedJiaClick;

  @UiThread
  public PlanRunActivity_ViewBinding(PlanRunActivity target) {
    // Searches the whole window through its decor view, so this form suits an activity whose
    // content is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanRunActivity_ViewBinding(final PlanRunActivity target, View source) {
    // The base binding runs on the same source view before this class assigns anything.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if running_km is absent, and castView throws
    // if the view found is not a TextView, so layout mismatches surface during binding.
    view = Utils.findRequiredView(source, R.id.running_km, "field 'runningKm' and method 'onViewClicked'");
    target.runningKm = Utils.castView(view, R.id.running_km, "field 'runningKm'", TextView.class);
    runningKmClick = view;
    // Every clickable view forwards to the shared onViewClicked, which must switch on the view's
    // id; the debouncing wrapper ignores a click that follows too quickly on one still in
    // progress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display values are looked up and cast in a single call and receive no click
    // handling.
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.runCal = Utils.findRequiredViewAsType(source, R.id.run_cal, "field 'runCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_pause, "field 'runPause' and method 'onViewClicked'");
    target.runPause = Utils.castView(view, R.id.run_pause, "field 'runPause'", RelativeLayout.class);
    runPauseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_suo, "field 'runSuo' and method 'onViewClicked'");
    target.runSuo = Utils.castView(view, R.id.run_suo, "field 'runSuo'", RelativeLayout.class);
    runSuoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runPauseRl = Utils.findRequiredViewAsType(source, R.id.run_pause_rl, "field 'runPauseRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.run_resume, "field 'runResume' and method 'onViewClicked'");
    target.runResume = Utils.castView(view, R.id.run_resume, "field 'runResume'", RelativeLayout.class);
    runResumeClick = view;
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
    // The three lookups from here differ from the goal screen's; the layout must declare all three
    // ids, or binding throws.
    target.runSetdegreepb = Utils.findRequiredViewAsType(source, R.id.run_setdegreepb, "field 'runSetdegreepb'", SetDegreeProgressbar.class);
    target.runNowkm = Utils.findRequiredViewAsType(source, R.id.run_nowkm, "field 'runNowkm'", TextView.class);
    target.runNowjp = Utils.findRequiredViewAsType(source, R.id.run_nowjp, "field 'runNowjp'", TextView.class);
    target.runTimeIv = Utils.findRequiredViewAsType(source, R.id.run_time_iv, "field 'runTimeIv'", ImageView.class);
    target.runTimeUnit = Utils.findRequiredViewAsType(source, R.id.run_time_unit, "field 'runTimeUnit'", TextView.class);
    // The container around the time value is the clickable view; the runTime text itself has no
    // handler.
    view = Utils.findRequiredView(source, R.id.run_time_ll, "field 'runTimeLl' and method 'onViewClicked'");
    target.runTimeLl = Utils.castView(view, R.id.run_time_ll, "field 'runTimeLl'", LinearLayout.class);
    runTimeLlClick = view;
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
    runCalLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both buttons of each Jian/Jia pair reach the same handler, so their ids must stay distinct
    // for onViewClicked to act on them separately.
    view = Utils.findRequiredView(source, R.id.run_po_jian, "field 'runPoJian' and method 'onViewClicked'");
    target.runPoJian = Utils.castView(view, R.id.run_po_jian, "field 'runPoJian'", ImageView.class);
    runPoJianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_po_jia, "field 'runPoJia' and method 'onViewClicked'");
    target.runPoJia = Utils.castView(view, R.id.run_po_jia, "field 'runPoJia'", ImageView.class);
    runPoJiaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runPo = Utils.findRequiredViewAsType(source, R.id.run_po, "field 'runPo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_speed_jian, "field 'runSpeedJian' and method 'onViewClicked'");
    target.runSpeedJian = Utils.castView(view, R.id.run_speed_jian, "field 'runSpeedJian'", ImageView.class);
    runSpeedJianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_speed_jia, "field 'runSpeedJia' and method 'onViewClicked'");
    target.runSpeedJia = Utils.castView(view, R.id.run_speed_jia, "field 'runSpeedJia'", ImageView.class);
    runSpeedJiaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last required view; a failure at any earlier lookup leaves the fields assigned
    // before it set on the activity.
    target.runSpeed = Utils.findRequiredViewAsType(source, R.id.run_speed, "field 'runSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the method go on clearing the activity's fields after the instance field
    // is nulled.
    PlanRunActivity target = this.target;
    // This guard makes unbind a one-shot call: a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is set to null so the activity stops referring to views that may outlive it.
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

    // The listeners hold a reference to the activity, so each one is removed before its saved view
    // reference is dropped.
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
    runPoJianClick.setOnClickListener(null);
    runPoJianClick = null;
    runPoJiaClick.setOnClickListener(null);
    runPoJiaClick = null;
    runSpeedJianClick.setOnClickListener(null);
    runSpeedJianClick = null;
    runSpeedJiaClick.setOnClickListener(null);
    runSpeedJiaClick = null;

    // The base class releases its own bindings only after this subclass has finished clearing its
    // fields and listeners.
    super.unbind();
  }
}
