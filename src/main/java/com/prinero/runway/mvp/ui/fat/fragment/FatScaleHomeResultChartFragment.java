/*
 * Shows body-fat scale trends as a line chart, with one tab per measurement kind and
 * day/week/month radio buttons choosing what the presenter loads. Each onStart asks the presenter
 * for the kind list. The kind callback rebuilds the tabs, picks the first kind and requests trend
 * data for the current period and kind. The trend callback stores the points, fills the average
 * and change text views from the first point and rebuilds the chart; selecting a point later fills
 * those views from that point's bean. mKindId and mTimeType hold the current selection, so
 * listeners skip reloading when it has not changed.
 */
package com.prinero.runway.mvp.ui.fat.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.fat.KindBean;
import com.prinero.runway.data.bean.fat.TrendAnalysisBean;
import com.prinero.runway.mvp.ui.fat.fragment.logic.FatScaleResultChartPresenter;
import com.prinero.runway.mvp.ui.fat.fragment.logic.IFatScaleResultChartConstract;
import com.prinero.runway.view.BaseSportDetailLineView;
import com.prinero.runway.view.MyMarkerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 体脂称结果图表Fragment
 */
@Presenter(FatScaleResultChartPresenter.class)
public class FatScaleHomeResultChartFragment extends BaseFragment<IFatScaleResultChartConstract.IPresenter> implements IFatScaleResultChartConstract.IView {


    /**
     * Bound from the layout by the matching binding class, and null again after unbind.
     */
    @BindView(R.id.chart_tab_layout)
    TabLayout mChartTabLayout;
    @BindView(R.id.day_chart_rb)
    RadioButton mDayChartRb;
    @BindView(R.id.week_chart_rb)
    RadioButton mWeekChartRb;
    @BindView(R.id.month_chart_rb)
    RadioButton mMonthChartRb;
    @BindView(R.id.chart_ll)
    LinearLayout mChartLl;
    @BindView(R.id.average_weight_tv)
    TextView mAverageWeightTv;
    @BindView(R.id.change_weight_tv)
    TextView mChangeWeightTv;

    /**
     * The pager that hosts this page, whose height resetParentSize sets. It stays null unless
     * setViewPager was called, and then resizing is skipped.
     */
    private View mParentView;
    /**
     * Holds the chart that initChart built last. Each rebuild replaces it, and the code reads it
     * through get() on every use.
     */
    SoftReference<LineChart> mSpddPschart;


    private List<KindBean> mKindList = new ArrayList<>();//类别列表
    private List<TrendAnalysisBean> mTrendAnalysisList = new ArrayList<>();//统计分析

