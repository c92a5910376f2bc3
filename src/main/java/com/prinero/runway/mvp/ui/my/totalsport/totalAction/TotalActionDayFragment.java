/*
 * Shows a bar chart of sport totals for one time type, a summary panel for the selected bar, and a
 * paged list of the records behind it. Visibility changes, setUpView and reFreshData all go
 * through getNetData, which requests the chart data once per sport type. That request ends in
 * sportsAllStatisticsResult, which selects the last bar through showRestData. showRestData fills
 * the panel, stores the selection and loads list page 1, and paging continues through the
 * adapter's load-more callback and sportsStatisticsDone. Each new selection also posts a
 * ShareDataEvent, and getNetData posts it again while the page is visible.
 */
package com.prinero.runway.mvp.ui.my.totalsport.totalAction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.event.ShareDataEvent;
import com.prinero.runway.bean.home.SportsAllDataInfo;
import com.prinero.runway.bean.my.BarChartBean;
import com.prinero.runway.bean.my.statistics.SportStaticsAllBean;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.my.totalsport.adapter.TotalActionAllAdapter;
import com.prinero.runway.mvp.ui.my.totalsport.adapter.TotalActionDayAdapter;
import com.prinero.runway.mvp.ui.my.totalsport.logic.TotalActionDayContract;
import com.prinero.runway.mvp.ui.my.totalsport.logic.TotalActionDayPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DisplayUtils;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.BarChartView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The class has only the default constructor, and it receives its time type through the arguments
 * set by getInstance.
 */
@SuppressLint("ValidFragment")
public class TotalActionDayFragment extends BaseFragment<TotalActionDayContract.View, TotalActionDayPresenter<TotalActionDayContract.View>> implements TotalActionDayContract.View {
    private String TAG = "TotalActionDayFragment";

    Unbinder unbinder;
    @BindView(R.id.total_action_barchart)
    BarChartView mTotalActionBarchart;
    @BindView(R.id.total_action_datek)
    TextView totalActionDatek;
    @BindView(R.id.total_kilometer)
    TextView totalKilometer;
    @BindView(R.id.total_ac_min)
    TextView totalAcMin;
    @BindView(R.id.total_ac_cal)
    TextView totalAcCal;
    @BindView(R.id.total_ac_all_ll)
    LinearLayout totalAcAllLl;
    @BindView(R.id.total_action_run_datek)
    TextView totalActionRunDatek;
    @BindView(R.id.total_run_kilometer)
    TextView totalRunKilometer;
    @BindView(R.id.total_ac_run_speed)
    TextView totalAcRunSpeed;
    @BindView(R.id.total_ac_run_time)
    TextView totalAcRunTime;
    @BindView(R.id.total_ac_run_cal)
    TextView totalAcRunCal;
    @BindView(R.id.total_ac_run_ll)
    LinearLayout totalAcRunLl;
    /**
     * Read once from the "timeType" argument in setUpView and fixed after that; it chooses the
     * adapter, the row type and the request parameters.
     */
    private int mTimetype;
    /**
     * Set only by setUserVisibleHint; getNetData does nothing while this is false.
     */
    private boolean isVisiable;
    /**
     * True from the moment the chart request is sent, so later visibility changes do not send it
     * again; reFreshData sets it back to false.
     */
    private boolean isHaveGetNetData = false;//获取到网络

    private int mSporttype = 0;//运动类型
    private TotalActionDayAdapter totalActionDayAdapter;
    private TotalActionAllAdapter totalActionAllAdapter;
    /**
     * List page to request next, starting at 1; showRestData resets it to 1 for each new
     * selection, and load-more raises it while it is below total_page.
     */
    private int pageIndex = 1;
    private int total_page;
    /**
     * The bar currently shown in the summary panel; getRecyclerViewData reads its sport date, so
     * it must be set before any list request.
     */
    private SportsAllDataInfo selectInfo;
    @BindView(R.id.rclv)
    RecyclerView rclv;


    /**
     * Clears the fetched flag and the selection so getNetData requests again for the new sport
     * type. Nothing is requested while the page is not visible.
     */
    public void reFreshData(int mSporttype) {
        isHaveGetNetData = false;
        selectInfo = null;
        total_page = 0;
        this.mSporttype = mSporttype;
        getNetData();
    }

