/*
 * Configures an MPAndroidChart LineChart to plot one filled, smoothed line against a dashed
 * horizontal reference line at a caller-given y value. The constructors style the passed chart in
 * place, hide the right axis and legend, and label the x axis by wrapping indices into xlabels.
 * They differ in the left axis range and in an x axis minimum. setData creates the single data set
 * with caller-chosen colour resources on first use and later only replaces its entries. clearData
 * resets the chart so the next setData builds the set anew.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.prinero.runway.R;

import java.util.ArrayList;

public class BaseWeightLineView {
	/**
	 * Chart from the caller, which both data methods act on directly.
	 */
	private final LineChart chart;

	/**
	 * Fixed-scale variant: the left axis spans 0..200 and the reference line sits at limitLine.
	 */
	public BaseWeightLineView(final LineChart view,final Context context,
							  final String[] xlabels,final int labelCount,final int l, float limitLine) {
		chart = view;
		//chart基本设置,禁止多余的显示设置。
		chart.setBackgroundColor(Color.WHITE);
		chart.getDescription().setEnabled(false);
		chart.setTouchEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setScaleEnabled(false);
		chart.setBorderWidth(1);
		chart.setBorderColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		chart.setDrawBorders(true);
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		// Without the force flag the count is only a hint, so the chart may draw fewer labels to
		// avoid crowding.
		xAxis.setLabelCount(labelCount);
		if(xlabels!=null){
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value,AxisBase axis) {
					// The modulo wraps the index, so with 7 labels value 9 shows xlabels[2].
					return xlabels[(int) value%xlabels.length]+"" ;
				}
			});
		}
		YAxis leftAxis = chart.getAxisLeft();
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		leftAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setAxisLineWidth(1f);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setGridLineWidth(1f);
		leftAxis.setGridColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setLabelCount(l,true);
		// This call sets what the axis uses: five forced labels over 0..200 land at 0, 50, 100,
		// 150 and 200.
		leftAxis.setLabelCount(5,true);
		leftAxis.setAxisMaximum(200);
		leftAxis.setAxisMinimum(0);
		// Reference line at y equal to limitLine, drawn with dashes and gaps of 10. Its label text
		// is empty, so the position and size settings show nothing.
		LimitLine ll1 = new LimitLine(limitLine, "");
		ll1.setLineWidth(0.5f);
		ll1.enableDashedLine(10f, 10f, 0f);
		ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		ll1.setTextSize(10f);
		// Limit lines, including the reference line, are drawn under the plotted line rather than
		// over it.
		leftAxis.setDrawLimitLinesBehindData(true);
		xAxis.setDrawLimitLinesBehindData(true);
		leftAxis.addLimitLine(ll1);
		chart.animateX(300);
		Legend l2 = chart.getLegend();
		l2.setForm(Legend.LegendForm.LINE);
		l2.setEnabled(false);
	}

	/**
	 * Variant with an x axis that starts at min and no fixed left axis range, so the chart
	 * computes the y bounds; the reference line is still added.
	 */
	public BaseWeightLineView(final LineChart view,final Context context,
							  final String[] xlabels,final int labelCount,final int l, float limitLine,float min) {
		chart = view;
		//chart基本设置,禁止多余的显示设置。
		chart.setBackgroundColor(Color.WHITE);
		chart.getDescription().setEnabled(false);
		chart.setTouchEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setScaleEnabled(false);
		chart.setBorderWidth(1);
		chart.setBorderColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		chart.setDrawBorders(true);
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelCount(labelCount);
		if(xlabels!=null){
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value,AxisBase axis) {
					return xlabels[(int) value%xlabels.length]+"" ;
				}
			});
		}
		// Makes the x axis begin at min instead of at the lowest entry's x value.
		xAxis.setAxisMinimum(min);
		YAxis leftAxis = chart.getAxisLeft();
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		leftAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setAxisLineWidth(1f);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setGridLineWidth(1f);
		leftAxis.setGridColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		// Without force, l is only a target, and the chart picks rounded steps near it.
		leftAxis.setLabelCount(l);
		LimitLine ll1 = new LimitLine(limitLine, "");
		ll1.setLineWidth(0.5f);
		ll1.enableDashedLine(10f, 10f, 0f);
		ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		ll1.setTextSize(10f);
		leftAxis.setDrawLimitLinesBehindData(true);
		xAxis.setDrawLimitLinesBehindData(true);
		leftAxis.addLimitLine(ll1);
		chart.animateX(1500);
		Legend l2 = chart.getLegend();
		l2.setEnabled(false);
	}

	/**
	 * g and c are colour resource ids for the line and the fill, resolved through ContextCompat.
	 * Like context, they matter only on the first call, since later calls just swap entries.
	 */
	public void setData(ArrayList<Entry> values,Context context,int g,int c) {
		if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
			LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
			set1.setValues(values);
			set1.notifyDataSetChanged();
			chart.getData().notifyDataChanged();
			chart.notifyDataSetChanged();
		} else {
			LineDataSet set1 = new LineDataSet(values,"DataSet 1");
			set1.setDrawIcons(false);
			set1.setDrawValues(false);
			set1.setColor(ContextCompat.getColor(context,g));
			set1.setLineWidth(3f);
			set1.setCircleRadius(1f);
			set1.setDrawCircles(false);
			set1.setDrawCircleHole(false);
			set1.setValueTextSize(9f);
			set1.setDrawFilled(true);
			// The fill runs down to the left axis minimum, read at draw time, so it tracks
			// whatever minimum the axis has.
			set1.setFillFormatter(new IFillFormatter() {
				@Override
				public float getFillLinePosition(ILineDataSet dataSet,LineDataProvider dataProvider) {
					return chart.getAxisLeft().getAxisMinimum();
				}
			});
			set1.setFillColor(ContextCompat.getColor(context,c));
			set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
			// 0.2 sets how strongly each Bezier segment bends between neighbouring points.
			set1.setCubicIntensity(0.2f);
			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1);
			LineData data = new LineData(dataSets);
			chart.setData(data);
		}
	}

	/**
	 * After clearing, the next setData builds a new set styled with the colours it is given.
	 */
	public void clearData() {
		chart.clear();
	}

}