    private int mTimeType = 1;//分析图数据时间周期 1:日图  2:周图  3:月图
    private int mKindId = 1;//体脂称分析图数据种类
    /**
     * Passed to loadKindList, then cleared, so only the first onStart passes true.
     */
    private boolean mIsFirst = true;


    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_fat_scale_home_result_chart;
    }

    @Override
    protected void lazyLoad() {
        // resetParentSize posts its work itself, so the resize runs after the current layout pass.
        resetParentSize();
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void initListener() {
        mChartTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the kind id that initTabLayout boxed, and the cast unboxes it.
                // loadKindListCallback sets mKindId to the first kind before rebuilding the tabs.
                // When TabLayout automatically selects the first tab added, that selection hits
                // this guard and does not load twice.
                int kindId = (int) tab.getTag();
                if (mKindId == kindId) {
                    return;
                }
                mKindId = kindId;
                loadTrendAnalysis(mTimeType, mKindId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mDayChartRb.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A checked change also fires for the button being turned off; !b drops that call,
                // and the mTimeType check drops a re-check of the current period. Switching from
                // day to week: day fires with b false and is ignored, then week fires with b true,
                // mTimeType goes from 1 to 2, and data reloads.
                if (mTimeType == 1 || !b) {
                    return;
                }
                mTimeType = 1;
                loadTrendAnalysis(mTimeType, mKindId);
            }
        });

        mWeekChartRb.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same guard as the day button, for period 2.
                if (mTimeType == 2 || !b) {
                    return;
                }
                mTimeType = 2;
                loadTrendAnalysis(mTimeType, mKindId);
            }
        });

        mMonthChartRb.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same guard as the day button, for period 3.
                if (mTimeType == 3 || !b) {
                    return;
                }
                mTimeType = 3;
                loadTrendAnalysis(mTimeType, mKindId);
            }
        });
    }

    @Override
    public void setViewsValue() {
        // mKindList is still empty here unless kinds have already arrived, so this may build no
        // tabs; the kind callback rebuilds them.
        initTabLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the page refreshes kinds, tabs and chart.
        getPresenter().loadKindList(mIsFirst);

        mIsFirst=false;
    }

    public void setViewPager(ViewPager viewPager) {
        // Stored only. resetParentSize later sizes this view to fit the fragment's content.
        mParentView = viewPager;
    }


    /**
     * 重新指定parentview大小
     */
    private void resetParentSize() {
        // Posting delays the measurement until after the root view has been attached and laid out.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (mParentView == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = mParentView.getLayoutParams();
                // measure(0, 0) passes UNSPECIFIED specs for width and height, so the root reports
                // the full height its content wants, and that becomes the pager height.
                mRootView.measure(0, 0);
                layoutParams.height = mRootView.getMeasuredHeight();
                mParentView.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * 初始化图表类别
     */
    private void initTabLayout() {
        mChartTabLayout.setSelectedTabIndicatorHeight(0);
        // One tab per kind, in list order (the kinds come again on each start, so the old tabs go
        // first). The tag holds the kind id that onTabSelected reads back.
        mChartTabLayout.removeAllTabs();
        for (KindBean itemData : mKindList) {
            mChartTabLayout.addTab(mChartTabLayout.newTab().setText(itemData.getKind_name()).setTag(itemData.getKind_id()));
        }
    }

    private void initChart() {
        // Any failure while building the chart is printed and swallowed. The container may then be
        // empty or hold a partly set-up chart.
        try {
            List<String> datax = new ArrayList<>();
            List<String> datay = new ArrayList<>();

            // Falls back to the application context when the fragment has none, for example while
            // detached.
            if (mContext == null) {
                mContext = HostHelper.getInstance().getAppContext();
            }
            // Every call throws away the previous chart view and builds a fresh one, so old data
            // and highlights never carry over.
            mChartLl.removeAllViews();
            mSpddPschart = null;
            mSpddPschart = new SoftReference<>(new LineChart(mContext));

            mSpddPschart.get().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Log.i("Entry selected", e.toString());
                    Log.i("LOW HIGH", "===============low: " + mSpddPschart.get().getLowestVisibleX() + ", high: "
                            + mSpddPschart.get().getHighestVisibleX());
                    Log.i("MIN MAX",
                            "=================xMin: " + mSpddPschart.get().getXChartMin() + ", xMax: " + mSpddPschart.get().getXChartMax() + ", yMin: "
                                    + mSpddPschart.get().getYChartMin() + ", yMax: " + mSpddPschart.get().getYChartMax());
                }

                @Override
                public void onNothingSelected() {
                    Log.e("Nothing selected", "===============Nothing selected.");
                }
            });


            // The marker is drawn over the selected point of this chart.
            MyMarkerView mv = new MyMarkerView(mContext);
            mv.setChartView(mSpddPschart.get());
            mSpddPschart.get().setMarker(mv);


            mChartLl.addView(mSpddPschart.get(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mSpddPschart.get().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    LogUtils.e("=================  x:" + e.getX() + " y:" + e.getY() + " data:" + e.getData());
                    // The entry data is the index into mTrendAnalysisList set below, not the x
                    // value. The range check keeps a missing or stale index from throwing.
                    Integer index = (Integer) e.getData();
                    if (index != null && index >= 0 && index < mTrendAnalysisList.size()) {
                        mAverageWeightTv.setText(mTrendAnalysisList.get(index).getAverage());
                        mChangeWeightTv.setText(mTrendAnalysisList.get(index).getChange());
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
            for (TrendAnalysisBean itemData : mTrendAnalysisList) {
                datax.add(itemData.getX());
                // Y values are the change strings. A value that will not parse as a float gets no
                // point below.
                datay.add(itemData.getChange());
            }
            BaseSportDetailLineView mLineView = new BaseSportDetailLineView(mSpddPschart.get(), mContext, datax.toArray(new String[datax.size()]), datay.toArray(new String[datay.size()]));
            ArrayList<Entry> chartDatas = new ArrayList<>();
            // Indices follow datay, so a skipped value leaves a gap. If entry 1 fails to parse,
            // the points sit at x=0 and x=2, and selecting x=2 carries index 2, which shows bean
            // 2.
            for (int i = 0; i < datay.size(); i++) {
                float value;
                try {
                    value = Float.parseFloat(datay.get(i));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    continue;
                }
                Entry en = new Entry(i, value, Integer.valueOf(i));
                chartDatas.add(en);
            }
            mLineView.setData(chartDatas, mContext);
            //移动到最后面
            mSpddPschart.get().moveViewToX(datay.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadKindListCallback(List<KindBean> kindList) {
        // A null list means there is nothing to show: only the loading dialog is closed, and the
        // old kinds, tabs and chart stay.
        if (kindList == null) {
            hideLoadingDialog();
            return;
        }
        mKindList.clear();
        mKindList.addAll(kindList);
        // With an empty list, mKindId keeps its previous value and the tabs are cleared, but
        // trends are still requested for that kind.
        if (mKindList.size() > 0) {
            mKindId = mKindList.get(0).getKind_id();
        }
        initTabLayout();
        loadTrendAnalysis(mTimeType, mKindId);

    }

    @Override
    public void loadTrendAnalysisCallback(List<TrendAnalysisBean> trendAnalysisList) {
        // The list is replaced, not appended to, so chart indices match the latest response.
        mTrendAnalysisList.clear();
        mTrendAnalysisList.addAll(trendAnalysisList);

        // An empty response leaves the text views showing their previous values, while the chart
        // is rebuilt with no points.
        if (mTrendAnalysisList.size() > 0) {
            mAverageWeightTv.setText(mTrendAnalysisList.get(0).getAverage());
            mChangeWeightTv.setText(mTrendAnalysisList.get(0).getChange());
        }
        initChart();
    }

    private void loadTrendAnalysis(int timeType, int kindId) {
        // Selection changes and the kind callback both reload through here, so each request
        // carries the current period and kind.
        getPresenter().loadTrendAnalysis(timeType, kindId);
    }
}
