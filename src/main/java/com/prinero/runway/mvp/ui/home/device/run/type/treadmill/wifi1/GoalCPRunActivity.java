/*
 * Runs a goal-based treadmill session over a TCP link. It sends start, pause, resume, stop and set
 * commands through TcpSocketClient and receives the machine's JSON messages as TreadmilDataEvent
 * posts. initData reads the target, starts the presenter's countdown, sends machine_start and
 * queries machine_config. The speed and incline limits from that reply are stored in
 * TreadmillValue statics, and they gate every later set command. Each message passes through
 * rowingNotify, which updates the shared current* fields, and then refreshData, which redraws
 * three user-selectable metric slots, tracks goal progress, records 10-second samples, counts
 * heart-rate zones and plays voice prompts. Reaching the goal, or holding the stop ring to 100,
 * builds an AddSportDataBean and gives it to the presenter for upload.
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
import android.widget.ProgressBar;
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

public class GoalCPRunActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements
        RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    private static final String TAG = "WifiConnect";

    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.run_speed)
    TextView runSpeed;
    @BindView(R.id.run_speed_jian)
    ImageView runSpeedJian;
    @BindView(R.id.run_speed_jia)
    ImageView runSpeedJia;
    @BindView(R.id.run_po)
    TextView runPo;
    @BindView(R.id.run_po_jian)
    ImageView runPoJian;
    @BindView(R.id.run_po_jia)
    ImageView runPoJia;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_goal)
    TextView runGoal;
    @BindView(R.id.run_goal_iv)
    ImageView runGoalIv;
    @BindView(R.id.run_pb)
    ProgressBar runPb;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    /**
     * Hold-to-stop ring. onTouch shows it when run_stop is pressed and resets it on release, and
     * onProgressChanged acts when it reaches 100.
     */
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.ll)
    FrameLayout mLl;

    /**
     * The three fields below are indices into dialogItemBeanList, one for each metric slot: the
     * big number, the time row and the calorie row. By default the slots show kilometres (0), time
     * (1) and calories (3), and the switch statements in showKmTimeCalData map each index to a
     * value.
     */
    private int currentTypeKm = 0;
    private int currentTypeTime = 1;
    private int currentTypeCal = 3;
    private String currentSpeed; //当前速度
    private double currentKm;//距离 km
    private String currentTimeHMS;//时间 时分秒 格式的字符串
    private String currentTimeHM;//时间 时分 格式的字符串
    private int currentCal;//卡路里
    private String currentNum = "0";//步数
    private String currentPinlv;//平均频率
    private int currentPs;//平均配速  秒为单位
    private String currentXinlv;//心率
    private String currentPo;//坡度

    /**
     * Holds the record most recently built by upSportData. reUpSportData resends this field, so it
     * stays null until upSportData has run once.
     */
    private AddSportDataBean bean;

    private boolean isGetKmData = true;
    /**
     * Comma-terminated kilometre samples, appended together with the other sample buffers whenever
     * refreshData sees a time ending in 1.
     */
    private StringBuilder distanceDatas = new StringBuilder();

    /**
     * The five zone counters below go up by one per refreshData call whose heart rate falls in
     * their band. They count refreshes, not measured seconds, and are uploaded as they stand.
     */
    private int anaerobic_time = 0;//无氧时间
    private int power_time = 0;//力量时间
    private int heart_lung_time = 0;//心肺时间
    private int fat_time = 0;//燃脂时间
    private int warm_relax_time = 0;//热身放松时间

    /**
     * Set to 1 in onProgressChanged when a run of 60 s or more is ended with the stop ring.
     */
    private int isHaveDone;//是否直接完成
    private List<RunDialogItemBean> dialogItemBeanList;//弹出列表的数据

    private boolean showFinish = true;//目标完成只能弹窗一次 ，不然因为 wifi数据 会弹窗多次
    private int goaltype;//目标类型 1 公里， 2  时间， 3 卡路里
    private String goal;//传入的参数目标具体数值

    /**
     * Set by stopRowing. When the machine later reports "stop", rowingNotify uploads only while
     * this is still false.
     */
    private boolean isStop = false;
    /**
     * Set whenever the machine reports "pause". On the next "running" state, rowingNotify clears
     * it and sends the last displayed speed and incline again.
     */
    private boolean isPause = false;

    /**
     * These four buffers are created in initListData. Each receives one comma-terminated value per
     * sample in refreshData and is uploaded as a string.
     */
    private StringBuilder spacedatas;//配速隔10
    private StringBuilder speeddatas;//速度隔10
    private StringBuilder jfdatas;//节分
    private StringBuilder pldatas;//频率

    private RunHomeTargetEvent targetEvent;

    /**
     * The last state this screen reacted to. They stop repeated notify messages with the same
     * state from swapping the buttons and replaying the scale animations again. mStandby also
     * makes runResume send machine_start instead of machine_resume.
     */
    private boolean mRunning;
    private boolean mStandby;

    private int currentTime; //当前时间，单位秒(tcp传入)
    /**
     * Speed is held in tenths of km/h (85 means 8.5 km/h) and incline in whole steps. The handler
     * changes these while a button is held, and stopAddOrSubtract sends them.
     */
    private int setSpeed;//设置的速度值
    private int setPo;//设置的坡度
    /**
     * Guards ACTION_DOWN so one press starts only one repeating executor. It is cleared again in
     * stopAddOrSubtract.
     */
    private boolean mIsButtonDown; //是否长按
    /**
     * True once the countdown has finished. It is saved in onSaveInstanceState, so a recreated
     * screen hides the overlay instead of counting down again.
     */
    private boolean mIsDownTime = false;
    /**
     * A new single-thread executor is created for each press and shut down on release.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * The first "error" state makes rowingNotify return before it reads metrics or refreshes.
     * Later error messages fall through normally until a "running" state clears the flag.
     */
    private boolean isError;//控制台是否报错

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_goalrun;
    }

    /**
     * Loaded once in initData from the JSON in SPUtils. Defaults are used when nothing is stored.
     */
    private VoiceSettingBean voiceSettingBean;

    /**
     * These two keep the last second and kilometre value at which a prompt played. Repeated
     * refreshes that land on the same value then do not play it twice.
     */
    private int voiceCurrentTime; //语音播报当前的秒数 （用于判断播报频率）
    private double voiceCurrentKm; //语音播报当前的公里数 （用于判断播报频率）

    /**
     * Wall-clock milliseconds, set when the countdown finishes and kept across recreation.
     * upSportData divides it by 1000. It stays 0 if the countdown never finished.
     */
    private long sportStartTime;//运动开始时间

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initProgress and refreshData use this extra without a null check, so the caller must
        // always supply it.
        targetEvent = getIntent().getParcelableExtra("targetEvent");

        // Stays true while this screen exists and is reset in onDestroy.
        TreadmillValue.isRunning = true;
        initProgress();
        downTimerAnim.setVisibility(View.VISIBLE);

        String setting = SPUtils.getVoiceSetting(this);
        // When no voice setting is stored, a default VoiceSettingBean is used instead of parsing
        // an empty string.
        voiceSettingBean = TextUtils.isEmpty(setting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(setting,
                VoiceSettingBean.class);

        if (savedInstanceState != null) {
            mIsDownTime = savedInstanceState.getBoolean("isDownTime");
            sportStartTime = savedInstanceState.getLong("sportStartTime");
        }

        // The presenter drives onDownTimeDone ticks and then onDownTimeFinishDone. When the
        // countdown already finished before recreation, only the overlay is hidden.
        if (!mIsDownTime) {
            presenter.startTimer();
        } else {
            downTimerAnim.setVisibility(View.GONE);
        }

        //开始跑步
        startRowing();

        //查询机器配置（速度、坡度范围）
        Map sendData = new HashMap<>();
        // The reply arrives as a "response" message. rowingNotify copies its limits into
        // TreadmillValue, and setRowing and the handler check requests against those limits.
        sendData.put("cmd_type", "machine_config");

        // Queries go through writedQuery with id "0000001", while start, stop and set commands use
        // writedControl with "0000003".
        TcpSocketClient.writedQuery("0000001", sendData);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDownTime", mIsDownTime);
        outState.putLong("sportStartTime", sportStartTime);
    }

    /**
     * 根据目标类型（公里、时间、卡路里）设置目标文字、进度条最大值和上传用的目标参数
     */
    private void initProgress() {
        // Target type 0 is distance. The bar runs from 0 to 100 as a percentage, which refreshData
        // computes from currentKm. The raw target string is uploaded as the goal.
        if (targetEvent.getTargetType() == 0) {
            runGoal.setText(getString(R.string.target_km, targetEvent.getTargetNum()));
            runPb.setMax(100);
            goaltype = 1;
            goal = targetEvent.getTargetNum();
        } else if (targetEvent.getTargetType() == 1) {
            runGoal.setText(getString(R.string.target_other, targetEvent.getTargetNum()));
            // Time targets use seconds for the bar maximum but whole minutes for the uploaded
            // goal. Because of integer division, a target that converts to 1830 s gives a maximum
            // of 1830 and a goal of "30".
            runPb.setMax(DateUtil.timeToSec(targetEvent.getTargetNum()));
            goaltype = 2;
            goal = (DateUtil.timeToSec(targetEvent.getTargetNum()) / 60) + "";
        } else {
            runGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            // Calorie targets must be an integer string, because parseInt throws on anything else.
            // The bar counts calories directly.
            runPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // EventBus registration happens here and is undone in onDestroy. Until then no treadmill
        // data reaches rowingNotify.
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        AppUtil.setFont(this, runPo);
        AppUtil.setFont(this, runSpeed);
        EventBus.getDefault().register(this);
        toolbar_title.setText(R.string.goal_run);
        initListData();

        // The stop button and the four speed and incline buttons use raw touch handling instead of
        // clicks. This gives hold-to-stop and hold-to-repeat behaviour.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);

        runGoalIv.setBackgroundResource(R.mipmap.sporting_run);

        runSpeedJian.setOnTouchListener(this);
        runSpeedJia.setOnTouchListener(this);
        runPoJian.setOnTouchListener(this);
        runPoJia.setOnTouchListener(this);
    }

    private void initListData() {
        // The order of this list defines the slot indices used throughout: 0 km, 1 time, 2 speed,
        // 3 calories, 4 frequency, 5 pace, 6 steps, 7 heart rate, 8 slope. Only the first item
        // starts checked.
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit,
                false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bp, R.string.step_frequency,
                R.string.step_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bs, R.string.step_number, R.string.step_number_unit,
                false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit,
                false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_po, R.string.slope, R.string.slope_unit, false));

        // The sample buffers are created here, so initView must run before any refreshData call
        // appends to them.
        spacedatas = new StringBuilder();
        speeddatas = new StringBuilder();
        jfdatas = new StringBuilder();
        pldatas = new StringBuilder();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDownTimeDone(int seconds) {
        // Each countdown tick bounces the number from half size to 2.2 times size and fades it in
        // over 1 s.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1f);
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(1000);
        set.start();

        // A value below 1 shows and announces "GO" instead of a number.
        String num = seconds < 1 ? "GO" : String.valueOf(seconds);
        timerNum.setText(num);

        PlayVoice.countDownTime(num);
    }

    @Override
    public void onDownTimeFinishDone() {
        mIsDownTime = true;
        if (downTimerAnim != null) {
            // Once the countdown ends, the status bar takes the running screen's dark colour.
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            // Hides the countdown overlay with a shrinking circle centred on the pause button.
            inde(downTimerAnim);
            PlayVoice.startSports();
            // The run's start time is this moment, not screen creation, so the countdown is not
            // counted.
            sportStartTime = System.currentTimeMillis();

            // Shows incline and speed from any notify messages that arrived during the countdown.
            // These are null if none arrived yet.
            runPo.setText(currentPo);
            runSpeed.setText(currentSpeed);
        }

    }

    @Override
    public void addSportDataResult( AddSportDataResultInfo data ) {
        // Only a non-null result moves on. It tells listeners the total distance changed, opens
        // the detail screen with the new record id and closes this run screen.
        if (data != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent dataIntent = new Intent(this, SportDoneDetailActivity.class);
            dataIntent.putExtra("intent_ok", data.getId());
            startActivity(dataIntent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed( int errCode, String msg ) {
        // On failure, retry resends the stored bean through reUpSportData, and quit closes the
        // screen without saving.
        CustomDialogTool.showDialog(this, getString(R.string.upfailed)
                , getString(R.string.sure_re), getString(R.string.quit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                        reUpSportData();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        finish();
                    }
                });
    }

    //开始跑步
    private void startRowing() {
        // Every control command built here (start, pause, resume, stop) carries the same data
        // block, speed 8 and incline 0. Only machine_set sends chosen values.
        Map sendData = new HashMap<>();
        sendData.put("cmd_type", "machine_start");
        Map object = new HashMap<>();
        object.put("speed", 8);
        object.put("incline", 0);
        sendData.put("data", object);

        TcpSocketClient.writedControl("0000003", sendData);
    }

    //暂停跑步
    private void pauseRowing() {
        // Plays the pause prompt before sending machine_pause. The buttons are swapped by
        // runPause, or by the machine's "pause" notify when this screen did not request it.
        PlayVoice.pauseSports();
        Map sendData = new HashMap<>();
        sendData.put("cmd_type", "machine_pause");
        Map object = new HashMap<>();
        object.put("speed", 8);
        object.put("incline", 0);
        sendData.put("data", object);

        TcpSocketClient.writedControl("0000003", sendData);
    }

    //恢复跑步
    private void resumeRowing() {
        PlayVoice.resumeSports();
        Map sendData = new HashMap<>();
        sendData.put("cmd_type", "machine_resume");
        Map object = new HashMap<>();
        object.put("speed", 8);
        object.put("incline", 0);
        sendData.put("data", object);

        TcpSocketClient.writedControl("0000003", sendData);
    }

    //停止跑步
    private void stopRowing() {
        // isStop is set before the command goes out. The machine's following "stop" notify then
        // does not trigger a second upload.
        isStop = true;
        PlayVoice.stopSports();
        Map sendData = new HashMap<>();
        sendData.put("cmd_type", "machine_stop");
        Map object = new HashMap<>();
        object.put("speed", 8);
        object.put("incline", 0);
        sendData.put("data", object);

        TcpSocketClient.writedControl("0000003", sendData);
    }

    //设置速度和坡度
    private void setRowing(int speed, int incline) {
        // refreshData and showKmTimeCalData compare against this timestamp. For 2 s after a set,
        // they leave the user's chosen speed and incline on screen instead of the machine's older
        // values.
        TreadmillValue.wifi_set_speed_time = System.currentTimeMillis();
        Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
        Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
        Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
        Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);

        // Incline passes when it is within the configured limits, or when both limits are 0. For
        // example, with limits 0 and 0 any incline is accepted, and with limits 0 to 15 an incline
        // of 5 is accepted.
        boolean isIncline = incline <= TreadmillValue.wifi_incline_max && incline >= TreadmillValue.wifi_incline_min;
        boolean isIncline0 = TreadmillValue.wifi_incline_max == 0 && TreadmillValue.wifi_incline_min == 0;
        isIncline = isIncline0 || isIncline;
        // Requests with speed outside the limits, or with a rejected incline, are dropped without
        // sending anything or telling the user.
        if (speed <= TreadmillValue.wifi_speed_max && speed >= TreadmillValue.wifi_speed_min && isIncline) {
            Log.i(TAG, "setRowing: speed " + speed);
            Map sendData = new HashMap<>();
            sendData.put("cmd_type", "machine_set");

            Map object = new HashMap<>();
            object.put("speed", speed);
            object.put("incline", incline);

            sendData.put("data", object);
            TcpSocketClient.writedControl("0000003", sendData);
        }
    }

    //接收跑步机回传的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent( TreadmilDataEvent msg ) {
        // Delivered on the main thread, so rowingNotify and refreshData can update views directly.
        rowingNotify(msg.getJson());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisEvent( DisTreadmilEvent msg ) {
        // A disconnect sends stop and closes the screen without building or uploading a record.
        stopRowing();
        finish();
    }

    //数据处理分发
    private void rowingNotify( String json ) {
        // A message that does not parse is ignored completely, with no refresh.
        TcpBaseBean msg = GsonUtil.parseJsonToBean(json, TcpBaseBean.class);
        if (msg == null) {
            return;
        }

        if (TextUtils.equals("notify", msg.getMsg_type())) {
            //数据通知 ---> 仪表盘回传各项数据
            StateBean stateBean = GsonUtil.parseJsonToBean(json, StateBean.class);
            StateBean.MsgBodyBean.DataBean dataBean = stateBean.getMsg_body().getData();
            String state = stateBean.getMsg_body().getState();
            // Only the first error returns early. The flag stays set, so later error messages go
            // on to the metric update.
            if (TextUtils.equals(state, "error")) {
                if (!isError) {
                    isError = true;
                    return;
                }
            }

            // The first standby notify swaps in the resume and stop buttons and returns, so that
            // message updates no metrics. mStandby then makes runResume restart the machine with
            // machine_start.
            if (TextUtils.equals(state, "standby")) {
                if (!mStandby) {
                    mRunning = false;
                    mStandby = true;
                    runPauseRl.setVisibility(View.GONE);
                    runResumeRl.setVisibility(View.VISIBLE);
                    showScaleBigAni(runResume, runStop, null);
                    return;
                }
            }

            // isPause is set on every pause message, but the buttons change only when the screen
            // still believed the machine was running.
            if (TextUtils.equals(state, "pause")) {
                isPause = true;
                if (mRunning) {
                    mRunning = false;
                    Log.i(TAG, "rowingNotify: pause2");
                    runPauseRl.setVisibility(View.GONE);
                    runResumeRl.setVisibility(View.VISIBLE);
                    showScaleBigAni(runResume, runStop, null);
                }
            }

            //机器回传停止状态
            if (TextUtils.equals(state, "stop")) {
                // Runs under 60 s are closed without upload. Longer runs upload once, and only when
                // the stop did not come from this screen. upSportData must run first, because
                // reUpSportData sends the bean field it fills.
                mRunning = false;
                if (currentTime < 60) {
                    finish();
                } else {
                    if (!isStop) {
                        isStop = true;
                        upSportData();
                        reUpSportData();
                    }
                }
            }

            // Running clears the error flag. The first running message after another state swaps
            // back to the pause and lock buttons.
            if (TextUtils.equals(state, "running")) {
                isError = false;
                if (!mRunning) {
                    mStandby = false;
                    mRunning = true;
                    runPauseRl.setVisibility(View.VISIBLE);
                    runResumeRl.setVisibility(View.GONE);
                    showScaleBigAni(runPause, runSuo, null);
                }

                if (isPause) {
                    isPause = false;
                    // Sends the speed and incline that were displayed before the pause. Displayed
                    // speed is km/h with one decimal, so "8.5" becomes 85 tenths. Both strings
                    // must already hold numbers, or parsing throws.
                    setRowing((int) (Float.parseFloat(currentSpeed) * 10), Integer.parseInt(currentPo));
                }
            }

            // When the data block is missing, the current* fields keep their previous values, but
            // refreshData still runs below.
            if (dataBean != null) {
                int speed = dataBean.getSpeed();//速度值，km/h (1)
                int incline = dataBean.getIncline();//坡度 (2)
                int time = dataBean.getTime();// 时间 (3)
                int distance = dataBean.getDistance();//距离 (4)
                int calorie = dataBean.getCalorie();//卡路里  (5)
                int steps = dataBean.getSteps();//步数  (6)
                int heartrate = dataBean.getHeartrate();//心率 (7)

                //保存到成员变量中
                currentTime = time;
                // Distance arrives in hundredths of a kilometre (250 is 2.50 km) and speed in
                // tenths of km/h (85 is "8.5").
                currentKm = distance * 0.01d; //*0.01是除100
                currentSpeed = DoubleFormatTools.format1points(speed * 0.1);
                currentCal = calorie;
                if (steps == 0) {
                    // When the machine reports no steps, they are estimated as metres times
                    // TreadmillValue.wifi_currentBf. For example, 2.5 km gives 2500 times that
                    // factor.
                    currentNum = String.valueOf((int) (currentKm * 1000 * TreadmillValue.wifi_currentBf));
                } else {
                    currentNum = String.valueOf(steps); //设置步数
                }
                if (time > 0) {
                    currentTimeHMS = DateUtil.secToTime(time);
                    currentTimeHM = DateUtil.secToHHmm(time);
                    // Frequency is steps divided by seconds using integer division, so 3000 steps
                    // in 1200 s gives "2". Pace is seconds per km, so 1200 s over 2.5 km gives
                    // 480.
                    currentPinlv = String.valueOf(Integer.parseInt(currentNum) / time);
                    // The distance check keeps pace at 0 before any distance is covered instead of
                    // dividing by zero kilometres.
                    if (distance != 0) {
                        currentPs = (int) (time / currentKm);
                    } else {
                        currentPs = 0;
                    }
                } else {
                    // Before the first second, time, frequency and pace show as "0".
                    currentTimeHMS = "0";
                    currentTimeHM = "0";
                    currentPinlv = "0";
                    currentPs = 0;
                }

                currentXinlv = String.valueOf(heartrate);
                currentPo = String.valueOf(incline);
            }
        } else if (TextUtils.equals("response", msg.getMsg_type())) {
            // Responses answer this screen's own commands. Only pause, config and record replies
            // are acted on.
            ResponseBean responseBean = GsonUtil.parseJsonToBean(json, ResponseBean.class);
            ResponseBean.MsgBodyBean msgBody = responseBean.getMsg_body();
            String code = msgBody.getCmd_type();
            switch (code) {
                case "machine_start":
                    break;

                case "machine_stop":
                    break;

                case "machine_pause":
                    // A pause reply clears mRunning, so the next running notify swaps the buttons
                    // back again.
                    mRunning = false;
                    break;

                case "machine_resume":
                    break;

                case "machine_config": //机器配置
                    ResponseBean.MsgBodyBean.DataBean dataBean = msgBody.getData();
                    // These limits are shared statics. setRowing checks requests against them, and
                    // the handler uses them to stop the hold-to-repeat steps.
                    TreadmillValue.wifi_incline_max = dataBean.getIncline_max();
                    TreadmillValue.wifi_incline_min = dataBean.getIncline_min();
                    TreadmillValue.wifi_speed_max = dataBean.getSpeed_max();
                    TreadmillValue.wifi_speed_min = dataBean.getSpeed_min();
                    break;

                case "machine_record":
                    ResponseBean.MsgBodyBean.DataBean dataBean1 = msgBody.getData();
                    // Record replies are only logged. Their getters are called, but the values are
                    // not kept.
                    Log.i("UDP", "onCallback:RECORD " + json);
                    dataBean1.getRecord_date();
                    dataBean1.getRecord_time();
                    dataBean1.getRecord_distance();
                    dataBean1.getRecord_calorie();
                    dataBean1.getRecord_steps();
                    break;

                default:
                    break;
            }
        }

        // Runs after every parsed message, including responses and the first error, so the display
        // and samples refresh even without new data.
        refreshData();
    }

    //刷新数据
    private void refreshData() {
        // Redraws the slots first, then checks the goal, records samples, counts heart-rate zones
        // and plays voice prompts, all from the current* fields.
        showKmTimeCalData();

        //达到目标了
        if (targetEvent.getTargetType() == 0) { //公里
            if (!TextUtils.isEmpty(DoubleFormatTools.format1points(currentKm))) {
                // Distance progress is a percentage of the target: 1.2 km of a 3 km target gives
                // 40. The dialog fires once this reaches the bar maximum of 100.
                int progress = (int) (currentKm * 100 / Double.parseDouble(targetEvent.getTargetNum()));
                runPb.setProgress(progress);
                if (progress >= runPb.getMax()) {
                    showFinishDialog();
                }
            }
        } else if (targetEvent.getTargetType() == 1) {//时间
            runPb.setProgress(currentTime);
            // Time and calorie goals fire only when the value equals the maximum exactly. For
            // example, currentTime 1800 against a maximum of 1800 fires.
            if (currentTime == runPb.getMax()) {
                showFinishDialog();
            }
        } else {
            if (!TextUtils.isEmpty(String.valueOf(currentCal))) {
                runPb.setProgress(currentCal);
                if (currentCal == runPb.getMax()) {
                    showFinishDialog();
                }
            }
        }

        Log.i(TAG, "refreshData: currentTime = " + currentTime);
        //保存数据
        if (currentTime % 10 == 1) {
            spacedatas.append(currentPs + ",");
            speeddatas.append(currentSpeed + ",");
            jfdatas.append(TreadmillValue.wifi_currentBf + ",");
            pldatas.append(currentPinlv + ",");
            distanceDatas.append(currentKm + ",");
        }

        //累计运动的区间心率的时长
        if (!TextUtils.isEmpty(currentXinlv)) {
            // Each refresh adds one to a single zone counter. The zones are 171–190 anaerobic,
            // 155–170 power, 133–154 heart-lung, 114–132 fat burn, and 95–113 warm-up. Values
            // outside these ranges add nothing.
            int xinlv = Integer.parseInt(currentXinlv);
            if (xinlv >= 171 && xinlv <= 190) {
                anaerobic_time++;//无氧
            } else if (xinlv >= 155 && xinlv < 171) {
                power_time++;//力量
            } else if (xinlv >= 133 && xinlv < 155) {
                heart_lung_time++;//心肺
            } else if (xinlv >= 114 && xinlv < 133) {
                fat_time++;//燃脂
            } else if (xinlv >= 95 && xinlv < 114) {
                warm_relax_time++;//热身
            }
        }

        //语音播报
        if (voiceSettingBean.isOpenVoice()) {
            if (voiceSettingBean.getVoiceHzType() == 0) {
                //每几公里
                if (currentKm > 0 && currentKm % voiceSettingBean.getVoiceHzKm() == 0) {
                    if (voiceCurrentKm != currentKm) {
                        voiceCurrentKm = currentKm;
                        showVoice();
                    }
                }
            } else {
                //每几分钟
                if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                    if (voiceCurrentTime != currentTime) {
                        voiceCurrentTime = currentTime;
                        showVoice();
                    }
                }
            }
        }
    }

    //展示公里+时间+卡路里 数据
    private void showKmTimeCalData() {
        // Units and icons are reset on every refresh from the current slot indices, so a new
        // choice in a slot dialog appears at once.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        // The speed and incline labels follow the machine only once 2 s have passed since the user
        // last set them.
        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            runPo.setText(currentPo);
            runSpeed.setText(currentSpeed);
        }

        switch (currentTypeKm) {
            case 0://公里
                runningKm.setText(DoubleFormatTools.format2points(currentKm));
                break;
            case 1://时间
                runningKm.setText(currentTimeHM);
                break;
            case 2://速度
                // Within 2 s of a set, this return leaves the whole method. Any slots not yet
                // updated keep their old text for this refresh.
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runningKm.setText(currentSpeed);
                break;
            case 3://卡路里
                runningKm.setText(String.valueOf(currentCal));
                break;
            case 4://频率
                runningKm.setText(currentPinlv);
                break;
            case 5://配速
                runningKm.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runningKm.setText(currentNum);
                break;
            case 7:
                runningKm.setText(currentXinlv);//心率
                break;
            case 8:
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runningKm.setText(currentPo);//坡度
                break;
        }

        switch (currentTypeTime) {
            case 0:
                runTime.setText(DoubleFormatTools.format2points(currentKm));
                break;
            case 1:
                runTime.setText(currentTimeHMS);
                break;
            case 2:
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runTime.setText(currentSpeed);
                break;
            case 3:
                runTime.setText(String.valueOf(currentCal));
                break;
            case 4:
                runTime.setText(currentPinlv);
                break;
            case 5:
                runTime.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runTime.setText(currentNum);
                break;
            case 7:
                runTime.setText(currentXinlv);
                break;
            case 8:
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runTime.setText(currentPo);
                break;
        }

        switch (currentTypeCal) {
            case 0:
                runCal.setText(DoubleFormatTools.format2points(currentKm));
                break;
            case 1:
                runCal.setText(currentTimeHMS);
                break;
            case 2:
                runCal.setText(currentSpeed);
                break;
            case 3:
                runCal.setText(String.valueOf(currentCal));
                break;
            case 4:
                runCal.setText(currentPinlv);
                break;
            case 5:
                runCal.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runCal.setText(currentNum);
                break;
            case 7:
                runCal.setText(currentXinlv);
                break;
            case 8:
                if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time < 2000) {
                    return;
                }
                runCal.setText(currentPo);
                break;
        }
    }

    //播放语音
    private void showVoice() {
        // Passes the three voice toggles together with the current distance, seconds and calories,
        // and PlayVoice reads whichever parts are switched on.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(),
                (float) currentKm, voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(),
                currentCal);
    }

    //跑完目标，弹窗
    private void showFinishDialog() {
        // Runs at most once per screen because showFinish is cleared. It pauses the machine and
        // takes the upload snapshot now, so the record reflects the moment the goal was reached.
        // Confirming sends stop and uploads that snapshot.
        if (showFinish) {
            showFinish = false;
            pauseRowing();
            final AddSportDataBean fAddSportDataBean = upSportData(); //目标完成后生成运动数据
            CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint), getString(R.string.sure)
                    , null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog, int which ) {
                            stopRowing();
                            dialog.dismiss();
                            //停止跑步，然后就上传数据
                            presenter.addSportData(fAddSportDataBean);
                        }
                    }, null);
        }
    }

    //以圆形收缩动画隐藏倒计时视图
    public void inde( final View view ) {
        // Below API 21 the overlay is hidden at once without an animation.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
            return;
        }
        // The circle centre is the pause button's centre, shifted by the position of its
        // containing layout. The radius shrinks from the overlay's width to half the button's
        // width.
        int x = (runPause.getLeft() + runPause.getRight()) / 2;
        int y = (runPause.getTop() + runPause.getBottom()) / 2;
        x += runPauseRl.getLeft();
        y += runPauseRl.getTop();

        int startRadius = runPause.getWidth() / 2;
        int endRadius = view.getWidth();

        Animator animator = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(
                    view, x, y, endRadius, startRadius);
        }
        // The overlay is set to GONE only when the animation ends, so the running screen is fully
        // shown afterwards.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation ) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onClick( View v ) {
        // The toolbar menu, labelled by initToolbarStyle, opens the voice settings screen.
        if (v.getId() == R.id.toolbar_menu) {
            IntentUtils.startActivity(this, VoiceSettingActivity.class);
        }
    }

    private void showMyDialog() {
        // The three slot dialogs share one item list. Picking an item moves the single check mark
        // to it, assigns that index to this slot and refreshes at once.
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                baseRunDialog.dissmiss();

                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                currentTypeKm = position;
                refreshData();
            }
        });
    }

    private void showMyDialog1() {
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(runTime));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                baseRunDialog.dissmiss();

                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                currentTypeTime = position;
                refreshData();
            }
        });
    }

    private void showMyDialog2() {
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(runCal));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                baseRunDialog.dissmiss();

                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                currentTypeCal = position;
                refreshData();
            }
        });
    }

    @Override
    protected void initToolbarStyle() {
        // Removes the navigation icon, shows the settings menu and routes its clicks to onClick.
        super.initToolbarStyle();
        toolbar_title.setText(R.string.goal_run);
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    private void runPause() {
        // The pause command goes out first. The pause and lock buttons then shrink, and only after
        // the animation ends do the resume and stop buttons appear and grow.
        pauseRowing();
        showScaleSmallAni(runPause, runSuo, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart( Animation animation ) {
            }

            @Override
            public void onAnimationEnd( Animation animation ) {
                runPauseRl.setVisibility(View.GONE);
                runResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(runResume, runStop, null);
            }

            @Override
            public void onAnimationRepeat( Animation animation ) {
            }
        });
    }

    private void runResume() {
        // After standby the machine needs a fresh machine_start, while after a pause a resume is
        // enough.
        if (mStandby) {
            startRowing();
        } else {
            resumeRowing();
        }

        showScaleSmallAni(runResume, runStop, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart( Animation animation ) {

            }

            @Override
            public void onAnimationEnd( Animation animation ) {
                runPauseRl.setVisibility(View.VISIBLE);
                runResumeRl.setVisibility(View.GONE);
                showScaleBigAni(runPause, runSuo, null);
            }

            @Override
            public void onAnimationRepeat( Animation animation ) {

            }
        });
    }

    @OnClick({R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll, R.id.run_pause, R.id.run_resume, R.id.run_suo})
    public void onViewClicked( View view ) {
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
                runPause();
                break;

            case R.id.run_resume:
                runResume();
                break;

            case R.id.run_suo:
                // Locking hides the pause row while the lock dialog is shown. A completed slide
                // closes the dialog and shows the pause row with the resume row hidden.
                final BaseLockDialog baseLockDialog = new BaseLockDialog(this);
                baseLockDialog.showDialog(new SlideLockView.SlideDoneListener() {
                    @Override
                    public void onSuccess() {
                        baseLockDialog.dismiss();
                        runPauseRl.setVisibility(View.VISIBLE);
                        runResumeRl.setVisibility(View.GONE);
                    }
                });
                runPauseRl.setVisibility(View.GONE);
                break;
        }
    }

    //缩小动画
    private void showScaleSmallAni( final View v, final View v1, Animation.AnimationListener listener ) {
        // Shrinks from full size to nothing around each view's centre in 300 ms. fillAfter keeps
        // the views collapsed until they are grown again. One Animation instance drives both
        // views, and its listener is attached once.
        ScaleAnimation animation =
                new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
        v1.startAnimation(animation);
    }

    //放大动画
    private void showScaleBigAni( final View v, final View v1, Animation.AnimationListener listener ) {
        // The reverse of showScaleSmallAni, growing both views from nothing to full size around
        // their centres.
        ScaleAnimation animation =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
        v1.startAnimation(animation);
    }

    @Override
    public boolean onTouch( View view, MotionEvent motionEvent ) {
        // Speed and incline buttons start a repeating step on press and send the result on
        // release. The stop button fills the ring to 100 over 1500 ms while held, and releasing
        // early hides and resets it. Returning true consumes each event.
        if (view.getId() != R.id.run_stop) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!mIsButtonDown) {
                        mIsButtonDown = true;
                        updateAddOrSubtract(view.getId());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    stopAddOrSubtract();
                    break;
            }
        } else {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    runCirpb.setVisibility(View.VISIBLE);
                    runCirpb.setProgressWithAnimation(100f, 1500);
                    break;

                case MotionEvent.ACTION_UP:
                    runCirpb.setVisibility(View.INVISIBLE);
                    runCirpb.cancelProgressWithAnimation();//取消动画
                    runCirpb.setProgress(0f);//设置进度值
                    break;
            }
        }
        return true;
    }

    //更新速度和坡度
    private void updateAddOrSubtract( final int vid ) {
        try {
            // If the user has not set values in the last 2 s, stepping starts from the machine's
            // current values, for example "8.5" becomes 85. Otherwise it continues from the
            // previous setSpeed and setPo, so quick repeated presses add up.
            if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
                setPo = Integer.parseInt(currentPo);
                setSpeed = (int) (Float.parseFloat(currentSpeed) * 10);
            }
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            //长按期间每100毫秒发送一次调整消息
            scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
                public void run() {
                    Message message = new Message();
                    message.what = vid;
                    handler.sendMessage(message);
                }

            }, 0, 100, TimeUnit.MILLISECONDS);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void stopAddOrSubtract() {
        mIsButtonDown = false;
        if (scheduledExecutor != null) {
            // shutdownNow ends the repeating task. The executor is cleared so that the next press
            // creates a new one.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }

        // This always sends setSpeed and setPo through setRowing, also when called from onPause
        // during a press.
        setRowing(setSpeed, setPo);
        // One decimal in km/h, so 86 tenths shows as "8.6". Any slot currently showing speed (2)
        // or slope (8) is updated to the new value straight away.
        String speedStr = DoubleFormatTools.format1points(setSpeed * 0.1);
        Log.i(TAG, "onViewClicked: speedStr = " + speedStr);
        switch (currentTypeKm) {
            case 2:
                runningKm.setText(speedStr);
                break;
            case 8:
                runningKm.setText(String.valueOf(setPo));
                break;
        }

        switch (currentTypeTime) {
            case 2:
                runTime.setText(speedStr);
                break;
            case 8:
                runTime.setText(String.valueOf(setPo));
                break;
        }

        switch (currentTypeCal) {
            case 2:
                runCal.setText(speedStr);
                break;
            case 8:
                runCal.setText(String.valueOf(setPo));
                break;
        }

        runSpeed.setText(speedStr);
        runPo.setText(String.valueOf(setPo));
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            switch (msg.what) {
                case R.id.run_speed_jian:
                    if (setSpeed > TreadmillValue.wifi_speed_min) {
                        setSpeed--;
                        runSpeed.setText(DoubleFormatTools.format1points(setSpeed * 0.1));
                    }
                    break;

                case R.id.run_speed_jia:
                    if (setSpeed < TreadmillValue.wifi_speed_max) {
                        setSpeed++;
                        runSpeed.setText(DoubleFormatTools.format1points(setSpeed * 0.1));
                    }
                    break;

                case R.id.run_po_jian:
                    if (setPo > TreadmillValue.wifi_incline_min) {
                        setPo--;
                        runPo.setText(String.valueOf(setPo));
                    }
                    break;

                case R.id.run_po_jia:
                    if (setPo < TreadmillValue.wifi_incline_max) {
                        setPo++;
                        runPo.setText(String.valueOf(setPo));
                    }
                    break;
            }
        }
    };

    @Override
    public void onStartTracking( CircleProgressbar circleProgressbar ) {

    }

    @Override
    public void onProgressChanged( CircleProgressbar circleProgressbar, float v, boolean b ) {
        // A value of 100 means the stop ring was held to completion. The record is built before
        // the length check.
        if (v == 100) {
            AddSportDataBean upData = upSportData(); //长按结束，生成本次运动数据

            // Runs under 60 s cannot be saved. Continuing only closes the dialog, and exiting
            // sends stop and closes without uploading.
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null
                        , getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string
                                .sure_exit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog, int which ) {
                                dialog.cancel();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog, int which ) {
                                stopRowing();
                                finish();
                            }
                        });
            } else {
                isHaveDone = 1;
                stopRowing();
                presenter.addSportData(upData);
            }
        }
    }

    @Override
    public void onStopTracking( CircleProgressbar circleProgressbar ) {

    }

    //生成本次跑步的上传数据
    private AddSportDataBean upSportData() {
        // A new bean replaces the field on every call, so reUpSportData always resends the latest
        // snapshot. Start and end times are whole seconds since the epoch, and the sample strings
        // keep their trailing commas.
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(1);//1:跑步
        bean.setEquip_id(2); //2为wifi接口的跑步机
        bean.setTotal_kilometer(currentKm);
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(currentCal);
        // currentNum must hold an integer string. It starts as "0" and is later set only from
        // integers.
        bean.setTotal_step(Integer.parseInt(currentNum));
        bean.setSpace_data(spacedatas.toString());
        bean.setSpeed_data(speeddatas.toString());
        bean.setStride_data(jfdatas.toString());
        bean.setRate_stride_data(pldatas.toString());
        bean.setDistance_data(distanceDatas.toString());
        bean.setAnaerobic_time(anaerobic_time);
        bean.setPower_time(power_time);
        bean.setHeart_lung_time(heart_lung_time);
        bean.setFat_time(fat_time);
        bean.setWarm_relax_time(warm_relax_time);
        bean.setSport_start_time((int) (sportStartTime / 1000));
        bean.setSport_end_time((int) (System.currentTimeMillis() / 1000));
        bean.setSport_mode(5);
        bean.setGoal_type(goaltype);//目标类型，1公里，2时间，3卡路里
        bean.setGoal(goal);//目标
        return bean;
    }

    private void reUpSportData() {
        // Resends whatever upSportData stored last. Callers must build the bean first.
        presenter.addSportData(bean);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed on press. The run is left only through the stop ring,
                // the goal dialog, a failed-upload quit, a short machine stop or a disconnect.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen during a hold ends the repeating executor and sends the values
        // reached so far.
        if (mIsButtonDown) {
            stopAddOrSubtract();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops receiving treadmill events and clears the shared running flag. No stop command is
        // sent from here.
        EventBus.getDefault().unregister(this);
        TreadmillValue.isRunning = false;
    }

}
