/*
 * Shows the day-by-day calendar of one training plan and lets the user start or repeat a day's
 * training or abort the whole plan. The plan id, name and sport type arrive as intent extras
 * written by show(); initData asks the presenter for the plan, and getUserPlanDone turns the
 * returned training days into typed PlanDate cells, fills the header and marks today's panel.
 * Tapping a calendar cell arrives as a CalendarChangedEvent on EventBus and switches the lower
 * panel between rest text, a start or retrain button, or plain details. The panel and its button
 * both read the shared bean and trainSettingBeans fields that setTrainInfo fills. Starting a
 * training or aborting the plan posts events on EventBus and finishes the activity.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.constants.Keys;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.umeng.socialize.utils.ContextUtil;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.home.AbortPlanBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.mvp.ui.home.plan.adapter.CalendarAdapter;
import com.prinero.runway.mvp.ui.home.plan.logic.CalendarContract;
import com.prinero.runway.mvp.ui.home.plan.logic.CalendarPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.view.BottomMenu;
import com.prinero.runway.view.MyScrollView;
import com.prinero.runway.view.YJDialogFragment;
import com.prinero.runway.view.calendar.CalendarUtil;
import com.prinero.runway.view.calendar.PlanCalendarView;
import com.prinero.runway.view.calendar.PlanDate;
import com.prinero.runway.view.calendar.event.CalendarChangedEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 **新版制定日历
 */
