/*
 * Shows weight and BMI line charts for one week, month or year at a time, and lets the user step
 * between periods. The period type comes from the fragment arguments. The arrow handlers shift an
 * offset for that type, and showDate writes the period label and requests data. The label text,
 * rewritten, becomes the query date. Results come back through onHealthRecordStatisticsResult,
 * which updates the min/max texts and the chart limits, builds one entry per date or month, and
 * hands both series to BaseWeightLineView. The visibility flag and isHaveGetNetData together keep
 * each shown period to one request while the fragment is visible.
 */
package com.prinero.runway.mvp.ui.my.bodydata.weightrecord;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.my.WeightRecordBean;
import com.prinero.runway.mvp.ui.my.bodydata.logic.WeightRecordContract;
import com.prinero.runway.mvp.ui.my.bodydata.logic.WeightRecordPresenter;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.view.BaseWeightLineView;
import com.prinero.runway.view.MyMarkerView;
import com.prinero.runway.view.calendar.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The period type travels in the arguments set by newInstance, so a system-recreated instance
 * reads it back in setUpView.
 */
@SuppressLint("ValidFragment")
public class WeightRecordWeekFragment extends BaseFragment<WeightRecordContract.View,WeightRecordPresenter<WeightRecordContract.View>> implements WeightRecordContract.View {

    Unbinder unbinder;
    @BindView(R.id.weight_rec_left)
    RelativeLayout weightRecLeft;
    @BindView(R.id.weight_rec_date)
    TextView weightRecDate;
    @BindView(R.id.weight_rec_right)
    RelativeLayout weightRecRight;
    @BindView(R.id.weight_rec_chart1)
    LineChart weightRecChart1;
    @BindView(R.id.weight_rec_chart2)
    LineChart weightRecChart2;
    @BindView(R.id.weight_rec_low)
    TextView weightRecLow;
    @BindView(R.id.weight_rec_high)
    TextView weightRecHigh;

    /**
     * Offset of the shown week, starting at 1. Left increments it and right decrements it.
     * showDate hides the right arrow at 1, so the arrows cannot step it below that value.
     */
    private int weekN = 1;
    /**
     * Month and year offsets start at 0 instead, and showDate hides the right arrow at 0 for them.
     */
    private int monthN = 0;
    private int yearN = 0;
    /**
     * True once a response for the currently shown period has been handled. showDate clears it so
     * that a changed period is fetched again.
     */
    private boolean isHaveGetNetData = false;
    /**
     * Set from setUserVisibleHint. Requests are only sent while it is true, so a page created
     * off-screen waits until it is shown.
     */
    private boolean isVisiable;//是否可见
    private int mHealthtype;//1周2月3年
    /**
     * X-axis labels for the week chart, one for each entry index from 0 to 6, as built in
     * showLineDataWeek.
     */
    private String[] weekdates = new String[]{"一", "二", "三", "四", "五", "六", "日"};

    /**
     * X-axis labels for the year chart. An entry for month m is placed at x = m - 1, which indexes
     * into this array.
     */
    private String[] months = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * Limits passed to the weight and BMI chart views. These defaults hold until a response
     * supplies the standard weight and BMI, and each later response overwrites them.
     */
    private float wLimit = 50.0f;
    private float BLimit = 22.0f;


    public WeightRecordWeekFragment() {

    }
    /**
     * The "healthtype" key must match the key that setUpView reads.
     */
    public static WeightRecordWeekFragment newInstance(int healthtype) {
        Bundle bundle = new Bundle();
        bundle.putInt("healthtype", healthtype);
        WeightRecordWeekFragment fragment = new WeightRecordWeekFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_weightrecord;
    }

    @Override
    protected WeightRecordPresenter<WeightRecordContract.View> createPresenter() {
        // One presenter per fragment; it builds its own model from mContext.
        return new WeightRecordPresenter<>(mContext);
    }

    @Override
    protected void setUpView() {
        // This must be read before showDate, because every branch there and in the result handler
        // tests mHealthtype.
        mHealthtype = getArguments().getInt("healthtype");
        showDate();
    }

