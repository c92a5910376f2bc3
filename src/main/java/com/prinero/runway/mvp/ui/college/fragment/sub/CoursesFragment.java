/*
 * Builds the course home screen: an ad banner, a tab indicator over a pager of live-course pages,
 * a horizontal coach list, and vertical hot-course and area-course lists. initView wires the
 * views, adapters and indicator once. setViewsValue and each pull-down refresh call the
 * presenter's loadCourseIndex. The presenter answers through loadCourseIndexResult, which fills
 * every adapter and the banner, ends the refresh spinner and posts the result on EventBus.
 * Selecting pager page 0 makes the pager taller than on other pages. The "look all" links open the
 * matching list activities.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.res.ResHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.ADCourseBean;
import com.prinero.runway.bean.college.course.MainCourseBean;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.mvp.ui.college.course.adapter.AreaItemCourseAdapter;
import com.prinero.runway.mvp.ui.college.course.adapter.CoachAdapter;
import com.prinero.runway.mvp.ui.college.course.adapter.LiveCoursePagerAdapter;
import com.prinero.runway.mvp.ui.college.course.adapter.RecordedCourseAdapter;
import com.prinero.runway.mvp.ui.college.course.coach.AllCoachActivity;
import com.prinero.runway.mvp.ui.college.course.coach.CoachDetailActivity;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.AllCourseActivity;
import com.prinero.runway.mvp.ui.college.course.list.AllCourseListActivity;
import com.prinero.runway.mvp.ui.college.course.list.LiveCourseListActivity;
import com.prinero.runway.mvp.ui.college.fragment.sub.logic.CoursePresenter;
import com.prinero.runway.mvp.ui.college.fragment.sub.logic.ICoursesContract;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.ScreenUtil;
import com.prinero.runway.util.TempTestUtils;
import com.prinero.runway.view.NoScrollViewPager;
import com.prinero.runway.view.banner.CustomIndicatorBanner;
import com.prinero.runway.view.divider.RecycleViewDivider;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程页面
 */
@Presenter(CoursePresenter.class)
public class CoursesFragment extends BaseFragment<ICoursesContract.IPresenter> implements ICoursesContract.IView {

    @BindView(R.id.courses_banner)
    CustomIndicatorBanner mCoursesBanner;
    @BindView(R.id.courses_indicator_mi)
    MagicIndicator mCoursesIndicatorMi;
    @BindView(R.id.tv_look_all_live)
    TextView mTvLookAllLive;
    @BindView(R.id.courses_vp)
    NoScrollViewPager mCoursesVp;
    @BindView(R.id.coach_course_rv)
    RecyclerView mCoachCourseRv;
    @BindView(R.id.tv_look_all_partition)
    TextView mTvLookAllPartition;
    @BindView(R.id.more_courses_container)
    LinearLayout mMoreCoursesContainer;
    @BindView(R.id.tv_look_all_course)
    TextView mTvLookAllCourse;
    @BindView(R.id.hot_course_rv)
    RecyclerView mHotCourseRv;
    @BindView(R.id.area_course_rv)
    RecyclerView mAreaCourseRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initAdapter and read by the indicator and by the click listeners, so they are
     * null until initView has run.
     */
    private LiveCoursePagerAdapter mPagerAdapter;
    private CoachAdapter mCoachAdapter;
    private RecordedCourseAdapter mHotCourseAdapter;
    private AreaItemCourseAdapter mAreaCourseAdapter;

    public static final CoursesFragment newInstance() {
        return new CoursesFragment();
    }