public class CalendarNewActivity extends BaseActivity<CalendarContract.View, CalendarPresenter<CalendarContract.View>>
        implements CalendarContract.View, AppBarLayout.OnOffsetChangedListener {
    /**
     * Extra keys that show() writes and initData reads back, each with -1 as the default for the
     * two int values.
     */
    public static final String EXTRA_PLAN_ID = "plan_id";
    public static final String EXTRA_PLAN_NAME = "plan_name";
    public static final String EXTRA_SPORT_TYPE = "sportType";

    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.back_head_calendar)
    ImageView imageView;
    @BindView(R.id.iv_plan)
    ImageView ivPlan;
    @BindView(R.id.my_calendar)
    PlanCalendarView mMyCalendar;
    @BindView(R.id.tv_plan_name_calendar)
    TextView tv_plan_name_calendar;

    @BindView(R.id.tv_done_day_calendar)
    TextView tv_done_day_calendar;
    @BindView(R.id.tv_total_day_calendar)
    TextView tv_total_day_calendar;
    @BindView(R.id.progress_calendar)
    ProgressBar progress_calendar;

    @BindView(R.id.ll_have_plan_calendar)
    LinearLayout ll_have_plan_calendar;
    @BindView(R.id.sv_calendar)
    MyScrollView sv_calendar;
    @BindView(R.id.tv_rest_calendar)
    TextView tv_rest_calendar;

    @BindView(R.id.ll_train_again_calendar)
    LinearLayout ll_train_again_calendar;
    @BindView(R.id.rv_calendar)
    RecyclerView rv_calendar;
    @BindView(R.id.tv_calendar_train_name)
    TextView tv_calendar_train_name;
    @BindView(R.id.tv_calendar_train_times)
    TextView tv_calendar_train_times;

    @BindView(R.id.tv_calendar_train_miles)
    TextView tv_calendar_train_miles;
    @BindView(R.id.tv_calendar_train_kcal)
    TextView tv_calendar_train_kcal;
    @BindView(R.id.tv_calendar_train_status)
    TextView tv_calendar_train_status;

    @BindView(R.id.bt_train_again_calendar)
    Button bt_train_again_calendar;
    @BindView(R.id.calendar_bgll)
    LinearLayout calendarBgll;
    @BindView(R.id.calendar_top_layout)
    FrameLayout calendar_top_layout;

    /**
     * Stays -1 until initData reads the extra, and is sent with both the abort request and the
     * training event.
     */
    int plan_id = -1;
    /**
     * The training day last matched by setTrainInfo, and the object posted when the start or
     * retrain button is tapped; it is null until some day has been matched.
     */
    UserPlanBean.TrainInfoBean bean;
    List<UserPlanBean.TrainSettingBean> trainSettingBeans;
    /**
     * Built once in setData around the trainSettingBeans list instance, which setTrainInfo later
     * refills in place.
     */
    CalendarAdapter adapter;
    List<UserPlanBean.TrainInfoBean> trainInfoBeans = new ArrayList<>();
    /**
     * Every calendar cell in display order: leading padding days, the plan's own days, then
     * trailing padding to the end of the last month.
     */
    List<PlanDate> dates = new ArrayList<>();

    /**
     * Used only by previousDay to compare day strings in this pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Fixed when the activity object is built, and used to decide which cell gets the today types
     * 4, 5 and 6 and which days count as past.
     */
    String today = CalendarUtil.getToday();
    /**
     * Screen density from the application context, used to turn 81 dp of bottom padding into
     * pixels; at density 2 this gives 162 px.
     */
    private float density;
    private int type;

    {
        density = ContextUtil.getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so cell taps only reach this
        // activity while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected CalendarPresenter<CalendarContract.View> createPresenter() {
        return new CalendarPresenter<CalendarContract.View>(this);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_light));
    }

    @Override
    protected void initData(Bundle bundle) {
        // The missing-extra defaults are -1, and the plan request is sent with whatever id
        // results.
        plan_id = getIntent().getIntExtra(EXTRA_PLAN_ID, -1);
        String planname = getIntent().getStringExtra(EXTRA_PLAN_NAME);
        type = getIntent().getIntExtra(EXTRA_SPORT_TYPE, -1);
        toolbar_title.setText(planname);
        presenter.getUserPlan(plan_id);
        initStatusBarView();
        AppUtil.setFont(this, tv_calendar_train_miles);
        AppUtil.setFont(this, tv_calendar_train_times);
        AppUtil.setFont(this, tv_calendar_train_kcal);
    }

    private void initStatusBarView() {
        ViewGroup.LayoutParams topParams = calendar_top_layout.getLayoutParams();
        // Sizes the header at three fifths of the screen width, for example 648 px on a 1080 px
        // wide screen.
        topParams.height = ScreenUtils.getScreenWidth() * 3 / 5;
        calendar_top_layout.setLayoutParams(topParams);
        ViewGroup.LayoutParams barParams = status_bar_view.getLayoutParams();
        // The placeholder view takes the height of the status bar, which is then hidden, so the
        // layout below it keeps its position.
        barParams.height = DeviceUtils.getStatusBarHeight(this);
        status_bar_view.setLayoutParams(barParams);
        ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Subscribe
    public void onCalendarChanegedEvent(CalendarChangedEvent event) {
        // Cell type codes: 1 is padding outside the plan, 2 a past finished day, 3 a past
        // unfinished day, 4 and 5 today unfinished or finished, 6 and 7 rest days, and 8 a later
        // training day. Type 1 matches no case, so tapping a padding cell leaves the panel
        // unchanged.
        if (event == null) return;
        PlanDate date = event.getItem().getDate();
        String dateStr = date.getDate();
        //设置详情(显示详情)
        int type = date.getType();
        switch (type) {
            case 6://休息日
            case 7:
                ll_have_plan_calendar.setVisibility(View.GONE);
                ll_train_again_calendar.setVisibility(View.GONE);
                tv_rest_calendar.setVisibility(View.VISIBLE);
                tv_rest_calendar.setText(R.string.resting_today);
                sv_calendar.setPadding(0, 0, 0, 0);
                break;
            case 3://未完成
            case 4:
                ll_have_plan_calendar.setVisibility(View.VISIBLE);
                ll_train_again_calendar.setVisibility(View.VISIBLE);
                tv_rest_calendar.setVisibility(View.GONE);
                bt_train_again_calendar.setText(R.string.start_training);
                // The 81 dp bottom padding keeps the last rows of the scroll view clear of the
                // visible button bar; the rest and future cases reset it to zero because they hide
                // that bar.
                sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                // The button text set here also acts as a state flag: onViewClicked only reacts
                // while the text is one of these two strings.
                setTrainInfo(dateStr);
                break;
            case 2://已完成
            case 5:
                ll_have_plan_calendar.setVisibility(View.VISIBLE);
                ll_train_again_calendar.setVisibility(View.VISIBLE);
                tv_rest_calendar.setVisibility(View.GONE);
                bt_train_again_calendar.setText(R.string.retrain);
                sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                setTrainInfo(dateStr);
                break;
            // Later training days show their details but hide the button bar, so they cannot be
            // started ahead of time.
            case 8://以后的训练日
                ll_have_plan_calendar.setVisibility(View.VISIBLE);
                ll_train_again_calendar.setVisibility(View.GONE);
                tv_rest_calendar.setVisibility(View.GONE);
                setTrainInfo(dateStr);
                sv_calendar.setPadding(0, 0, 0, 0);
                break;
        }
    }


    @Override
    protected void initView(Bundle bundle) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.bar_calendar).statusBarDarkFont(false).init();
        setData();
    }

    private void setData() {
        // The adapter is handed this exact list instance, and setTrainInfo clears and refills that
        // same list before notifying the adapter.
        trainSettingBeans = new ArrayList<>();
        adapter = new CalendarAdapter(trainSettingBeans, type);
        rv_calendar.setLayoutManager(new LinearLayoutManager(this));
        rv_calendar.setAdapter(adapter);
    }

    private void setTrainInfo(String date) {
        // Scans every training day without stopping early, so if two entries share a date the last
        // one wins. If no entry matches, bean and the views keep their previous values.
        for (UserPlanBean.TrainInfoBean b : trainInfoBeans) {
            if (b.getDate().equals(date)) {
                bean = b;
                tv_calendar_train_name.setText(bean.getTrain_name());
                tv_calendar_train_miles.setText("" + bean.getTotal_kilometre());
                tv_calendar_train_times.setText(getTimeText(bean.getTotal_time()));
                tv_calendar_train_kcal.setText("" + bean.getTotal_kcal());
                // A status of 1 counts as finished, and any other value as unfinished.
                tv_calendar_train_status.setText(bean.getStatus() == 1 ? R.string.finished_course_title : R.string.unfinished_course_title);
                trainSettingBeans.clear();
                trainSettingBeans.addAll(bean.getTrain_setting());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private String getTimeText(int time) {
        // Splits a seconds count into minutes and seconds, pads each to two digits and appends
        // ":00". For example 125 gives 2 and 5, so the result is "02:05:00", while 600 gives
        // "10:00:00".
        int min = time / 60;
        int second = time % 60;
        return (min < 10 ? "0" + min + ":" : min + ":") + (second < 10 ? "0" + second + ":00" : second + ":00");
    }

    @Override
    public void getUserPlanDone(UserPlanBean bean) {
        // The list is replaced before the empty check, so an empty or null reply also clears the
        // days setTrainInfo can match.
        trainInfoBeans = bean.getTrain_info();
        if (trainInfoBeans != null && trainInfoBeans.size() != 0) {
            // The cells are rebuilt from scratch on every reply so that a second load does not
            // append duplicates.
            dates.clear();
            initDates(bean);
            setHead(bean);
            //设置日历
            mMyCalendar.setData(dates);
            // Only the cell whose date equals today can carry type 4, 5 or 6, so this loop sets up
            // the lower panel for today. On a non-rest day it also selects today's training
            // through setTrainInfo.
            for (int i = 0; i < dates.size(); i++) {
                int type = dates.get(i).getType();
                switch (type) {
                    case 4://今天 未完成
                        ll_have_plan_calendar.setVisibility(View.VISIBLE);
                        ll_train_again_calendar.setVisibility(View.VISIBLE);
                        tv_rest_calendar.setVisibility(View.GONE);
                        bt_train_again_calendar.setText(R.string.start_training);
                        setTrainInfo(dates.get(i).getDate());
                        sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                        break;
                    case 5://今天 已完成
                        ll_have_plan_calendar.setVisibility(View.VISIBLE);
                        ll_train_again_calendar.setVisibility(View.VISIBLE);
                        tv_rest_calendar.setVisibility(View.GONE);
                        bt_train_again_calendar.setText(R.string.retrain);
                        setTrainInfo(dates.get(i).getDate());
                        sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                        break;
                    case 6://休息日
                        ll_have_plan_calendar.setVisibility(View.GONE);
                        ll_train_again_calendar.setVisibility(View.GONE);
                        tv_rest_calendar.setVisibility(View.VISIBLE);
                        tv_rest_calendar.setText(R.string.resting_today);
                        sv_calendar.setPadding(0, 0, 0, 0);
                        break;
                    default:
                        break;
                }

            }

        } else {
            NToast.shortToast("train_info数据为空");
        }
    }

    private void setHead(UserPlanBean bean) {//当前是第几天
        int days = 0;
        String currDay;
        String toDay = CalendarUtil.getToday();
        //数组从0开始，所以应该加1
        for (int i = 0; i < dates.size(); i++) {
            if (toDay.equals(dates.get(i).getDate())) {
                days = i + 1;
            }
        }
        if (days != 0) {
            if (days < 10) {
                currDay = "0" + days;
            } else {
                currDay = days + "";
            }
        }
        // Elapsed plan days, counted inclusively from add_time to the current date, so a plan
        // added today gives 1.
        int doneDays = calcDiffDay(bean.getAdd_time(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        String planDays = bean.getPlan_day();

        if (bean.getTrain_info().size() > 0) {
            tv_plan_name_calendar.setText(bean.getTrain_info().get(0).getTrain_name());
        }
        // plan_day must be a decimal integer string, otherwise Integer.parseInt throws. It is
        // parsed again for the total-day label below.
        progress_calendar.setMax(Integer.parseInt(planDays));
        progress_calendar.setProgress(doneDays);
        // Padded to two digits, for example 3 becomes "03", while a value of 100 or more prints in
        // full.
        tv_done_day_calendar.setText(String.format("%02d", doneDays));
        tv_total_day_calendar.setText(getString(R.string.calendar_total_day, Integer.parseInt(bean.getPlan_day())));

        GlideTools.loadImg(this, bean.getPlan_image(), ivPlan);
    }

    @Override
    public void getUserPlanError(String error) {
        // Shows the error message passed in from the presenter.
        NToast.shortToast(error);
    }


    @Override
    public void abortPlanResult(boolean isSucceed, String error) {
        //放弃训练计划
        if (!isSucceed) {
            NToast.shortToast(error);
            return;
        }
        AbortPlanBean abortPlanBean = new AbortPlanBean(plan_id);
        EventBus.getDefault().post(abortPlanBean);
        EventBus.getDefault().post(new EventBusUtils.Events<>(Keys.KEY_CMD_CLOSE_MYPLANACTIVITY));
        finish();
    }

    private void initDates(UserPlanBean bean) {
        // The training days are copied into dayList so that each date in the plan range can be
        // tested for membership.
        List<UserPlanBean.TrainInfoBean> trainInfo = new ArrayList<>(bean.getTrain_info());
        List<String> doneDays = bean.getDone_day();
        List<String> dayList = new ArrayList<>();
        for (UserPlanBean.TrainInfoBean b : trainInfo) {
            dayList.add(b.getDate());
        }
        String currentDate = bean.getAdd_time();
        String expiredDate = bean.getExpire_day();
        // This local list shadows the field, which is why the field is written through this.dates
        // throughout the method.
        final List<String> dates = new ArrayList<>(CalendarUtil.getDates(currentDate, expiredDate));
        int startIndex = CalendarUtil.getStartDayIndex(currentDate);//过去补成灰色
        // Adds startIndex padding days before add_time, counting down so that the earliest comes
        // first; with startIndex 2 it adds two days back, then one day back.
        for (int i = startIndex; i > 0; i--) {
            PlanDate planDate = new PlanDate(CalendarUtil.getLastDates(currentDate, i), 1);
            this.dates.add(planDate);
        }
        for (String s : dates) {
            // A day counts as a training day when it appears in train_info, and as finished when
            // it also appears in done_day. For today this gives 5 or 4; for other days it gives 2
            // if finished, otherwise 3 if before today or 8 if after. Days not in train_info
            // become 6 for today and 7 for every other day.
            if (dayList.contains(s)) {
                if (doneDays.contains(s)) {
                    if (s.equals(today)) {
                        this.dates.add(new PlanDate(s, 5));
                    } else
                        this.dates.add(new PlanDate(s, 2));
                } else {
                    if (s.equals(today)) {
                        this.dates.add(new PlanDate(s, 4));
                    } else {
                        if (previousDay(s))
                            this.dates.add(new PlanDate(s, 3));
                        else
                            this.dates.add(new PlanDate(s, 8));
                    }
                }
            } else {
                if (s.equals(today)) {
                    this.dates.add(new PlanDate(s, 6));
                } else {
                    if (previousDay(s))
                        this.dates.add(new PlanDate(s, 7));
                    else
                        this.dates.add(new PlanDate(s, 7));
                }
            }
        }
        int size = this.dates.size();
        // The last cell is split on its first and last dash into year, month and day, following
        // the yyyy-MM-dd layout.
        String string = this.dates.get(size - 1).getDate();
        int firstIndex = string.indexOf("-");
        int year = Integer.parseInt(string.substring(0, firstIndex));
        int month = Integer.parseInt(string.substring(string.indexOf("-") + 1, string.lastIndexOf("-")));
        int day = Integer.parseInt(string.substring(string.lastIndexOf("-") + 1, string.length()));

        int i = 0;
        //Calendar.MONTH的值是从0开始的所以实际值要减1
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Calendar.MONTH counts from 0, so a parsed month of 1 is set as 0.
        c.set(Calendar.MONTH, month - 1);
        // The padding count is the days left in that month. For example, a last day of 28 in a
        // 30-day month gives 2, so the next two days are added as type-1 cells.
        int result = c.getActualMaximum(Calendar.DATE) - day;
        while (i < result) {
            i++;
            PlanDate planDate = new PlanDate(CalendarUtil.getNextDates(string, i), 1);
            this.dates.add(planDate);
        }
    }

    private Boolean previousDay(String s) {
        Boolean result = false;
        try {
            // True only when s is strictly earlier than today. Today itself gives false, and a
            // parse failure also gives false, so the day is then treated as not past.
            result = simpleDateFormat.parse(today).getTime() > simpleDateFormat.parse(s).getTime() ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @OnClick({R.id.back_head_calendar, R.id.bt_train_again_calendar, R.id.iv_more})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_head_calendar:
                finish();
                break;
            case R.id.iv_more:
                showAbortTrainPlanMenu();
                break;
            case R.id.bt_train_again_calendar://直接跳开始训练
                // Only acts when the button's current text is R.string.start_training or
                // R.string.retrain (in the language shown).
                String text = bt_train_again_calendar.getText().toString();
                if (text.equals(getString(R.string.start_training)) || text.equals(getString(R.string.retrain))) {
                    // Relies on bean having been filled by setTrainInfo, which happens whenever
                    // this button bar was made visible. The plan id is attached before the day's
                    // training is posted together with the close command.
                    bean.setPlan_id(plan_id);
                    EventBus.getDefault().post(bean);
                    EventBus.getDefault().post(new EventBusUtils.Events<>(Keys.KEY_CMD_CLOSE_MYPLANACTIVITY1));
                    finish();
                }
                break;
        }
    }

    private void showAbortTrainPlanMenu() {
        FragmentManager manager = getSupportFragmentManager();
        // The tag lookup stops a second tap from stacking another copy of the menu while one is
        // still attached.
        if (manager == null) {
            return;
        }
        if (manager.findFragmentByTag("ABORT_TRAIN_PLAN_MENU") != null) {
            return;
        }
        final BottomMenu menu;
        View menuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_abort_train_plan_menu, null);
        View abortBtn = menuView.findViewById(R.id.abort_btn);
        View cancelBtn = menuView.findViewById(R.id.cancel_btn);
        menu = BottomMenu.newInstance(menuView);
        menu.setCancelable(true);
        abortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirmation dialog first and only then dismisses the menu.
                alertDeleteTrainPlan();
                menu.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dismiss();
            }
        });
        // Showing a fragment after the activity is destroyed would fail, so the menu is only shown
        // while it is alive.
        if (!DeviceUtils.isActivityDestroy(this)) {
            menu.show(getSupportFragmentManager(), "ABORT_TRAIN_PLAN_MENU");
        }
    }

    private void alertDeleteTrainPlan() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        if (manager.findFragmentByTag("ABORT_TRAIN_PLAN") != null) {
            return;
        }
        final YJDialogFragment dialog;
        View view = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_abort_train_plan, null);
        View abort = view.findViewById(R.id.abort_train);
        View keep = view.findViewById(R.id.keep_train);
        dialog = YJDialogFragment.newInstance(this);
        // The dialog cannot be dismissed by back or by tapping outside, so the user must choose
        // abort or keep. Abort starts the presenter request, whose reply arrives in
        // abortPlanResult.
        dialog.setCancelable(false);
        dialog.setView(view);
        abort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.abortPlan(plan_id);
                dialog.dismiss();
            }
        });
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "ABORT_TRAIN_PLAN");
    }

    @Override
    protected boolean isShowStatusBar() {
        return false;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_calendar_new;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded, so the toolbar is clear with white text and icons.
        // Reaching the total scroll range means fully collapsed, so it turns opaque white with
        // dark text and icons.
        if (verticalOffset == 0) {
            //完全展开
            toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));//透明
            toolbar_title.setTextColor(Color.rgb(255, 255, 255));
            toolbar.setNavigationIcon(R.mipmap.arrow_left_white);
            updateAbortMenuItemIcon(R.drawable.ic_more_light);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //完全收拢
            toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            toolbar_title.setTextColor(Color.rgb(0, 0, 0));
            toolbar.setNavigationIcon(R.mipmap.arrow_left_black);
            updateAbortMenuItemIcon(R.drawable.ic_more_dark);
        } else {
            // Between the two, only the background alpha follows the scroll. For example, an
            // offset of -100 on a range of 200 gives -127, which becomes alpha 127.
            int temp = (int) ((float) verticalOffset / appBarLayout.getTotalScrollRange() * 255);
            int abs = Math.abs(temp);
            //渐变的过程
            toolbar.setBackgroundColor(Color.argb(abs, 255, 255, 255));

        }
    }

    private void updateAbortMenuItemIcon(int iconRes) {
        // Either the menu or the item may be absent, for example before the menu has been
        // inflated, so each lookup is checked before the icon is changed.
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem abortMenuItem = menu.findItem(R.id.menu_abort_plan);
            if (abortMenuItem != null) {
                abortMenuItem.setIcon(iconRes);
            }
        }
    }

    private int calcDiffDay(String startTime, String endTime) {//计算时间差
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are parsed in UTC, so no daylight-saving shift can make a day shorter or
        // longer than 86400 seconds.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date fromDate, toDate;
        long from, to, day;
        try {
            fromDate = df.parse(startTime);

            toDate = df.parse(endTime);

            from = fromDate.getTime() / 1000;

            to = toDate.getTime() / 1000;

            // Whole days between the two dates, plus one so the count includes the start day.
            // Equal dates give 1, a start one day earlier gives 2, and a parse failure returns 0.
            day = (to - from) / (24 * 60 * 60);

        } catch (ParseException e) {

            e.printStackTrace();
            return 0;
        }
        return (int) (day + 1);
    }

    /**
     * Packs the plan id, name and sport type under the keys that initData reads, then launches
     * this activity.
     */
    public static void show(Context cx, int id, String name, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PLAN_ID, id);
        bundle.putString(EXTRA_PLAN_NAME, name);
        bundle.putInt(EXTRA_SPORT_TYPE, type);
        ActivityUtils.launchActivity(cx, CalendarNewActivity.class,bundle);
    }
}
