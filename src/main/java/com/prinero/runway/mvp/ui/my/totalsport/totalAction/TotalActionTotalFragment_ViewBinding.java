/*
 * Binds ten views of the statistics fragment's layout to its fields by id, and unbind sets those
 * fields back to null.
 */
package com.prinero.runway.mvp.ui.my.totalsport.totalAction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

/**
 * Holds the fragment from construction until unbind, which drops this reference.
 */
public class TotalActionTotalFragment_ViewBinding implements Unbinder {
  private TotalActionTotalFragment target;

  @UiThread
  public TotalActionTotalFragment_ViewBinding(TotalActionTotalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted field name appears in that error.
    target.totalTotalDays = Utils.findRequiredViewAsType(source, R.id.total_total_days, "field 'totalTotalDays'", TextView.class);
    target.totalTotalAllLl = Utils.findRequiredViewAsType(source, R.id.total_total_all_ll, "field 'totalTotalAllLl'", LinearLayout.class);
    target.totalTotalK = Utils.findRequiredViewAsType(source, R.id.total_total_k, "field 'totalTotalK'", TextView.class);
    target.totalTotalTime = Utils.findRequiredViewAsType(source, R.id.total_total_time, "field 'totalTotalTime'", TextView.class);
    target.totalTotalSpeed = Utils.findRequiredViewAsType(source, R.id.total_total_speed, "field 'totalTotalSpeed'", TextView.class);
    target.totalTotalRunLl = Utils.findRequiredViewAsType(source, R.id.total_total_run_ll, "field 'totalTotalRunLl'", LinearLayout.class);
    target.totalKilometer = Utils.findRequiredViewAsType(source, R.id.total_kilometer, "field 'totalKilometer'", TextView.class);
    target.totalTotalMin = Utils.findRequiredViewAsType(source, R.id.total_total_min, "field 'totalTotalMin'", TextView.class);
    target.totalTotalCal = Utils.findRequiredViewAsType(source, R.id.total_total_cal, "field 'totalTotalCal'", TextView.class);
    target.rclv = Utils.findRequiredViewAsType(source, R.id.rclv, "field 'rclv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalActionTotalFragment target = this.target;
    // A second unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's fields no longer point at views from a destroyed layout.
    target.totalTotalDays = null;
    target.totalTotalAllLl = null;
    target.totalTotalK = null;
    target.totalTotalTime = null;
    target.totalTotalSpeed = null;
    target.totalTotalRunLl = null;
    target.totalKilometer = null;
    target.totalTotalMin = null;
    target.totalTotalCal = null;
    target.rclv = null;
  }
}