    /**
     * Writes the label for the current offset, then requests data. The order matters because
     * getNetData reads the query date back from weightRecDate.
     */
    private void showDate() {
        if (mHealthtype==Constant.HEALTH_RECORD_TYPE.WEEK){
            weightRecDate.setText(DateUtil.getNWeekTimeInterval(weekN));
            // Hiding the right arrow at the starting offset keeps onViewClicked from decrementing
            // weekN below it.
            if (weekN == 1) {
                weightRecRight.setVisibility(View.INVISIBLE);
            } else {
                weightRecRight.setVisibility(View.VISIBLE);
            }
        }else if (mHealthtype==Constant.HEALTH_RECORD_TYPE.MONTH){
            weightRecDate.setText(DateUtil.getLastMonths(monthN));
            // The same rule applies to months and years, with a starting offset of 0.
            if (monthN == 0) {
                weightRecRight.setVisibility(View.INVISIBLE);
            } else {
                weightRecRight.setVisibility(View.VISIBLE);
            }
        }else if (mHealthtype==Constant.HEALTH_RECORD_TYPE.YEAR){
            weightRecDate.setText(DateUtil.getLastYears(yearN));
            if (yearN == 0) {
                weightRecRight.setVisibility(View.INVISIBLE);
            } else {
                weightRecRight.setVisibility(View.VISIBLE);
            }
        }
        // Clearing the flag lets the new label be fetched even if an earlier period has already
        // loaded.
        isHaveGetNetData = false;
        getNetData();
    }

    @Override
    protected void setUpData() {
        // Each chart gets its own marker view, tied to that chart.
        MyMarkerView mv = new MyMarkerView(mContext);
        mv.setChartView(weightRecChart1);
        weightRecChart1.setMarker(mv);
        MyMarkerView mv1 = new MyMarkerView(mContext);
        mv1.setChartView(weightRecChart2);
        weightRecChart2.setMarker(mv1);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is recorded before the fetch attempt. Becoming visible sends any pending
        // request, and becoming hidden sends nothing.
        isVisiable = isVisibleToUser;
        getNetData();
    }

    private void getNetData() {
        // A request needs three things: the fragment is visible, this period has no result yet,
        // and a context is present. The null check skips calls made before mContext is set.
        if (isVisiable && !isHaveGetNetData && mContext != null) {
            String textviewString = StringTools.getTextviewString(weightRecDate);
            // Rewrites the label into the query date. First each '-' becomes '_', then each '/'
            // becomes '-', so a label "A/B-C/D" is sent as "A-B_C-D". Swapping the two steps would
            // turn the new hyphens into underscores too.
            if (textviewString.contains("-")){
                textviewString = textviewString.replace("-", "_");
            }
            if (textviewString.contains("/")){
                textviewString = textviewString.replace("/", "-");
            }
            // The answer arrives later, through the presenter, in onHealthRecordStatisticsResult.
            presenter.healthRecordStatistics(SPUtils.getUserId(mContext),mHealthtype,textviewString);
        }
    }

    @Override
    public void onHealthRecordStatisticsResult(WeightRecordBean weightRecordBean) {
        // weightRecLow is nulled when the view bindings are released. A response that arrives
        // after that returns here, without marking the period as fetched.
        if (weightRecLow == null) {
            return;
        }
        // The flag is set even for a null bean, so a null response is not requested again on the
        // next visibility change.
        isHaveGetNetData = true;
        if (weightRecordBean != null) {
            // Standard weight and BMI must be numeric strings, because Float.parseFloat throws
            // otherwise. They replace the chart limits before the charts below are built.
            wLimit = Float.parseFloat(weightRecordBean.getStandard_weight());
            BLimit = Float.parseFloat(weightRecordBean.getStandard_BMI());

            // Min and max are shown exactly as sent, without parsing.
            weightRecLow.setText(weightRecordBean.getMin_weight());
            weightRecHigh.setText(weightRecordBean.getMax_weight());
            // Dispatches on the period type. A type that matches none of the three leaves the
            // charts untouched.
            if (mHealthtype == Constant.HEALTH_RECORD_TYPE.WEEK) {
                showLineDataWeek(weightRecordBean);
            } else if (mHealthtype == Constant.HEALTH_RECORD_TYPE.MONTH) {
                showLineDataMonth(weightRecordBean);
            } else if (mHealthtype == Constant.HEALTH_RECORD_TYPE.YEAR) {
                showLineDataYear(weightRecordBean);
            }
        }

    }

