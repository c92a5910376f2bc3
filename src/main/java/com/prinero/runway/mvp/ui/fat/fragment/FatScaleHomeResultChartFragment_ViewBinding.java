/*
 * Connects the chart fragment to its layout. The constructor finds each view by id in the given
 * root and stores it in the fragment's matching field, and unbind clears those fields again.
 */
package com.prinero.runway.mvp.ui.fat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class FatScaleHomeResultChartFragment_ViewBinding implements Unbinder {
  private FatScaleHomeResultChartFragment target;

  @UiThread
  public FatScaleHomeResultChartFragment_ViewBinding(FatScaleHomeResultChartFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change shows up at bind time.
    target.mChartTabLayout = Utils.findRequiredViewAsType(source, R.id.chart_tab_layout, "field 'mChartTabLayout'", TabLayout.class);
    target.mDayChartRb = Utils.findRequiredViewAsType(source, R.id.day_chart_rb, "field 'mDayChartRb'", RadioButton.class);
    target.mWeekChartRb = Utils.findRequiredViewAsType(source, R.id.week_chart_rb, "field 'mWeekChartRb'", RadioButton.class);
    target.mMonthChartRb = Utils.findRequiredViewAsType(source, R.id.month_chart_rb, "field 'mMonthChartRb'", RadioButton.class);
    target.mChartLl = Utils.findRequiredViewAsType(source, R.id.chart_ll, "field 'mChartLl'", LinearLayout.class);
    target.mAverageWeightTv = Utils.findRequiredViewAsType(source, R.id.average_weight_tv, "field 'mAverageWeightTv'", TextView.class);
    target.mChangeWeightTv = Utils.findRequiredViewAsType(source, R.id.change_weight_tv, "field 'mChangeWeightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatScaleHomeResultChartFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of running twice. Afterwards
    // the fragment's view fields are null, so the fragment must not use them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartTabLayout = null;
    target.mDayChartRb = null;
    target.mWeekChartRb = null;
    target.mMonthChartRb = null;
    target.mChartLl = null;
    target.mAverageWeightTv = null;
    target.mChangeWeightTv = null;
  }
}
