/*
 * Configures an MPAndroidChart LineChart for sport detail screens and then fills it with a single
 * filled, smoothed line. Each constructor styles the passed chart in place: white background,
 * light grey border, x axis at the bottom without grid lines, and right axis and legend hidden.
 * The constructors differ in how x labels are chosen and how the left axis range is fixed. setData
 * builds the one data set on first use and afterwards only swaps its entries, so styling happens
 * once. clearData empties the chart so the next setData builds a fresh set.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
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
import com.prinero.runway.util.DateUtil;

import java.util.ArrayList;

public class BaseSportDetailLineView
{
	/**
	 * Chart from the caller's layout; every method here changes it directly and the class keeps no
	 * other state.
	 */
	private final LineChart chart;

	/**
	 * Fixed-range variant: the left axis runs from minY to maxY with l forced labels, and the x
	 * axis gets labelCount forced labels, of which at most four carry text.
	 */
	public BaseSportDetailLineView(final LineChart view,final Context context,final String[] xlabels,final int labelCount,final int l,float maxY,float minY) {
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
		//x轴设置
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextSize(8);
		xAxis.setTypeface(getTypeface(context));
		// The force flag makes the axis place exactly labelCount labels spread evenly over its
		// range instead of treating the count as a hint.
		xAxis.setLabelCount(labelCount,true);
		if(xlabels!=null){
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					// Only four positions get text, and the float match must be exact. With
					// labelCount 9, labelCount/3 is 3 by integer division, so value 2 shows
					// xlabels[1], value 5 shows xlabels[2], value 8 shows xlabels[3], and 0 shows
					// xlabels[0]. Every other value prints blank, and xlabels needs at least four
					// entries.
					if(value==0.0f){
						return xlabels[0];
					}
					if(value+1==labelCount/3){
						return xlabels[1];
					}else if(value+1==labelCount/3*2){
						return xlabels[2];
					}else if(value+1==labelCount){
						return xlabels[3];
					}
					return "";
				}
			});
		}
		//左侧y轴
		YAxis leftAxis = chart.getAxisLeft();
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		leftAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setAxisLineWidth(1f);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setGridLineWidth(1f);
		leftAxis.setGridColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		// l labels are spread evenly from minY to maxY; for example, l 5 over 0..200 gives 0, 50,
		// 100, 150 and 200.
		leftAxis.setLabelCount(l,true);
		leftAxis.setTextSize(8);
		leftAxis.setTypeface(getTypeface(context));
		leftAxis.setAxisMaximum(maxY);
		leftAxis.setAxisMinimum(minY);
		leftAxis.setDrawLimitLinesBehindData(true);
		xAxis.setDrawLimitLinesBehindData(true);
		// Starts a 1000 ms left-to-right reveal; the other constructors use 300 ms, 1500 ms or no
		// animation.
		chart.animateX(1000);
		Legend l2 = chart.getLegend();
		l2.setForm(Legend.LegendForm.LINE);
		l2.setEnabled(false);
	}

	/**
	 * Creates a new Typeface from the bundled font asset on every call, and the constructors call
	 * it once per axis they style.
	 */
	public Typeface getTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "font/DINCond-Bold_1.ttf");
	}

	/**
	 * Scrollable variant: zooms the x axis so about seven labels fit on screen and the rest are
	 * reached by dragging, with the left axis fixed at 0..200 and dashed grid lines.
	 */
	public BaseSportDetailLineView(final LineChart chart,final Context context, final String[] xlabels,final String[] ylabels) {
		this.chart = chart;
		// chart基本设置,禁止多余的显示设置。
		chart.setTouchEnabled(true);
		// A coefficient close to 1 keeps a fling coasting longer after the finger lifts.
		chart.setDragDecelerationFrictionCoef(0.9f);
		chart.setDragEnabled(true);
		chart.setBackgroundColor(Color.WHITE);
		chart.getDescription().setEnabled(false);
		chart.setTouchEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setScaleEnabled(false);
		chart.setBorderWidth(1);
		chart.setBorderColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		chart.setDrawBorders(true);
		// The zoom factor is the label count over seven, anchored at the origin; for example, 14
		// labels give a 2x horizontal zoom, so half the range shows at once. The later
		// scale-disabled flag only blocks user gestures, not this programmatic zoom.
		if (xlabels != null) chart.zoom(xlabels.length / 7f, 1f, 0f, 0f);
		chart.setScaleEnabled(false);
		chart.setDrawGridBackground(false);
		chart.setHighlightPerDragEnabled(true);
		chart.setPinchZoom(true);
		// x轴设置
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextSize(8);
		xAxis.setTypeface(getTypeface(context));
		xAxis.setLabelCount(7,true);
		if (xlabels != null) {
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value,AxisBase axis) {
					// The modulo wraps the index, so with 7 labels value 9 shows xlabels[2]; the
					// cast truncates any fractional value toward zero first.
					return xlabels[(int) value % xlabels.length];
				}
			});
		}
		// 左侧y轴
		YAxis leftAxis = chart.getAxisLeft();
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setLabelCount(5,true);
		leftAxis.setAxisMaximum(200);
		leftAxis.setAxisMinimum(0);
		xAxis.setDrawLimitLinesBehindData(true);
		chart.animateX(300);
		Legend l2 = chart.getLegend();
		l2.setForm(Legend.LegendForm.LINE);
		l2.setEnabled(false);
	}

	/**
	 * The entries go straight into the data set; context is used only when the set is first built,
	 * to resolve colour resources.
	 */
	public void setData(ArrayList<Entry> values,Context context) {
		// Existing data means styling is already done, so only the first set's entries are
		// replaced. Then the set, the data and the chart are each told to recompute their bounds,
		// in that order.
		if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
			LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
			set1.setValues(values);
			set1.notifyDataSetChanged();
			chart.getData().notifyDataChanged();
			chart.notifyDataSetChanged();
		} else {
			// First call: builds a single set with no point circles or value text, a
			// resource-coloured line and fill, and smoothing by cubic Bezier curves.
			LineDataSet set1 = new LineDataSet(values,"DataSet 1");
			set1.setDrawIcons(false);
			set1.setDrawValues(false);
			set1.setColor(ContextCompat.getColor(context,R.color.color_F15887));
			set1.setLineWidth(3f);
			set1.setCircleRadius(3f);
			set1.setDrawCircles(false);
			set1.setDrawCircleHole(false);
			set1.setValueTextSize(9f);
			set1.enableDashedHighlightLine(10f,5f,0f);
			set1.setDrawFilled(true);
			// The fill ends at the left axis minimum, read at draw time, so the shaded area
			// reaches the bottom of the axis even when that minimum is above zero.
			set1.setFillFormatter(new IFillFormatter() {
				@Override
				public float getFillLinePosition(ILineDataSet dataSet,LineDataProvider dataProvider) {
					return chart.getAxisLeft().getAxisMinimum();
				}
			});
			set1.setFillColor(ContextCompat.getColor(context,R.color.red_F86152));
			set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1);
			LineData data = new LineData(dataSets);
			chart.setData(data);
		}
	}

	/**
	 * Removing the data makes the next setData take the build branch and style a new set.
	 */
	public void clearData() {
		chart.clear();
	}

	/**
	 * Time variant: only the left axis minimum is fixed, and the top is left for the chart to
	 * compute. When isTime is true, each y label is the value in seconds, formatted by
	 * DateUtil.secToPs.
	 */
	public BaseSportDetailLineView(final LineChart chart,final Context context,final String[] xlabels,
								   final int labelCount,final int l,float minY,final boolean isTime) {
		this.chart = chart;
		//chart基本设置,禁止多余的显示设置。
		chart.setBackgroundColor(Color.WHITE);
		chart.getDescription().setEnabled(false);
		chart.setTouchEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setScaleEnabled(false);
		chart.setBorderWidth(1);
		chart.setBorderColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		chart.setDrawBorders(true);
		//x轴设置
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextSize(8);
		xAxis.setTypeface(getTypeface(context));
		xAxis.setLabelCount(labelCount,true);
		if(xlabels!=null){
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					if(value==0.0f){
						return xlabels[0];
					}
					if(value+1==labelCount/3){
						return xlabels[1];
					}else if(value+1==labelCount/3*2){
						return xlabels[2];
					}else if(value+1==labelCount){
						return xlabels[3];
					}
					return "";
				}
			});
		}
		//左侧y轴
		YAxis leftAxis = chart.getAxisLeft();
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		leftAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setAxisLineWidth(1f);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setGridLineWidth(1f);
		leftAxis.setGridColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setLabelCount(l,true);
		leftAxis.setTextSize(8);
		leftAxis.setTypeface(getTypeface(context));
		leftAxis.setAxisMinimum(minY);
		if(isTime){
			leftAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					// The cast drops the fraction, so 90.7 is formatted as 90 seconds.
					return DateUtil.secToPs((int) value);
				}
			});
		}
		leftAxis.setDrawLimitLinesBehindData(true);
		xAxis.setDrawLimitLinesBehindData(true);
		chart.animateX(1500);
		Legend l2 = chart.getLegend();
		l2.setForm(Legend.LegendForm.LINE);
		l2.setEnabled(false);
	}

	/**
	 * Count-only variant: the left axis starts at 0 with l labels and no fixed maximum, and no
	 * entry animation is started.
	 */
	public BaseSportDetailLineView(final LineChart chart, final Context context, final String[] xlabels,
								   final int labelCount, final int l) {
		this.chart = chart;
		//chart基本设置,禁止多余的显示设置。
		chart.setBackgroundColor(Color.WHITE);
		chart.getDescription().setEnabled(false);
		chart.setTouchEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setScaleEnabled(false);
		chart.setBorderWidth(1);
		chart.setBorderColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		chart.setDrawBorders(true);
		//x轴设置
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextSize(8);
		xAxis.setTypeface(getTypeface(context));
		xAxis.setLabelCount(labelCount,true);
		if(xlabels!=null){
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					if(value==0.0f){
						return xlabels[0];
					}
					if(value+1==labelCount/3){
						return xlabels[1];
					}else if(value+1==labelCount/3*2){
						return xlabels[2];
					}else if(value+1==labelCount){
						return xlabels[3];
					}
					return "";
				}
			});
		}
		//左侧y轴
		YAxis leftAxis = chart.getAxisLeft();
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		leftAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setAxisLineWidth(1f);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setGridLineWidth(1f);
		leftAxis.setGridColor(ContextCompat.getColor(context,R.color.grey_f5f5f5));
		leftAxis.setLabelCount(l,true);
		leftAxis.setTextSize(8);
		leftAxis.setTypeface(getTypeface(context));
		leftAxis.setAxisMinimum(0);
		leftAxis.setDrawLimitLinesBehindData(true);
		xAxis.setDrawLimitLinesBehindData(true);
		Legend l2 = chart.getLegend();
		l2.setForm(Legend.LegendForm.LINE);
		l2.setEnabled(false);
	}

}