    /**
     * Builds twelve points per chart, one for each month of the year at offset yearN.
     */
    private void showLineDataYear(WeightRecordBean weightRecordBean) {
        List<WeightRecordBean.StatisticDataBean> statistic_data = weightRecordBean.getStatistic_data();
        // Both chart views are created before the data check so that the empty branch can clear
        // them as well.
        BaseWeightLineView baseWeightLineView1 = new BaseWeightLineView(weightRecChart1, mContext, months, 11, 5, wLimit);
        BaseWeightLineView baseWeightLineView2 = new BaseWeightLineView(weightRecChart2, mContext, months, 11, 3, BLimit);

        if (statistic_data != null && statistic_data.size() > 0) {
            ArrayList<Entry> entries1 = new ArrayList<>();
            ArrayList<Entry> entries2 = new ArrayList<>();
            // Month i runs from 1 to 12. The key is the year label plus "-0"+i below 10 and "-"+i
            // from 10 on, so month 3 gives "-03" and month 11 gives "-11". Each key is compared
            // with every record's date.
            for (int i =1 ; i <13; i++) {
                for (WeightRecordBean.StatisticDataBean statisticDataBean : statistic_data) {
                    String s = "-0";
                    if (i > 9){
                        s = "-";
                    }
                    if (StringTools.equals(DateUtil.getLastYears(yearN)+(s+i),statisticDataBean.getDate())){
                        // With x = i - 1, month 1 lands at index 0 of months. The break keeps only
                        // the first record that matches the month.
                        entries1.add(new Entry(i-1, Float.valueOf(statisticDataBean.getWeight())));
                        entries2.add(new Entry(i-1, Float.valueOf(statisticDataBean.getBMI())));
                        break;
                    }
                }
                // one point per month: fill months without a record with 0
                if (entries1.size()<i){
                    // After month i there should be exactly i entries, and fewer means no record
                    // matched. For example, month 1 with no match leaves a size of 0, which is
                    // less than 1, so a zero is added at x = 0.
                    entries1.add(new Entry(i-1, 0));
                    entries2.add(new Entry(i-1, 0));
                }
            }

            baseWeightLineView1.setData(entries1, mContext, R.color.red_E82C27, R.color.red_F86152);
            baseWeightLineView2.setData(entries2, mContext, R.color.yellow_F0A400, R.color.yellow_F7C723);
        } else {
            // With no records, both charts are cleared and show the empty-data text instead of a
            // line of zeros.
            baseWeightLineView1.clearData();
            baseWeightLineView2.clearData();
            weightRecChart1.setNoDataText(getString(R.string.load_data_empty));
            weightRecChart2.setNoDataText(getString(R.string.load_data_empty));
        }
    }

    /**
     * Builds one point per date of the month at offset monthN, with x starting at 1.
     */
    private void showLineDataMonth(WeightRecordBean weightRecordBean) {
        List<WeightRecordBean.StatisticDataBean> statistic_data = weightRecordBean.getStatistic_data();
        BaseWeightLineView baseWeightLineView1 = new BaseWeightLineView(weightRecChart1, mContext, null, 6, 5, wLimit);
        BaseWeightLineView baseWeightLineView2 = new BaseWeightLineView(weightRecChart2, mContext, null, 6, 3, BLimit);

        if (statistic_data != null && statistic_data.size() > 0) {
            ArrayList<Entry> entries1 = new ArrayList<>();
            ArrayList<Entry> entries2 = new ArrayList<>();
            // The range runs from the first day of the shown month to the first day of the month
            // at offset monthN - 1. The last element of the returned list is then removed, so the
            // loop covers only the dates before that end.
            List<String> dates1 = CalendarUtil.getDates(DateUtil.getLastMonths(monthN).replace("/","-") +"-01", DateUtil.getLastMonths(monthN-1).replace("/","-")+"-01");
            dates1.remove(dates1.size()-1);
            for (int i = 0 ; i <dates1.size(); i++) {
                for (WeightRecordBean.StatisticDataBean statisticDataBean : statistic_data) {
                    if (StringTools.equals(dates1.get(i),statisticDataBean.getDate())){
                        // With x = i + 1, the first date in the list plots at 1.
                        entries1.add(new Entry(i+1, Float.valueOf(statisticDataBean.getWeight())));
                        entries2.add(new Entry(i+1, Float.valueOf(statisticDataBean.getBMI())));
                        break;
                    }
                }
                // The check here is size() <= i, because after date i there should be i + 1
                // entries. For example, i = 0 with no match has size 0 and gets a zero at x = 1.
                if (entries1.size()<=i){
                    entries1.add(new Entry(i+1, 0));
                    entries2.add(new Entry(i+1, 0));
                }
            }

            baseWeightLineView1.setData(entries1, mContext, R.color.red_E82C27, R.color.red_F86152);
            baseWeightLineView2.setData(entries2, mContext, R.color.yellow_F0A400, R.color.yellow_F7C723);
        } else {
            baseWeightLineView1.clearData();
            baseWeightLineView2.clearData();
            weightRecChart1.setNoDataText(getString(R.string.load_data_empty));
            weightRecChart2.setNoDataText(getString(R.string.load_data_empty));
        }
    }


