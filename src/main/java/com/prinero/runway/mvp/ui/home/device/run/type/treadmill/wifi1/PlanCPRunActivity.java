/*
 * Runs a planned treadmill workout over a TCP socket connection: initData reads the plan from the
 * intent, starts the countdown through the presenter, sends machine_start at the first segment's
 * speed and queries the machine's limits. Device messages arrive as TreadmilDataEvent and go
 * through rowingNotify, which tracks the machine state and copies its readings into the current*
 * fields; each message then runs refreshData. refreshData redraws the three metric slots, finds
 * the plan segment for the elapsed seconds, sends machine_set for that segment, records samples,
 * heart-rate zones and voice prompts, and uploads the record once the plan's total time is
 * reached. Holding the speed or incline +/- buttons steps a pending value every 100 ms through a
 * Handler, and releasing sends it. The static TreadmillValue limits and wifi_set_speed_time are
 * shared between these paths; for 2 seconds after a set command the speed and incline fields keep
 * the user's value instead of the device's.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.DisTreadmilEvent;
import com.prinero.runway.bean.event.TotalKmEvent;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.bean.event.target.RunHomeTargetEvent;
import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;
import com.prinero.runway.bean.home.RunDialogItemBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.home.VoiceSettingBean;
import com.prinero.runway.mvp.ui.home.device.run.dialog.BaseRunDialog;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.home.device.run.setting.VoiceSettingActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.logic.RunningContract;
import com.prinero.runway.mvp.ui.home.device.run.type.logic.RunningPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.util.IntentUtils;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.util.voice.PlayVoice;
import com.prinero.runway.view.BaseLockDialog;
import com.prinero.runway.view.CircleProgressbar;
import com.prinero.runway.view.SetDegreeProgressbar;
import com.prinero.runway.view.SlideLockView;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.wifibean.ResponseBean;
import com.prinero.runway.wificonect.wifibean.StateBean;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计划跑
 */
