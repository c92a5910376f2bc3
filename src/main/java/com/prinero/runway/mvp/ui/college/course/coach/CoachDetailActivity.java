/*
 * Shows one coach's profile along with that coach's courses in tabbed pages. The CoachBean that
 * arrives under "key_bean" supplies the id used both by the page adapter and by the presenter's
 * loadCoachDetail request. The page adapter must exist before initIndicator runs, because the tab
 * strip reads its page count and titles. ViewPagerHelper keeps the tabs and the pager in step.
 * Presenter results come back through the ICoachDetailContract.IView callbacks, and of these only
 * loadCoachDetailResult fills views.
 */
package com.prinero.runway.mvp.ui.college.course.coach;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.bean.college.course.coach.CoachDetailBean;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.course.coach.logic.CoachDetailPresenter;
import com.prinero.runway.mvp.ui.college.course.coach.logic.ICoachDetailContract;
import com.prinero.runway.mvp.ui.college.course.detail.adapter.CoachCoursePageAdapter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GlideTools;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 教练详情页面
 */

@Presenter(CoachDetailPresenter.class)
public class CoachDetailActivity extends BaseActivity<ICoachDetailContract.IPresenter> implements ICoachDetailContract.IView {

  @BindView(R.id.course_detail_back_iv)
  ImageView mCourseDetailBackIv;
  @BindView(R.id.id_stickynavlayout_viewpager)
  ViewPager mCoachCourseVp;
  @BindView(R.id.coach_cover_iv)
  ImageView mCoachCoverIv;
  @BindView(R.id.coach_name_tv)
  TextView mCoachNameTv;
  @BindView(R.id.coach_course_num_tv)
  TextView mCoachCourseNumTv;
  @BindView(R.id.coach_course_tip_tv)
  TextView mCoachCourseTipTv;
  @BindView(R.id.coach_des_tv)
  TextView mCoachDesTv;
  @BindView(R.id.coach_course_tab_mi)
  MagicIndicator mCoachCourseTabMi;
  @BindView(R.id.coach_course_rl)
  RelativeLayout mCoachCourseRl;
  @BindView(R.id.status_bar_view)
  View mStatusBarView;
  @BindView(R.id.view_top_bar)
  RelativeLayout mViewTopBar;

  private CoachBean mCoach;
  private CoachCoursePageAdapter mPageAdapter;

  @Override
  public void init() {
    // Precondition: the intent must carry a CoachBean under "key_bean", as AllCoachActivity
    // provides, because mCoach is dereferenced in initAdapter and setViewsValue.
    mCoach = (CoachBean) getIntent().getSerializableExtra("key_bean");
  }

  @Override
  public void initView() {
    setIsUseTheme(false);

    initStatusBarView();
    // initAdapter has to run before initIndicator, because the navigator adapter calls
    // mPageAdapter.getCount and getPageTitle.
    initAdapter();
    initIndicator();
  }

  private void initAdapter() {
    // Built with the support fragment manager and the coach id; its pages and titles feed both the
    // ViewPager and the tab strip.
    mPageAdapter = new CoachCoursePageAdapter(mContext, getSupportFragmentManager(), mCoach.getId());
    mCoachCourseVp.setAdapter(mPageAdapter);
  }

  @Override
  public int getContentViewRsId() {
    return R.layout.activity_coach_detail;
  }

  @Override
  public void initListener() {

  }

  @OnClick({R.id.course_detail_back_iv, R.id.coach_cover_iv})
  public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.course_detail_back_iv:
        finish();
        break;
      // Taps on the cover are received but trigger no action.
      case R.id.coach_cover_iv:
        break;
    }
  }

  @Override
  public void onClickDispatch(View v) {

  }

  private void initIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {


      @Override
      public int getCount() {
        // The tab count follows the page adapter, so adding a page there also adds a tab.
        return mPageAdapter.getCount();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView clipPagerTitleView = new SimplePagerTitleView(context);
        clipPagerTitleView.setText(mPageAdapter.getPageTitle(index).toString());
        clipPagerTitleView.setNormalColor(getResources().getColor(R.color.colorBlack_333333));
        // The normal and selected colors are the same, so only the line indicator marks which tab
        // is chosen.
        clipPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorBlack_333333));
        clipPagerTitleView.setTextSize(16);
        clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // index is final, so each title's click moves the pager to that title's own page.
            mCoachCourseVp.setCurrentItem(index);
          }
        });
        return clipPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);

        indicator.setRoundRadius(DeviceUtils.dip2px(context, 2));
        indicator.setLineHeight(DeviceUtils.dip2px(context, 3));
        indicator.setLineWidth(DeviceUtils.dip2px(context, 20));

        // MODE_EXACTLY draws the line at the fixed 20dp width set above rather than at the width
        // of the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(getResources().getColor(R.color.red_e7372f));
        return indicator;
      }
    });

    mCoachCourseTabMi.setNavigator(commonNavigator);

    // Connects the pager's scrolling and page changes to the indicator so the tab and the page
    // stay in step.
    ViewPagerHelper.bind(mCoachCourseTabMi, mCoachCourseVp);
  }

  @Override
  public void setViewsValue() {
    // This call passes false where initStatusBarView passed true; whichever of the two runs last
    // sets the status bar style.
    StatusBarCompat.setStatusBarLightMode(this, false, true);

    // Applies AppUtil's font to the course count number.
    AppUtil.setFont(this, mCoachCourseNumTv);

    // Starts the detail request; its result arrives in loadCoachDetailResult.
    getPresenter().loadCoachDetail(mCoach.getId());

  }

  private void initStatusBarView() {
    ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
    // The spacer view is sized to the device's status bar height so the content below starts under
    // the status bar.
    layoutParams.height = DeviceUtils.getStatusBarHeight(this);
    mStatusBarView.setLayoutParams(layoutParams);
    StatusBarCompat.setStatusBarLightMode(this, true, true);
  }

  @Override
  public void loadCoachDetailResult(CoachDetailBean detailBean) {
    // A null result leaves the header as it was laid out. The course count is an int turned into
    // text, so 12 becomes "12".
    if (detailBean != null) {
      GlideTools.load(mContext, detailBean.getCover_url(), mCoachCoverIv);
      mCoachNameTv.setText(detailBean.getTrainer_name());
      mCoachCourseNumTv.setText(String.valueOf(detailBean.getCourse_count()));
      mCoachDesTv.setText(detailBean.getDesc());
    }
  }

  /**
   * Required by the contract; this screen leaves it empty, as it does loadLastCourseListResult and
   * appointmentOrCancelResult.
   */
  @Override
  public void loadRecordCourseListResult(ApiListResp<CourseBean> data) {
  }


  @Override
  public void loadLastCourseListResult(ApiListResp<LiveCourseDataBean.ListsBean> data) {
  }

  @Override
  public void appointmentOrCancelResult(boolean result) {

  }
}