    /**
     * Builds one point per date from the week's begin date to its end date, at x = index, so the
     * points line up with the weekdates labels.
     */
    private void showLineDataWeek(WeightRecordBean weightRecordBean) {
        List<WeightRecordBean.StatisticDataBean> statistic_data = weightRecordBean.getStatistic_data();
        BaseWeightLineView baseWeightLineView1 = new BaseWeightLineView(weightRecChart1, mContext, weekdates, 6, 5, wLimit);
        BaseWeightLineView baseWeightLineView2 = new BaseWeightLineView(weightRecChart2, mContext, weekdates, 6, 3, BLimit);

        if (statistic_data != null && statistic_data.size() > 0) {
            ArrayList<Entry> entries1 = new ArrayList<>();
            ArrayList<Entry> entries2 = new ArrayList<>();
            List<String> dates1 = CalendarUtil.getDates(DateUtil.getNWeekTimeIntervalBeginDate(weekN), DateUtil.getNWeekTimeIntervalEndDate(weekN));
            for (int i = 0 ; i <dates1.size(); i++) {
                for (WeightRecordBean.StatisticDataBean statisticDataBean : statistic_data) {
                    if (StringTools.equals(dates1.get(i),statisticDataBean.getDate())){
                        entries1.add(new Entry(i, Float.valueOf(statisticDataBean.getWeight())));
                        entries2.add(new Entry(i, Float.valueOf(statisticDataBean.getBMI())));
                        break;
                    }
                }
                // Uses the same fill rule as the month chart, but with x = i, so index 0 sits
                // under the first label.
                if (entries1.size()<=i){
                    entries1.add(new Entry(i, 0));
                    entries2.add(new Entry(i, 0));
                }
            }

            baseWeightLineView1.setData(entries1, mContext, R.color.red_E82C27, R.color.red_F86152);
            baseWeightLineView2.setData(entries2, mContext, R.color.yellow_F0A400, R.color.yellow_F7C723);
        } else {
            baseWeightLineView1.clearData();
            baseWeightLineView2.clearData();
            weightRecChart1.setNoDataText(getString(R.string.load_data_empty));
            weightRecChart2.setNoDataText(getString(R.string.load_data_empty));
        }
    }


    /**
     * Left increments the offset for the current type and right decrements it, leaving the other
     * two offsets unchanged. Either way, showDate then relabels the period and fetches again.
     */
    @OnClick({R.id.weight_rec_left, R.id.weight_rec_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weight_rec_left:
                if (mHealthtype==Constant.HEALTH_RECORD_TYPE.WEEK){
                    weekN++;
                }else if (mHealthtype==Constant.HEALTH_RECORD_TYPE.MONTH){
                    monthN++;
                }else if (mHealthtype==Constant.HEALTH_RECORD_TYPE.YEAR){
                    yearN++;
                }
                showDate();
                break;
            case R.id.weight_rec_right:
                if (mHealthtype==Constant.HEALTH_RECORD_TYPE.WEEK){
                    weekN--;
                }else if (mHealthtype==Constant.HEALTH_RECORD_TYPE.MONTH){
                    monthN--;
                }else if (mHealthtype==Constant.HEALTH_RECORD_TYPE.YEAR){
                    yearN--;
                }
                showDate();
                break;
        }
    }
}
