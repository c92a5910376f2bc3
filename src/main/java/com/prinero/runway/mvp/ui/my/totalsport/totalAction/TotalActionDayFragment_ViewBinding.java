/*
 * Connects TotalActionDayFragment's annotated view fields to the views of an inflated layout, and
 * later disconnects them. The constructor fills every field from the source view; unbind clears
 * the same fields.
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
import com.prinero.runway.view.BarChartView;

public class TotalActionDayFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only until unbind; a null value means the bindings have already been
     * cleared.
     */
    private TotalActionDayFragment target;

    @UiThread
    public TotalActionDayFragment_ViewBinding(TotalActionDayFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. A missing view or the
        // wrong type makes binding fail, and the quoted field name identifies which field caused
        // it.
        target.mTotalActionBarchart = Utils.findRequiredViewAsType(source, R.id.total_action_barchart, "field 'mTotalActionBarchart'", BarChartView.class);
        target.totalActionDatek = Utils.findRequiredViewAsType(source, R.id.total_action_datek, "field 'totalActionDatek'", TextView.class);
        target.totalKilometer = Utils.findRequiredViewAsType(source, R.id.total_kilometer, "field 'totalKilometer'", TextView.class);
        target.totalAcMin = Utils.findRequiredViewAsType(source, R.id.total_ac_min, "field 'totalAcMin'", TextView.class);
        target.totalAcCal = Utils.findRequiredViewAsType(source, R.id.total_ac_cal, "field 'totalAcCal'", TextView.class);
        target.totalAcAllLl = Utils.findRequiredViewAsType(source, R.id.total_ac_all_ll, "field 'totalAcAllLl'", LinearLayout.class);
        target.totalActionRunDatek = Utils.findRequiredViewAsType(source, R.id.total_action_run_datek, "field 'totalActionRunDatek'", TextView.class);
        target.totalRunKilometer = Utils.findRequiredViewAsType(source, R.id.total_run_kilometer, "field 'totalRunKilometer'", TextView.class);
        target.totalAcRunSpeed = Utils.findRequiredViewAsType(source, R.id.total_ac_run_speed, "field 'totalAcRunSpeed'", TextView.class);
        target.totalAcRunTime = Utils.findRequiredViewAsType(source, R.id.total_ac_run_time, "field 'totalAcRunTime'", TextView.class);
        target.totalAcRunCal = Utils.findRequiredViewAsType(source, R.id.total_ac_run_cal, "field 'totalAcRunCal'", TextView.class);
        target.totalAcRunLl = Utils.findRequiredViewAsType(source, R.id.total_ac_run_ll, "field 'totalAcRunLl'", LinearLayout.class);
        target.rclv = Utils.findRequiredViewAsType(source, R.id.rclv, "field 'rclv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TotalActionDayFragment target = this.target;
        // A second unbind call throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so the fragment is no longer held even though its
        // fields are cleared next.
        this.target = null;

        // After this, view fields read by late callbacks such as sportsStatisticsDone or
        // showRestData are null.
        target.mTotalActionBarchart = null;
        target.totalActionDatek = null;
        target.totalKilometer = null;
        target.totalAcMin = null;
        target.totalAcCal = null;
        target.totalAcAllLl = null;
        target.totalActionRunDatek = null;
        target.totalRunKilometer = null;
        target.totalAcRunSpeed = null;
        target.totalAcRunTime = null;
        target.totalAcRunCal = null;
        target.totalAcRunLl = null;
        target.rclv = null;
    }
}