    @Override
    public void init() {
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_new_courses;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClickDispatch(View view) {
    }

    @Override
    public void initView() {
        // initAdapter must run before initIndicator, because the navigator adapter reads
        // mPagerAdapter for its count and titles.
        initBanner();
        initRecyclerView();
        initAdapter();
        initIndicator();
        // Only pull-down refresh is used. Paging up from the bottom is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Resizes the pager to suit the page being shown: true gives 230dp and false gives 130dp, each
     * converted to pixels by ScreenUtil. The cast assumes the pager's parent is a LinearLayout,
     * and any other parent would throw ClassCastException.
     */
    public void setLiveViewPager(boolean isLiveType) {
        // 直播课动态改变viewPager高度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCoursesVp.getLayoutParams();
        if (isLiveType) {
            lp.height = ScreenUtil.dip2px(230);
        } else {
            lp.height = ScreenUtil.dip2px(130);
        }
        mCoursesVp.setLayoutParams(lp);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // The tab count and tab titles mirror the pager adapter, so the tabs change only when
        // mPagerAdapter does.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mPagerAdapter.getPageTitle(index).toString());
                // The normal and selected colours are the same, so only the red line beneath a tab
                // marks the current page.
                titleView.setNormalColor(getResources().getColor(R.color.colorBlack_333333));
                titleView.setSelectedColor(getResources().getColor(R.color.colorBlack_333333));
                titleView.setTextSize(16);
                titleView.getPaint().setFakeBoldText(true);
                // Tapping a tab moves the pager to that tab's index, which the listener captures
                // as a final value.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCoursesVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setRoundRadius(DeviceUtils.dip2px(context, 2));
                linePagerIndicator.setLineHeight(DeviceUtils.dip2px(context, 3));
                linePagerIndicator.setLineWidth(DeviceUtils.dip2px(context, 20));
                // MODE_EXACTLY keeps the line at the fixed 20dp width whatever the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.red_e7372f));
                return linePagerIndicator;
            }
        });
        mCoursesIndicatorMi.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator, so swiping and tapping stay in
        // step.
        ViewPagerHelper.bind(mCoursesIndicatorMi, mCoursesVp);

        mCoursesVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // ViewPager does not fire this for the initial page, so page 0 keeps the layout's
            // height until the user switches pages.
            @Override
            public void onPageSelected(int position) {
                // Page 0 holds the live courses and gets the taller 230dp height. Every other page
                // gets 130dp.
                if (position == 0) {
                    setLiveViewPager(true);
                } else {
                    setLiveViewPager(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initBanner() {
        mCoursesBanner
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)  // 圆形指示器
                .setPagerMargin((int) DeviceUtils.dip2px(mContext, 8))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The banner's image list holds the ADCourseBean items set from
                        // bean.getAd(), so position indexes straight into it. The link id goes to
                        // the detail screen under "key_int".
                        ADCourseBean course = (ADCourseBean) mCoursesBanner.getImages().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_int", course.getLink_id());
                        ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, bundle);
                    }
                })
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each path is one element of the list passed to setImages. It is drawn
                        // with 4-pixel rounded corners, with the default cover as the placeholder.
                        // The context comes from ResHelper, not from the fragment.
                        ADCourseBean course = (ADCourseBean) path;
                        GlideTools.loadRoundImage(
                                ResHelper.getInstance().getContext(),
                                course.getAd_image(), imageView, 4, R.drawable.ic_default_cover);
                    }
                })
                .isAutoPlay(true);
    }

    private void initRecyclerView() {
        // Coaches scroll sideways. The hot and area lists are vertical and have nested scrolling
        // off, so they move with the enclosing scroll container instead of scrolling on their own.
        mCoachCourseRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHotCourseRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAreaCourseRv.setLayoutManager(new LinearLayoutManager(mContext));
        mHotCourseRv.setNestedScrollingEnabled(false);
        mAreaCourseRv.setNestedScrollingEnabled(false);
        // Both lists get a 10dp divider: white between hot courses, gray between area courses.
        mHotCourseRv.addItemDecoration(new RecycleViewDivider(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                (int) DeviceUtils.dip2px(mContext, 10),
                Color.WHITE));

        mAreaCourseRv.addItemDecoration(new RecycleViewDivider(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                (int) DeviceUtils.dip2px(mContext, 10),
                getResources().getColor(R.color.gray)));
    }

    private void initAdapter() {
        // The pager's pages are managed by this fragment's child fragment manager, which nests
        // them inside this fragment.
        mPagerAdapter = new LiveCoursePagerAdapter(mContext, getChildFragmentManager());
        mCoursesVp.setAdapter(mPagerAdapter);
        mCoachAdapter = new CoachAdapter();
        // Each adapter is bound after its RecyclerView has a layout manager, which
        // initRecyclerView sets beforehand.
        mCoachAdapter.bindToRecyclerView(mCoachCourseRv);
        mHotCourseAdapter = new RecordedCourseAdapter();
        mHotCourseAdapter.bindToRecyclerView(mHotCourseRv);
        mAreaCourseAdapter = new AreaItemCourseAdapter();
        mAreaCourseAdapter.bindToRecyclerView(mAreaCourseRv);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Every refresh asks for the whole index again. The spinner stops in
                // loadCourseIndexResult.
                getPresenter().loadCourseIndex();
            }
        });
        mCoachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is cast to CoachBean, and the whole bean is passed to the detail
                // screen as a Serializable under "key_bean".
                CoachBean coach = (CoachBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", coach);
                ActivityUtils.launchActivity(mContext, CoachDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void setViewsValue() {
        // 加载课程
        getPresenter().loadCourseIndex();
    }

    @OnClick({R.id.tv_look_all_live, R.id.tv_look_all_partition, R.id.tv_look_all_course})
    public void onViewClicked(View view) {
        // All three links come through here via the bound click listeners. Any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.tv_look_all_live:
                // 直播课列表
                Bundle bundle = new Bundle();
                // Which list opens depends on the current pager page. Page 0 opens
                // LiveCourseListActivity with an empty bundle, and any other page opens
                // AllCourseListActivity with the old_live string under "key_string".
                if (mCoursesVp.getCurrentItem() == 0) {
                    ActivityUtils.launchActivity(mContext, LiveCourseListActivity.class, bundle);
                } else {
                    // 旧版直播课列表
                    bundle.putString("key_string", getString(R.string.old_live));
                    ActivityUtils.launchActivity(mContext, AllCourseListActivity.class, bundle);
                }
                break;
            case R.id.tv_look_all_partition:
                // 全部教练
                ActivityUtils.launchActivity(mContext, AllCoachActivity.class);
                break;
            case R.id.tv_look_all_course:
                // 全部课程
                ActivityUtils.launchActivity(mContext, AllCourseActivity.class);
                break;
        }
    }

    /**
     * Fills the three lists and the banner from TempTestUtils lists, in the same way
     * loadCourseIndexResult does.
     */
    private void initTestData() {
        mCoachAdapter.setNewData(TempTestUtils.getTempCoachList());
        mHotCourseAdapter.setNewData(TempTestUtils.getTempCourseList());
        mAreaCourseAdapter.setNewData(TempTestUtils.getTempAreaCourseList());

        // 设置广告位数据
        mCoursesBanner.setVisibility(View.VISIBLE);
        mCoursesBanner.setImages(TempTestUtils.getTempCourseList());
        mCoursesBanner.start();
    }

    /**
     * 加载课程首页结果
     */
    @Override
    public void loadCourseIndexResult(MainCourseBean bean) {
        // The refresh layout is nulled when the views are unbound, so a result that arrives late
        // skips this call. The refresh is finished before the null-bean check, so the spinner also
        // stops when the bean is null.
        if (mSmartRefreshLayout != null)
            mSmartRefreshLayout.finishRefresh();
        if (bean == null)
            return;
        mCoachAdapter.setNewData(bean.getTrainer());
        // bean.getHot() must be non-null here, or this line throws NullPointerException.
        mHotCourseAdapter.setNewData(bean.getHot().getInfo());
        mAreaCourseAdapter.setNewData(bean.getArea());
        // 缺省图设置
        mCoachAdapter.setEmptyView(R.layout.empty_view);
        // 设置广告位数据
        if (mCoursesBanner != null) {
            mCoursesBanner.setVisibility(View.VISIBLE);
            mCoursesBanner.setImages(bean.getAd());
            mCoursesBanner.start();
        }
        // Every subscriber on the default bus that accepts MainCourseBean gets the same result
        // object the lists were filled from.
        EventBus.getDefault().post(bean);
    }
}
