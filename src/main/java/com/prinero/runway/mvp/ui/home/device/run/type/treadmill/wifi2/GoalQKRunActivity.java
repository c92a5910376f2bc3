/*
 * Runs a goal-based treadmill session over a TCP control link and records it for upload. initData
 * sends a machine_start command through TcpSocketClient, while the countdown callbacks animate the
 * overlay and, once done, start a one-second Rx interval on the main thread. Each tick estimates
 * distance from the latest device speed and derives calories, steps, cadence and pace from it,
 * then refreshData drives the goal bar, samples records, heart-rate zones and voice prompts.
 * Device status JSON arrives through EventBus and updates speed and heart rate. Reaching the goal,
 * holding the stop button or a device stop builds an AddSportDataBean and submits it through the
 * presenter.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi2;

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
import com.clj.fastble.data.BleDevice;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.DisTreadmilEvent;
import com.prinero.runway.bean.event.TotalKmEvent;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.bean.event.connect.WifiConnectEvent;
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
import com.prinero.runway.wificonect.wifibean.QkStateBean;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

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

//运动控制指令tcp/udp通信	启动设备 machine_start
//运动控制指令tcp/udp通信	停止设备 machine_stop 停止设备运动
//运动控制指令tcp/udp通信	修改机器运行状态	machine_set 修改机器速度和坡度


public class GoalQKRunActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    private static final String TAG = "WifiConnect";
    /**
     * Goal kind chosen in initProgress: 1 for distance, 2 for time, 3 for calories.
     */
    private int goaltype;
    /**
     * Goal value as text: kilometres for distance, whole minutes for time, kcal for calories.
     */
    private String goal;
    @BindView(R.id.ll)
    FrameLayout mLl;

    private BleDevice connectbleDevice;
    private String currentDuan;
    private String currentWa;
    private String currentZuli;
    private String deviceMac;

    /**
     * Wall-clock milliseconds taken when the countdown finishes; upSportData sends it as epoch
     * seconds, and it stays 0 if the countdown never finished.
     */
    private long sportStartTime;


    private List<RunDialogItemBean> dialogItemBeanList;//底部dialog需要的数据


    private VoiceSettingBean voiceSettingBean;//语音设置   语音提示里面的数据


    /*临时数据*/
    private StringBuilder spacedatas;//配速
    /**
     * Each record string grows by one value plus a trailing comma every ten seconds in
     * refreshData, and the strings are sent as they are.
     */
    private StringBuilder speeddatas;//速度
    private StringBuilder jfdatas;//步幅
    private StringBuilder pldatas;//频率
    /**
     * refreshData's actual bounds for the five zone counters are 171 to 190, 155 to 170, 133 to
     * 154, 114 to 132 and 95 to 113 inclusive; each counter gains one per second spent in its
     * band.
     */
    private int anaerobic_time = 0;//若心率在（171-190）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
    private int power_time = 0;//若心率在（155-171）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
    private int heart_lung_time = 0;//若心率在（133-154）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
    private int fat_time = 0;//若心率在（114-133）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
    private int warm_relax_time = 0;//若心率在（95-114）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台

    /**
     * Latest device speed as text in km/h. The one-second loop parses it to integrate distance, so
     * a non-numeric value would throw there.
     */
    private String speed = "0.8";//当前速度


    /**
     * Pending incline and speed while an adjust button is held; speed is in 0.1 km/h steps, so 65
     * means 6.5 km/h.
     */
    private int setPo;
    private int setSpeed;
    /**
     * Ensures only one repeat executor starts per press, since ACTION_DOWN may be delivered again
     * before release.
     */
    private boolean mIsButtonDown = false;
    /**
     * Posts one adjust message every 100 ms while a button is held; it is shut down on release and
     * in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * Set once a stop has been sent or handled, so a later device "stop" notify does not upload
     * the session a second time.
     */
    private boolean isStop = false;
    /**
     * Last assembled record, kept so reUpSportData can resend the same data after a failed upload.
     */
    private AddSportDataBean bean;

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected void initData(Bundle bundle) {

        // Global running flag, cleared again in onDestroy.
        TreadmillValue.isRunning = true;

        // The goal must be present in the intent; initProgress and refreshData dereference it
        // without a null check.
        targetEvent = getIntent().getParcelableExtra("targetEvent");

        initProgress();

        // The countdown overlay covers the screen until onDownTimeFinishDone reveals it away.
        downTimerAnim.setVisibility(View.VISIBLE);

        // After recreation, the saved flag tells whether the countdown already ran, so the timer
        // and start command are not issued twice.
        if (bundle != null) {
            mIsDownTime = bundle.getBoolean("isDownTime");
        }

        if (!mIsDownTime) presenter.startTimer();

        if (!mIsDownTime) startRowing();

        String voiceData = SPUtils.getVoiceSetting(this);
        // A missing stored setting falls back to a default VoiceSettingBean, so voiceSettingBean
        // is never null in refreshData.
        voiceSettingBean = (TextUtils.isEmpty(voiceData)) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voiceData, VoiceSettingBean.class);

        // Registered last, after state is ready, because event handlers touch the views and
        // records; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves everything the one-second loop accumulates so onRestoreInstanceState can continue
        // the same session.
        outState.putBoolean("isDownTime", mIsDownTime);
        outState.putInt("currentTime", currentTime);
        outState.putDouble("currentKm", currentKm);
        outState.putLong("sportStartTime", sportStartTime);
        outState.putString("speed", speed);
        outState.putString("currentSpeed", currentSpeed);
        outState.putIntArray("zoneTimes", new int[]{anaerobic_time, power_time, heart_lung_time, fat_time, warm_relax_time});
        outState.putStringArray("records", new String[]{spacedatas.toString(), speeddatas.toString(), jfdatas.toString(), pldatas.toString(), distanceDatas.toString()});
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when the countdown had finished; otherwise initData has already restarted
        // the countdown from scratch.
        if (!mIsDownTime) return;
        currentTime = savedInstanceState.getInt("currentTime");
        currentKm = savedInstanceState.getDouble("currentKm");
        sportStartTime = savedInstanceState.getLong("sportStartTime");
        speed = savedInstanceState.getString("speed", speed);
        currentSpeed = savedInstanceState.getString("currentSpeed", currentSpeed);
        // Zone array order must match the order written in onSaveInstanceState: anaerobic, power,
        // heart-lung, fat, warm-relax.
        int[] zoneTimes = savedInstanceState.getIntArray("zoneTimes");
        anaerobic_time = zoneTimes[0];
        power_time = zoneTimes[1];
        heart_lung_time = zoneTimes[2];
        fat_time = zoneTimes[3];
        warm_relax_time = zoneTimes[4];
        String[] records = savedInstanceState.getStringArray("records");
        spacedatas = new StringBuilder(records[0]);
        speeddatas = new StringBuilder(records[1]);
        jfdatas = new StringBuilder(records[2]);
        pldatas = new StringBuilder(records[3]);
        distanceDatas = new StringBuilder(records[4]);
        // The overlay is hidden without animation, and reumeTime restarts the loop from the
        // restored counters.
        downTimerAnim.setVisibility(View.GONE);
        reumeTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    /**
     * Sets the bar scale per goal type. Distance uses a 0–100 percent scale. Time uses the target
     * converted to seconds, and goal becomes whole minutes, so a target giving 1830 seconds yields
     * "30". Calories use the target parsed as an integer, which throws on non-integer text.
     */
    private void initProgress() {
        if (targetEvent.getTargetType() == 0) {
            runGoal.setText(getString(R.string.target_km, targetEvent.getTargetNum()));
            runPb.setMax(100);
            goaltype = 1;
            goal = targetEvent.getTargetNum();
        } else if (targetEvent.getTargetType() == 1) {
            runGoal.setText(getString(R.string.target_other, targetEvent.getTargetNum()));
            runPb.setMax(DateUtil.timeToSec(targetEvent.getTargetNum()));
            goaltype = 2;
            goal = DateUtil.timeToSec(targetEvent.getTargetNum()) / 60 + "";
        } else {
            runGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            runPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    @Override
    protected void onStart() {
        // Posts a WifiConnectEvent with false each time the screen becomes visible, including
        // after returning from the settings screen.
        super.onStart();
        EventBus.getDefault().post(new WifiConnectEvent(false, TreadmillValue.bluetoothTreadmillService));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Keeps the screen lit for the whole run.
        AppUtil.keepScreenLongLight(this);

        AppUtil.setFont(this, timerNum);

        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        AppUtil.setFont(this, runPo);

        AppUtil.setFont(this, runSpeed);

        toolbar_title.setText(R.string.goal_run);

        initListData();
        // The stop button works by press-and-hold: onTouch fills the circular bar, and
        // onProgressChanged ends the session when it reaches 100.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);

        runGoalIv.setBackgroundResource(R.mipmap.sporting_huachuan);

        // The four adjust buttons use touch rather than click so a held press can repeat every 100
        // ms.
        runSpeedJian.setOnTouchListener(this);
        runSpeedJia.setOnTouchListener(this);
        runPoJian.setOnTouchListener(this);
        runPoJia.setOnTouchListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TreadmilDataEvent event) {

        rowingNotify(event.getJson());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisEvent(DisTreadmilEvent event) {

        finish();
    }

    /*底部弹框需要的参数*/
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


        //记录数据
        spacedatas = new StringBuilder();//配速
        speeddatas = new StringBuilder();//速度
        jfdatas = new StringBuilder();//步幅
        pldatas = new StringBuilder();//频率
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 线程操作 定时器 用于控制 页面展示数据
     */
    private Disposable mDisposable;
    /**
     * 公里位置显示的数据类型id
     */
    private int currentTypeKm = 0;
    /**
     * 当前时间id
     */
    private int currentTypeTime = 1;


    /**
     * 当前卡路里id
     */
    private int currentTypeCal = 3;

    /**
     * 当前速度 默认值0.8
     */
    private String currentSpeed = "0.8";
    /**
     * 当前频率 默认值0
     */
    private String currentPinlv = "0";
    /**
     * 当前配速 默认值 0
     */
    private int currentPs = 0;
    /**
     * 当前心率
     */
    private String currentXinlv = "0";
    /**
     * 当前坡度
     */
    private String currentPo = "0";
    /**
     * 当前时间(小时分钟) 10.00
     */
    private String currentTimeHM = "00:00";
    /**
     * 当前时间(小时分钟秒) 10:00:00
     */
    private String currentTimeHMS = "00:00:00";
    /**
     * 当前公里数
     */
    private double currentKm = 0;
    /**
     * 显示公里数
     */
    private double showCurrentKm = 0;
    /**
     * 当前卡路里
     */
    private int currentCal = 0;
    /**
     * 当前步数
     */
    private String currentNum = "0";

    /**
     * 控制是否重新获取公里
     */
    private boolean isGetKmData = true;

    /**
     * 当前运行时间
     */
    private int currentTime = 0;
    /**
     * Goal from the launching intent: type 0 is distance, 1 is time and any other value is
     * calories, with getTargetNum holding the target text.
     */
    private RunHomeTargetEvent targetEvent;

    /**
     * 重组records数据
     */
    private StringBuilder distanceDatas = new StringBuilder();

    /**
     * 恢复运动 -- 线程
     */
    private void reumeTime() {
        // Starts the once-a-second loop with no initial delay, so the first tick counts a second
        // right away. Distance adds speed/3600 km per tick: at 7.2 km/h that is 0.002 km. Calories
        // are km × 70 truncated, so 1.5 km gives 105. Cadence is steps × 60 / seconds, so 300
        // steps after 120 s gives 150, and pace is seconds per km, so 600 s over 2 km gives 300.
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        currentTime++;
                        currentTimeHMS = DateUtil.secToTime(currentTime);
                        currentTimeHM = DateUtil.secToHHmm(currentTime);

                        float speedFloat = Float.parseFloat(speed);
                        currentKm += ((speedFloat * 1f) / (3600f));
                        showCurrentKm = DoubleFormatTools.format2pointToDouble(currentKm);
                        //卡路里是公里*100*0.7
                        currentCal = (int) (currentKm * 100 * 0.7);

                        //步数 = 距离(米) / 步幅
                        int bc = (int) ((currentKm * 1000) / (TreadmillValue.wifi_currentBf));
                        currentNum = String.valueOf(bc);

                        if (currentTime > 0) {
                            currentPinlv = String.valueOf(bc * 60 / currentTime);
                            if (currentKm > 0) {
                                //每公里用时(秒)
                                currentPs = (int) (((double) currentTime / currentKm));
                            } else {
                                currentPs = 0;
                            }
                        } else {
                            currentPinlv = "0";
                            currentPs = 0;
                        }

                        // Incline is always shown as 0 here; the device messages supply no
                        // incline.
                        currentPo = "0";//坡度都是0

                        // Heart rate falls back to "0" when no device data has arrived for over
                        // two seconds.
                        if (System.currentTimeMillis() - xinlvTime > 2000) {
                            currentXinlv = "0";
                        }
                        refreshData();
                    }
                });
    }

    /**
     * Disposes the one-second loop if it is still running; later calls do nothing.
     */
    private void stopTime() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }


    /**
     * 对话框是否已经倒数完毕
     */
    private boolean mIsDownTime = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.run_po_jia:
                    if (setPo < TreadmillValue.wifi_incline_max){
                        setPo++;
                        runPo.setText(String.valueOf(setPo));
                    }
                    break;
                case R.id.run_po_jian:
                    if (setPo > TreadmillValue.wifi_incline_min){
                        setPo--;
                        runPo.setText(String.valueOf(setPo));
                    }
                    break;
                case R.id.run_speed_jia:
                    if (setSpeed < TreadmillValue.wifi_speed_max){
                        setSpeed++;
                        Log.i(TAG, "onViewClicked: ？？？？？ = " + setSpeed);
                        // Pending speed is in tenths, so 65 shows as "6.5".
                        String speedStr = DoubleFormatTools.format1points(setSpeed * 0.1);
                        Log.i(TAG, "onViewClicked: speedStr111 = " + speedStr);
                        runSpeed.setText(speedStr);
                    }

                    break;
                case R.id.run_speed_jian:
                    if (setSpeed > TreadmillValue.wifi_speed_min){
                        setSpeed--;
                        Log.i(TAG, "onViewClicked: ？？？？？ = " + setSpeed);
                        String speedStr = DoubleFormatTools.format1points(setSpeed * 0.1);
                        Log.i(TAG, "onViewClicked: speedStr111 = " + speedStr);
                        runSpeed.setText(speedStr);

                    }
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    public void onDownTimeDone(int count) {

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        animatorX.setInterpolator(new BounceInterpolator());
        animatorY.setInterpolator(new BounceInterpolator());
        set.playTogether(animatorX, animatorY, ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1.f));
        set.setDuration(1000L);
        set.start();

        String num = count < 1 ? "GO" : String.valueOf(count);
        timerNum.setText(num);

        PlayVoice.countDownTime(num);
    }

    @Override
    public void onDownTimeFinishDone() {
        // Set first so that onSaveInstanceState records the finished countdown even if the views
        // are already gone.
        mIsDownTime = true;
        // A null overlay means the views are unbound, so the loop and start time are not set up.
        if (downTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            // Reveal animation shrinks the overlay into the stop button; the machine_start command
            // was already sent in initData.
            inde(downTimerAnim);
            PlayVoice.startSports();
            reumeTime();
            // Start time is taken after the countdown, not when the start command was sent.
            sportStartTime = System.currentTimeMillis();
        }
    }


    @Override
    public void addSportDataResult(AddSportDataResultInfo resultInfo) {
        if (resultInfo != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", resultInfo.getId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int code, String errorMsg) {

        Logger.d("----------------");
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit), (dialog, which) -> {
            dialog.dismiss();
            reUpSportData();

        }, (dialog, which) -> finish());
    }


    /**
     * 开始运动
     */
    private void startRowing() {

        // Command shape is cmd_type plus a data map; speed 8 in 0.1 km/h steps matches the 0.8
        // default shown at start.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_start");

        Map<String, Object> data = new HashMap<>();
        data.put("speed", 8);//默认速度8
        data.put("incline", 0);
        map.put("data", data);
        // The "0000003" argument is passed through to TcpSocketClient as given.
        TcpSocketClient.writedControl("0000003", map);

    }

    /**
     * 停止运动
     */
    private void stopRowing() {
        // Marked stopped before sending, so a device "stop" notify that follows will not upload
        // again.
        isStop = true;
        PlayVoice.stopSports();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd_type", "machine_stop");

        Map<String, Object> data = new HashMap<>();
        data.put("speed", 8);//默认速度8
        data.put("incline", 0);
        map.put("data", data);
        TcpSocketClient.writedControl("0000003", map);
    }

    /**
     * 设置速度和坡度
     */
    private void setRowing(int speed, int incline) {
        // Stamped before the range check, so even a rejected value keeps the display from syncing
        // to device values for two seconds.
        TreadmillValue.wifi_set_speed_time = System.currentTimeMillis();
        Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
        Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
        Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
        Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);
        // When both incline limits are 0, any incline is accepted. Out-of-range speed or incline
        // sends nothing, for example speed 125 against a maximum of 120.
        boolean isInRange = incline <= TreadmillValue.wifi_incline_max && incline >= TreadmillValue.wifi_incline_min;
        if (TreadmillValue.wifi_incline_max == 0 && TreadmillValue.wifi_incline_min == 0) {
            isInRange = true;
        }
        if (speed <= TreadmillValue.wifi_speed_max && speed >= TreadmillValue.wifi_speed_min && isInRange) {
            Log.i(TAG, "setRowing: speed " + speed);
            Log.i(TAG, "setRowing: incline " + incline);
            Map<String, Object> map = new HashMap<>();
            map.put("cmd_type", "machine_set");

            Map<String, Object> data = new HashMap<>();
            data.put("speed", speed);//速度 单位0.1
            data.put("incline", incline);//坡度
            map.put("data", data);
            TcpSocketClient.writedControl("0000003", map);

        }


    }

    /**
     * 跑步机数据处理
     */
    private void rowingNotify(String json) {
        // Messages that do not parse, or whose msg_type is not "notify", are dropped.
        TcpBaseBean base = GsonUtil.parseJsonToBean(json, TcpBaseBean.class);
        if (base == null) {
            return;
        }

        if (TextUtils.equals(base.getMsg_type(), "notify")) {
            QkStateBean qkStateBean = GsonUtil.parseJsonToBean(json, QkStateBean.class);
            QkStateBean.MsgBodyBean msg_body = qkStateBean.getMsg_body();
            QkStateBean.MsgBodyBean.DataBean data = msg_body.getData();
            switch (msg_body.getState()) {
                case "Start":

                    break;
                case "running":

                    break;
                case "stop":
                    // A device stop within the first minute closes the screen without saving;
                    // later ones upload once.
                    if (currentTime < 60) {
                        finish();
                    } else {
                        if (!isStop) {
                            isStop = true;
                            stopTime();
                            // upSportData must run first: reUpSportData sends the bean field it
                            // fills.
                            upSportData();
                            reUpSportData();
                        }
                    }
                    break;
            }
            if (data != null) {
                // Any error code from the device closes the screen immediately.
                if (data.get_$ErrorErrorCode() != null) {
                    finish();
                } else {
                    // A message without speed keeps the previous value; heart rate is taken as
                    // given and may be null, which refreshData's empty check skips.
                    if (data.getCurrentSpeed() != null) speed = data.getCurrentSpeed();
                    currentXinlv = data.getHeartRate();

                    if (speed != null) {
                        currentSpeed = DoubleFormatTools.format1points(Float.parseFloat(speed));
                    }
                    // Timestamp of the latest data message, checked by the loop to reset a stale
                    // heart rate.
                    xinlvTime = System.currentTimeMillis();

                }
            }
        }
    }

    /**
     * Time in milliseconds of the most recent device data message.
     */
    private long xinlvTime;

    /**
     * 刷新数据
     */

    private void refreshData() {

        showKmTimeCalData();

        // Progress uses the goal type chosen in initProgress. Type 0 tracks percent of target km,
        // type 1 tracks elapsed seconds, and any other type tracks kcal. The finish dialog opens
        // when progress reaches the bar max.
        if (targetEvent.getTargetType() == 0) {
            if (showCurrentKm != 0) {
                //取整转化
                int pro = (int) ((showCurrentKm * 100) / Double.parseDouble(targetEvent.getTargetNum()));
                Log.i(TAG, "refreshData: currentKm pro = " + pro);
                runPb.setProgress(pro);
                if (pro >= runPb.getMax()) {
                    showFinishDialog();
                }
            }

        } else if (targetEvent.getTargetType() == 1) {
            Log.i(TAG, "refreshData: currentTime pro = " + currentTime);
            runPb.setProgress(currentTime);
            // Time progress finishes only on exact equality, which the one-second increment
            // reaches.
            if (currentTime == runPb.getMax()) {
                showFinishDialog();
            }
        } else {
            Log.i(TAG, "refreshData: currentCal pro = " + currentCal);
            // Calorie progress also needs exact equality with the bar max to open the dialog.
            if (currentCal != 0) {
                runPb.setProgress(currentCal);
                if (currentCal == runPb.getMax()) {
                    showFinishDialog();
                }
            }
        }


        // Samples on seconds 1, 11, 21 and so on, so after 25 s each record holds three entries.
        if (currentTime % 10 == 1) {

            spacedatas.append(currentPs + ",");

            speeddatas.append(currentSpeed + ",");

            jfdatas.append(TreadmillValue.wifi_currentBf + ",");

            pldatas.append(currentPinlv + ",");

            distanceDatas.append(currentKm + ",");
        }

        // TextUtils.isEmpty treats null as empty; a non-numeric heart rate would throw in
        // parseInt.
        if (!TextUtils.isEmpty(currentXinlv)) {
            int xinlvInt = Integer.parseInt(currentXinlv);
            if (xinlvInt >= 171 && xinlvInt <= 190) {
                anaerobic_time++;
            } else if (xinlvInt >= 155 && xinlvInt < 171) {
                power_time++;
            } else if (xinlvInt >= 133 && xinlvInt < 155) {
                heart_lung_time++;
            } else if (xinlvInt >= 114 && xinlvInt < 133) {
                fat_time++;
            } else if (xinlvInt >= 95 && xinlvInt < 114) {
                warm_relax_time++;
            }
        }

        //语音提示
        if (voiceSettingBean.isOpenVoice()) {
            // Distance prompts fire when the two-decimal km is an exact multiple of the interval,
            // e.g. 1.0 and 2.0 for an interval of 1; voiceCurrentKm stops repeats while km stays
            // at that value over several ticks. Time prompts fire every interval minutes, e.g.
            // every 300 s for 5.
            if (voiceSettingBean.getVoiceHzType() == 0) {
                if (showCurrentKm > 0 && (showCurrentKm % voiceSettingBean.getVoiceHzKm() == 0)) {
                    if (voiceCurrentKm != showCurrentKm) {
                        voiceCurrentKm = showCurrentKm;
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
     * Fills the three configurable slots, each showing one of the nine metrics by its index into
     * dialogItemBeanList. Units come from the list, and icons only for the time and calorie slots.
     */
    private void showKmTimeCalData() {

        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());

        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());

        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        // Device speed and incline are not shown for two seconds after a user change, so an older
        // report does not overwrite the value just set.
        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            runPo.setText(currentPo);
            runSpeed.setText(currentSpeed);
        }

        switch (currentTypeKm) {
            case 0:
                runningKm.setText(String.valueOf(showCurrentKm));
                break;
            case 1:
                runningKm.setText(currentTimeHM);
                break;
            case 2:
                runningKm.setText(currentSpeed);
                break;
            case 3:
                runningKm.setText(String.valueOf(currentCal));
                break;
            case 4:
                runningKm.setText(currentPinlv);
                break;
            case 5:
                runningKm.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runningKm.setText(currentNum);
                break;
            case 7:
                runningKm.setText(currentXinlv);
                break;
            case 8:
                runningKm.setText(currentPo);
                break;
            default:
                break;
        }

        switch (currentTypeTime) {
            case 0:
                runTime.setText(String.valueOf(showCurrentKm));
                break;
            case 1:
                runTime.setText(currentTimeHMS);
                break;
            case 2:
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
                runTime.setText(currentPo);
                break;
            default:
                break;
        }

        switch (currentTypeCal) {
            case 0:
                runCal.setText(String.valueOf(showCurrentKm));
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
                runCal.setText(currentPo);
                break;
            default:
                break;
        }


    }

    /**
     * 语音提示  公里，卡路里，时间
     */
    private void showVoice() {

        // Speaks only the parts enabled in the voice settings, using current distance, seconds and
        // calories.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) showCurrentKm,
                voiceSettingBean.isOpenTime(), currentTime,
                voiceSettingBean.isOpenCal(), currentCal);
    }

    /**
     * 达成运动目标
     */
    private void showFinishDialog() {
        // The device and loop stop before the dialog appears, so refreshData cannot open the
        // dialog again. The dialog offers only a confirm action, which builds and submits the
        // record.
        stopRowing();
        stopTime();
        CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint), getString(R.string.sure), null, (dialog, which) -> {
            dialog.dismiss();
            AddSportDataBean bean = upSportData();
            presenter.addSportData(bean);
        }, null);
    }


    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.run_goal_iv)
    ImageView runGoalIv;
    @BindView(R.id.run_goal)
    TextView runGoal;
    @BindView(R.id.run_po)
    TextView runPo;
    @BindView(R.id.run_pb)
    ProgressBar runPb;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_speed)
    TextView runSpeed;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_speed_jian)
    ImageView runSpeedJian;
    @BindView(R.id.run_speed_jia)
    ImageView runSpeedJia;
    @BindView(R.id.run_po_jian)
    ImageView runPoJian;
    @BindView(R.id.run_po_jia)
    ImageView runPoJia;


    private double temptKm;
    private double voiceCurrentKm;//记录每次发送语音的km，目的是不重复发送
    private int voiceCurrentTime;//记录每次发送语音的time，目的是不重复发送


    /**
     * Shrinks the view with a circular reveal from its own width down to half the stop button's
     * width, centred on the stop button offset by runPauseRl's position, then hides it. Before
     * Lollipop it is simply hidden.
     */
    public void inde(View view) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setVisibility(View.GONE);
            return;
        }

        int centerX = (runStop.getLeft() + runStop.getRight()) / 2;
        int centerY = (runStop.getTop() + runStop.getBottom()) / 2;
        int endRadius = runStop.getWidth() / 2;

        centerX = centerX + runPauseRl.getLeft();
        centerY = centerY + runPauseRl.getTop();

        int startRadius = view.getWidth();

        Animator animator = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                    startRadius,
                    endRadius);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.setVisibility(View.GONE);
            }
        });

        animator.setDuration(1000);
        animator.start();

    }

    @Override
    public void onClick(View v) {
        // The toolbar menu opens voice settings; refreshVoiceSetting accepts a VoiceSettingBean
        // posted while this screen is registered.
        if (v.getId() == R.id.toolbar_menu) {
            IntentUtils.startActivity(this, VoiceSettingActivity.class);
        }
    }

    /**
     * Metric picker for the large slot. The checked flags live in the shared list, so a pick also
     * changes which item the other two pickers show as checked.
     */
    private void showMyDialog() {

        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));

        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //隐藏当前弹框
                baseRunDialog.dissmiss();


                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }

                // The slot redraws at once rather than waiting for the next tick.
                currentTypeKm = position;

                //刷新数据
                showKmTimeCalData();
            }
        });

    }

    /**
     * Same picker as showMyDialog, bound to the time slot.
     */
    private void showMyDialog1() {

        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));

        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //隐藏当前弹框
                baseRunDialog.dissmiss();


                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }

                currentTypeTime = position;

                //刷新数据
                showKmTimeCalData();
            }
        });

    }

    /**
     * Same picker as showMyDialog, bound to the calorie slot.
     */
    private void showMyDialog2() {

        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));

        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //隐藏当前弹框
                baseRunDialog.dissmiss();

                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                currentTypeCal = position;

                //刷新数据
                showKmTimeCalData();
            }
        });

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.free_run);
        // No navigation icon; with the back key consumed in onKeyDown, the stop flow is the way to
        // leave.
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    @OnClick({R.id.run_pause, R.id.run_resume, R.id.run_suo, R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_cal_ll:
                showMyDialog2();
                break;
            // Locking hides the pause bar, and it returns only when the slide-to-unlock completes.
            case R.id.run_suo:
                BaseLockDialog baseLockDialog = new BaseLockDialog(this);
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
            case R.id.run_time_ll:
                showMyDialog1();
                break;
            case R.id.running_km:
                showMyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Shrinks both views about their centres from full size to nothing over 300 ms and keeps them
     * at the end state; the same animation object drives both views.
     */
    private void showScaleSmallAni(View anchorView, View gifView, Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        anchorView.startAnimation(scaleAnimation);
        gifView.startAnimation(scaleAnimation);
    }

    /**
     * Reverse of showScaleSmallAni: grows both views from nothing to full size over 300 ms.
     */
    private void showScaleBigAni(View anchorView, View gifView, Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        anchorView.startAnimation(scaleAnimation);
        gifView.startAnimation(scaleAnimation);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopTime();

        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }

        EventBus.getDefault().unregister(this);

        TreadmillValue.isRunning = false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.run_po_jia:
            case R.id.run_po_jian:
            case R.id.run_speed_jian:
            case R.id.run_speed_jia:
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
                break;


            case R.id.run_stop:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Holding fills the circle to 100 over 1.5 s; releasing first cancels the
                        // fill and resets it to 0.
                        runCirpb.setVisibility(View.VISIBLE);
                        runCirpb.setProgressWithAnimation(100, 1500);
                        break;
                    case MotionEvent.ACTION_UP:
                        runCirpb.setVisibility(View.INVISIBLE);
                        runCirpb.cancelProgressWithAnimation();
                        runCirpb.setProgress(0);
                        break;
                }
                break;
        }

        return true;
    }
    private void updateAddOrSubtract(final int vid) {
        // Seeds the pending values from the shown device values unless a change was sent within
        // two seconds, in which case those pending values carry on. "6.5" becomes 65.
        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            setPo = Integer.parseInt(currentPo);
            setSpeed = (int) (Float.parseFloat(currentSpeed) * 10);
        }

        // The first message goes out at once and then every 100 ms, so holding for about a second
        // adds roughly ten steps, about 1.0 km/h of speed.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        //第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = vid;
                handler.sendMessage(message);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止调节速度和坡度
     */
    private void stopAddOrSubtract() {
        // On release the final pending values are sent once through setRowing, instead of a
        // command for each step.
        mIsButtonDown = false;
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        setRowing(setSpeed, setPo);


        //速度按0.1为单位换算
        String speedStr = DoubleFormatTools.format1points(setSpeed * 0.1);
        String poStr = String.valueOf(setPo);
        Log.i(TAG, "onViewClicked: speedStr = " + speedStr);
        // Only slots showing speed (index 2) or incline (index 8) are updated right away;
        // setRowing's timestamp keeps them from being overwritten for two seconds.
        switch (currentTypeKm) {
            case 0:
                break;
            case 2:
                runningKm.setText(speedStr);
                break;
            case 8:
                runningKm.setText(poStr);
                break;
            default:
                break;
        }

        switch (currentTypeTime) {
            case 0:
                break;
            case 2:
                runTime.setText(speedStr);
                break;
            case 8:
                runTime.setText(poStr);
                break;
            default:
                break;
        }

        switch (currentTypeCal) {
            case 0:
                break;
            case 2:
                runCal.setText(speedStr);
                break;
            case 8:
                runCal.setText(poStr);
                break;
            default:
                break;
        }

        runSpeed.setText(speedStr);
        runPo.setText(poStr);
    }


    @Override
    public void onStartTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onProgressChanged(CircleProgressbar circleProgressbar, float progress, boolean fromUser) {

        if (progress == 100) {

            AddSportDataBean bean = upSportData();
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null, (dialog, which) -> {
                    stopTime();
                    stopRowing();
                    finish();
                });
            } else {

                stopTime();
                stopRowing();
                presenter.addSportData(bean);
            }


        }
    }

    /**
     * 组装运动数据
     */
    private AddSportDataBean upSportData() {
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(1);//运动类型
        bean.setEquip_id(2);//设备id
        bean.setTotal_kilometer(showCurrentKm);//总公里
        bean.setTotal_time(currentTime);//总时间
        bean.setTotal_kcal(currentCal);//总卡路里
        bean.setTotal_step(Integer.parseInt(currentNum));//总步数
        bean.setSpace_data(spacedatas.toString());//配速   时时
        bean.setSpeed_data(speeddatas.toString());//速度  时时
        bean.setStride_data(jfdatas.toString());//步幅  时时
        bean.setRate_stride_data(pldatas.toString());//步频  时时
        bean.setDistance_data(distanceDatas.toString());//距离
        bean.setAnaerobic_time(anaerobic_time);//若心率在（171-190）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
        bean.setPower_time(power_time);//若心率在（155-171）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
        bean.setHeart_lung_time(heart_lung_time);//若心率在（133-154）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
        bean.setFat_time(fat_time);//若心率在（114-133）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
        bean.setWarm_relax_time(warm_relax_time);//若心率在（95-114）之间则运动时间+1，记录生成总记录保存，最后在保存记录接口提交到后台
        bean.setSport_start_time((int) (sportStartTime / 1000));//运动开始时间
        bean.setSport_end_time((int) (System.currentTimeMillis() / 1000));//运动结束时间
        bean.setSport_mode(1);
        Logger.d(bean.toString());
        return bean;
    }

    /**
     * 重新提交数据
     */

    private void reUpSportData() {
        presenter.addSportData(bean);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }

        }

        return super.onKeyDown(keyCode, event);
    }




    @Override
    protected int returnContentView() {
        return R.layout.activity_goalrun_po;
    }
}
