/*
 * Binds the four text views of a calendar row holder from the row's view and clears them again:
 * the constructor looks up each view by id and assigns it to the holder's field, and unbind nulls
 * those fields and drops the holder, so a second unbind fails.
 */
package com.prinero.runway.mvp.ui.home.plan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarAdapter.ViewHolder target;

  @UiThread
  public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with a message naming the field, if the id is absent from the
    // row view, so a layout missing any of these four ids fails when the holder is built rather
    // than when a row is bound.
    target.tv_calendar_item_action = Utils.findRequiredViewAsType(source, R.id.tv_calendar_item_action, "field 'tv_calendar_item_action'", TextView.class);
    target.tv_calendar_item_actiontime = Utils.findRequiredViewAsType(source, R.id.tv_calendar_item_actiontime, "field 'tv_calendar_item_actiontime'", TextView.class);
    target.tv_calendar_item_distance = Utils.findRequiredViewAsType(source, R.id.tv_calendar_item_distance, "field 'tv_calendar_item_distance'", TextView.class);
    target.tv_calendar_item_hz = Utils.findRequiredViewAsType(source, R.id.tv_calendar_item_hz, "field 'tv_calendar_item_hz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared; a second call finds it null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_calendar_item_action = null;
    target.tv_calendar_item_actiontime = null;
    target.tv_calendar_item_distance = null;
    target.tv_calendar_item_hz = null;
  }
}
