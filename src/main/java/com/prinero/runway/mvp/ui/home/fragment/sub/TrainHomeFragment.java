/*
 * Builds the training home page, a pull-to-refresh scroll view showing the user's level, weekly
 * and total stats, a device grid, a dated live-course strip, new courses, fat-loss camps, two plan
 * lists, a questionnaire button and an ad banner. setViewsValue starts four presenter loads when a
 * user id is stored, and the presenter answers through the IView callbacks, which fill the
 * adapters created in initAdapter. initListener attaches listeners to those adapters, so it
 * depends on initView having run first. EventBus events, received between onAttach and onDetach,
 * reload sport data, scroll the page or move the progress bar. Each sport-data result also
 * rewrites the active run and row plan id and name stored through SPUtils.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.host.HostHelper;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.glide.ImageLoader;
import com.lib.utils.preferences.PreferencesUtils;
import com.lib.utils.res.ResHelper;
import com.lib.utils.view.ViewSetDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.event.ProgressEvent;
import com.prinero.runway.bean.event.RefreshTrainHomeFragmentEvent;
import com.prinero.runway.bean.event.TrainScrollEvent;
import com.prinero.runway.bean.home.AbortPlanBean;
import com.prinero.runway.bean.home.AddPlanBean;
import com.prinero.runway.bean.home.train.DeviceConfig;
import com.prinero.runway.bean.home.train.LiveCourse;
import com.prinero.runway.bean.home.train.RunDevice;
import com.prinero.runway.bean.home.train.SportIndexData;
import com.prinero.runway.data.bean.alisport.AliSportBannerBean;
import com.prinero.runway.data.bean.question.QuestionBean;
import com.prinero.runway.data.resp.subtractfat.SubtractFatCamListResp;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.LiveCourseListActivity;
import com.prinero.runway.mvp.ui.college.course.list.TypeCourseListActivity;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDriveActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.DeviceAdapter;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.LiveCourseAdapter;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.LiveDateAdapter;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.MyTrainPlanAdapter;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.NewCourseAdapter;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.ReducingFacAdapter;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.ITrainContract;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.TrainHomeContract;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.TrainHomePresenter;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.TrainPresenter;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.home.plan.MyPlanActivity;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.mvp.ui.my.level.RankCenterActivity;
import com.prinero.runway.mvp.ui.my.totalsport.TotalActionActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.list.SubtractFatCampListActivity;
import com.prinero.runway.util.DesnityUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.report.ReportManager;
import com.prinero.runway.view.divider.GridItemDecoration;
import com.prinero.runway.view.divider.RecycleViewDivider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of ITrainContract, with the annotation naming TrainPresenter as the presenter returned
 * by getPresenter(); it navigates to the course, device, plan and questionnaire screens from the
 * lists and buttons it fills.
 */
@Presenter(value = TrainPresenter.class)
public class TrainHomeFragment extends BaseFragment<ITrainContract.IPresenter> implements ITrainContract.IView {

