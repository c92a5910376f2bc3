/*
 * Connects WeightRecordWeekFragment to its layout. The constructor looks up each required view by
 * id in the source view, casts it into the matching field, and routes clicks on the left and right
 * arrows to onViewClicked. unbind undoes this by nulling those fields and detaching both
 * listeners, and it may run only once per binding.
 */
package com.prinero.runway.mvp.ui.my.bodydata.weightrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.prinero.runway.R;

public class WeightRecordWeekFragment_ViewBinding implements Unbinder {
    private WeightRecordWeekFragment target;

    private View weightRecLeftView;
    private View weightRecRightView;
    @UiThread
    public WeightRecordWeekFragment_ViewBinding(final WeightRecordWeekFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the source, and its message names the
        // field and the method.
        View view = Utils.findRequiredView(source, R.id.weight_rec_left, "field 'weightRecLeft' and method 'onViewClicked'");
        target.weightRecLeft = Utils.castView(view, R.id.weight_rec_left, "field 'weightRecLeft'", RelativeLayout.class);
        // The raw view is kept so that unbind can remove its click listener later.
        weightRecLeftView = view;
        // Clicks pass through a debouncing listener to onViewClicked, which switches on the view
        // id to choose left or right.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }

        });
        target.weightRecDate = Utils.findRequiredViewAsType(source, R.id.weight_rec_date, "field 'weightRecDate'", TextView.class);
        // The local view variable is reused for the right arrow, and the next listener is set on
        // this new view.
        view = Utils.findRequiredView(source, R.id.weight_rec_right, "field 'weightRecRight' and method 'onViewClicked'");
        target.weightRecRight = Utils.castView(view, R.id.weight_rec_right, "field 'weightRecRight'", RelativeLayout.class);
        weightRecRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }

        });
        // The charts and the min/max texts have no click handlers, so only their fields are set.
        target.weightRecChart1 = Utils.findRequiredViewAsType(source, R.id.weight_rec_chart1, "field 'weightRecChart1'", LineChart.class);
        target.weightRecChart2 = Utils.findRequiredViewAsType(source, R.id.weight_rec_chart2, "field 'weightRecChart2'", LineChart.class);
        target.weightRecLow = Utils.findRequiredViewAsType(source, R.id.weight_rec_low, "field 'weightRecLow'", TextView.class);
        target.weightRecHigh = Utils.findRequiredViewAsType(source, R.id.weight_rec_high, "field 'weightRecHigh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightRecordWeekFragment target = this.target;
        // A second unbind fails at once, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's weightRecLow check detects when a response
        // arrives after unbind.
        target.weightRecLeft = null;
        target.weightRecDate = null;
        target.weightRecRight = null;
        target.weightRecChart1 = null;
        target.weightRecChart2 = null;
        target.weightRecLow = null;
        target.weightRecHigh = null;

        // Listeners are removed through the stored views, because the fragment's fields are
        // already null at this point.
        weightRecLeftView.setOnClickListener(null);
        weightRecLeftView = null;
        weightRecRightView.setOnClickListener(null);
        weightRecRightView = null;

    }
}
