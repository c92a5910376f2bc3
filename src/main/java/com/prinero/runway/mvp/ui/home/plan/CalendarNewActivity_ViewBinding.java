/*
 * Finds every view the calendar screen needs inside a given root view, checks that each has the
 * expected widget type, and stores it in the matching field of the activity. It also sets click
 * handling on three views so that a tap reaches the activity's onViewClicked with the tapped view.
 * The base class binding runs first through super, so the base activity's views are bound before
 * these. The three clickable views are also held in fields of this object so unbind can detach
 * their listeners. unbind nulls all 21 activity fields set here and may succeed only once.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.support.annotation.UiThread;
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

public class CalendarNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CalendarNewActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the activity keeps its own
   * reference in bt_train_again_calendar.
   */
  private View btTrainAgainCalendarView;

  private View backHeadCalendarView;

  private View ivMoreView;

  @UiThread
  public CalendarNewActivity_ViewBinding(CalendarNewActivity target) {
    // With no explicit root, the window's decor view is used, so lookups search the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarNewActivity_ViewBinding(final CalendarNewActivity target, View source) {
    // The base binding must run before this one's lookups, and its unbind runs last in unbind.
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup fails with an error naming the
    // quoted field, so the layout must contain every id used here.
    target.calendar_top_layout = Utils.findRequiredViewAsType(source, R.id.calendar_top_layout, "field 'calendar_top_layout'", FrameLayout.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.mMyCalendar = Utils.findRequiredViewAsType(source, R.id.my_calendar, "field 'mMyCalendar'", PlanCalendarView.class);
    target.ll_have_plan_calendar = Utils.findRequiredViewAsType(source, R.id.ll_have_plan_calendar, "field 'll_have_plan_calendar'", LinearLayout.class);
    target.tv_rest_calendar = Utils.findRequiredViewAsType(source, R.id.tv_rest_calendar, "field 'tv_rest_calendar'", TextView.class);
    // The description names both the field and the method, so a failure message says which binding
    // needed this view.
    view = Utils.findRequiredView(source, R.id.bt_train_again_calendar, "field 'bt_train_again_calendar' and method 'onViewClicked'");
    target.bt_train_again_calendar = Utils.castView(view, R.id.bt_train_again_calendar, "field 'bt_train_again_calendar'", Button.class);
    btTrainAgainCalendarView = view;
    // Debouncing collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked, so the activity must tell the sources
        // apart by the passed view, such as its id.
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
    // The view with id back_head_calendar is stored in the activity field imageView, not in a
    // field named after the id.
    view = Utils.findRequiredView(source, R.id.back_head_calendar, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.back_head_calendar, "field 'imageView'", ImageView.class);
    backHeadCalendarView = view;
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
    target.calendarBgll = Utils.findRequiredViewAsType(source, R.id.calendar_bgll, "field 'calendarBgll'", LinearLayout.class);
    target.ivPlan = Utils.findRequiredViewAsType(source, R.id.iv_plan, "field 'ivPlan'", ImageView.class);
    target.sv_calendar = Utils.findRequiredViewAsType(source, R.id.sv_calendar, "field 'sv_calendar'", MyScrollView.class);
    // iv_more is bound for its click only; no activity field receives it, so only ivMoreView holds
    // it here.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarNewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the check above.
    this.target = null;

    target.calendar_top_layout = null;
    target.status_bar_view = null;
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
    target.calendarBgll = null;
    target.ivPlan = null;
    target.sv_calendar = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    btTrainAgainCalendarView.setOnClickListener(null);
    btTrainAgainCalendarView = null;
    backHeadCalendarView.setOnClickListener(null);
    backHeadCalendarView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    // The base binding is released last, in the reverse of the constructor's order.
    super.unbind();
  }
}
