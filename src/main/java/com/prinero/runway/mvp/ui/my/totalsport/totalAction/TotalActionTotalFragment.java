/*
 * Shows summed sport statistics for one time range, taken from the "timeType" argument, above a
 * paged list of per-day records. getNetData runs only while the fragment is visible and only once
 * until reFreshData clears isHaveGetNetData. It picks the summary block and asks the presenter for
 * totals. sportsAllStatisticsResult fills the summary, posts a ShareDataEvent and reloads the list
 * from page 1. sportsStatisticsDone turns each day into a header row followed by that day's
 * records. Load-more raises pageIndex until it reaches total_page, and tapping a record row opens
 * its detail screen.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.event.ShareDataEvent;
import com.prinero.runway.bean.home.SportsAllDataInfo;
import com.prinero.runway.bean.my.statistics.SportStaticsAllBean;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.my.totalsport.adapter.TotalActionAllAdapter;
import com.prinero.runway.mvp.ui.my.totalsport.logic.TotalActionDayContract;
import com.prinero.runway.mvp.ui.my.totalsport.logic.TotalActionDayPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class TotalActionTotalFragment extends BaseFragment<TotalActionDayContract.View, TotalActionDayPresenter<TotalActionDayContract.View>> implements TotalActionDayContract.View

{
    /**
     * Set to true as soon as the summary request is sent, before any reply, so repeated visibility
     * changes while it is pending do not send it again. It is set again when the result arrives
     * and cleared only by reFreshData.
     */
    private boolean isHaveGetNetData = false;//是否请求过数据


    @BindView(R.id.total_total_days)
    TextView totalTotalDays;//参与训练天数
    @BindView(R.id.total_total_all_ll)
    LinearLayout totalTotalAllLl;
    @BindView(R.id.total_total_k)
    TextView totalTotalK;//k数
    @BindView(R.id.total_total_time)
    TextView totalTotalTime;
    @BindView(R.id.total_total_speed)
    TextView totalTotalSpeed;
    @BindView(R.id.total_total_run_ll)
    LinearLayout totalTotalRunLl;
    @BindView(R.id.total_kilometer)
    TextView totalKilometer;//公里数
    @BindView(R.id.total_total_min)
    TextView totalTotalMin;//训练时长
    @BindView(R.id.total_total_cal)
    TextView totalTotalCal;//消耗卡路里
    @BindView(R.id.rclv)
    RecyclerView rclv;

    /**
     * Last value passed to setUserVisibleHint; while it is false, getNetData neither fetches nor
     * posts.
     */
    private boolean isVisiable;
    /**
     * Compared only with Constant.SPORTTYPE.ALL; any other value shows the running block and the
     * fastest-run fields.
     */
    private int mSporttype = 0;//0全部 1跑步

    /**
     * First element of the latest non-empty summary result, posted again as a ShareDataEvent each
     * time the fragment becomes visible. It is null until such a result arrives and after
     * reFreshData.
     */
    private SportsAllDataInfo mSportsAllDataInfo;
    private TotalActionAllAdapter totalActionAllAdapter;

    /**
     * Read from the "timeType" argument in setUpView and passed unchanged to both presenter
     * requests and to every ShareDataEvent.
     */
    private int mTimetype;

    /**
     * One-based page number; set back to 1 on every summary result, and page 1 clears the list
     * before it is requested.
     */
    private int pageIndex = 1;

    /**
     * Page count from the latest page response; it stays 0 until one arrives, and load-more stops
     * once pageIndex reaches it.
     */
    private int total_page;

    /**
     * Drops the once-flag and the cached summary so the next getNetData sends a new request for
     * the given sport type. If the fragment is hidden, nothing is fetched until
     * setUserVisibleHint(true).
     */
    public void reFreshData(int type) {

        isHaveGetNetData = false;

        mSportsAllDataInfo = null;

        mSporttype = type;

        getNetData();
    }

    @Override
    protected TotalActionDayPresenter<TotalActionDayContract.View> createPresenter() {
        return new TotalActionDayPresenter<>(mContext);
    }


    public TotalActionTotalFragment() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_total_action_total;
    }

    @Override
    protected void setUpView() {

        // Expects the bundle set by getInstance; without it getArguments returns null and the
        // getInt call throws.
        Bundle bundle = getArguments();

        mTimetype = bundle.getInt("timeType");

        AppUtil.setFont(getMContext(), totalTotalK);
        AppUtil.setFont(getMContext(), totalTotalTime);
        AppUtil.setFont(getMContext(), totalTotalSpeed);
        AppUtil.setFont(getMContext(), totalTotalDays);
        AppUtil.setFont(getMContext(), totalKilometer);
        AppUtil.setFont(getMContext(), totalTotalMin);
        AppUtil.setFont(getMContext(), totalTotalCal);


        rclv.setLayoutManager(new LinearLayoutManager(mContext));
        totalActionAllAdapter = new TotalActionAllAdapter(new ArrayList<>());
        rclv.setAdapter(totalActionAllAdapter);


        totalActionAllAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With total_page 3, the first two requests load pages 2 and 3; the third call
                // ends load-more and shows the no-more-data toast.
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

                // The cast assumes every adapter item is a SportStaticsAllBean; header rows carry
                // no record, so only non-header rows give an id.
                SportStaticsAllBean item = (SportStaticsAllBean) adapter.getData().get(position);
                if (!item.isHeader) {

                    toSportActivity(item.t.getId());
                }

            }

        });


        // Tries again once the views are set up; isHaveGetNetData prevents a second request if a
        // visibility hint already sent it.
        getNetData();
    }

    private void toSportActivity(int resultId) {
        Intent intent = new Intent(mContext,
                SportDoneDetailActivity.class);
        // The record id travels under the "intent_ok" extra.
        intent.putExtra("intent_ok", resultId);
        startActivity(intent);

    }

    @Override
    public void sportsStatisticsDone(SportsStatisticsBean data) {

        // Stored before the empty check, so even an empty page updates the limit used by
        // load-more.
        total_page = data.getTotal_page();
        List<SportsStatisticsBean.StatisticDataBean> statistic_data = data.getStatistic_data();

        if (statistic_data != null && statistic_data.size() != 0) {

            List<SportStaticsAllBean> mList = new ArrayList<SportStaticsAllBean>();

            for (SportsStatisticsBean.StatisticDataBean statisticDataBean : statistic_data) {

                // The header row holds the day's date, total time and kcal, and is followed by
                // that day's records. For example, two days with 3 and 1 records give 6 rows.
                mList.add(new SportStaticsAllBean(true, statisticDataBean.getSport_date(), statisticDataBean.getTotal_time(), statisticDataBean.getTotal_kcal()));

                List<SportsStatisticsBean.DataBean> dayRecords = statisticDataBean.getData();

                if (dayRecords != null && dayRecords.size() != 0) {

                    for (SportsStatisticsBean.DataBean dataBean : dayRecords) {

                        mList.add(new SportStaticsAllBean(dataBean));
                    }
                }
            }

            // Appends rather than replaces; page 1 was already cleared in getRecyclerViewData.
            totalActionAllAdapter.addData(mList);
        }
        // Called even when the page is empty, so the load-more footer always stops spinning.
        totalActionAllAdapter.loadMoreComplete();


    }

    @Override
    public void sportsAllStatisticsResult(List<SportsAllDataInfo> data) {

        isHaveGetNetData = true;

        if (data != null && data.size() != 0) {

            // Only the first element of the list is used.
            mSportsAllDataInfo = data.get(0);

            if (mSporttype == Constant.SPORTTYPE.ALL)
                totalTotalDays.setText(mSportsAllDataInfo.getTotal_days());
            else {
                totalTotalK.setText(mSportsAllDataInfo.getFast_kilometer());
                totalTotalTime.setText(mSportsAllDataInfo.getFast_time());
                totalTotalSpeed.setText(mSportsAllDataInfo.getFast_pace());
            }
            totalKilometer.setText(mSportsAllDataInfo.getTotal_kilometer());
            totalTotalMin.setText(mSportsAllDataInfo.getTotal_time());
            totalTotalCal.setText(mSportsAllDataInfo.getTotal_kcal());

            // Lets subscribers receive the fresh totals for this sport type and time type.
            EventBus.getDefault().post(new ShareDataEvent(mSporttype, mTimetype, "", mSportsAllDataInfo.getTotal_time(), mSportsAllDataInfo.getTotal_kcal(), mSportsAllDataInfo.getTotal_kilometer()));
        }

        // Runs even when the summary is empty or null, so the list is always reloaded from page 1.
        pageIndex = 1;

        getRecyclerViewData();

    }

    @Override
    protected void setUpData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisiable = isVisibleToUser;

        // Every call records visibility and tries a fetch; the guards in getNetData decide whether
        // anything is sent.
        getNetData();


    }

    private void getNetData() {

        if (isVisiable) {
            if (!isHaveGetNetData) {
                if (mContext != null) {
                    changeShow();
                    isHaveGetNetData = true;
                    // The flag is set before this call so that a quick hide and show does not send
                    // the request twice.
                    presenter.sportsAllStatistics(SPUtils.getUserId(mContext), mSporttype, mTimetype);
                }
            }

            // Sent on every visible call, not only after a fetch, so subscribers get this tab's
            // totals again each time it is shown.
            if (mSportsAllDataInfo != null) {
                EventBus.getDefault().post(new ShareDataEvent(mSporttype, mTimetype, "", mSportsAllDataInfo.getTotal_time(), mSportsAllDataInfo.getTotal_kcal(), mSportsAllDataInfo.getTotal_kilometer()));
            }
        }
    }

    private void changeShow() {

        // Shows exactly one of the two summary blocks, matching the fields that
        // sportsAllStatisticsResult fills in.
        if (mSporttype == Constant.SPORTTYPE.ALL) {//全部
            totalTotalAllLl.setVisibility(View.VISIBLE);
            totalTotalRunLl.setVisibility(View.GONE);
        } else {//跑步
            totalTotalAllLl.setVisibility(View.GONE);
            totalTotalRunLl.setVisibility(View.VISIBLE);
        }


    }


    private void getRecyclerViewData() {

        if (pageIndex == 1) {
            // Clears the adapter's list in place and redraws, so a refresh does not add rows after
            // the old ones.
            totalActionAllAdapter.getData().clear();
            totalActionAllAdapter.notifyDataSetChanged();
        }

        presenter.sportsStatistics(SPUtils.getUserId(mContext), mSporttype, mTimetype, "", pageIndex);

    }

    /**
     * Builds the fragment with its time type stored under "timeType", the key setUpView reads; the
     * bare constructor leaves the arguments unset.
     */
    public static TotalActionTotalFragment getInstance(int timetype) {

        Bundle bundle = new Bundle();
        bundle.putInt("timeType", timetype);

        TotalActionTotalFragment weekFragment = new TotalActionTotalFragment();
        weekFragment.setArguments(bundle);

        return weekFragment;
    }
}
