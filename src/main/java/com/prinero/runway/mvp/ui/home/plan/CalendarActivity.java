/*
 * Shows one training plan as a calendar screen with a header, a month calendar, and a detail panel
 * for the selected day. initData reads the plan id, name and sport type from the launch extras and
 * asks the presenter for the plan. getUserPlanDone then builds the list of status-coded PlanDate
 * entries, fills the header and calendar, and opens the detail panel on today's entry. Calendar
 * taps arrive as EventBus events that re-run the same panel logic, and the bottom button posts the
 * selected day's training data before closing. Aborting the plan runs from a bottom menu, then a
 * confirm dialog, then presenter.abortPlan, and ends in abortPlanResult.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.constants.Keys;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.umeng.socialize.utils.ContextUtil;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.PlanSportVoiceBean;
import com.prinero.runway.bean.home.AbortPlanBean;
import com.prinero.runway.bean.home.AddPlanBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.mvp.ui.home.plan.adapter.CalendarAdapter;
import com.prinero.runway.mvp.ui.home.plan.logic.CalendarContract;
import com.prinero.runway.mvp.ui.home.plan.logic.CalendarPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.bdvoice.PlanBDDataHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarActivity extends BaseActivity<CalendarContract.View, CalendarPresenter<CalendarContract.View>>
        implements CalendarContract.View, AppBarLayout.OnOffsetChangedListener {
    /**
     * Extra keys shared by show, which writes them, and initData, which reads them back.
     */
    public static final String EXTRA_PLAN_ID = "plan_id";
    public static final String EXTRA_PLAN_NAME = "plan_name";
    public static final String EXTRA_SPORT_TYPE = "sportType";

    /**
     * Stays -1 until initData reads the extra, and is sent with every abort and start-training
     * event.
     */
    int plan_id = -1;
    /**
     * Replaced wholesale by getUserPlanDone, and searched by date in setTrainInfo.
     */
    List<UserPlanBean.TrainInfoBean> trainInfoBeans = new ArrayList<>();
    @BindView(R.id.tv_plan_name_calendar)
    TextView tv_plan_name_calendar;
    @BindView(R.id.tv_done_day_calendar)
    TextView tv_done_day_calendar;
    @BindView(R.id.tv_total_day_calendar)
    TextView tv_total_day_calendar;
    @BindView(R.id.progress_calendar)
    ProgressBar progress_calendar;
    @BindView(R.id.my_calendar)
    PlanCalendarView mMyCalendar;
    @BindView(R.id.ll_have_plan_calendar)
    LinearLayout ll_have_plan_calendar;
    @BindView(R.id.tv_calendar_train_name)
    TextView tv_calendar_train_name;
    @BindView(R.id.tv_calendar_train_miles)
    TextView tv_calendar_train_miles;
    @BindView(R.id.tv_calendar_train_times)
    TextView tv_calendar_train_times;
    @BindView(R.id.tv_calendar_train_kcal)
    TextView tv_calendar_train_kcal;
    @BindView(R.id.tv_rest_calendar)
    TextView tv_rest_calendar;
    @BindView(R.id.tv_calendar_train_status)
    TextView tv_calendar_train_status;
    CalendarAdapter adapter;
    @BindView(R.id.rv_calendar)
    RecyclerView rv_calendar;
    @BindView(R.id.sv_calendar)
    MyScrollView sv_calendar;
    /**
     * Status-coded days fed to the calendar view, rebuilt by initDates on each plan load after
     * being cleared in getUserPlanDone.
     */
    List<PlanDate> dates = new ArrayList<>();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Taken once when the activity object is built, so previousDay and initDates compare against
     * this fixed day even if the screen stays open past midnight.
     */
    String today = CalendarUtil.getToday();
    /**
     * The adapter holds this exact list instance, so it is only ever changed in place.
     */
    List<UserPlanBean.TrainSettingBean> trainSettingBeans;
    @BindView(R.id.bt_train_again_calendar)
    Button bt_train_again_calendar;
    @BindView(R.id.ll_train_again_calendar)
    LinearLayout ll_train_again_calendar;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;
    @BindView(R.id.back_head_calendar)
    ImageView imageView;
    @BindView(R.id.iv_plan)
    ImageView ivPlan;
    @BindView(R.id.calendar_top_layout)
    FrameLayout calendar_top_layout;
    @BindView(R.id.calendar_bgll)
    LinearLayout calendarBgll;
    @BindView(R.id.calendar_appbar)
    AppBarLayout calendarAppbar;

    /**
     * Last day found by setTrainInfo, which the start/retrain button later posts.
     */
    UserPlanBean.TrainInfoBean bean;
    /**
     * Screen density taken at construction, used to turn 81 into pixels for the bottom padding.
     */
    private float density = ContextUtil.getContext().getResources().getDisplayMetrics().density;

    /**
     * Filled by initDates with today's weekday text and training name, then attached to the posted
     * bean when training starts.
     */
    private PlanSportVoiceBean voiceBean = new PlanSportVoiceBean();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onCalendarChanegedEvent receive calendar selections; onDestroy undoes
        // it before the base teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected CalendarPresenter<CalendarContract.View> createPresenter() {
        return new CalendarPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_light));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to -1 when the extra is missing, and the presenter is still called with that
        // value.
        plan_id = getIntent().getIntExtra(EXTRA_PLAN_ID, -1);
        String planName = getIntent().getStringExtra(EXTRA_PLAN_NAME);
        type = getIntent().getIntExtra(EXTRA_SPORT_TYPE, -1);
        toolbar_title.setText(planName);
        //获取训练计划
        presenter.getUserPlan(plan_id);
        //初始化toolbarLayout
        calendarAppbar.addOnOffsetChangedListener(this);
        //动态设置顶部布局的高度
        ViewGroup.LayoutParams layoutParams = calendar_top_layout.getLayoutParams();
        // Top area height is three fifths of the screen width, e.g. 1080 px wide gives 648 px.
        layoutParams.height = ScreenUtils.getScreenWidth() * 3 / 5;
        calendar_top_layout.setLayoutParams(layoutParams);
        // Hands the scroll view to the calendar so the two can coordinate scrolling.
        mMyCalendar.addScrollView(sv_calendar);
        AppUtil.setFont(this, tv_calendar_train_miles);
        AppUtil.setFont(this, tv_calendar_train_times);
        AppUtil.setFont(this, tv_calendar_train_kcal);

    }

    // 选中日历之后更新详情界面
    @Subscribe
    public void onCalendarChanegedEvent(CalendarChangedEvent event) {
        if (event == null) {
            return;
        }
        // Status codes come from initDates: 2 and 5 are done days (5 is today), 3, 4 and 8 are
        // undone training days before, on and after today, 6 and 7 are rest days (6 is today), and
        // 1 is padding outside the plan.
        PlanDate date = event.getItem().getDate();
        String dateString = date.getDate();
        int type = date.getType();
        switch (type) {
            // Rest days hide both the detail block and the button row and drop the bottom padding.
            case 6:
            case 7:
                ll_have_plan_calendar.setVisibility(View.GONE);
                ll_train_again_calendar.setVisibility(View.GONE);
                tv_rest_calendar.setVisibility(View.VISIBLE);
                tv_rest_calendar.setText(R.string.resting_today);
                sv_calendar.setPadding(0, 0, 0, 0);
                break;
            // Done days show the details with a retrain label; the 81-density bottom padding
            // leaves room while the button row is visible.
            case 2:
            case 5:
                ll_have_plan_calendar.setVisibility(View.VISIBLE);
                ll_train_again_calendar.setVisibility(View.VISIBLE);
                tv_rest_calendar.setVisibility(View.GONE);
                bt_train_again_calendar.setText(R.string.retrain);
                sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                setTrainInfo(dateString);
                break;
            // Undone days up to today offer start training with the same layout as done days.
            case 3:
            case 4:
                ll_have_plan_calendar.setVisibility(View.VISIBLE);
                ll_train_again_calendar.setVisibility(View.VISIBLE);
                tv_rest_calendar.setVisibility(View.GONE);
                bt_train_again_calendar.setText(R.string.start_training);
                sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                setTrainInfo(dateString);
                break;
            // Future training days show details but no button, so they cannot be started early.
            case 8:
                ll_have_plan_calendar.setVisibility(View.VISIBLE);
                ll_train_again_calendar.setVisibility(View.GONE);
                tv_rest_calendar.setVisibility(View.GONE);
                setTrainInfo(dateString);
                sv_calendar.setPadding(0, 0, 0, 0);
                // Padding entries (code 1) match no case and leave the panel as it was.
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.bar_calendar).statusBarDarkFont(false).init();
        // Builds the adapter using the sport type held in the type field.
        setData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_train_plan_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any other item, including home, falls through to the base handling.
        if (id == R.id.menu_abort_plan) {
            showAbortTrainPlanMenu();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setData() {
        trainSettingBeans = new ArrayList<>();
        // The adapter keeps a reference to trainSettingBeans; setTrainInfo refills that same list
        // and notifies it.
        adapter = new CalendarAdapter(trainSettingBeans, type);
        rv_calendar.setLayoutManager(new LinearLayoutManager(this));
        rv_calendar.setAdapter(adapter);

    }

    /**
     * Finds the training entry whose date string equals the argument and fills the panel from it.
     * With no match nothing changes and bean keeps its previous value; with duplicate dates the
     * last one wins because the loop does not stop.
     */
    private void setTrainInfo(String data) {
        for (int i = 0; i < trainInfoBeans.size(); i++) {
            UserPlanBean.TrainInfoBean trainInfoBean = trainInfoBeans.get(i);
            if (trainInfoBean.getDate().equals(data)) {
                bean = trainInfoBean;
                tv_calendar_train_name.setText(bean.getTrain_name());
                tv_calendar_train_miles.setText(bean.getTotal_kilometre() + "");
                tv_calendar_train_times.setText(getTimeText(bean.getTotal_time()));
                tv_calendar_train_kcal.setText(bean.getTotal_kcal() + "");
                tv_calendar_train_status.setText(bean.getStatus() == 1 ? R.string.finished_course_title : R.string.unfinished_course_title);
                // The list is refilled in place rather than replaced, because the adapter reads
                // this instance.
                trainSettingBeans.clear();
                // An empty setting object goes first at index 0, ahead of the day's real settings.
                trainSettingBeans.add(0, new UserPlanBean.TrainSettingBean());
                trainSettingBeans.addAll(bean.getTrain_setting());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Splits the value by 60 into hours and minutes, zero-pads each to two digits, and fixes the
     * seconds at 00; for example 75 gives "01:15:00" and 600 gives "10:00:00".
     */
    private String getTimeText(int time) {
        int h = time / 60;
        int m = time % 60;
        String str = "";
        if (h < 10) {
            str += ("0" + h + ":");
        } else {
            str += (h + ":");
        }

        if (m < 10) {
            str += ("0" + m + ":00");
        } else {
            str += (m + ":00");
        }
        return str;
    }

    @Override
    public void getUserPlanDone(UserPlanBean bean) {
        // Stored before the emptiness check, so an empty response also empties the list that
        // setTrainInfo searches.
        trainInfoBeans = bean.getTrain_info();
        if (trainInfoBeans == null || trainInfoBeans.size() == 0) {
            NToast.shortToast("train_info数据为空");
            return;
        }
        // Clearing first stops repeated loads from appending a second copy of the calendar.
        dates.clear();
        initDates(bean);
        //初始化头部布局
        setHead(bean);
        //初始化日历图
        mMyCalendar.setData(dates);
        //初始化详情界面
        for (int i = 0; i < dates.size(); i++) {
            // Only codes 4, 5 and 6 set the panel here. initDates gives them only to today's
            // entry, so the panel opens on today; if today is outside the plan the layout keeps
            // its defaults.
            int type = dates.get(i).getType();
            if (type == 4 || type == 5 || type == 6) {
                switch (type) {
                    case 4://正常训练 -
                        ll_have_plan_calendar.setVisibility(View.VISIBLE);
                        ll_train_again_calendar.setVisibility(View.VISIBLE);
                        tv_rest_calendar.setVisibility(View.GONE);
                        bt_train_again_calendar.setText(R.string.start_training);
                        setTrainInfo(dates.get(i).getDate());
                        sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                        break;
                    case 5://已完成 -
                        ll_have_plan_calendar.setVisibility(View.VISIBLE);
                        ll_train_again_calendar.setVisibility(View.VISIBLE);
                        tv_rest_calendar.setVisibility(View.GONE);
                        bt_train_again_calendar.setText(R.string.retrain);
                        setTrainInfo(dates.get(i).getDate());
                        sv_calendar.setPadding(0, 0, 0, (int) (density * 81));
                        break;
                    case 6://休息日 - 隐藏往下的布局
                        ll_have_plan_calendar.setVisibility(View.GONE);
                        ll_train_again_calendar.setVisibility(View.GONE);
                        tv_rest_calendar.setVisibility(View.VISIBLE);
                        tv_rest_calendar.setText(R.string.resting_today);
                        sv_calendar.setPadding(0, 0, 0, 0);
                        break;
                }
            }
        }


    }

    /**
     * Fills the header: plan title from the first training entry, progress as the day count since
     * the plan started, and the total day count.
     */
    private void setHead(UserPlanBean bean) {
        String today = CalendarUtil.getToday();
        // Position of today in dates, one-based, stays 0 when today is not listed.
        int index = 0;
        for (int i = 0; i < dates.size(); i++) {
            String s = dates.get(i).getDate();
            if (today.equals(s)) {
                index = i + 1;
            }
        }
        String str_index = "";
        if (index != 0) {

            if (index < 10) {
                str_index = "0" + index + "";
            } else {
                str_index = index + "";
            }
        }

        // Counts days from the plan start to today inclusive, so the start day itself gives 1.
        int doneDays = calcDiffDay(bean.getAdd_time(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        if (bean.getTrain_info().size() > 0) {
            tv_plan_name_calendar.setText(bean.getTrain_info().get(0).getTrain_name());
        }
        // plan_day must be a plain decimal integer string, or Integer.parseInt throws a
        // NumberFormatException.
        progress_calendar.setMax(Integer.parseInt(bean.getPlan_day()));
        progress_calendar.setProgress(doneDays);
        tv_done_day_calendar.setText(String.format("%02d", doneDays));
        tv_total_day_calendar.setText(getString(R.string.calendar_total_day, Integer.parseInt(bean.getPlan_day())));
        GlideTools.loadImg(CalendarActivity.this, bean.getPlan_image(), ivPlan);
    }

    @Override
    public void getUserPlanError(String msg) {
        NToast.shortToast(msg);
    }

    @Override
    public void abortPlanResult(boolean result, String msg) {
        // Posts the abort events and closes the screen only when the abort succeeded.
        if (!result) {
            NToast.shortToast(msg);
            return;
        }
        // The abort event carries the plan id so other listeners can tell which plan ended.
        AbortPlanBean bean = new AbortPlanBean(plan_id);
        EventBus.getDefault().post(bean);
        EventBus.getDefault().post(new EventBusUtils.Events<>(Keys.KEY_CMD_CLOSE_MYPLANACTIVITY));
        finish();
    }

    /**
     * Appends one PlanDate per calendar cell to dates: leading padding, one coded entry for each
     * day from the start day to the expiry day, then trailing padding to the end of the last
     * month. Each plan day is coded by whether it has training, whether it is done, and whether it
     * is before, on or after today.
     */
    private void initDates(UserPlanBean bean) {
        List<UserPlanBean.TrainInfoBean> train_info = new ArrayList<>(bean.getTrain_info());
        //已完成
        List<String> done_day = bean.getDone_day();
        //包含训练的所有天数
        List<String> trainDay = new ArrayList<>();
        //训练时间-所有自定义rq所包含训练数据
        for (UserPlanBean.TrainInfoBean info : train_info) {
            // Collects every training date so later lookups only need trainDay.contains.
            trainDay.add(info.getDate());
            // Today's training, if any, sets up the voice data that the start button later sends
            // along.
            if (today.equals(info.getDate())) {
                voiceBean.setDayOfWeek(CalendarUtil.getCurWeekDayText());
                voiceBean.setPlanName(info.getTrain_name());
                PlanBDDataHelper.setVoiceData(voiceBean);
            }
        }
        //训练开始时间
        String add_time = bean.getAdd_time();

        //训练过期时间
        String expire_day = bean.getExpire_day();
        //训练开始到过期的所有日期
        List<String> allDates = new ArrayList<>(CalendarUtil.getDates(add_time, expire_day));

        //训练跳过开始日期
        int startDayIndex = CalendarUtil.getStartDayIndex(add_time);
        //添加-跳过的天数
        for (int i = startDayIndex; i > 0; i--) {
            // i counts down from startDayIndex to 1, adding that many code-1 entries ahead of the
            // plan's first day.
            PlanDate planDate = new PlanDate(CalendarUtil.getLastDates(add_time, i), 1);
            dates.add(planDate);
        }
        //计算
        for (String planDay : allDates) {
            //该日期包含在训练日期内
            if (trainDay.contains(planDay)) {
                //该日期已经完成训练
                if (done_day.contains(planDay)) {
                    // Checked before the plain done code so that today's done entry gets 5 rather
                    // than 2.
                    if (planDay.equals(today)) {
                        PlanDate planDate = new PlanDate(planDay, 5);
                        dates.add(planDate);
                        continue;
                    }

                    PlanDate planDate = new PlanDate(planDay, 2);
                    dates.add(planDate);
                    continue;
                }
                if (planDay.equals(today)) {
                    PlanDate planDate = new PlanDate(planDay, 4);
                    dates.add(planDate);
                    continue;
                }

                // Undone training days before today become 3; any left over are later days and
                // become 8.
                if (previousDay(planDay)) {
                    PlanDate planDate = new PlanDate(planDay, 3);
                    dates.add(planDate);
                    continue;
                }

                PlanDate planDate = new PlanDate(planDay, 8);
                dates.add(planDate);

            } else {
                //不包含在训练日期内
                if (planDay.equals(today)) {
                    PlanDate planDate = new PlanDate(planDay, 6);
                    dates.add(planDate);
                    continue;
                }

                if (previousDay(planDay)) {
                    PlanDate planDate = new PlanDate(planDay, 7);
                    dates.add(planDate);
                    continue;
                }
                PlanDate planDate = new PlanDate(planDay, 7);
                dates.add(planDate);
            }
        }

        // Needs at least one entry; with no padding and no plan days, get(size - 1) throws
        // IndexOutOfBoundsException.
        int size = dates.size();
        String dateEnd = dates.get(size - 1).getDate();
        int index = dateEnd.indexOf("-");
        // Splits the last "yyyy-MM-dd" string at its first and last hyphen into year, month and
        // day.
        int year = Integer.parseInt(dateEnd.substring(0, index));
        int month = Integer.parseInt(dateEnd.substring(dateEnd.indexOf("-") + 1, dateEnd.lastIndexOf("-")));
        int day = Integer.parseInt(dateEnd.substring(dateEnd.lastIndexOf("-") + 1, dateEnd.length()));

        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the month so the calendar cannot roll over, e.g. from day 31
        // into a 30-day month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, hence month - 1.
        calendar.set(Calendar.MONTH, month - 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DATE);//当月有多少天
        // Cells still missing to the month's end; e.g. a last day of 28 in a 30-day month adds 2
        // padding entries.
        int number = daysInMonth - day;
        for (int i = 0; i < number; i++) {
            PlanDate planDate = new PlanDate(CalendarUtil.getNextDates(dateEnd, i + 1), 1);
            dates.add(planDate);
        }


    }

    /**
     * True only when the parsed date is strictly earlier than the stored today; an unparsable
     * string logs and gives false.
     */
    private Boolean previousDay(String dateString) {
        Boolean bool = false;
        try {
            Date today = simpleDateFormat.parse(this.today);
            Date date = simpleDateFormat.parse(dateString);
            // Both strings parse to midnight in the same format, so an equal day gives false.
            bool = today.getTime() > date.getTime() ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return bool;
    }

    @OnClick({R.id.bt_train_again_calendar, R.id.back_head_calendar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_head_calendar:
                finish();
                break;
            case R.id.bt_train_again_calendar://开始训练
                String text = bt_train_again_calendar.getText().toString();
                // The button acts only when its current label is one of these two texts (in the
                // language shown). Any other text does nothing.
                if (text.equals(getString(R.string.start_training)) || text.equals(getString(R.string.retrain))) {
                    // Stamps the selected day's bean with the plan id and voice data before
                    // posting it.
                    bean.setPlan_id(plan_id);
                    bean.setVoiceBean(voiceBean);

                    // Posts the training data, then the close command and the add-plan event, and
                    // finishes the screen.
                    EventBus.getDefault().post(bean);
                    EventBus.getDefault().post(new EventBusUtils.Events<>(Keys.KEY_CMD_CLOSE_MYPLANACTIVITY1));
                    EventBus.getDefault().post(new AddPlanBean(plan_id));
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the bottom menu whose abort choice opens the confirm dialog.
     */
    private void showAbortTrainPlanMenu() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) return;
        String tag = "ABORT_TRAIN_PLAN_MENU";
        // The tag lookup stops a second menu from opening while one is already showing.
        if (fm.findFragmentByTag(tag) != null) return; // exist fragment

        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_abort_train_plan_menu, null);
        View abortBtn = contentView.findViewById(R.id.abort_btn);
        View cancelBtn = contentView.findViewById(R.id.cancel_btn);

        final BottomMenu menu = BottomMenu.newInstance(contentView);
        menu.setCancelable(true);
        abortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Showing a fragment on a destroyed activity would fail, so it returns early.
        if (DeviceUtils.isActivityDestroy(this)) return;
        menu.show(getSupportFragmentManager(), tag);
    }


    /**
     * Confirm dialog for aborting. Only its buttons close it, since it cannot be cancelled; abort
     * asks the presenter, and the answer comes back in abortPlanResult.
     */
    private void alertDeleteTrainPlan() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) return;
        String tag = "ABORT_TRAIN_PLAN";
        // The tag lookup stops two confirm dialogs from stacking.
        if (fm.findFragmentByTag(tag) != null) return; //exist

        View dialogContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_abort_train_plan, null);
        View abortTrain = dialogContent.findViewById(R.id.abort_train);
        View keepTrain = dialogContent.findViewById(R.id.keep_train);
        final YJDialogFragment dialog = YJDialogFragment.newInstance(this);
        dialog.setCancelable(false);
        dialog.setView(dialogContent);

        abortTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // abort
                presenter.abortPlan(plan_id);
                dialog.dismiss();
            }
        });

        keepTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Fades the toolbar as the app bar collapses: clear with white title and icons when fully
     * open, solid white with black ones when fully collapsed, and a proportional alpha in between.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            //展开
            toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            toolbar_title.setTextColor(Color.rgb(255, 255, 255));
            toolbar.setNavigationIcon(R.mipmap.arrow_left_white);
            updateAbortMenuItemIcon(R.drawable.ic_more_light);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //折叠
            toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            toolbar_title.setTextColor(Color.rgb(0, 0, 0));
            toolbar.setNavigationIcon(R.mipmap.arrow_left_black);
            updateAbortMenuItemIcon(R.drawable.ic_more_dark);
        } else {
            //中间
            int percent = (int) (Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange()) * 255);
            toolbar.setBackgroundColor(Color.argb(percent, 255, 255, 255));
        }
    }

    /**
     * The null checks let this run safely when the menu or the abort item is not there.
     */
    private void updateAbortMenuItemIcon(int resId) {
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_abort_plan);
            if (item != null) {
                item.setIcon(resId);
            }
        }
    }

    /**
     * Returns whole days from start to end plus one, or 0 when either string fails to parse.
     */
    private int calcDiffDay(String start, String end) {
        //start:begin time end:finish time
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long desBetween = 0;

        try {
            Date begin = df.parse(start);
            Date over = df.parse(end);

            // Milliseconds to seconds, then days below.
            long times = (over.getTime() - begin.getTime()) / 1000;   //总秒数
            // Rounding turns a 23- or 25-hour span, as across a clock change, into one day.
            desBetween = Math.round(times / 60.0 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return (int) desBetween + 1;
    }


    /**
     * Launch helper that puts the extras under the keys initData reads.
     */
    public static void show(Context context, int planId, String planName, int sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PLAN_ID, planId);
        bundle.putString(EXTRA_PLAN_NAME, planName);
        bundle.putInt(EXTRA_SPORT_TYPE, sportType);
        ActivityUtils.launchActivity(context, CalendarActivity.class, bundle);
    }
}
