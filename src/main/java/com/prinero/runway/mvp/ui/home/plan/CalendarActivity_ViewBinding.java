/*
 * Binds the calendar screen's views into fields of a CalendarActivity, and releases them later.
 * The constructor looks up each required view under a source root and casts it to the field's
 * type. Two of those views get debounced click listeners that call the activity's onViewClicked.
 * Both views are also kept in fields so that unbind can detach their listeners. unbind nulls every
 * field on the activity, removes the listeners, and then hands off to the base binding. It works
 * only once per instance, because it clears target.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.MyScrollView;
import com.prinero.runway.view.calendar.PlanCalendarView;

public class CalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Stays set until unbind runs, and is null after that; a null value is how a repeated unbind is
   * detected.
   */
  private CalendarActivity target;

  /**
   * Kept only so that unbind can remove this button's click listener and drop the reference.
   */
  private View view7f090094;

  private View view7f090070;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    // The base binding binds its own fields first, and its unbind is called last, so the two stay
    // symmetric.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing under source or if the view is not of the given class. The
    // quoted text names the field in that error.
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
    target.calendar_top_layout = Utils.findRequiredViewAsType(source, R.id.calendar_top_layout, "field 'calendar_top_layout'", FrameLayout.class);
    target.mMyCalendar = Utils.findRequiredViewAsType(source, R.id.my_calendar, "field 'mMyCalendar'", PlanCalendarView.class);
    target.ll_have_plan_calendar = Utils.findRequiredViewAsType(source, R.id.ll_have_plan_calendar, "field 'll_have_plan_calendar'", LinearLayout.class);
    target.tv_rest_calendar = Utils.findRequiredViewAsType(source, R.id.tv_rest_calendar, "field 'tv_rest_calendar'", TextView.class);
    // Looked up as a plain View so that one instance can be cast into the field and also given the
    // listener. The description mentions the method because a failure here breaks both.
    view = Utils.findRequiredView(source, R.id.bt_train_again_calendar, "field 'bt_train_again_calendar' and method 'onViewClicked'");
    target.bt_train_again_calendar = Utils.castView(view, R.id.bt_train_again_calendar, "field 'bt_train_again_calendar'", Button.class);
    view7f090094 = view;
    // Ignores further clicks until its previous click has been reset on the main thread, so a
    // rapid double tap reaches onViewClicked once. The clicked view is passed so the activity can
    // tell the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_train_again_calendar = Utils.findRequiredViewAsType(source, R.id.ll_train_again_calendar, "field 'll_train_again_calendar'", LinearLayout.class);
    target.tv_calendar_train_status = Utils.findRequiredViewAsType(source, R.id.tv_calendar_train_status, "field 'tv_calendar_train_status'", TextView.class);
    target.tv_calendar_train_name = Utils.findRequiredViewAsType(source, R.id.tv_calendar_train_name, "field 'tv_calendar_train_name'", TextView.class);
    target.tv_calendar_train_miles = Utils.findRequiredViewAsType(source, R.id.tv_calendar_train_miles, "field 'tv_calendar_train_miles'", TextView.class);
    target.tv_calendar_train_times = Utils.findRequiredViewAsType(source, R.id.tv_calendar_train_times, "field 'tv_calendar_train_times'", TextView.class);
    target.tv_calendar_train_kcal = Utils.findRequiredViewAsType(source, R.id.tv_calendar_train_kcal, "field 'tv_calendar_train_kcal'", TextView.class);
    target.rv_calendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rv_calendar'", RecyclerView.class);
    // The back header image routes to the same onViewClicked handler as the train-again button.
    view = Utils.findRequiredView(source, R.id.back_head_calendar, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.back_head_calendar, "field 'imageView'", ImageView.class);
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_plan_name_calendar = Utils.findRequiredViewAsType(source, R.id.tv_plan_name_calendar, "field 'tv_plan_name_calendar'", TextView.class);
    target.tv_done_day_calendar = Utils.findRequiredViewAsType(source, R.id.tv_done_day_calendar, "field 'tv_done_day_calendar'", TextView.class);
    target.tv_total_day_calendar = Utils.findRequiredViewAsType(source, R.id.tv_total_day_calendar, "field 'tv_total_day_calendar'", TextView.class);
    target.progress_calendar = Utils.findRequiredViewAsType(source, R.id.progress_calendar, "field 'progress_calendar'", ProgressBar.class);
    target.calendarAppbar = Utils.findRequiredViewAsType(source, R.id.calendar_appbar, "field 'calendarAppbar'", AppBarLayout.class);
    target.calendarBgll = Utils.findRequiredViewAsType(source, R.id.calendar_bgll, "field 'calendarBgll'", LinearLayout.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.iv_plan, "field 'ivPlan'", ImageView.class);
    target.sv_calendar = Utils.findRequiredViewAsType(source, R.id.sv_calendar, "field 'sv_calendar'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a nested or later unbind call also sees the bindings as gone.
    this.target = null;

    target.coordinator_layout = null;
    target.calendar_top_layout = null;
    target.mMyCalendar = null;
    target.ll_have_plan_calendar = null;
    target.tv_rest_calendar = null;
    target.bt_train_again_calendar = null;
    target.ll_train_again_calendar = null;
    target.tv_calendar_train_status = null;
    target.tv_calendar_train_name = null;
    target.tv_calendar_train_miles = null;
    target.tv_calendar_train_times = null;
    target.tv_calendar_train_kcal = null;
    target.rv_calendar = null;
    target.imageView = null;
    target.tv_plan_name_calendar = null;
    target.tv_done_day_calendar = null;
    target.tv_total_day_calendar = null;
    target.progress_calendar = null;
    target.calendarAppbar = null;
    target.calendarBgll = null;
    target.ivPlan = null;
    target.sv_calendar = null;

    // Removing the listener drops the anonymous class's captured reference to target, which would
    // otherwise keep the activity reachable through the view.
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;

    // Runs after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