    /**
     * setUpView reads the time type back under the same "timeType" key.
     */
    public static TotalActionDayFragment getInstance(int timetype) {
        Bundle bundle = new Bundle();
        bundle.putInt("timeType", timetype);
        TotalActionDayFragment fragment = new TotalActionDayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected TotalActionDayPresenter<TotalActionDayContract.View> createPresenter() {
        return new TotalActionDayPresenter<>(getMContext());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_total_action_day;
    }

    @Override
    protected void setUpData() {

    }

    @Override
    protected void setUpView() {
        // Fragments created without getInstance have no arguments, so getInstance is the required
        // way to create this fragment.
        mTimetype = getArguments().getInt("timeType");
        AppUtil.setFont(getMContext(), totalKilometer);
        AppUtil.setFont(getMContext(), totalAcMin);
        AppUtil.setFont(getMContext(), totalAcCal);
        AppUtil.setFont(getMContext(), totalRunKilometer);
        AppUtil.setFont(getMContext(), totalAcRunSpeed);
        AppUtil.setFont(getMContext(), totalAcRunTime);
        AppUtil.setFont(getMContext(), totalAcRunCal);
        // This runs before the adapters are created; it sends nothing unless the page is already
        // visible and has not fetched yet.
        getNetData();

        rclv.setLayoutManager(new LinearLayoutManager(mContext));
        if (mTimetype == Constant.TIMETYPE.DAY) {
            totalActionDayAdapter = new TotalActionDayAdapter(new ArrayList<>());
            rclv.setAdapter(totalActionDayAdapter);
            totalActionDayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // With total_page 3: pages 2 and 3 load on the next two scrolls, and the
                    // scroll after that ends paging and shows the no-more-data toast. total_page
                    // is 0 until the first page arrives.
                    if (pageIndex >= total_page) {
                        totalActionDayAdapter.loadMoreEnd();
                        NToast.shortToast(R.string.nomoredata);
                    } else {
                        pageIndex++;
                        getRecyclerViewData();
                    }
                }
            }, rclv);
            totalActionDayAdapter.disableLoadMoreIfNotFullPage();
            totalActionDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In the day view every row is a DataBean record, so the cast holds for any
                    // position.
                    SportsStatisticsBean.DataBean dataBean = (SportsStatisticsBean.DataBean) adapter.getData().get(position);
                    toSportActivity(dataBean.getId());
                }
            });
        } else {
            totalActionAllAdapter = new TotalActionAllAdapter(new ArrayList<>());
            rclv.setAdapter(totalActionAllAdapter);
            totalActionAllAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (pageIndex >= total_page) {
                        totalActionAllAdapter.loadMoreEnd();
                        NToast.shortToast(R.string.nomoredata);
                    } else {
                        pageIndex++;
                        getRecyclerViewData();
                    }
                }
            }, rclv);
            totalActionAllAdapter.disableLoadMoreIfNotFullPage();
            totalActionAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SportStaticsAllBean sportStaticsAllBean = (SportStaticsAllBean) adapter.getData().get(position);
                    // Header rows carry only a date and its totals and have no record id, so
                    // clicks on them are ignored.
                    if (!sportStaticsAllBean.isHeader) {
                        toSportActivity(sportStaticsAllBean.t.getId());
                    }
                }
            });
        }

        // The date labels show "*" until showRestData writes the date of the selected bar.
        totalActionDatek.setText(getString(R.string.total_motion_distance_of_date, "*"));
        totalActionRunDatek.setText(getString(R.string.total_motion_distance_of_date, "*"));
    }

    private void toSportActivity(int resultId) {
        Intent intent = new Intent(mContext, SportDoneDetailActivity.class);
        // The detail screen receives the record id under the "intent_ok" key.
        intent.putExtra("intent_ok", resultId);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisiableToUser) {
        super.setUserVisibleHint(isVisiableToUser);
        isVisiable = isVisiableToUser;
        // Each time the page becomes visible, this repeats the share event and sends the first
        // fetch if none has been sent yet.
        getNetData();
    }

    private void getNetData() {
        if (isVisiable) { // 保证分享数据拿到
            // Posting again on every visible call keeps the shared data in line with the page on
            // screen. For type ALL the time is converted from minutes, as in showRestData.
            if (selectInfo != null) {
                String totalTime = mSporttype == Constant.SPORTTYPE.ALL ? minutesToTime(selectInfo.getTotal_time()) : selectInfo.getTotal_time();
                EventBus.getDefault().post(new ShareDataEvent(mSporttype, mTimetype, selectInfo.getShow_sport_date(), totalTime, selectInfo.getTotal_kcal(), selectInfo.getTotal_kilometer()));
            }
            if (!isHaveGetNetData) {//没拿过
                // The flag is set only when the request is really sent, so a call made before the
                // fragment has a context is retried on the next call.
                if (mContext != null) {
                    isHaveGetNetData = true;
                    presenter.sportsAllStatistics(SPUtils.getUserId(mContext), mSporttype, mTimetype);
                }
            }
        }
    }

    @Override
    public void sportsStatisticsDone(SportsStatisticsBean bean) {
        if (bean != null) {
            // Stored even when the page has no rows, so load-more knows when to stop.
            total_page = bean.getTotal_page();
            final List<SportsStatisticsBean.StatisticDataBean> statisticDataBeans = bean.getStatistic_data();
            if (statisticDataBeans != null && statisticDataBeans.size() != 0) {
                if (mTimetype == Constant.TIMETYPE.DAY) {
                    // The day view shows only the records of the first group in the response.
                    totalActionDayAdapter.addData(statisticDataBeans.get(0).getData());
                } else {
                    List<SportStaticsAllBean> dataBeans = new ArrayList<>();
                    for (SportsStatisticsBean.StatisticDataBean statisticDataBean : statisticDataBeans) {
                        // Each group adds a header row with its date, time and kcal. A group with
                        // no records still gets its header, and the loop then moves on to the next
                        // group.
                        dataBeans.add(new SportStaticsAllBean(true, statisticDataBean.getSport_date(), statisticDataBean.getTotal_time(), statisticDataBean.getTotal_kcal()));
                        final List<SportsStatisticsBean.DataBean> beans = statisticDataBean.getData();
                        if (beans == null || beans.size() == 0) {
                            continue;
                        }
                        for (SportsStatisticsBean.DataBean dataBean : beans) {
                            dataBeans.add(new SportStaticsAllBean(dataBean));
                        }
                    }
                    totalActionAllAdapter.addData(dataBeans);
                }
            }
        }
        // This runs even when the bean is null or empty, so the load-more footer is always reset
        // and the next scroll can trigger again.
        if (mTimetype == Constant.TIMETYPE.DAY) {
            totalActionDayAdapter.loadMoreComplete();
        } else {
            totalActionAllAdapter.loadMoreComplete();
        }
    }


    @Override
    public void sportsAllStatisticsResult(final List<SportsAllDataInfo> sportsAllDataInfoList) {
        // This repeats the flag set in getNetData, so a result is never followed by a second
        // request for the same sport type.
        isHaveGetNetData = true;
        if (sportsAllDataInfoList != null && !sportsAllDataInfoList.isEmpty()) {
            final List<BarChartBean> barChartBeans = new ArrayList<>();
            for (SportsAllDataInfo sportsAllDataInfo : sportsAllDataInfoList) {
                // The kilometer text is parsed as a float for the bar height, so a non-numeric
                // value throws here before the chart is set.
                barChartBeans.add(new BarChartBean(sportsAllDataInfo.getShow_sport_date(), Float.valueOf(sportsAllDataInfo.getTotal_kilometer())));
            }
            final String xLabel = barChartBeans.get(0).getxLabel();
            // The first label sets the spacing for every bar: a label of six or more characters
            // gives 80 dp gaps, and a shorter label gives 50 dp.
            mTotalActionBarchart.setBarGap(DisplayUtils.dp2px(getMContext(), xLabel.length() > 5 ? 80.0F : 50.0F));
            mTotalActionBarchart.setData(barChartBeans);
            // The last entry is preselected in the chart, and showRestData below shows the same
            // entry in the panel.
            mTotalActionBarchart.setFirstBar(barChartBeans.size() - 1);
            mTotalActionBarchart.setOnSelectBarListener(new BarChartView.OnSelectBarListener() {
                @Override
                public void onClicked(int index) {
                    // Bar indexes follow the order of the response list, because barChartBeans was
                    // built from it in the same order.
                    SportsAllDataInfo sportsAllDataInfo = sportsAllDataInfoList.get(index);
                    showRestData(sportsAllDataInfo);
                }
            });

            showRestData(sportsAllDataInfoList.get(barChartBeans.size() - 1));
        }
    }


    private void showRestData(SportsAllDataInfo sportsAllDataInfo) {
        if ((sportsAllDataInfo) != null) {
            try {
                String totalTime;
                // Type ALL uses the panel with distance, minutes and kcal. Every other type uses
                // the run panel, which adds average pace, and only one of the two panels is
                // visible at a time.
                if (mSporttype == Constant.SPORTTYPE.ALL) {
                    totalAcAllLl.setVisibility(View.VISIBLE);
                    totalAcRunLl.setVisibility(View.GONE);
                    totalActionDatek.setText(getString(R.string.total_motion_distance_of_date, sportsAllDataInfo.getShow_sport_date()));
                    totalKilometer.setText(sportsAllDataInfo.getTotal_kilometer());
                    totalAcMin.setText(sportsAllDataInfo.getTotal_time());
                    totalAcCal.setText(sportsAllDataInfo.getTotal_kcal());
                    // For type 0, total_time is taken as minutes, possibly fractional, and converted
                    // to seconds, for example "90" becomes 5400. Non-numeric text throws here and is
                    // caught below, which skips the selection update, the list reload and the event.
                    totalTime = minutesToTime(sportsAllDataInfo.getTotal_time());

                } else {
                    totalAcAllLl.setVisibility(View.GONE);
                    totalAcRunLl.setVisibility(View.VISIBLE);
                    totalActionRunDatek.setText(getString(R.string.total_motion_distance_of_date, sportsAllDataInfo.getShow_sport_date()));
                    totalRunKilometer.setText(sportsAllDataInfo.getTotal_kilometer());
                    totalAcRunSpeed.setText(sportsAllDataInfo.getAverage_pace());
                    totalAcRunTime.setText(sportsAllDataInfo.getTotal_time());
                    totalAcRunCal.setText(sportsAllDataInfo.getTotal_kcal());
                    // Other types pass total_time to the share event as received, with no
                    // conversion.
                    totalTime = sportsAllDataInfo.getTotal_time();
                }
                // The selection must be stored before getRecyclerViewData, which reads its sport
                // date. Page 1 makes that call clear the old list.
                selectInfo = sportsAllDataInfo;
                pageIndex = 1;
                getRecyclerViewData();
                EventBus.getDefault().post(new ShareDataEvent(mSporttype, mTimetype, sportsAllDataInfo.getShow_sport_date(), totalTime, sportsAllDataInfo.getTotal_kcal(), sportsAllDataInfo.getTotal_kilometer()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Total minutes as text, possibly fractional, shown as a time: "90" becomes secToTime(5400).
     * Non-numeric text throws NumberFormatException.
     */
    private static String minutesToTime(String minutes) {
        return DateUtil.secToTime(Math.round(Float.parseFloat(minutes) * 60));
    }

    /**
     * Requests one page of records for the selected date. selectInfo must not be null here, so
     * this is reached only after showRestData or a later load-more.
     */
    private void getRecyclerViewData() {
        // A first page replaces the list, so old rows are removed and redrawn before the request.
        // Later pages are appended by sportsStatisticsDone.
        if (pageIndex == 1) {
            if (mTimetype == Constant.TIMETYPE.DAY) {
                totalActionDayAdapter.getData().clear();
                totalActionDayAdapter.notifyDataSetChanged();
            } else {
                totalActionAllAdapter.getData().clear();
                totalActionAllAdapter.notifyDataSetChanged();
            }

        }
        presenter.sportsStatistics(SPUtils.getUserId(mContext), mSporttype, mTimetype, selectInfo.getSport_date(), pageIndex);
    }

}