    @BindView(R.id.question_btn)
    ImageButton mQusetionBtn;
    @BindView(R.id.rl_rank)
    RelativeLayout mRlRank;
    @BindView(R.id.fl_head_icon)
    FrameLayout mFlHeadIcon;
    @BindView(R.id.head_icon)
    CircleImageView mHeadIcon;
    @BindView(R.id.tv_level_train)
    TextView mTvLevelTrain;
    @BindView(R.id.tv_week_kcal_train)
    TextView mTvWeekKcalTrain;
    @BindView(R.id.tv_week_distance_train)
    TextView mTvWeekDistanceTrain;
    @BindView(R.id.tv_week_time_train)
    TextView mTvWeekTimeTrain;
    @BindView(R.id.tv_total_kcal_train)
    TextView mTvTotalKcalTrain;
    @BindView(R.id.tv_train_st)
    TextView mTvTrainSt;
    /**
     * Level progress bar with a 0-100 scale, written both by ProgressEvent and by
     * loadSportDataResult.
     */
    @BindView(R.id.pb_train)
    ProgressBar mPbTrain;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.train_home_device_rv)
    RecyclerView mTrainHomeDeviceRv;
    @BindView(R.id.tv_expansion)
    TextView mTvExpansion;
    @BindView(R.id.tv_look_all_live)
    TextView mTvLookAllLive;
    @BindView(R.id.train_home_live_time_rv)
    RecyclerView mTrainHomeLiveTimeRv;
    @BindView(R.id.train_home_live_course_rv)
    RecyclerView mTrainHomeLiveCourseRv;
    @BindView(R.id.tv_look_all_lose_weight)
    TextView mTvLookAllLoseWeight;
    @BindView(R.id.train_home_reducing_fat_rv)
    RecyclerView mTrainHomeReducingFatRv;
    @BindView(R.id.tv_look_all_course)
    TextView mTvLookAllCourse;
    @BindView(R.id.train_home_new_course_rv)
    RecyclerView mTrainHomeNewCourseRv;
    @BindView(R.id.tv_look_all_plan)
    TextView mTvLookAllPlan;
    @BindView(R.id.train_home_my_train_plan_rv)
    RecyclerView mTrainHomeMyTrainPlanRv;
    /**
     * Lists fat-type plans only; it sits inside llCustomizedPlan, which is hidden whenever there
     * are none.
     */
    @BindView(R.id.train_home_customized_train_plan_rv)
    RecyclerView mCustomizedTrainPlanRv;
    @BindView(R.id.tv_level_center)
    TextView mTvLevelCenter;
    @BindView(R.id.train_home_scroll)
    NestedScrollView mTrainHomeScroll;
    @BindView(R.id.home_banner_iv)
    ImageView mHomeBannerIv;
    /**
     * Banner container, hidden or shown as a whole by loadAliSportBannerCallback; mHomeBannerIv
     * inside it receives the image.
     */
    @BindView(R.id.banner_ll)
    View mBannerLl;
    /**
     * Container for the customized plan list; toggled between VISIBLE and GONE on each sport-data
     * result.
     */
    @BindView(R.id.ll_customized_plan)
    LinearLayout llCustomizedPlan;

    private ReducingFacAdapter mReducingFacAdapter;
    private NewCourseAdapter mNewCourseAdapter;
    private MyTrainPlanAdapter mMyTrainPlanAdapter;
    /**
     * Second instance of the same plan adapter type, fed fat-type plans while mMyTrainPlanAdapter
     * gets run and row plans; both share customPlanLitener.
     */
    private MyTrainPlanAdapter mCustomizedTrainPlanAdapter;
    private DeviceAdapter mDeviceAdapter;
    private LiveDateAdapter mLiveDateAdapter;
    private LiveCourseAdapter mLiveCourseAdapter;
    /**
     * Collapsed device list holding at most the first four devices; shown after each device load
     * and when the toggle collapses.
     */
    private List<RunDevice> mPartDeviceList;
    /**
     * Every device from the last config load, shown when the toggle expands the grid.
     */
    private List<RunDevice> mAllDeviceList;

    // 已返回的加载回调数量
    private int mLoadCallbackCount = 0;

    /**
     * Last questionnaire not yet written, kept so onStart can restore the question button after
     * the page returns to view.
     */
    private QuestionBean mQuestionBean = null;

    /**
     * 添加运动计划成功后刷新数据
     */
    @Subscribe
    public void getEvent(String msg) {
        // Any String posted on the default bus that begins with the plan-added prefix reloads
        // sport data; other strings are ignored. With no thread mode given, EventBus delivers on
        // the posting thread.
        if (msg.startsWith("添加运动计划成功")) {
            getPresenter().loadSportData();
        }
    }

    /**
     * Delivered on the main thread because it scrolls the NestedScrollView to its bottom edge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TrainScrollEvent refreshTrainHomeFragmentEvent) {
        mTrainHomeScroll.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    /**
     * Progress arrives as a fraction and is scaled to the 0-100 range, e.g. 0.37 becomes 37; the
     * default thread mode runs this on whichever thread posted the event.
     */
    @Subscribe
    public void getEvent(ProgressEvent refreshTrainHomeFragmentEvent) {
        mPbTrain.setMax(100);
        // The two-argument setProgress exists from API 24 on; passing false sets the value without
        // animation, while older devices use the plain setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPbTrain.setProgress((int) (refreshTrainHomeFragmentEvent.getProgress() * 100), false);
        } else {
            mPbTrain.setProgress((int) (refreshTrainHomeFragmentEvent.getProgress() * 100));
        }
    }

    /**
     * This handler and the abort-plan and add-plan handlers below all just reload sport data, so
     * plan lists and stored plan ids follow changes made on other screens.
     */
    @Subscribe
    public void getEvent(RefreshTrainHomeFragmentEvent refreshTrainHomeFragmentEvent) {
        getPresenter().loadSportData();
    }

    @Subscribe
    public void onAbortPlanEvent(AbortPlanBean event) {
        getPresenter().loadSportData();
    }

    @Subscribe
    public void onAddPlanEvent(AddPlanBean event) {
        getPresenter().loadSportData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregister in onDetach so the bus stops delivering to a
        // detached fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getContentViewRsId() {
        // Layout inflated by the base fragment; every @BindView id above must exist in it.
        return R.layout.fragment_home_train;
    }

    @Override
    public void init() {
        // Every later use of mContext in view setup, adapters and navigation depends on this
        // assignment.
        mContext = ResHelper.getInstance().getContext();
    }

    @Override
    public void initView() {
        // 计算课程列表高度
        ViewGroup.LayoutParams params = mTrainHomeNewCourseRv.getLayoutParams();
        // Height of the two-column course grid is half the screen width less 40dp and 10dp, e.g.
        // 1080px at density 3 gives (1080 - 120 - 30) / 2 = 465px, so one row of square-ish cells
        // fits.
        params.height = (int) ((HostHelper.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels - DeviceUtils.dip2px(mContext, 40) - DeviceUtils.dip2px(mContext, 10)) / 2f);
        mTrainHomeNewCourseRv.setLayoutParams(params);

        // 关闭上拉加载
        mSmartRefreshLayout.setEnableLoadMore(false);

        // Four columns match the four-device cap of mPartDeviceList; vertical scrolling is turned
        // off so the grid grows inside the outer scroll view.
        mTrainHomeDeviceRv.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Seven columns lay the live-course dates out as one row per week.
        mTrainHomeLiveTimeRv.setLayoutManager(new GridLayoutManager(mContext, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTrainHomeNewCourseRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mTrainHomeLiveCourseRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTrainHomeMyTrainPlanRv.setLayoutManager(new LinearLayoutManager(mContext));
        mCustomizedTrainPlanRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTrainHomeReducingFatRv.setLayoutManager(new LinearLayoutManager(mContext));

        // With nested scrolling off, drags inside these lists scroll the outer NestedScrollView
        // instead of the inner list.
        mTrainHomeDeviceRv.setNestedScrollingEnabled(false);
        mTrainHomeLiveTimeRv.setNestedScrollingEnabled(false);
        mTrainHomeNewCourseRv.setNestedScrollingEnabled(false);
        mTrainHomeReducingFatRv.setNestedScrollingEnabled(false);
        mTrainHomeMyTrainPlanRv.setNestedScrollingEnabled(false);
        mCustomizedTrainPlanRv.setNestedScrollingEnabled(false);

        // White spacers between cells: 20dp horizontal for devices, 5dp vertical for live courses,
        // 10dp both ways for new courses, none after the last line.
        GridItemDecoration trainGV = new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_20)
                .setVerticalSpan(R.dimen.dp_0)
                .setColor(Color.WHITE)
                .setShowLastLine(false)
                .build();
        GridItemDecoration liveGV = new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_0)
                .setVerticalSpan(R.dimen.dp_5)
                .setColor(Color.WHITE)
                .setShowLastLine(false)
                .build();
        GridItemDecoration newCoursesGV = new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_10)
                .setVerticalSpan(R.dimen.dp_10)
                .setColor(Color.WHITE)
                .setShowLastLine(false)
                .build();
        mTrainHomeDeviceRv.addItemDecoration(trainGV);
        mTrainHomeLiveCourseRv.addItemDecoration(liveGV);
        mTrainHomeNewCourseRv.addItemDecoration(newCoursesGV);
        // Both plan lists get a 10dp white divider between items.
        mTrainHomeMyTrainPlanRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DesnityUtil.dp2px(mContext, 10), ResHelper.getInstance().getColor(R.color.white)));
        mCustomizedTrainPlanRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DesnityUtil.dp2px(mContext, 10), ResHelper.getInstance().getColor(R.color.white)));

        // Adapters are created only after layout managers and decorations are set, and they must
        // exist before initListener runs.
        initAdapter();
    }

    /**
     * Creates one adapter per list and binds it to its RecyclerView; the fields hold these
     * instances for the data callbacks and listeners.
     */
    private void initAdapter() {
        mDeviceAdapter = new DeviceAdapter();
        mDeviceAdapter.bindToRecyclerView(mTrainHomeDeviceRv);

        mLiveDateAdapter = new LiveDateAdapter();
        mLiveDateAdapter.bindToRecyclerView(mTrainHomeLiveTimeRv);

        mLiveCourseAdapter = new LiveCourseAdapter();
        mLiveCourseAdapter.bindToRecyclerView(mTrainHomeLiveCourseRv);
        // Placeholder shown while the live course list is empty, e.g. for a date with no courses.
        mLiveCourseAdapter.setEmptyView(R.layout.empty_view_no_icon);

        mReducingFacAdapter = new ReducingFacAdapter();
        mReducingFacAdapter.bindToRecyclerView(mTrainHomeReducingFatRv);

        mNewCourseAdapter = new NewCourseAdapter();
        mNewCourseAdapter.bindToRecyclerView(mTrainHomeNewCourseRv);

        mMyTrainPlanAdapter = new MyTrainPlanAdapter();
        mMyTrainPlanAdapter.bindToRecyclerView(mTrainHomeMyTrainPlanRv);

        mCustomizedTrainPlanAdapter = new MyTrainPlanAdapter();
        mCustomizedTrainPlanAdapter.bindToRecyclerView(mCustomizedTrainPlanRv);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initListener() {
        // A pull reloads sport data and devices but not the questionnaire or banner; finishRefresh
        // happens in loadSportDataResult.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadSportData();
                getPresenter().loadDeviceList();
            }
        });

        mDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries can be null, because loadDeviceConfigResult adds null when an unmatched
                // equipment id comes before any matched one.
                RunDevice device = (RunDevice) adapter.getData().get(position);
                if (device == null) {
                    return;
                }
                Intent intent = new Intent(mContext, TreadmillListActivity.class);
                // The id picks the "intent_ok" extra for the device list screen; ids without a
                // case, such as 4, 5 and 8, open TreadmillListActivity with no extra.
                switch (device.getId()) {
                    case 1://跑步机
                        intent.putExtra("intent_ok", "run");
                        break;
                    case 2://动感单车
                        intent.putExtra("intent_ok", "bicycle");
                        break;
                    case 3://划船机
                        intent.putExtra("intent_ok", "rowing");
                        break;
                    case 6://椭圆机
                        intent.putExtra("intent_ok", "elliptical");
                        break;
                    case 7://体重秤
                        // The weighing scale replaces the whole intent and goes to its own screen
                        // instead of the device list.
                        intent = new Intent(mContext, WeightDriveActivity.class);
                        break;
                }
                mContext.startActivity(intent);
            }
        });

        mLiveDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a date swaps the course list to that date's courses and scrolls it back
                // to the first card.
                LiveCourse liveCourse = (LiveCourse) adapter.getData().get(position);
                mLiveCourseAdapter.setNewData(liveCourse.getLists());
                mTrainHomeLiveCourseRv.scrollToPosition(0);
            }
        });
        mLiveCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped course goes to the detail screen serialized under "key_bean"; the
                // new-course grid below does the same.
                CourseBean bean = (CourseBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean);
                ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, bundle);
            }
        });
        mReducingFacAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mNewCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean bean = (CourseBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean);
                ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, bundle);
            }
        });

        // Both plan lists share one child-click listener, so a refresh tap behaves the same in
        // either list.
        mMyTrainPlanAdapter.setOnItemChildClickListener(customPlanLitener);
        mCustomizedTrainPlanAdapter.setOnItemChildClickListener(customPlanLitener);
    }

    // 转换为减脂训练营列表数据
    public SubtractFatCamListResp coverSubtractFatCamListResp (SportIndexData.FatBean item) {
        SubtractFatCamListResp bean = new SubtractFatCamListResp();
        bean.setId (item.getId () + "");
        bean.setLossfat_name (item.getLossfat_name ());
        bean.setStart_date (item.getStart_date ());
        bean.setJoin_user_num (item.getJoin_user_num () + "");
        bean.setTrainer_name (item.getTrain_name ());
        bean.setStart_status (item.getStatr_status ());
        bean.setCover_url (item.getCover_url ());
        return bean;
    }

    @Override
    public void setViewsValue() {
        // With no stored user id (zero or less) nothing loads and no loading dialog appears.
        if (SPUtils.getUserId(mContext) <= 0) {
            return;
        }
        // The dialog stays up until hideLoading has counted the sport-data and device callbacks.
        showLoadingDialog();
        getPresenter().loadDeviceList();
        getPresenter().loadSportData();
        getPresenter().loadQuestion();
        getPresenter().loadBanner();
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        // Counts sport and device callbacks and hides the dialog once two have returned; the
        // counter is never reset, so every later callback also calls hideLoadingDialog.
        mLoadCallbackCount++;
        if (mLoadCallbackCount >= 2) {
            hideLoadingDialog();
        }
    }

    @Override
    public void loadSportDataResult(SportIndexData sportIndexData) {
        hideLoading();
        // Refresh is finished before the null check, so a failed load still ends the pull
        // animation.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (sportIndexData == null) {
            return;
        }
        SportIndexData.UserBean user = sportIndexData.getUser();

        // Level text comes from a format string filled with the user's grade.
        mTvLevelTrain.setText(ResHelper.getInstance().getString(R.string.muti_progress_lv, user.getGrade()));
        mTvWeekKcalTrain.setText(String.valueOf(user.getWeek_kcal()));
        mTvWeekDistanceTrain.setText(String.valueOf(user.getWeek_distance()));
        mTvWeekTimeTrain.setText(String.valueOf(user.getWeek_duration()));
        // Percentage is a fraction scaled to 0-100, e.g. 0.5 gives 50; any exception is logged and
        // the bar keeps its old value.
        try {
            mPbTrain.setProgress((int) (user.getPercentage() * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Total calories get the localized calorie suffix appended, e.g. 1200 plus the unit
        // string.
        ViewSetDataUtil.setTextViewData(mTvTotalKcalTrain, String.valueOf(user.getTotal_kcal()) + ResHelper.getInstance().getString(R.string.calorie));
        GlideTools.loadImg(mContext, user.getHead_img(), mHeadIcon);
        // Head image URL is stored in preferences as well as loaded into the avatar.
        SPUtils.setUserHeadIcon(mContext, user.getHead_img());
        mLiveDateAdapter.setNewData(sportIndexData.getLive());

        // Shows the first date's courses at start; with no dates, the course list keeps whatever
        // it showed before.
        if (sportIndexData.getLive().size() > 0) {
            mLiveCourseAdapter.setNewData(sportIndexData.getLive().get(0).getLists());
        }

        mNewCourseAdapter.setNewData(sportIndexData.getLatest());
        mReducingFacAdapter.setNewData(sportIndexData.getFat());
        // Plans are split by type: run and row plans go to the first list, fat plans to the
        // customized list.
        mMyTrainPlanAdapter.setNewData(getRunAndRowPlanData(sportIndexData.getPlan()));

        // Filtering runs twice on the same plan list, once to test for entries and once to supply
        // the adapter.
        if (getCustomizeData(sportIndexData.getPlan()).size() > 0) {
            llCustomizedPlan.setVisibility(View.VISIBLE);
            mCustomizedTrainPlanAdapter.setNewData(getCustomizeData(sportIndexData.getPlan()));
        } else {
            llCustomizedPlan.setVisibility(View.GONE);
        }

        mLiveCourseAdapter.setEmptyView(R.layout.empty_view_no_icon);
        // Stored plan ids are reset to -1 and names to empty before the scan, so a plan no longer
        // active is cleared; if several active plans share a type, the last one in the list wins.
        SPUtils.setRunPlanId(mContext, -1);
        SPUtils.setRunPlanName(mContext, "");
        SPUtils.setRowPlanId(mContext, -1);
        SPUtils.setRowPlanName(mContext, "");

        if (sportIndexData.getPlan() != null) {
            for (SportIndexData.PlanInfoBean planInfo : sportIndexData.getPlan()) {
                if (planInfo.getPlan_type() == SportIndexData.PlanInfoBean.PLAN_TYPE_RUN && planInfo.getStatus() == SportIndexData.PlanInfoBean.STATUS_HAS_PLAN) {
                    SPUtils.setRunPlanId(mContext, planInfo.getPlan_id());
                    SPUtils.setRunPlanName(mContext, planInfo.getPlan_name());
                } else if (planInfo.getPlan_type() == SportIndexData.PlanInfoBean.PLAN_TYPE_ROW && planInfo.getStatus() == SportIndexData.PlanInfoBean.STATUS_HAS_PLAN) {
                    SPUtils.setRowPlanId(mContext, planInfo.getPlan_id());
                    SPUtils.setRowPlanName(mContext, planInfo.getPlan_name());
                }
            }
        }
    }

    /**
     * Keeps run and row plans in their original order; null input yields an empty list rather than
     * null.
     */
    private List<SportIndexData.PlanInfoBean> getRunAndRowPlanData(List<SportIndexData.PlanInfoBean> data) {
        List<SportIndexData.PlanInfoBean> customData = new ArrayList<>();
        if (data == null) {
            return customData;
        }
        for (SportIndexData.PlanInfoBean bean : data
                ) {
            if (bean.getPlan_type() == SportIndexData.PlanInfoBean.PLAN_TYPE_RUN || bean.getPlan_type() == SportIndexData.PlanInfoBean.PLAN_TYPE_ROW) {
                customData.add(bean);
            }
        }
        return customData;
    }

    /**
     * Keeps only fat-type plans, order preserved; null input yields an empty list.
     */
    private List<SportIndexData.PlanInfoBean> getCustomizeData(List<SportIndexData.PlanInfoBean> data) {
        List<SportIndexData.PlanInfoBean> customData = new ArrayList<>();
        if (data == null) {
            return customData;
        }
        for (SportIndexData.PlanInfoBean bean : data
                ) {
            if (bean.getPlan_type() == SportIndexData.PlanInfoBean.PLAN_TYPE_FAT) {
                customData.add(bean);
            }
        }
        return customData;
    }

    @Override
    public void loadDeviceConfigResult(List<DeviceConfig> list) {
        // Counts toward hiding the loading dialog whether or not the list is usable.
        hideLoading();
        try {
            // For a null list both device lists keep their previous values, and the collapsed list
            // is still pushed to the adapter.
            if (list != null) {
                mPartDeviceList = new ArrayList<>();
                mAllDeviceList = new ArrayList<>();
                // Declared outside the loop, so an unmatched equipment id adds the device built in
                // the previous pass, or null if none was built yet.
                RunDevice device = null;
                for (DeviceConfig config : list) {
                    // Ids 1, 4 and 5 share the treadmill label and icon but keep their own ids,
                    // which the click listener reads.
                    switch (config.getEqui_id()) {
                        case 1://跑步机
                            device = new RunDevice(1, ResHelper.getInstance().getString(R.string.treadmill), R.mipmap.device_run);
                            break;
                        case 2://动感单车
                            device = new RunDevice(2, ResHelper.getInstance().getString(R.string.bicycle), R.mipmap.device_bike);
                            break;
                        case 3://划船机
                            device = new RunDevice(3, ResHelper.getInstance().getString(R.string.rowing_machine), R.mipmap.device_rowing);
                            break;
                        case 4://跑步机
                            device = new RunDevice(4, ResHelper.getInstance().getString(R.string.treadmill), R.mipmap.device_run);
                            break;
                        case 5://跑步机
                            device = new RunDevice(5, ResHelper.getInstance().getString(R.string.treadmill), R.mipmap.device_run);
                            break;
                        case 6://椭圆机
                            device = new RunDevice(6, ResHelper.getInstance().getString(R.string.elliptical), R.mipmap.elliptical_icon);
                            break;
                        case 7://体重秤
                            device = new RunDevice(7, ResHelper.getInstance().getString(R.string.weighing_scale), R.mipmap.device_weighting);
                            break;
                        case 8://体脂秤
                            device = new RunDevice(8, ResHelper.getInstance().getString(R.string.body_fat), R.mipmap.device_fat_scale);
                            break;
                    }
                    mAllDeviceList.add(device);
                    // Only the first four devices go into the collapsed list, matching the
                    // four-column grid.
                    if (mPartDeviceList.size() < 4) {
                        mPartDeviceList.add(device);
                    }
                }
            }
            mDeviceAdapter.setNewData(mPartDeviceList);
            // A fresh load always resets the toggle to the collapsed label and down arrow.
            mTvExpansion.setText(R.string.expansion);
            Drawable drawable = ResHelper.getInstance().getDrawable(R.drawable.ic_bottom_arrow);
            mTvExpansion.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_rank, R.id.tv_train_st, R.id.tv_expansion, R.id.tv_look_all_live, R.id.tv_look_all_lose_weight, R.id.tv_look_all_course, R.id.tv_look_all_plan})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_rank://等级中心
                ActivityUtils.launchActivity(mContext, RankCenterActivity.class);
                break;
            case R.id.tv_train_st://训练数据
                startActivity(new Intent(mContext, TotalActionActivity.class));
                break;
            case R.id.tv_expansion:
                // State is read from the item count: with six devices the collapsed grid shows 4,
                // so a tap expands to 6, and the next tap sees 6 and collapses; with fewer than
                // four devices every tap takes the collapse branch.
                if (mDeviceAdapter.getItemCount() == 4) {
                    mDeviceAdapter.setNewData(mAllDeviceList);
                    mTvExpansion.setText(R.string.pickup);
                    Drawable drawable = ResHelper.getInstance().getDrawable(R.drawable.ic_top_arrow);
                    mTvExpansion.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    mDeviceAdapter.setNewData(mPartDeviceList);
                    mTvExpansion.setText(R.string.expansion);
                    Drawable drawable = ResHelper.getInstance().getDrawable(R.drawable.ic_bottom_arrow);
                    mTvExpansion.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                break;
            case R.id.tv_look_all_live:// 直播
                ActivityUtils.launchActivity(mContext, LiveCourseListActivity.class);
                break;
            case R.id.tv_look_all_lose_weight:// 减脂
                ActivityUtils.launchActivity(mContext, SubtractFatCampListActivity.class);
                break;
            case R.id.tv_look_all_course:// 训练课程
                // Flags the type course list to show the new-course listing under the new-course
                // title.
                bundle.putBoolean("key_boolean", true);
                bundle.putString("key_string", ResHelper.getInstance().getString(R.string.new_course));
                ActivityUtils.launchActivity(mContext, TypeCourseListActivity.class, bundle);
                break;
            case R.id.tv_look_all_plan:// 所有计划
                ActivityUtils.launchActivity(mContext, MyPlanActivity.class);
                break;
        }
    }

    /**
     * Only taps on the ll_refresh child act; the tapped plan is re-added through a new
     * TrainHomePresenter built on mContext, and its callbacks forward to addPlanResult or
     * addPlanError on this fragment.
     */
    BaseQuickAdapter.OnItemChildClickListener customPlanLitener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.ll_refresh) {
                SportIndexData.PlanInfoBean data = (SportIndexData.PlanInfoBean) adapter.getData().get(position);
                new TrainHomePresenter(mContext).addUserPlan(data.getPlan_type(), data.getPlan_id(), data.getPlan_name(), new TrainHomeContract.Model.ModeAddPlanListener() {
                    @Override
                    public void onComplete(HttpResult httpResult) {
                        // 结果回调
                        addPlanResult(httpResult, data.getPlan_name(), data.getPlan_id(), data.getPlan_type());
                    }

                    @Override
                    public void onError(String msg) {

                        // 错误回调
                        addPlanError(msg);
                    }
                });
            }
        }
    };

    @Override
    public void addPlanResult(HttpResult httpResult, String planName, int planId, int plan_type) {
        // A code of 1 means the plan was added: sport data reloads, then the calendar opens for
        // that plan; any other code shows the server's message.
        if (httpResult.getCode() == 1) {
            getPresenter().loadSportData();
            // The reload is already started, but navigation is skipped once the fragment has no
            // context, e.g. after it was detached during the request.
            if (getContext() == null) {
                return;
            }
            // 跳到 CalendarActivity
            Intent intentCalendar = new Intent(getContext(), CalendarActivity.class);
            intentCalendar.putExtra("plan_id", planId);
            intentCalendar.putExtra("plan_name", planName);
            intentCalendar.putExtra("sportType", plan_type);
            startActivity(intentCalendar);
        } else {
            NToast.shortToast(httpResult.getMessage());
        }
    }

    @Override
    public void addPlanError(String msg) {
        // Error text comes from the model's onError and is shown as a toast.
        showToast(msg, true);
    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the question button from the cached questionnaire each time the fragment
        // becomes visible.
        if(mQuestionBean != null){
            showQuestionView(mQuestionBean);
        }
    }

    @Override
    public void showQuestionView(QuestionBean bean) {
        // Nothing changes for a null or already-written questionnaire, so a previously shown
        // button stays as it was.
        if (bean == null || bean.getIs_write()) {
            return;
        }
        mQuestionBean = bean;
        // A true flag stored under "question_id_" plus the questionnaire URL hides the button;
        // INVISIBLE keeps its space in the layout.
        if (PreferencesUtils.getInstance().getBoolean("question_id_" + mQuestionBean.getUrl(), false)) {
            mQusetionBtn.setVisibility(View.INVISIBLE);
        } else {
            mQusetionBtn.setVisibility(View.VISIBLE);
            mQusetionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestionDialog(bean);
                }
            });
        }

    }

    /**
     * 展示问卷弹框
     */
    @Override
    public void showQuestionDialog(QuestionBean bean) {
        // A dialog needs a host activity, so nothing is shown once the fragment is detached.
        if (bean == null || bean.getIs_write() || getActivity() == null) {
            return;
        }

        mQuestionBean = bean;

        final BaseDialog dialog = BaseDialog.createDialog(getActivity(), R.layout.dialog_question);
        dialog.setAnimationResId(R.style.pic_gallery_dialog_animstyle);
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) dialog.getRootView().findViewById(R.id.dialog_title_tv);
        TextView tvDesc = (TextView) dialog.getRootView().findViewById(R.id.dialog_desc_tv);
        TextView tvDesc2 = (TextView) dialog.getRootView().findViewById(R.id.dialog_desc2_tv);
        Button dialogBtn = (Button) dialog.getRootView().findViewById(R.id.dialog_btn);
        ImageButton dialogCloseBtn = (ImageButton) dialog.getRootView().findViewById(R.id.dialog_close_btn);

        tvTitle.setText(bean.getTitle());
        tvDesc.setText(bean.getDesc());
        tvDesc2.setText(bean.getIntro());

        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String url = bean.getUrl();
                // A "?" is added when the URL has none, so the user id becomes a query parameter,
                // e.g. a URL ending in "/q" becomes "/q?user_id=42".
                if (url != null && url.indexOf("?") == -1) {
                    url += "?";
                }
                url += "user_id=" + SPUtils.getUserIdString(mContext);
                HtmlAct.show(mContext, "", url, bean);
            }
        });
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog re-runs showQuestionView, so the button state follows the
                // stored flag.
                dialog.dismiss();
                showQuestionView(bean);
            }
        });
        dialog.show(getActivity());
    }

    /**
     * 广告banner回调
     */
    @Override
    public void loadAliSportBannerCallback(AliSportBannerBean bean) {
        // The callback can arrive after the views are unbound, so it returns without touching
        // them.
        if (mHomeBannerIv == null) {
            return;
        }

        // The banner is hidden when there is no data, no redirect target, or display is turned
        // off.
        if (bean == null || TextUtils.isEmpty(bean.getRedirect()) || !bean.is_display()) {
            mBannerLl.setVisibility(View.GONE);
            return;
        }

        mBannerLl.setVisibility(View.VISIBLE);

        ImageLoader.loadImage(mHomeBannerIv, bean.getImage());
        mHomeBannerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reports a banner click before opening the redirect page with its
                // address and text.
                ReportManager.clickHomeAdBanner("0");
                HtmlAct.show(mContext, "", bean.getRedirect(), bean.getAddress(), bean.getText());
            }
        });

        // An impression is reported each time this callback shows the banner, including after each
        // reload.
        ReportManager.showHomeAdBanner("0");
    }
}