public class PlanCPRunActivity
        extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    /**
     * Log tag for every log line in this class except the machine_record response, which logs
     * under "UDP".
     */
    private static final String TAG = "WifiConnect";

    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_nowjp)
    TextView runNowjp;
    @BindView(R.id.run_nowkm)
    TextView runNowkm;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_po)
    TextView runPo;
    @BindView(R.id.run_po_jia)
    ImageView runPoJia;
    @BindView(R.id.run_po_jian)
    ImageView runPoJian;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar runSetdegreepb;
    @BindView(R.id.run_speed)
    TextView runSpeed;
    @BindView(R.id.run_speed_jia)
    ImageView runSpeedJia;
    @BindView(R.id.run_speed_jian)
    ImageView runSpeedJian;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.timer_num)
    TextView timerNum;

    /**
     * Nine selectable metrics in a fixed order whose index is the case number in every slot
     * switch: 0 km, 1 time, 2 speed, 3 calories, 4 step frequency, 5 pace, 6 steps, 7 heart rate,
     * 8 incline.
     */
    private List<RunDialogItemBean> dialogItemBeanList;
    /**
     * The three slots are running_km, run_time and run_cal, and each can show any metric; the
     * defaults 0, 1 and 3 show distance, time and calories.
     */
    private int currentTypeKm = 0; //dialogItemBeanList 下标
    private int currentTypeTime = 1; //dialogItemBeanList 下标
    private int currentTypeCal = 3; //dialogItemBeanList 下标
    private UserPlanBean.TrainInfoBean trainInfoBean; //训练数据
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList; //训练数据
    /**
     * Last payload built by upSportData; reUpSportData resends this same list, so a retry after a
     * failed upload sends the figures from the moment it was built.
     */
    private List<AddSportDataBean> list;
    /**
     * Comma-separated sample series filled by refreshData roughly every ten seconds and copied
     * into the upload as pace, speed, stride and step-frequency data.
     */
    private StringBuilder spacedatas, speeddatas, jfdatas, pldatas;
    /**
     * Step count as text; it starts at "0" so Integer.parseInt in upSportData and refreshData
     * succeeds before the first notify.
     */
    private String currentNum = "0";
    /**
     * Wall-clock milliseconds taken when the countdown ends; it is saved across recreation and
     * uploaded as whole seconds.
     */
    private long sportStartTime;
    private VoiceSettingBean voiceSettingBean;
    /**
     * Distance and elapsed time at which the last voice prompt played, so several notifies with
     * the same value trigger only one prompt.
     */
    private double voiceCurrentKm;
    private int voiceCurrentTime;
    private boolean isGetKmData = true;
    /**
     * Starts at 0, so the first notify with time above 0 triggers the segment lookup in
     * refreshData.
     */
    private int tempTime = 0; //当前段结束时的累计秒数

    /**
     * Heart-rate zone counters; each refreshData call adds one to at most one of them, so they
     * count messages, not seconds.
     */
    private int anaerobic_time = 0; //无氧运动
    private int power_time = 0; //耐力
    private int heart_lung_time = 0; //心肺
    private int fat_time = 0; //燃脂
    private int warm_relax_time = 0; //热身和恢复
    /**
     * Completion flag passed to addSportPlanData: 1 when the run is stopped before the plan ends,
     * 2 when the plan's total time is reached.
     */
    private int isHaveDone;
    /**
     * Set on the first ACTION_DOWN of a +/- button so repeated down events during one press do not
     * start a second executor; stopAddOrSubtract clears it.
     */
    private boolean mIsButtonDown;
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Pending incline and speed edited by the +/- handler; speed is in tenths, so 65 is shown as
     * 6.5.
     */
    private int setPo;
    private int setSpeed;
    /**
     * True once the countdown has finished; saved in onSaveInstanceState so a recreated activity
     * skips the countdown.
     */
    private boolean mIsDownTime = false;

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_planrun;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // runTypeEvent is read from the intent but not used further.
        RunHomeTargetEvent runTypeEvent = getIntent().getParcelableExtra("targetEvent");
        // Marks a run as active in shared state; onDestroy resets it.
        TreadmillValue.isRunning = true;
        // The "intent_ok" extra must carry the plan, and its train_setting list must be non-null
        // because initProgressData iterates it directly.
        trainInfoBean = getIntent().getParcelableExtra("intent_ok");
        trainSettingBeanList = trainInfoBean.getTrain_setting();
        initProgressData();
        downTimerAnim.setVisibility(View.VISIBLE);
        String voiceSetting = SPUtils.getVoiceSetting(PlanCPRunActivity.this);
        // An empty stored setting yields a default VoiceSettingBean, so voiceSettingBean is never
        // null when refreshData reads it.
        voiceSettingBean = TextUtils.isEmpty(voiceSetting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
        if (savedInstanceState != null) {
            mIsDownTime = savedInstanceState.getBoolean("isDownTime");
            sportStartTime = savedInstanceState.getLong("sportStartTime");
        }
        // The countdown runs only on the first creation; after recreation the overlay is hidden at
        // once and the saved start time is kept.
        if (!mIsDownTime) {
            presenter.startTimer();
        } else {
            downTimerAnim.setVisibility(View.GONE);
        }
        // Segment speeds are decimal strings in display units, and the device takes tenths, so
        // "6.5" is sent as 65; without segments the machine's minimum speed is used.
        if (trainSettingBeanList != null && trainSettingBeanList.size() > 0) {
            startRowing((int) (Float.parseFloat(trainSettingBeanList.get(0).getHz()) * 10));
        } else {
            startRowing(TreadmillValue.wifi_speed_min);
        }
        // The machine_config response is handled in rowingNotify and fills the TreadmillValue
        // speed and incline limits that setRowing and the +/- handler check.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_config");
        TcpSocketClient.writedQuery("0000001", map);
    }
    /**
     * Keeps the countdown flag and start time so the run resumes after the activity is recreated.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDownTime", mIsDownTime);
        outState.putLong("sportStartTime", sportStartTime);
    }

    /**
     * Draws one mark per segment from its action_time in minutes and sets the bar maximum in
     * seconds, so setProgress(currentTime) fills the bar over the plan; a 30-minute plan gives a
     * maximum of 1800.
     */
    private void initProgressData() {
        List<Integer> list = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean bean : trainSettingBeanList) {
            list.add(bean.getAction_time());
        }
        runSetdegreepb.setDegree(list, trainInfoBean.getTotal_time());
        runSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    /**
     * The stop and +/- views get touch listeners rather than clicks because they react to press
     * and release separately: long-press to stop and hold-to-repeat for adjustment.
     */
    @Override protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        AppUtil.setFont(this, runPo);
        AppUtil.setFont(this, runSpeed);
        toolbar_title.setText(R.string.plan_run);
        // Registers for TreadmilDataEvent and DisTreadmilEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initListData();
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
        runSpeedJian.setOnTouchListener(this);
        runSpeedJia.setOnTouchListener(this);
        runPoJian.setOnTouchListener(this);
        runPoJia.setOnTouchListener(this);
    }

    /**
     * The order of these items defines the metric indices used by every switch in
     * showKmTimeCalData and stopAddOrSubtract; only the km item starts checked.
     */
    private void initListData() {
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bp, R.string.step_frequency, R.string.step_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bs, R.string.step_number, R.string.step_number_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_po, R.string.slope, R.string.slope_unit, false));

        spacedatas = new StringBuilder();
        speeddatas = new StringBuilder();
        jfdatas = new StringBuilder();
        pldatas = new StringBuilder();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    /**
     * Animates the countdown number with a bouncing scale from 0.5 to 2.2 and a fade-in over one
     * second, and shows "GO" instead of a number once the tick value drops below 1.
     */
    @Override public void onDownTimeDone(int timer) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator
                animatorX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator
                animatorY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        animatorX.setInterpolator(new BounceInterpolator());
        animatorY.setInterpolator(new BounceInterpolator());
        ObjectAnimator anim = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1f);
        animSet.playTogether(animatorX, animatorY, anim);
        animSet.setDuration(1000);
        animSet.start();
        String s;
        if (timer < 1) {
            s = "GO";
        } else {
            s = String.valueOf(timer);
        }
        timerNum.setText(s);
        PlayVoice.countDownTime(s);
    }

    /**
     * Marks the countdown finished, plays the reveal animation that hides the overlay, and starts
     * the wall clock for the record; the incline and speed fields show whatever the latest notify
     * stored.
     */
    @Override public void onDownTimeFinishDone() {
        mIsDownTime = true;
        if (downTimerAnim != null) {
            ImmersionBar.with(PlanCPRunActivity.this)
                        .statusBarColor(R.color.black_0b1a30) //状态栏颜色，不写默认透明色
                        .fitsSystemWindows(true).init();
            inde(downTimerAnim);
            PlayVoice.startSports();
            sportStartTime = System.currentTimeMillis();
            runPo.setText(currentPo);
            runSpeed.setText(currentSpeed);
        }
    }

    /**
     * A non-null result means the server stored the run: totals listeners are notified, the detail
     * screen opens with the returned id and this screen closes; a null result leaves the screen as
     * it is.
     */
    @Override public void addSportDataResult(AddSportDataResultInfo resultInfo) {
        if (resultInfo != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", resultInfo.getId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Retry resends the stored list with the stored completion flag through reUpSportData; quit
     * closes the screen without saving the run.
     */
    @Override public void addSportDataFailed(int errorCode, String errorResuBeanst) {
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        reUpSportData();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                });
    }

    /**
     * Sends machine_start with speed in tenths and zero incline; initData and runResume (after
     * standby) are the only callers.
     */
    private void startRowing(int speed) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_start");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("speed", speed);
        map2.put("incline", 0);
        map.put("data", map2);
        TcpSocketClient.writedControl("0000003", map);
    }

    /**
     * Sends machine_pause with a fixed speed value and zero incline, after starting the pause
     * voice prompt.
     */
    private void pauseRowing() {
        PlayVoice.pauseSports();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_pause");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("speed", 8);
        map2.put("incline", 0);
        map.put("data", map2);
        TcpSocketClient.writedControl("0000003", map);
    }

    /**
     * Converts the displayed speed back to tenths for the resume command, so "5.0" becomes 50;
     * currentSpeed must already hold a number from a notify.
     */
    private void resumeRowing() {
        PlayVoice.resumeSports();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_resume");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("speed", (int) (Float.parseFloat(currentSpeed) * 10));
        map2.put("incline", 0);
        map.put("data", map2);
        TcpSocketClient.writedControl("0000003", map);
    }

    /**
     * Set by stopRowing and by the stop branch of rowingNotify, so a stop state reported after the
     * app itself stopped the machine does not upload the run again.
     */
    private boolean isStop = false;

    private void stopRowing() {
        isStop = true;
        PlayVoice.stopSports();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_stop");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("speed", 8);
        map2.put("incline", 0);
        map.put("data", map2);
        TcpSocketClient.writedControl("0000003", map);
    }

    /**
     * Sends machine_set only when both values fit the machine's reported limits, and silently
     * drops the request otherwise: with a speed maximum of 120, a request of 130 sends nothing.
     * The timestamp is taken before the checks, so even a dropped request holds the speed and
     * incline display for 2 seconds.
     */
    private void setRowing(int speed, int incline) {
        TreadmillValue.wifi_set_speed_time = System.currentTimeMillis();
        Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
        Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
        Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
        Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);
        // 坡度范围都为 0 时不限制坡度
        if ((incline > TreadmillValue.wifi_incline_max || incline < TreadmillValue.wifi_incline_min) &&
                !(TreadmillValue.wifi_incline_max == 0 && TreadmillValue.wifi_incline_min == 0)) {
            return;
        }
        if (speed > TreadmillValue.wifi_speed_max || speed < TreadmillValue.wifi_speed_min) {
            return;
        }
        Log.i(TAG, "setRowing: speed " + speed);
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_set");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("speed", speed);
        map2.put("incline", incline);
        map.put("data", map2);
        TcpSocketClient.writedControl("0000003", map);
    }

    /**
     * Delivered on the main thread, so rowingNotify and refreshData can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void getEvent(TreadmilDataEvent event) {
        rowingNotify(event.getJson());
    }

    /**
     * A disconnect event sends a stop command and closes the screen without uploading the run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void getDisEvent(DisTreadmilEvent event) {
        stopRowing();
        finish();
    }

    /**
     * Last reported device state; these flags make button swaps and animations happen only on a
     * change of state, not on every notify.
     */
    private int mSpeed;
    private boolean mRunning;
    private boolean mStandby;
    private boolean isPause = false;
    private boolean isError;

    /**
     * Handles two message types: "notify" carries the machine state and live readings, and
     * "response" acknowledges a command. Apart from an unparsable message and the first error
     * notify, every message ends in refreshData, including responses, so the display and the
     * segment logic run on each message.
     */
    private void rowingNotify(String json) {
        TcpBaseBean tcpBaseBean = GsonUtil.parseJsonToBean(json, TcpBaseBean.class);
        if (tcpBaseBean == null) {
            return;
        }
        if (TextUtils.equals("notify", tcpBaseBean.getMsg_type())) {
            StateBean stateBean = GsonUtil.parseJsonToBean(json, StateBean.class);
            StateBean.MsgBodyBean.DataBean data = stateBean.getMsg_body().getData();
            String state = stateBean.getMsg_body().getState();
            // Only the first error notify of a run returns early; later error notifies fall
            // through and still update the readings, and a running state clears the flag.
            if (TextUtils.equals(state, "error") && !isError) {
                isError = true;
                return;
            }
            // On the first standby report the resume button is shown, and mStandby makes runResume
            // send machine_start instead of machine_resume.
            if (TextUtils.equals(state, "standby") && !mStandby) {
                mRunning = false;
                mStandby = true;
                runPauseRl.setVisibility(View.GONE);
                runResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(runResume, runStop, null);
                return;
            }
            // isPause is recorded on every pause report, but the buttons swap only when the
            // machine was running, so repeated pause notifies do not replay the animation.
            if (TextUtils.equals(state, "pause")) {
                Log.i(TAG, "rowingNotify: pause1");
                isPause = true;
                if (mRunning) {
                    mRunning = false;
                    Log.i(TAG, "rowingNotify: pause2");
                    runPauseRl.setVisibility(View.GONE);
                    runResumeRl.setVisibility(View.VISIBLE);
                    showScaleBigAni(runResume, runStop, null);
                }
            }
            // When the machine reports stop, a run under 60 seconds is discarded by closing the
            // screen; a longer run is uploaded once with flag 1, unless the app already stopped
            // the machine itself.
            if (TextUtils.equals(state, "stop")) {
                // 停止
                mRunning = false;
                if (currentTime < 60) {
                    finish();
                } else {
                    if (!isStop) {
                        isStop = true;
                        upSportData(1);
                        reUpSportData();
                    }
                }
            }
            // The first running report after any other state swaps to the pause button; after a
            // pause the last reported speed and incline are sent again with machine_set.
            if (TextUtils.equals(state, "running")) {
                isError = false;
                // 目前正在运动
                if (!mRunning) {
                    mStandby = false;
                    mRunning = true;
                    runPauseRl.setVisibility(View.VISIBLE);
                    runResumeRl.setVisibility(View.GONE);
                    showScaleBigAni(runPause, runSuo, null);
                }
                if (isPause) {
                    isPause = false;
                    int speed = (int) (Float.parseFloat(currentSpeed) * 10);
                    int incline = Integer.parseInt(currentPo);
                    setRowing(speed, incline);
                }
            }
            // The device reports speed in tenths and distance in hundredths of a kilometre: a
            // distance of 250 becomes 2.5 km and a speed of 65 becomes "6.5".
            if (data != null) {
                mSpeed = data.getSpeed();
                int incline = data.getIncline();
                int time = data.getTime();
                float distance = data.getDistance();
                int calorie = data.getCalorie();
                int steps = data.getSteps();
                int heartrate = data.getHeartrate();

                currentTime = time;
                currentKm = distance * 0.01;
                currentSpeed = DoubleFormatTools.format1points(mSpeed * 0.1);
                currentCal = calorie;

                // The derived values are reset first, so a notify with time 0 shows zeros instead
                // of the previous figures.
                currentTimeHMS = "0";
                currentTimeHM = "0";
                currentPinlv = "0";
                currentPs = 0;

                // Without a step count from the machine, steps are estimated as metres times
                // wifi_currentBf.
                if (steps == 0) {
                    currentNum = String.valueOf((int) (currentKm * 1000 * TreadmillValue.wifi_currentBf));
                } else {
                    currentNum = String.valueOf(steps);
                }
                // Step frequency is steps per minute and pace is seconds per kilometre: 3000 steps
                // in 1200 s gives 150, and 1200 s over 2.5 km gives 480.
                if (time > 0) {
                    currentTimeHMS = DateUtil.secToTime(time);
                    currentTimeHM = DateUtil.secToHHmm(time);
                    int step = Integer.parseInt(currentNum);
                    currentPinlv = String.valueOf(step * 60 / time);
                    if (distance != 0) {
                        currentPs = (int) (time / currentKm);
                    } else {
                        currentPs = 0;
                    }
                }
                currentXinlv = String.valueOf(heartrate);
                currentPo = String.valueOf(incline);
            }
        } else if (TextUtils.equals("response", tcpBaseBean.getMsg_type())) {
            ResponseBean responseBean = GsonUtil.parseJsonToBean(json, ResponseBean.class);
            ResponseBean.MsgBodyBean msg_body = responseBean.getMsg_body();
            String cmd_type = msg_body.getCmd_type();
            switch (cmd_type) {
                case "machine_start":
                    break;
                case "machine_pause":
                    mRunning = false;
                    break;
                case "machine_resume":
                    break;
                case "machine_stop":
                    break;
                case "machine_set":
                    break;
                case "machine_record":
                    ResponseBean.MsgBodyBean.DataBean data = msg_body.getData();
                    Log.i("UDP", "onCallback:RECORD " + json);
                    data.getRecord_date();
                    data.getRecord_time();
                    data.getRecord_distance();
                    data.getRecord_calorie();
                    data.getRecord_steps();
                    break;
                case "machine_config":
                    ResponseBean.MsgBodyBean.DataBean data1 = msg_body.getData();
                    TreadmillValue.wifi_incline_max = data1.getIncline_max();
                    TreadmillValue.wifi_incline_min = data1.getIncline_min();
                    TreadmillValue.wifi_speed_max = data1.getSpeed_max();
                    TreadmillValue.wifi_speed_min = data1.getSpeed_min();
                    break;
            }
        }
        refreshData();
    }

    /**
     * Latest readings from the device; refreshData, the display slots, the uploads and the voice
     * prompts all read these.
     */
    private int currentTime;
    private double currentKm;
    private String currentSpeed;
    private int currentCal;
    private String currentTimeHMS;
    private String currentTimeHM;
    private String currentPinlv;
    private int currentPs;
    private String currentXinlv;
    private String currentPo;
    private String currentZuli;
    private String currentWa;
    private String currentDuan;

    /**
     * Runs after every device message. When elapsed seconds pass tempTime, the loop adds up
     * segment lengths until it finds the segment containing currentTime and leaves tempTime at
     * that segment's end, so the segment speed is sent again only after the next boundary. With
     * segments of 5, 10 and 5 minutes the boundaries are 300, 900 and 1200: at 320 s the loop
     * stops at 900 and selects the second segment. Past the last boundary the loop finds no
     * segment and sends nothing.
     */
    private void refreshData() {
        showKmTimeCalData();
        runSetdegreepb.setProgress(currentTime);
        Log.i(TAG, "refreshData: currentTime = " + currentTime);
        Log.i(TAG, "refreshData: tempTime = " + tempTime);
        if (currentTime > tempTime) {
            tempTime = 0;
            for (int i = 0; i < trainSettingBeanList.size(); i++) {
                //循环加入每段时间
                tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                if (currentTime <= tempTime) {
                    trainSettingBeanList.get(i).getDistance();
                    float hz = Float.parseFloat(trainSettingBeanList.get(i).getHz());
                    // Shown segment speeds are capped at the machine maximum converted to display
                    // units, so a maximum of 120 caps a "14.0" segment at 12.0.
                    float wifi_speed_maxf = (float) (TreadmillValue.wifi_speed_max * 0.1);
                    hz = hz > wifi_speed_maxf ? wifi_speed_maxf : hz;
                    runNowkm.setText(getString(R.string.current_part_speed, DoubleFormatTools.format1points(hz)));
                    // The next-segment label is hidden during the last segment because there is no
                    // segment i + 1 to read.
                    if (i == trainSettingBeanList.size() - 1) {
                        runNowjp.setVisibility(View.INVISIBLE);
                    } else {
                        runNowjp.setVisibility(View.VISIBLE);
                        float hz2 = Float.parseFloat(trainSettingBeanList.get(i + 1).getHz());
                        hz2 = hz2 > wifi_speed_maxf ? wifi_speed_maxf : hz2;
                        runNowjp.setText(getString(R.string.next_part_speed, DoubleFormatTools.format1points(hz2)));
                    }
                    //获取对应的速度
                    int speedHz = (int) (Float.parseFloat(trainSettingBeanList.get(i)
                                                                              .getHz()) * 10);
                    // This local setPo is the device's last reported incline, not the field of the
                    // same name edited by the +/- buttons, so a segment change keeps the current
                    // incline.
                    int setPo = Integer.parseInt(currentPo);
                    Log.i(TAG, "refreshData: wifi_speed_max = " + TreadmillValue.wifi_speed_max);
                    Log.i(TAG, "refreshData: getHz = " + speedHz);
                    Log.i(TAG, "refreshData: setPo = " + setPo);
                    if (speedHz > TreadmillValue.wifi_speed_max){
                        speedHz = TreadmillValue.wifi_speed_max;
                    }
                    Log.i(TAG, "refreshData: setPo = " + speedHz);
                    setRowing(speedHz, setPo);
                    break;
                }
            }
        }
        // This fires on the first notify whose time reaches total_time × 60, so 30 minutes
        // gives 1800. isPlanStop keeps it to one upload and one dialog.
        if (currentTime >= trainInfoBean.getTotal_time() * 60) {
            if (!isPlanStop) {
                List<AddSportDataBean> upSportData = upSportData(2);
                isPlanStop = true;

                // stopRowing sets isStop, so the stop state the machine reports next does not
                // start a second upload; the plan upload waits for the user to confirm the dialog.
                stopRowing();
                CustomDialogTool.showDialog(this, null, getString(R.string.train_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        isHaveDone = 2;
                        //成功结束插值计划跑
                        presenter.addSportPlanData(SPUtils.getUserId(mContext), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), 2, 1, upSportData);
                    }
                }, null);
            }
        }

        // Appends one sample on each message whose elapsed second ends in 1 (1, 11, 21 and so on);
        // two messages in such a second both append.
        if (currentTime % 10 == 1) {
            spacedatas.append(currentPs + ",");
            speeddatas.append(currentSpeed + ",");
            jfdatas.append(TreadmillValue.wifi_currentBf + ",");
            pldatas.append(currentPinlv + ",");
        }

        // Zones are fixed heart-rate ranges from 95 to 190; readings outside them, such as 0 with
        // no sensor, count toward no zone.
        if (!TextUtils.isEmpty(currentXinlv)) {
            int currentXinlvInt = Integer.parseInt(currentXinlv);
            if (currentXinlvInt >= 171 && currentXinlvInt <= 190) {
                anaerobic_time++;
            } else if (currentXinlvInt >= 155 && currentXinlvInt < 171) {
                power_time++;
            } else if (currentXinlvInt >= 133 && currentXinlvInt < 155) {
                heart_lung_time++;
            } else if (currentXinlvInt >= 114 && currentXinlvInt < 133) {
                fat_time++;
            } else if (currentXinlvInt >= 95 && currentXinlvInt < 114) {
                warm_relax_time++;
            }
        }

        // Voice type 0 prompts at each whole multiple of the km interval (with an interval of 1,
        // at 1.0, 2.0 and so on). Any other type prompts every N minutes: N = 5 gives 300 s, 600 s
        // and so on. The voiceCurrent fields stop repeats while the value stays the same.
        if (voiceSettingBean.isOpenVoice()) {
            if (voiceSettingBean.getVoiceHzType() == 0) {
                if (currentKm > 0 && currentKm % voiceSettingBean.getVoiceHzKm() == 0) {
                    if (voiceCurrentKm != currentKm) {
                        voiceCurrentKm = currentKm;
                        showVoice();
                    }
                }
            } else {
                if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                    if (voiceCurrentTime != currentTime) {
                        voiceCurrentTime = currentTime;
                        showVoice();
                    }
                }
            }
        }
    }

    /**
     * Set when the plan's total time is reached, so the plan-end upload and dialog happen only
     * once.
     */
    private boolean isPlanStop = false;

    /**
     * Refreshes the three slots from the current* fields. For 2 seconds after a set command the
     * speed and incline values are left alone so the user's pending value is not overwritten. In
     * that window a slot showing speed or incline returns from the whole method, so the slots
     * after it are not refreshed on that call.
     */
    private void showKmTimeCalData() {
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            runPo.setText(currentPo);
            runSpeed.setText(currentSpeed);
        }

        switch (currentTypeKm) {
            case 0: //km
                runningKm.setText(DoubleFormatTools.format2points(currentKm));
                break;
            case 1: //time
                runningKm.setText(currentTimeHM);
                break;
            case 2: //speed
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runningKm.setText(currentSpeed);
                break;
            case 3: //kcal
                runningKm.setText(String.valueOf(currentCal));
                break;
            case 4: //步频
                runningKm.setText(currentPinlv);
                break;
            case 5: //pace
                runningKm.setText(DateUtil.secToPs(currentPs));
                break;
            case 6: //步数
                runningKm.setText(currentNum);
                break;
            case 7: //心率
                runningKm.setText(currentXinlv);
                break;
            case 8: //坡度
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runningKm.setText(currentPo);
                break;
        }
        switch (currentTypeTime) {
            case 0: //km
                runTime.setText(DoubleFormatTools.format2points(currentKm));
                break;
            case 1: //time
                runTime.setText(currentTimeHMS);
                break;
            case 2: //speed
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runTime.setText(currentSpeed);
                break;
            case 3: //kcal
                runTime.setText(String.valueOf(currentCal));
                break;
            case 4: //步频
                runTime.setText(currentPinlv);
                break;
            case 5: //pace
                runTime.setText(DateUtil.secToPs(currentPs));
                break;
            case 6: //步数
                runTime.setText(currentNum);
                break;
            case 7: //心率
                runTime.setText(currentXinlv);
                break;
            case 8: //坡度
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runTime.setText(currentPo);
                break;
        }
        switch (currentTypeCal) {
            case 0: //km
                runCal.setText(DoubleFormatTools.format2points(currentKm));
                break;
            case 1: //time
                runCal.setText(currentTimeHMS);
                break;
            case 2: //speed
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runCal.setText(currentSpeed);
                break;
            case 3: //kcal
                runCal.setText(String.valueOf(currentCal));
                break;
            case 4: //步频
                runCal.setText(currentPinlv);
                break;
            case 5: //pace
                runCal.setText(DateUtil.secToPs(currentPs));
                break;
            case 6: //步数
                runCal.setText(currentNum);
                break;
            case 7: //心率
                runCal.setText(currentXinlv);
                break;
            case 8: //坡度
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runCal.setText(currentPo);
                break;
        }
    }

    /**
     * Reads the distance, time and calories aloud, each only if its switch in the voice settings
     * is on.
     */
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) currentKm,
                voiceSettingBean.isOpenTime(), currentTime,
                voiceSettingBean.isOpenCal(), currentCal);
    }


    /**
     * Hides the view by shrinking a circle from the view's width down to half the pause button's
     * width, centred on the pause button in parent coordinates; before Lollipop the view is hidden
     * without animation.
     */
    public void inde(final View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setVisibility(View.GONE);
            return;
        }

        int cx = (runPause.getLeft() + runPause.getRight()) / 2;
        int cy = (runPause.getTop() + runPause.getBottom()) / 2;

        cx = runPauseRl.getLeft() + cx;
        cy = runPauseRl.getTop() + cy;

        int initialRadius = runPause.getWidth() / 2;
        int finalRadius = view.getWidth();

        Animator anim = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, initialRadius);
        }

        anim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        anim.setDuration(1000);
        anim.start();
    }

    /**
     * Only the toolbar menu button uses this listener; it opens voice settings.
     */
    @Override public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                IntentUtils.startActivity(PlanCPRunActivity.this, VoiceSettingActivity.class);
                break;
        }
    }

    /**
     * Picks the metric for the running_km slot. The checked flags live on the shared item list, so
     * one pick marks a single item checked for all three dialogs, not only this slot.
     */
    private void showMyDialog() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                baseRunDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                currentTypeKm = position;
                showKmTimeCalData();
            }
        });
    }

    /**
     * Same as showMyDialog but for the run_time slot.
     */
    private void showMyDialog1() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                baseRunDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                currentTypeTime = position;
                showKmTimeCalData();
            }
        });
    }

    /**
     * Same as showMyDialog but for the run_cal slot.
     */
    private void showMyDialog2() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                baseRunDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                currentTypeCal = position;
                showKmTimeCalData();
            }
        });
    }

    /**
     * Replaces the title set in initView and turns the menu item into the settings button handled
     * in onClick.
     */
    @Override protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("计划跑");
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("设置");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }


    /**
     * The pause command is sent at once; the buttons swap only after the shrink animation ends.
     */
    private void runPause() {
        //暂停
        pauseRowing();
        showScaleSmallAni(runPause, runSuo, new Animation.AnimationListener() {
            @Override public void onAnimationStart(final Animation animation) {

            }

            @Override public void onAnimationEnd(final Animation animation) {
                runPauseRl.setVisibility(View.GONE);
                runResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(runResume, runStop, null);
            }

            @Override public void onAnimationRepeat(final Animation animation) {

            }
        });
    }

    /**
     * After a standby report the machine is started again at its minimum speed, because a resume
     * command only applies to a paused machine in this flow.
     */
    private void runResume() {
        //继续
        if (mStandby) {
            startRowing(TreadmillValue.wifi_speed_min);
        } else {
            resumeRowing();
        }
        showScaleSmallAni(runResume, runStop, new Animation.AnimationListener() {
            @Override public void onAnimationStart(final Animation animation) {

            }

            @Override public void onAnimationEnd(final Animation animation) {
                runPauseRl.setVisibility(View.VISIBLE);
                runResumeRl.setVisibility(View.GONE);
                showScaleBigAni(runPause, runSuo, null);
            }

            @Override public void onAnimationRepeat(final Animation animation) {

            }
        });
    }

    /**
     * The lock dialog hides the pause row while it is shown, and a successful slide restores the
     * pause row and hides the resume row.
     */
    @OnClick({R.id.run_cal_ll, R.id.run_pause, R.id.run_resume, R.id.run_suo, R.id.run_time_ll, R.id.running_km})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.running_km:
                showMyDialog();
                break;
            case R.id.run_time_ll:
                showMyDialog1();
                break;
            case R.id.run_cal_ll:
                showMyDialog2();
                break;
            case R.id.run_pause:
                //暂停
                runPause();
                break;
            case R.id.run_resume:
                //继续
                runResume();
                break;
            case R.id.run_suo:
                //锁屏
                BaseLockDialog baseLockDialog = new BaseLockDialog(this);
                baseLockDialog.showDialog(new SlideLockView.SlideDoneListener() {
                    @Override public void onSuccess() {
                        baseLockDialog.dismiss();
                        runPauseRl.setVisibility(View.VISIBLE);
                        runResumeRl.setVisibility(View.GONE);
                    }
                });
                runPauseRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The same animation instance runs on both views, so they shrink together; fillAfter keeps
     * them at scale 0 until the next animation.
     */
    private void showScaleSmallAni(View view, View view2, Animation.AnimationListener animationListener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }

    /*
     * 缩放图片
     * */
    private void showScaleBigAni(View view, View view2, Animation.AnimationListener animationListener) {
        // Counterpart of showScaleSmallAni that grows both views from scale 0 to full size around
        // their centres in 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }

    /**
     * For the +/- buttons, a press starts repeating steps and release or cancel stops them and
     * sends the result. For the stop button, a press fills the ring to 100 over 1.5 s, and
     * releasing earlier cancels and resets it. Reaching 100 triggers onProgressChanged. Returning
     * true consumes every event, so these views receive no clicks.
     */
    @Override public boolean onTouch(final View v, final MotionEvent event) {
        if (v.getId() != R.id.run_stop) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!mIsButtonDown) {
                        mIsButtonDown = true;
                        updateAddOrSubtract(v.getId());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopAddOrSubtract();
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //长按结束
                    runCirpb.setVisibility(View.VISIBLE);
                    runCirpb.setProgressWithAnimation(100, 1500);
                    break;
                case MotionEvent.ACTION_UP:
                    runCirpb.setVisibility(View.INVISIBLE);
                    runCirpb.cancelProgressWithAnimation();
                    runCirpb.setProgress(0);
                    break;
            }
        }
        return true;
    }

    /**
     * Receives the executor's ticks on the looper of the thread that built the activity (the main
     * thread), with msg.what set to the pressed view id. Each tick moves the pending value by one
     * unit within the machine limits, so an incline of 0 to 15 stops at 15.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override public void handleMessage(final Message msg) {
            switch (msg.what) {
                //增加坡度
                case R.id.run_po_jia:
                    if (setPo < TreadmillValue.wifi_incline_max) {
                        setPo++;
                        runPo.setText(String.valueOf(setPo));
                    }
                    break;
                case R.id.run_po_jian:
                    if (setPo > TreadmillValue.wifi_incline_min) {
                        setPo--;
                        runPo.setText(String.valueOf(setPo));
                    }
                    break;
                //增加速度
                case R.id.run_speed_jia:
                    if (setSpeed < TreadmillValue.wifi_speed_max) {
                        setSpeed++;
                        runSpeed.setText(DoubleFormatTools.format1points(setSpeed * 0.1));
                    }
                    break;
                case R.id.run_speed_jian:
                    if (setSpeed > TreadmillValue.wifi_speed_min) {
                        setSpeed--;
                        runSpeed.setText(DoubleFormatTools.format1points(setSpeed * 0.1));
                    }
                    break;
            }
        }
    };

    /**
     * Starts from the last reported values unless a set command went out in the last 2 seconds, so
     * quick successive presses build on the pending value. Ticks start at once and repeat every
     * 100 ms, so holding for one second raises speed about ten steps, from 6.0 to 7.0.
     */
    private void updateAddOrSubtract(final int viewId) {
        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            setPo = Integer.parseInt(currentPo);
            setSpeed = (int) (Float.parseFloat(currentSpeed) * 10);
        }
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override public void run() {
                Message message = new Message();
                message.what = viewId;
                handler.sendMessage(message);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * This is also called from onPause, but only while a press is in progress. It then sends
     * setSpeed and setPo as they stand.
     */
    private void stopAddOrSubtract() {
        // Stops the ticks first so no step arrives after the value has been sent; then the speed
        // and incline slots, if shown, display the sent values at once.
        mIsButtonDown = false;
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        setRowing(setSpeed, setPo);
        String s = DoubleFormatTools.format1points(setSpeed * 0.1);
        Log.i(TAG, "onViewClicked: speedStr = " + s);
        switch (currentTypeKm) {
            case 2:
                runningKm.setText(s);
                break;
            case 8:
                runningKm.setText(String.valueOf(setPo));
                break;
        }
        switch (currentTypeTime) {
            case 2:
                runTime.setText(s);
                break;
            case 8:
                runTime.setText(String.valueOf(setPo));
                break;
        }
        switch (currentTypeCal) {
            case 2:
                runCal.setText(s);
                break;
            case 8:
                runCal.setText(String.valueOf(setPo));
                break;
        }
        runSpeed.setText(s);
        runPo.setText(String.valueOf(setPo));
    }


    /**
     * At a full ring the upload payload is built before deciding. Under 60 seconds the user
     * chooses between leaving without a record and continuing. Otherwise the machine is stopped
     * and the run is uploaded as stopped early (flag 1).
     */
    @Override public void onProgressChanged(final CircleProgressbar progressbar, final float progress, final boolean fromUser) {
        if (progress == 100) {
            //停止
            List<AddSportDataBean> upSportData = upSportData(1);
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null, "因运动时常太短，无法记录数据。是否确认退出？", "确认退出", "继续运动", new DialogInterface.OnClickListener() {
                    @Override public void onClick(final DialogInterface dialog, final int which) {
                        stopRowing();
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });
            } else {
                isHaveDone = 1;
                stopRowing();
                //提前结束
                presenter.addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), 1, 1, upSportData);
            }
        }
    }

    @Override public void onStartTracking(final CircleProgressbar progressbar) {

    }

    @Override public void onStopTracking(final CircleProgressbar progressbar) {

    }


    /**
     * Takes a snapshot of the totals, samples and zone counters, stores it in list for retries and
     * stores the flag in isHaveDone. Times are whole seconds since the epoch held in an int.
     */
    private List<AddSportDataBean> upSportData(int isHaveDone) {
        this.isHaveDone = isHaveDone;
        list = new ArrayList<>();
        AddSportDataBean sportDataBean = new AddSportDataBean();
        sportDataBean.setUser_id(SPUtils.getUserId(this));
        sportDataBean.setSport_type(1);
        sportDataBean.setEquip_id(2);
        sportDataBean.setTotal_kilometer(currentKm);
        sportDataBean.setTotal_time(currentTime);
        sportDataBean.setTotal_kcal(currentCal);
        sportDataBean.setTotal_step(Integer.parseInt(currentNum));
        sportDataBean.setSpace_data(spacedatas.toString());
        sportDataBean.setSpeed_data(speeddatas.toString());
        sportDataBean.setStride_data(jfdatas.toString());
        sportDataBean.setRate_stride_data(pldatas.toString());
        sportDataBean.setAnaerobic_time(anaerobic_time);
        sportDataBean.setPower_time(power_time);
        sportDataBean.setHeart_lung_time(heart_lung_time);
        sportDataBean.setFat_time(fat_time);
        sportDataBean.setWarm_relax_time(warm_relax_time);
        sportDataBean.setSport_start_time((int) (sportStartTime / 1000));
        sportDataBean.setSport_end_time((int) (System.currentTimeMillis() / 1000));
        sportDataBean.setSport_mode(4);
        sportDataBean.setAdd_time((int) (System.currentTimeMillis() / 1000));
        list.add(sportDataBean);
        return list;
    }

    /**
     * Sends the last payload built by upSportData with its flag; it is used for retries and for
     * the device-reported stop.
     */
    private void reUpSportData() {
        presenter.addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), isHaveDone, 1, list);
    }

    /**
     * The back key is consumed, so the run can only be left through the stop, disconnect or finish
     * paths.
     */
    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override protected void onPause() {
        super.onPause();
        if (mIsButtonDown) {
            stopAddOrSubtract();
        }
    }

    /**
     * Removes pending tick messages so the Handler does not touch views after the screen is gone,
     * and clears the running flag set in initData.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        TreadmillValue.isRunning = false;
    }

}
