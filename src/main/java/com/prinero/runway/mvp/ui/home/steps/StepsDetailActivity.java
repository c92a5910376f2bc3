/*
 * Shows the user's step statistics. initView fills in the name and avatar from SPUtils and asks
 * the presenter for the statistics. The presenter answers through sportsAllStatisticsDone, which
 * draws one bar per entry in the bar chart and shows the newest entry. Tapping a bar goes through
 * showRestData, which updates the step, distance and calorie texts and keeps the entry in
 * mSportsAllDataInfo. The toolbar menu button reads that kept entry to start ShareActivity, so
 * sharing works only after at least one entry has been shown.
 */
package com.prinero.runway.mvp.ui.home.steps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.ShareDataEvent;
import com.prinero.runway.bean.home.SportsAllDataInfo;
import com.prinero.runway.bean.my.BarChartBean;
import com.prinero.runway.mvp.ui.home.steps.logic.StepsDetailContract;
import com.prinero.runway.mvp.ui.home.steps.logic.StepsDetailPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.DisplayUtils;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.BarChartView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 步数详情
 */
public class StepsDetailActivity extends BaseActivity<StepsDetailContract.View, StepsDetailPresenter<StepsDetailContract.View>> implements StepsDetailContract.View {


    @BindView(R.id.step_action_barchart)
    BarChartView mStepActionBarchart;
    @BindView(R.id.step_head_image)
    CircleImageView mStepHeadImage;
    @BindView(R.id.step_head_hot)
    ImageView mStepHeadHot;
    @BindView(R.id.step_name)
    TextView mStepName;
    @BindView(R.id.step_date)
    TextView mStepDate;
    @BindView(R.id.step_cont)
    TextView mStepCont;
    @BindView(R.id.step_ac_km)
    TextView mStepAcKm;
    @BindView(R.id.step_ac_cal)
    TextView mStepAcCal;
    @BindView(R.id.step_ac_all_ll)
    LinearLayout mStepAcAllLl;
    /**
     * Entry whose values are on screen. It stays null until the first non-empty result arrives,
     * and the share button checks for that.
     */
    private SportsAllDataInfo mSportsAllDataInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.setFont(this, mStepCont);
        AppUtil.setFont(this, mStepAcKm);
        AppUtil.setFont(this, mStepAcCal);
        mStepName.setText(SPUtils.getNickName(this));
        GlideTools.load(this, SPUtils.getUserHeadIcon(this), R.mipmap.default_head, mStepHeadImage);
        // The numbers 4 and 1 passed here are repeated in the ShareDataEvent built in
        // onViewClicked. The result comes back through sportsAllStatisticsDone.
        presenter.sportsAllStatistics(SPUtils.getUserId(this), 4, 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected StepsDetailPresenter<StepsDetailContract.View> createPresenter() {
        return new StepsDetailPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_steps_detail;
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }

    @Override
    protected boolean setLightStatusBar() {
        return false;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("步数详情");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setText("分享");
    }

    @Override
    public void sportsAllStatisticsDone(final List<SportsAllDataInfo> list) {
        // A null or empty list leaves the chart, the texts and mSportsAllDataInfo as they were.
        if (null != list && !list.isEmpty()) {
            List<BarChartBean> listData = new ArrayList<>();
            for (SportsAllDataInfo sportsAllDataInfo : list) {
                // Bar height is the distance string parsed as a float, and bars keep the list's
                // order, so bar position i matches list.get(i).
                listData.add(new BarChartBean(sportsAllDataInfo.getShow_sport_date(), Float.valueOf(sportsAllDataInfo.getTotal_kilometer())));
            }
            String xLabel = listData.get(0).getxLabel();
            // Only the first label is measured. A 7-character label gives an 80dp gap between
            // bars, and a 5-character one gives 50dp.
            mStepActionBarchart.setBarGap(DisplayUtils.dp2px(this, xLabel.length() > 5 ? 80f : 50f));
            mStepActionBarchart.setData(listData);
            // Selects the last bar so that the chart matches the entry shown just below.
            mStepActionBarchart.setFirstBar(listData.size() - 1);
            mStepActionBarchart.setOnSelectBarListener(new BarChartView.OnSelectBarListener() {
                @Override
                public void onClicked(int position) {
                    // Relies on the one-to-one order between bars and list entries built above.
                    SportsAllDataInfo sportsAllDataInfo = list.get(position);
                    showRestData(sportsAllDataInfo);
                }
            });
            SportsAllDataInfo sportsAllDataInfo = list.get(listData.size() - 1);
            showRestData(sportsAllDataInfo);
        }
    }

    private void showRestData(SportsAllDataInfo sportsAllDataInfo) {
        // Kept so the share button sends exactly the entry now displayed.
        mSportsAllDataInfo = sportsAllDataInfo;
        String total_step = sportsAllDataInfo.getTotal_step();
        String total_kilometer = sportsAllDataInfo.getTotal_kilometer();
        String total_kcal = sportsAllDataInfo.getTotal_kcal();
        mStepCont.setText(total_step);
        mStepAcKm.setText(total_kilometer);
        mStepAcCal.setText(total_kcal);
        // When there is no last sync time, a zero placeholder is shown instead of an empty label.
        if (TextUtils.isEmpty(sportsAllDataInfo.getLast_time())) {
            mStepDate.setText("最近同步:0/0 00:00:00");
        } else {
            mStepDate.setText("最近同步:" + sportsAllDataInfo.getLast_time());
        }
    }

    @OnClick(R.id.toolbar_menu)
    public void onViewClicked() {
//        分享
        if (null == mSportsAllDataInfo) {
            // Reached when no non-empty result has been shown yet.
            NToast.shortToast("数据为空");
            return;
        }

        String step = mSportsAllDataInfo.getTotal_step();
        String cal = mSportsAllDataInfo.getTotal_kcal();
        String km = mSportsAllDataInfo.getTotal_kilometer();
        String mDate = mSportsAllDataInfo.getShow_sport_date();
        // Carries the displayed entry's date, steps, calories and kilometres. ShareActivity
        // receives it under the share_data extra.
        ShareDataEvent shareDataEvent = new ShareDataEvent(4, 1, mDate, step, cal, km);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("share_data", shareDataEvent);
        startActivity(intent);
    }
}
