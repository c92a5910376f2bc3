/*
 * Runs a free-run session on a treadmill controlled over a TCP socket. After the presenter's
 * countdown, a one-second RxJava ticker on the main thread works out distance from the last
 * reported speed, derives calories, steps, cadence and pace, and feeds three rows the user can
 * configure. Device JSON arrives through EventBus and updates speed and heart rate; a "stop" state
 * ends the session. Holding a plus or minus button steps setSpeed or setPo through an executor
 * that posts to a Handler, and releasing it sends one machine_set command. Holding the stop button
 * fills a circular bar; when it reaches 100 the session is stopped and uploaded, or dropped if it
 * ran under 60 seconds.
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

/**
 * 跑步界面
 */

public class FreeQKRunActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    private static final String TAG = "WifiConnect";
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_pause_rl)
    LinearLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    LinearLayout runResumeRl;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.run_speed)
    TextView runSpeed;
    @BindView(R.id.run_po)
    TextView runPo;
    @BindView(R.id.run_speed_jia)
    ImageView runSpeedJia;
    @BindView(R.id.run_speed_jian)
    ImageView runSpeedJian;
    @BindView(R.id.run_po_jian)
    ImageView runPoJian;
    @BindView(R.id.run_po_jia)
    ImageView runPoJia;


    /**
     * 显示距离时间热量的dialog数据
     */
    private List<RunDialogItemBean> dialogItemBeanList;
    /**
     * 语音提示
     */
    private VoiceSettingBean voiceSettingBean;
    /**
     * Created anew on each press of a speed or incline button and shut down on release and in
     * onDestroy; only one exists at a time because mIsButtonDown blocks a second press.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * 计时订阅
     */
    private Disposable mDisposable;
    /**
     * 当前第一行显示的数据类型
     */
    private int currentTypeKm = 0;
    /**
     * 当前第二行显示的数据类型
     */
    private int currentTypeTime = 1;
    /**
     * 当前第三行显示的数据类型
     */
    private int currentTypeCal = 3;
    /**
     * Speed as displayed, formatted to one decimal from the raw speed string; "0.8" matches the
     * speed value 8 sent by startRowing, since speeds are sent in tenths.
     */
    private String currentSpeed = "0.8";
    /**
     * Per-minute step rate, computed each tick from the step count and elapsed seconds.
     */
    private String currentPinlv = "0";
    /**
     * Seconds per kilometre, currentTime divided by currentKm, or 0 while no distance has been
     * covered.
     */
    private int currentPs = 0;
    /**
     * Heart rate string from the last device packet; the ticker resets it to "0" once no packet
     * has arrived for 2 seconds.
     */
    private String currentXinlv = "0";
    /**
     * Display copy of setPo, rewritten every tick.
     */
    private String currentPo = "0";
    private String currentTimeHM = "00:00";
    private String currentTimeHMS = "00:00:00";
    /**
     * Unrounded distance in km accumulated by the ticker; it feeds calories, steps and pace, while
     * showCurrentKm is its two-decimal copy used for display, voice prompts and upload.
     */
    private double currentKm = 0;
    private double showCurrentKm = 0;
    private int currentCal = 0;
    /**
     * Step count as text; upSportData parses it back to an int.
     */
    private String currentNum = "0";
    private boolean isGetKmData = true;

    /**
     * 运动开始时间戳
     */
    private long sportStartTime;
    /**
     * Incline setpoint sent as the "incline" field, stepped by one per Handler message between
     * wifi_incline_min and wifi_incline_max.
     */
    private int setPo;
    /**
     * Speed setpoint in tenths of the displayed speed: "6.5" is seeded as 65 and shown again as 65
     * * 0.1 = "6.5".
     */
    private int setSpeed;
    /**
     * 当前运动时长(秒)
     */
    private int currentTime = 0;
    /**
     * Seconds spent in each heart-rate band, counted by refreshData and uploaded as the five zone
     * times.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    private double temptKm;
    /**
     * Last distance and time that triggered a voice prompt, so one value that lasts several ticks
     * is announced only once.
     */
    private double voiceCurrentKm;
    private int voiceCurrentTime;
    private String currentZuli;
    private String currentWa;
    private String currentDuan;
    private String deviceMac;
    private BleDevice connectbleDevice;
    /**
     * Raw speed string from the latest device packet, parsed to float on every tick to integrate
     * distance.
     */
    private String speed = "0.8";
    /**
     * Comma-separated samples appended every 10 seconds and uploaded as the pace, speed, stride,
     * step-rate and distance series.
     */
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    private StringBuilder distanceDatas;
    /**
     * Last assembled upload; reUpSportData resends this same object, so a retry carries the
     * original end time and totals.
     */
    private AddSportDataBean bean;
    /**
     * True while a speed or incline button is held, so repeated ACTION_DOWN events do not start a
     * second executor.
     */
    private boolean mIsButtonDown = false;
    /**
     * Time of the last device data packet; after 2 seconds without one the heart rate display
     * falls back to "0".
     */
    private long xinlvTime;
    /**
     * Set when the stop command is sent or a stop notify is handled, so a later stop notify does
     * not upload a second time.
     */
    private boolean isStop = false;

    /**
     * 以圆形动画收起倒计时视图
     *
     * @param view
     */
    public void inde(View view) {
        // Circular reveal is not available below API 21, so the overlay is simply hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下直接隐藏
            view.setVisibility(View.GONE);
        } else {
            // The reveal centre is runStop's centre shifted by runPauseRl's left and top offset,
            // and the radius shrinks from the view's full width down to half the stop button's
            // width, so the countdown overlay closes in around that button.
            int cx = (runStop.getLeft() + runStop.getRight()) / 2;
            int cy = (runStop.getTop() + runStop.getBottom()) / 2;
            int start_x = cx + runPauseRl.getLeft();
            int start_y = cy + runPauseRl.getTop();
            int startRadius = runStop.getWidth() / 2;
            int endRadius = view.getWidth();
            //5.0以上
            Animator mAnimator = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAnimator = ViewAnimationUtils.createCircularReveal(view, start_x,
                        start_y, endRadius, startRadius);
            }
            // The reveal only clips the view, so it must be set GONE when the animation ends or it
            // would stay drawn at the final radius.
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
            mAnimator.setDuration(1000);
            mAnimator.start();

        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_freerun_po;
    }

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RunHomeTargetEvent targetEvent = getIntent().getParcelableExtra("targetEvent");

        // Shared running flag, cleared again in onDestroy.
        TreadmillValue.isRunning = true;
        downTimerAnim.setVisibility(View.VISIBLE);
        // After recreation, restores whether the countdown had finished, the elapsed seconds, the
        // distance and the start time; the sample buffers, zone counters and voice markers are not
        // saved, so they start fresh.
        if (savedInstanceState != null) {
            mIsDownTime = savedInstanceState.getBoolean("isDownTime");
            currentTime = savedInstanceState.getInt("currentTime");
            currentKm = savedInstanceState.getDouble("currentKm");
            sportStartTime = savedInstanceState.getLong("sportStartTime");
        }
        // Before the countdown finishes, the presenter's timer runs and the overlay stays visible
        // until onDownTimeFinishDone hides it; after it finishes, the overlay is hidden and the
        // ticker resumes from the restored currentTime.
        if (!mIsDownTime) {
            presenter.startTimer();
        } else {
            downTimerAnim.setVisibility(View.GONE);
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            reumeTime();
        }
        // machine_start is sent only on a fresh launch, so recreating the activity sends no second
        // start command.
        if (savedInstanceState == null) {
            startRowing();
        }
        String voiceSetting = SPUtils.getVoiceSetting(this);
        // Without stored settings, a default VoiceSettingBean is used, so voiceSettingBean is
        // never null when refreshData reads it.
        voiceSettingBean = TextUtils.isEmpty(voiceSetting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);

        // Registration happens after the settings load so early events find voiceSettingBean
        // ready; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean event) {
        // Settings changed in VoiceSettingActivity arrive here and take effect on the next tick.
        voiceSettingBean = event;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on for the run and applies the custom font to the countdown number and
        // every live value.
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        AppUtil.setFont(this, runPo);
        AppUtil.setFont(this, runSpeed);
        toolbar_title.setText(R.string.free_run);
        initListData();
        // runStop and the four plus and minus buttons share onTouch, which tells them apart by
        // view id; the progress listener receives onProgressChanged when the hold on stop
        // completes.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);

        runSpeedJian.setOnTouchListener(this);
        runSpeedJia.setOnTouchListener(this);
        runPoJian.setOnTouchListener(this);
        runPoJia.setOnTouchListener(this);

    }

    //接收EventBus中的跑步机数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TreadmilDataEvent event) {
        // Each device packet arrives on the main thread, so rowingNotify may write fields that the
        // ticker reads without locking.
        rowingNotify(event.getJson());
    }

    //接收EventBus  断开
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisEvent(DisTreadmilEvent event) {
        // A disconnect ends the screen without uploading.
        finish();
    }

    private void initListData() {
        // List order fixes the indices 0 to 8 used by currentTypeKm, currentTypeTime,
        // currentTypeCal and the switches in showKmTimeCalData: 0 km, 1 time, 2 speed, 3 calories,
        // 4 step rate, 5 pace, 6 steps, 7 heart rate, 8 slope.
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
        // Sample buffers start empty; refreshData appends to them and upSportData reads them.
        spacedatas = new StringBuilder();
        speeddatas = new StringBuilder();
        jfdatas = new StringBuilder();
        pldatas = new StringBuilder();
        distanceDatas = new StringBuilder();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onDownTimeDone(int num) {
        // Each countdown tick scales the number from 0.5 to 2.2 with a bounce and fades it in over
        // one second.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        //缩放动画添加弹跳插值器
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1.0f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        String num_str;
        // Any value below 1, including 0, is shown and spoken as "GO".
        if (num < 1) {
            num_str = "GO";
        } else {
            num_str = String.valueOf(num);
        }
        timerNum.setText(num_str);
        PlayVoice.countDownTime(num_str);
    }

    @Override
    public void onDownTimeFinishDone() {
        // Recorded first, so a save taken from here on skips the countdown on restore.
        mIsDownTime = true;
        // The overlay, ticker, start voice and start time are handled only when the bound overlay
        // view exists.
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            inde(downTimerAnim);
            PlayVoice.startSports();
            reumeTime();
            // The start time is taken after the countdown, not at launch; after recreation it
            // comes from the saved bundle instead.
            sportStartTime = System.currentTimeMillis();
        }
    }

    /**
     * True once the countdown has ended; initData uses it to choose between running the countdown
     * and resuming the ticker.
     */
    private boolean mIsDownTime = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDownTime", mIsDownTime);
        outState.putInt("currentTime", currentTime);
        outState.putDouble("currentKm", currentKm);
        outState.putLong("sportStartTime", sportStartTime);
    }


    @Override
    public void addSportDataResult(AddSportDataResultInfo info) {
        // A null result is ignored, leaving the screen open; on success the total-distance event
        // is posted, the detail screen opens with the new id and this screen closes.
        if (info != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent intent = new Intent(FreeQKRunActivity.this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", info.getId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int code, String msg) {
        Logger.d("----------------");
        // Retry resends the stored bean unchanged; quit closes the screen without saving.
        CustomDialogTool.showDialog(FreeQKRunActivity.this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reUpSportData();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    //开始跑步
    private void startRowing() {
        // The start command carries speed 8 and incline 0, in the same units setRowing sends,
        // where 8 corresponds to the 0.8 shown.
        Map<String, Object> payload = new HashMap<>();
        payload.put("cmd_type", "machine_start");
        Map<String, Object> data = new HashMap<>();
        data.put("speed", 8);
        data.put("incline", 0);
        payload.put("data", data);
        TcpSocketClient.writedControl("0000003", payload);
    }


    //停止跑步
    private void stopRowing() {
        // isStop is set before the command goes out, so the device's stop notify that follows does
        // not upload again.
        isStop = true;
        PlayVoice.stopSports();
        Map<String, Object> payload = new HashMap<>();
        payload.put("cmd_type", "machine_stop");
        Map<String, Object> data = new HashMap<>();
        data.put("speed", 8);
        data.put("incline", 0);
        payload.put("data", data);
        TcpSocketClient.writedControl("0000003", payload);
    }

    //控制跑步机跑步
    private void setRowing(int speed, int incline) {
        // Stamped before the range check, so for 2 seconds showKmTimeCalData keeps the user's
        // setpoint on screen and updateAddOrSubtract keeps building on setSpeed and setPo.
        TreadmillValue.wifi_set_speed_time = System.currentTimeMillis();


        Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
        Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
        Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
        Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);

        // Incline must lie within the device limits, but when both limits are 0 every incline is
        // accepted.
        boolean isPo = incline <= TreadmillValue.wifi_incline_max && incline >= TreadmillValue.wifi_incline_min;
        if (TreadmillValue.wifi_incline_max == 0 && TreadmillValue.wifi_incline_min == 0) {
            isPo = true;
        }
        // Speed has no such fallback, and if both limits are 0 only speed 0 passes.
        boolean isSpeed = speed <= TreadmillValue.wifi_speed_max && speed >= TreadmillValue.wifi_speed_min;

        // Out-of-range values are dropped without any command, while the screen still shows the
        // setpoint.
        if (isSpeed && isPo) {
            Log.i(TAG, "setRowing: speed " + speed);
            Log.i(TAG, "setRowing: incline " + incline);
            Map<String, Object> payload = new HashMap<>();
            payload.put("cmd_type", "machine_set");
            Map<String, Object> data = new HashMap<>();
            data.put("speed", speed);
            data.put("incline", incline);
            payload.put("data", data);
            TcpSocketClient.writedControl("0000003", payload);
        }
    }

    //接收运动状态并更新
    private void rowingNotify(String json) {
        // Unparseable JSON is ignored, and only packets whose msg_type is "notify" are handled.
        QkStateBean qkStateBean = GsonUtil.parseJsonToBean(json, QkStateBean.class);
        if (qkStateBean == null) return;
        if (TextUtils.equals(qkStateBean.getMsg_type(), "notify")) {
            QkStateBean.MsgBodyBean msg_body = qkStateBean.getMsg_body();
            String state = msg_body.getState();
            switch (state) {
                case "stop":
                    // A stop under 60 seconds closes the screen without saving; otherwise, once
                    // only, the ticker stops, upSportData builds and stores the bean, and
                    // reUpSportData sends it.
                    if (currentTime < 60) {
                        finish();
                    } else {
                        if (!isStop) {
                            isStop = true;
                            stopTime();
                            upSportData();
                            reUpSportData();
                        }
                    }
                    //运动完成 停止
                    break;
                default:
                    //更新速度和心率
                    QkStateBean.MsgBodyBean.DataBean data = msg_body.getData();
                    // Any packet that carries an error code closes the screen at once without
                    // uploading.
                    if (data != null) {
                        if (data.get_$ErrorErrorCode() != null) {
                            finish();
                            return;
                        }
                        // Speed is kept from the previous packet when a packet omits it, but heart
                        // rate is taken as reported even when absent.
                        if (data.getCurrentSpeed() != null) {
                            speed = data.getCurrentSpeed();
                        }
                        currentXinlv = data.getHeartRate();

                        if (speed != null) {
                            currentSpeed = DoubleFormatTools.format1points(Float.parseFloat(speed));
                        }
                        // Every data packet refreshes this stamp, so the heart rate stays shown as
                        // long as packets keep arriving.
                        xinlvTime = System.currentTimeMillis();
                    }

                    break;
            }
        }
    }

    //每秒更新显示状态
    private void refreshData() {

        showKmTimeCalData();
        // Samples are taken when currentTime % 10 == 1, at seconds 1, 11, 21 and so on; a
        // 35-second run yields 4 values in each series.
        if (currentTime % 10 == 1) {
            spacedatas.append(currentPs + ",");
            speeddatas.append(currentSpeed + ",");
            jfdatas.append(TreadmillValue.wifi_currentBf + ",");
            pldatas.append(currentPinlv + ",");
            distanceDatas.append(currentKm + ",");
        }
        // Runs once per tick, so each zone counter is a number of seconds.
        if (!TextUtils.isEmpty(currentXinlv)) {
            int sum = Integer.parseInt(currentXinlv);
            // Each second with a heart rate is counted in at most one zone: 171–190, 155–170,
            // 133–154, 114–132 or 95–113. Readings outside these are not counted, including the 0
            // shown when the reading is stale.
            if (sum >= 171 && sum <= 190) {
                anaerobic_time++;
            }
            if (sum >= 155 && sum < 171) {
                power_time++;
            }
            if (sum >= 133 && sum < 155) {
                heart_lung_time++;
            }
            if (sum >= 114 && sum < 133) {
                fat_time++;
            }
            if (sum >= 95 && sum < 114) {
                warm_relax_time++;
            }
        }
        // Voice prompts go by distance when the type is 0 and by time otherwise.
        if (voiceSettingBean.isOpenVoice()) {
            if (voiceSettingBean.getVoiceHzType() == 0) {
                // Distance prompts fire when the rounded distance is a positive multiple of the
                // interval: with 1 km they fire at 1.0 and 2.0, once each, since voiceCurrentKm
                // blocks the ticks that stay at 1.0.
                if (showCurrentKm > 0 && showCurrentKm % voiceSettingBean.getVoiceHzKm() == 0 && voiceCurrentKm != showCurrentKm) {
                    voiceCurrentKm = showCurrentKm;
                    showVoice();
                }
            } else {
                // Time prompts fire every getVoiceHzTime minutes: a setting of 5 fires at 300,
                // 600, 900 seconds and so on.
                if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0 && voiceCurrentTime != currentTime) {
                    voiceCurrentTime = currentTime;
                    showVoice();
                }
            }
        }
    }

    /**
     * 更新里程 卡路里 时间 数据
     */
    private void showKmTimeCalData() {
        // Each row's unit, and the icon for the second and third rows, follow the entry chosen for
        // that row.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());
        // For 2 seconds after a command, the speed and slope labels keep the user's setpoint
        // instead of the ticker's values.
        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            runPo.setText(currentPo);
            runSpeed.setText(currentSpeed);
        }
        // The first row shows time as hours and minutes, while the other two rows use the full HMS
        // string.
        switch (currentTypeKm) {
            case 0://公里
                runningKm.setText(String.valueOf(showCurrentKm));
                break;
            case 1://sport_time 格式化时间
                runningKm.setText(currentTimeHM);
                break;
            case 2://speed
                runningKm.setText(currentSpeed);
                break;
            case 3://卡路里
                runningKm.setText(String.valueOf(currentCal));
                break;
            case 4://step freque
                runningKm.setText(currentPinlv);
                break;
            case 5://pace
                runningKm.setText(DateUtil.secToPs(currentPs));
                break;
            case 6://步数
                runningKm.setText(currentNum);
                break;
            case 7://heart
                runningKm.setText(currentXinlv);
                break;
            case 8://坡度
                runningKm.setText(currentPo);
                break;
            default:
                break;
        }
        // Same mapping as the first row, for the second row's chosen index.
        switch (currentTypeTime) {
            case 0://公里
                runTime.setText(String.valueOf(showCurrentKm));
                break;
            case 1://sport_time 格式化时间
                runTime.setText(currentTimeHMS);
                break;
            case 2://speed
                runTime.setText(currentSpeed);
                break;
            case 3://卡路里
                runTime.setText(String.valueOf(currentCal));
                break;
            case 4://step freque
                runTime.setText(currentPinlv);
                break;
            case 5://pace
                runTime.setText(DateUtil.secToPs(currentPs));
                break;
            case 6://步数
                runTime.setText(currentNum);
                break;
            case 7://heart
                runTime.setText(currentXinlv);
                break;
            case 8://坡度
                runTime.setText(currentPo);
                break;
            default:
                break;
        }
        // Same mapping again, for the third row.
        switch (currentTypeCal) {
            case 0://公里
                runCal.setText(String.valueOf(showCurrentKm));
                break;
            case 1://sport_time 格式化时间
                runCal.setText(currentTimeHMS);
                break;
            case 2://speed
                runCal.setText(currentSpeed);
                break;
            case 3://卡路里
                runCal.setText(String.valueOf(currentCal));
                break;
            case 4://step freque
                runCal.setText(currentPinlv);
                break;
            case 5://pace
                runCal.setText(DateUtil.secToPs(currentPs));
                break;
            case 6://步数
                runCal.setText(currentNum);
                break;
            case 7://heart
                runCal.setText(currentXinlv);
                break;
            case 8://坡度
                runCal.setText(currentPo);
                break;
            default:
                break;
        }
    }


    //播放实时运动数据提示音
    private void showVoice() {
        // Distance is the two-decimal value cast to float, and the time passed is
        // TreadmillValue.currentTime, read from the shared class.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) showCurrentKm, voiceSettingBean.isOpenTime(), TreadmillValue.currentTime, voiceSettingBean.isOpenCal(), currentCal);
    }

    //开始每秒计时
    private void reumeTime() {

        // The zero initial delay makes the first tick fire at once, so currentTime reaches 1 at
        // the start; ticks run on the main thread, so they can update views directly.
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Incremented before any derived value, so the first tick already counts
                        // one second of time and distance.
                        currentTime = currentTime + 1;
                        currentTimeHMS = DateUtil.secToTime(currentTime);
                        currentTimeHM = DateUtil.secToHHmm(currentTime);
                        // speed is the raw device string, or "0.8" until a packet supplies one.
                        float v = Float.parseFloat(speed);
                        Log.i(TAG, "rowingNotify: speed = " + speed);
                        Log.i(TAG, "rowingNotify: currentSpeed = " + currentSpeed);
                        Log.i(TAG, "rowingNotify: v = " + v);
                        // One second adds speed/3600 km: at 10.0 that is about 0.00278 km, so 1 km
                        // takes 360 ticks.
                        currentKm = currentKm + v * 1.0f / 3600;
                        showCurrentKm = DoubleFormatTools.format2pointToDouble(currentKm);
                        // Calories are distance times 70: 2.5 km gives (int) 175.
                        currentCal = (int) (currentKm * 100 * 0.7);
                        // Steps are metres divided by wifi_currentBf: 1.2 km with 0.8 gives 1500.
                        int sum = (int) (currentKm * 1000 / (TreadmillValue.wifi_currentBf));
                        currentNum = String.valueOf(sum);

                        if (currentTime > 0) {
                            // Integer step rate: 1500 steps over 600 seconds gives 1500 * 60 / 600
                            // = 150.
                            currentPinlv = String.valueOf(sum * 60 / currentTime);
                            if (currentKm > 0) {
                                // Pace truncated to whole seconds: 600 seconds over 1.2 km gives
                                // 500.
                                currentPs = (int) (currentTime / currentKm);
                            } else {
                                currentPs = 0;
                            }
                        } else {
                            currentPinlv = "0";
                            currentPs = 0;
                        }
                        // Slope follows the last setpoint every second and is not read from the
                        // device notify.
                        currentPo = String.valueOf(setPo);
                        // If no packet has arrived for more than 2 seconds, the heart rate shows
                        // "0", which refreshData counts in no zone.
                        if (System.currentTimeMillis() - xinlvTime > 2000) {
                            currentXinlv = "0";
                        }

                        refreshData();
                    }
                });
    }

    //停止计时
    private void stopTime() {
        // Can be called more than once, as happens after a stop notify and again in onDestroy,
        // because it disposes only a live subscription.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens voice settings; changes come back through refreshVoiceSetting.
            case R.id.toolbar_menu:
                //跳转到语音设置页面
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 显示第一行
     */
    private void showMyDialog() {

        // The dialog gets the row's current text; all three dialogs share the same list, so the
        // checked mark shows the last choice made in any row.
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();

                // Exactly one entry ends up checked, the tapped one.
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // The chosen index drives the first-row switch and is applied at once rather than
                // on the next tick.
                currentTypeKm = position;
                showKmTimeCalData();

            }
        });
    }

    /**
     * 显示第二行
     */
    private void showMyDialog1() {


        // Same picker for the second row, storing its choice in currentTypeTime.
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
     * 显示第三行
     */
    private void showMyDialog2() {

        // Same picker for the third row, storing its choice in currentTypeCal.
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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


    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("自由跑");
        // With the navigation icon removed and onKeyDown consuming back, leaving goes through the
        // stop flow or the event and result handlers.
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("设置");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Posted on every start, including returns from the settings screen.
        EventBus.getDefault().post(new WifiConnectEvent(false, TreadmillValue.bluetoothTreadmillService));
    }

    @OnClick({2131297419, 2131297426, 2131297433, 2131297443, 2131297436, 2131297411})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping a row opens its picker; the lock case hides the pause panel while the
            // slide-to-unlock dialog is up.
            case R.id.running_km:
                //跑步距离
                showMyDialog();
                break;
            case R.id.run_time_ll:
                //跑步时间
                showMyDialog1();
                break;
            case R.id.run_cal_ll:
                //跑步热量
                showMyDialog2();

                break;
            case R.id.run_suo:
                final BaseLockDialog baseLockDialog = new BaseLockDialog(this);
                baseLockDialog.showDialog(new SlideLockView.SlideDoneListener() {
                    @Override
                    public void onSuccess() {
                        // A completed slide closes the dialog, shows the pause panel again and
                        // hides the resume panel.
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
     * 缩小的动画
     *
     * @param runPauseRl
     * @param runResumeRl
     */
    private void showScaleSmallAni(View runPauseRl, View runResumeRl, Animation.AnimationListener listener) {
        // Scales to zero about the centre over 300 ms, and fillAfter keeps the views shrunk; the
        // same animation object drives both views.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f,
                1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnim.setAnimationListener(listener);
        }
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);

        runPauseRl.startAnimation(scaleAnim);
        runResumeRl.startAnimation(scaleAnim);
    }

    /**
     * 变大的动画
     *
     * @param runPauseRl
     * @param runResumeRl
     */
    private void showScaleBigAni(View runPauseRl, View runResumeRl, Animation.AnimationListener listener) {
        // The reverse of the shrink animation, growing both views from zero to full size about
        // their centres.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnim.setAnimationListener(listener);
        }
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);

        runPauseRl.startAnimation(scaleAnim);
        runResumeRl.startAnimation(scaleAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker, ends any hold executor still running, unregisters from EventBus and
        // clears the shared running flag.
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
        // Speed and incline buttons start repeat stepping on press and send one command on release
        // or cancel.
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
                    // Pressing stop animates the bar to 100 over 1500 ms; releasing early cancels
                    // it and resets it to 0, so stopping needs a hold of about 1.5 seconds.
                    runCirpb.setVisibility(View.VISIBLE);
                    runCirpb.setProgressWithAnimation(100, 1500);
                    break;
                case MotionEvent.ACTION_UP:
                    runCirpb.setVisibility(View.INVISIBLE);
                    runCirpb.cancelProgressWithAnimation();
                    runCirpb.setProgress(0);
                    break;

            }
            // Returning true consumes every touch, so these views get no separate click events.
            return true;
        }
        return true;
    }

    private void updateAddOrSubtract(final int vid) {

        // Unless a command was sent in the last 2 seconds, the setpoints are seeded from the
        // displayed values: "6.5" gives setSpeed 65 and currentPo "3" gives setPo 3.
        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            setPo = Integer.parseInt(currentPo);
            setSpeed = (int) (Float.parseFloat(currentSpeed) * 10);
        }
        // 按住期间每100毫秒调整一次
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // Posts the view id at once and then every 100 ms; the Handler changes the setpoints on
        // the main thread, so the executor thread never touches views.
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = vid;
                handler.sendMessage(message);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    private void stopAddOrSubtract() {
        // Clearing the flag and shutting down the executor stops the stepping before the final
        // values are sent.
        mIsButtonDown = false;
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }

        //跑步机控制

        setRowing(setSpeed, setPo);
        // Converts tenths back to text: 65 gives "6.5".
        String speedStr = DoubleFormatTools.format1points((double) setSpeed * 0.1);
        String poStr = String.valueOf(setPo);

        Log.i(TAG, "onViewClicked: speedStr = " + speedStr);

        // Rows showing speed (index 2) or slope (index 8) get the new setpoint at once, without
        // waiting for the next tick.
        switch (currentTypeKm) {
            case 2:
                runningKm.setText(speedStr);
                //速度
                break;
            case 8:
                runningKm.setText(poStr);
                //斜率
                break;
            default:
                break;
        }
        switch (currentTypeTime) {
            case 2:
                runTime.setText(speedStr);
                //速度
                break;
            case 8:
                runTime.setText(poStr);
                //斜率
                break;
            default:
                break;
        }
        switch (currentTypeCal) {
            case 2:
                //速度
                runCal.setText(speedStr);
                break;
            case 8:
                //斜率
                runCal.setText(poStr);
                break;
            default:
                break;
        }
        runSpeed.setText(speedStr);
        runPo.setText(poStr);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the id of the held button; each message moves a setpoint by one step
            // within the device limits, so holding plus from 78 with a maximum of 80 stops at 80
            // after two steps.
            switch (msg.what) {
                case R.id.run_speed_jia:
                    if (setSpeed < TreadmillValue.wifi_speed_max) {
                        setSpeed++;
                        Log.i(TAG, "onViewClicked: ？？？？？ = " + setSpeed);
                        String speedStr = DoubleFormatTools.format1points((double) setSpeed * 0.1);
                        Log.i(TAG, "onViewClicked: speedStr111 = " + speedStr);
                        runSpeed.setText(speedStr);
                    }
                    break;
                case R.id.run_speed_jian:
                    if (setSpeed > TreadmillValue.wifi_speed_min) {
                        setSpeed--;
                        Log.i(TAG, "onViewClicked: ？？？？？ = " + setSpeed);
                        String speedStr = DoubleFormatTools.format1points((double) setSpeed * 0.1);
                        Log.i(TAG, "onViewClicked: speedStr111 = " + speedStr);
                        runSpeed.setText(speedStr);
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
    public void onProgressChanged(CircleProgressbar circleProgressbar, float progress, boolean fromUser) {
        // Fires when the hold on stop completes; the bean is built first so that it holds the
        // totals from before the stop.
        if (progress == 100) {

            AddSportDataBean bean = upSportData();

            // Under 60 seconds a confirm dialog opens: continue has no listener, while exit stops
            // the machine and the ticker and closes without uploading.
            if (currentTime < 60) {
                CustomDialogTool.showDialog(FreeQKRunActivity.this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport),
                        getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopRowing();
                                stopTime();
                                finish();
                            }
                        });
            } else {
                // Otherwise stops the machine and the ticker and uploads; the result comes back
                // through addSportDataResult or addSportDataFailed.
                stopRowing();
                stopTime();
                presenter.addSportData(bean);
            }
        }
    }

    private void reUpSportData() {
        // Sends whatever upSportData last stored, so upSportData must have run first.
        presenter.addSportData(bean);
    }

    //组装上传的运动数据
    private AddSportDataBean upSportData() {

        // Builds a snapshot of the current totals and stores it in the field so that a retry
        // resends exactly the same data.
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));

        bean.setSport_type(1);
        bean.setEquip_id(2);
        bean.setTotal_kilometer(showCurrentKm);
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(currentCal);//运动热量
        // currentNum is always set from an int by the ticker, so parsing it back gives the step
        // count.
        bean.setTotal_step(Integer.parseInt(currentNum));


        // Each series is comma-separated with a trailing comma, one value per 10-second sample.
        bean.setSpace_data(spacedatas.toString());
        bean.setSpeed_data(speeddatas.toString());
        bean.setStride_data(jfdatas.toString());
        bean.setRate_stride_data(pldatas.toString());
        bean.setDistance_data(distanceDatas.toString());

        //心率
        bean.setAnaerobic_time(anaerobic_time);//无氧
        // Zone times are the per-second counts gathered in refreshData.
        bean.setPower_time(power_time);//力量
        bean.setHeart_lung_time(heart_lung_time);//心肺
        bean.setFat_time(fat_time);//燃脂
        bean.setWarm_relax_time(warm_relax_time);//热身


        // Start and end are Unix seconds cast to int; the end time is taken when the bean is
        // built, not when it is uploaded.
        bean.setSport_start_time((int) (sportStartTime / 1000));
        bean.setSport_end_time((int) (System.currentTimeMillis() / 1000));
        bean.setSport_mode(1);

        Logger.d(bean.toString());


        return bean;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press so the run cannot be left with the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 拦截返回键
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Required by the progress listener; tracking start and stop need no handling here.
     */
    @Override
    public void onStartTracking(CircleProgressbar circleProgressbar) {
    }

    /**
     * Required by the progress listener; only onProgressChanged has any effect.
     */
    @Override
    public void onStopTracking(CircleProgressbar circleProgressbar) {
    }


}
