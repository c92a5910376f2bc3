/*
 * Runs a timed training plan on a treadmill reached over a TCP socket. It sends start, set and
 * stop commands as JSON maps and reads "notify" messages that arrive as EventBus events. After the
 * presenter's countdown ends, an RxJava interval on the main thread ticks once a second. Each tick
 * adds distance from the last reported speed, derives calories, steps, cadence and pace, then
 * calls refreshData. refreshData finds the plan segment for the current second, sends that
 * segment's speed to the machine, samples history strings, counts heart-rate zone seconds and
 * triggers voice reports. When the plan time runs out, the stop ring fills, or the machine reports
 * "stop", upSportData builds an AddSportDataBean and the presenter uploads it; success opens the
 * detail screen.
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

/**
 * Serves as the presenter's view, which gets countdown ticks and upload results. It also handles
 * toolbar clicks, press-and-hold touches on the stop and plus/minus buttons, and progress
 * callbacks from the stop ring.
 */
public class PlanQKRunActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {
    private static final String TAG = "QKwifi";
    /**
     * Comma-separated samples that refreshData appends every ten seconds. upSportData sends them
     * as space, speed, stride and rate-stride data, in that order of fields.
     */
    private StringBuilder pldatas;
    private StringBuilder jfdatas;
    private StringBuilder speeddatas;
    private StringBuilder spacedatas;
    private RunHomeTargetEvent targetEvent;
    private String deviceMac;
    private String currentDuan;
    private String currentWa;
    private String currentZuli;
    /**
     * Fields marked with BindView are filled by ButterKnife from the view ids of the layout that
     * returnContentView returns.
     */
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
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
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_nowjp)
    TextView runNowjp;
    @BindView(R.id.run_nowkm)
    TextView runNowkm;
    @BindView(R.id.run_po)
    TextView runPo;
    @BindView(R.id.run_po_jia)
    ImageView runPoJia;
    @BindView(R.id.run_po_jian)
    ImageView runPoJian;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar runSetdegreepb;
    @BindView(R.id.run_speed)
    TextView runSpeed;
    @BindView(R.id.run_speed_jia)
    ImageView runSpeedJia;
    @BindView(R.id.run_speed_jian)
    ImageView runSpeedJian;


    /**
     * Each display slot holds an index into dialogItemBeanList that picks its metric: 0 distance,
     * 1 time, 2 speed, 3 calories, 4 step frequency, 5 pace, 6 step count, 7 heart rate, 8 slope.
     * Changing the order of that list changes what every slot shows.
     */
    private int currentTypeKm = 0;
    private int currentTypeTime = 1;
    private int currentTypeCal = 3;
    private List<RunDialogItemBean> dialogItemBeanList;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;

    /**
     * Speed text shown to the user, formatted to one decimal from the raw speed in rowingNotify.
     */
    private String currentSpeed = "0.8";
    private String currentPinlv = "0";
    /**
     * Pace in seconds per kilometre, computed as elapsed seconds divided by distance. For example,
     * 600 s over 2.0 km gives 300.
     */
    private int currentPs = 0;
    private String currentXinlv = "0";
    private String currentPo = "0";
    private String currentTimeHM = "00:00";
    private String currentTimeHMS = "00:00:00";
    private double currentKm = 0;
    private double showCurrentKm = 0;
    private int currentCal = 0;
    private String currentNum = "0";

    private boolean isGetKmData = true;
    /**
     * Elapsed seconds. Only the interval subscription in reumeTime advances it, so it stands still
     * during the countdown and after stopTime.
     */
    private int currentTime = 0;
    private double temptKm;
    private UserPlanBean.TrainInfoBean trainInfoBean;
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList;
    /**
     * Cumulative end second of the plan segment matched last. refreshData repeats the segment
     * lookup only once currentTime has passed it.
     */
    private int tempTime = 0;
    private StringBuilder distanceDatas = new StringBuilder();
    /**
     * Seconds spent in each heart-rate zone. refreshData adds one for every tick whose heart rate
     * falls inside a zone.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    /**
     * Raw speed string last reported by the machine, which the tick uses to add distance. It is
     * replaced, possibly by null, on every notify that carries data.
     */
    private String speed = "0.8";
    private long sportStartTime;
    private Disposable mDisposable;
    private VoiceSettingBean voiceSettingBean;
    /**
     * Becomes true when the countdown finishes. It is saved in instance state so a recreated
     * activity skips presenter.startTimer.
     */
    private boolean mIsDownTime = false;

    private void reumeTime() {
        // Emits at once and then every 1000 ms on the main thread, so UI updates need no thread
        // switch. Speed is treated as distance per hour: at "6.0" each tick adds 6/3600 ≈ 0.00167
        // km, about 1.0 km after 600 ticks.
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        currentTime++;
                        currentTimeHMS = DateUtil.secToTime(currentTime);
                        currentTimeHM = DateUtil.secToHHmm(currentTime);

                        // A null speed adds zero distance for this tick, so time keeps counting
                        // while distance holds.
                        float cs = speed != null ? Float.parseFloat(speed) : 0f;
                        currentKm += cs * 1f / 3600;
                        showCurrentKm = DoubleFormatTools.format2pointToDouble(currentKm);
                        // Calories grow in step with distance: 1.0 km gives (int) (1.0 × 100 ×
                        // 0.7) = 70.
                        currentCal = (int) (currentKm * 100 * 0.7);
                        // Distance in metres divided by TreadmillValue.wifi_currentBf, truncated.
                        // For example, 1.0 km with a value of 0.8 gives 1250 steps.
                        int currentStep = (int) (currentKm * 1000 / TreadmillValue.wifi_currentBf);
                        currentNum = String.valueOf(currentStep);
                        if (currentTime > 0) {
                            // Integer cadence per minute: 1250 steps at 600 s gives 1250 × 60 /
                            // 600 = 125.
                            currentPinlv = String.valueOf(currentStep * 60 / currentTime);
                            if (currentKm > 0) {
                                // The currentKm > 0 check keeps a zero distance from becoming an
                                // infinite quotient before the int cast. Pace stays 0 until some
                                // distance exists.
                                currentPs = (int) (currentTime / currentKm);
                            } else {

                                currentPs = 0;

                            }
                        } else {

                            currentPinlv = "0";
                            currentPs = 0;

                        }

                        // Slope is reset to "0" on every tick, so refreshData passes incline 0 to
                        // setRowing.
                        currentPo = "0";
                        // Heart rate counts as stale if no notify with data has arrived in the
                        // last 2000 ms. It then shows 0 and falls into no zone.
                        if ((System.currentTimeMillis() - xinlvTime) > 2000) {
                            currentXinlv = "0";
                        }

                        // All display, segment, sampling and voice logic runs from here, once per
                        // second.
                        refreshData();
                    }
                });
    }

    private void stopTime() {
        // Can be called more than once; only a live subscription gets disposed.
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                System.out.println("stopped");
                mDisposable.dispose();
            }
        }
    }


    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        TreadmillValue.isRunning = true;
        targetEvent =getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");
        trainInfoBean = getIntent().getParcelableExtra("intent_ok");
        // The "intent_ok" extra must be present, because its settings list is read right away.
        trainSettingBeanList = trainInfoBean.getTrain_setting();
        for (UserPlanBean.TrainSettingBean trainSettingBean : trainSettingBeanList) {
            Log.i(TAG, "distance: "+trainSettingBean.getDistance());
            // Each segment's hz field is parsed as a float here and again in refreshData, so it
            // must hold a numeric string.
            Log.i(TAG, "hz: "+Float.parseFloat(trainSettingBean.getHz()));
        }
        // initProgressData iterates trainSettingBeanList directly, so the list must be non-null at
        // this point.
        initProgressData();
        downTimerAnim.setVisibility(View.VISIBLE);
        if (savedInstanceState != null) {
            // After recreation, a countdown that already finished is not started again.
            mIsDownTime = savedInstanceState.getBoolean("isDownTime");
        }
        if (!mIsDownTime) {
            presenter.startTimer();
        }

        if (trainSettingBeanList != null && trainSettingBeanList.size() > 0) {
            // The machine takes speed in tenths, so a first-segment hz of "6.5" becomes 65. With
            // no segments the machine's minimum speed is used.
            startRowing((int) (Float.parseFloat(trainSettingBeanList.get(0).getHz()) * 10));

        } else {
            startRowing(TreadmillValue.wifi_speed_min);
        }

        // 获取语音设置
        String voiceSetting = SPUtils.getVoiceSetting(this);
        // With nothing stored, a default VoiceSettingBean is used so refreshData never reads a
        // null setting.
        if (TextUtils.isEmpty(voiceSetting)) {
            voiceSettingBean = new VoiceSettingBean();
        } else {
            voiceSettingBean = GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
        }
        // Registration comes after every field is initialised, so events that arrive never see
        // half-built state.
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the countdown-finished flag across recreation. initData reads it back under the
        // same key.
        outState.putBoolean("isDownTime", mIsDownTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBea) {
        voiceSettingBean = voiceSettingBea;
    }

    private void initProgressData() {
        // Segment lengths in minutes become the degree marks, and the maximum is total_time × 60
        // because setProgress gets elapsed seconds. A 30-minute plan gives 1800.
        List<Integer> multiList = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean bean : trainSettingBeanList) {
            multiList.add(bean.getAction_time());
        }
        runSetdegreepb.setDegree(multiList, trainInfoBean.getTotal_time());
        runSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Posts a WifiConnectEvent with false and the current bluetoothTreadmillService each time
        // the activity starts.
        EventBus.getDefault().post(new WifiConnectEvent(false, (TreadmillValue.bluetoothTreadmillService)));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);
        //加粗代码
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        AppUtil.setFont(this, runPo);
        AppUtil.setFont(this, runSpeed);
        toolbar_title.setText(R.string.plan_run);
        initListData();

        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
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


    private void initListData() {
        // Builds the nine selectable metrics. Their positions are the indices used in
        // showKmTimeCalData and in stopAddOrSubtract, where 2 means speed and 8 means slope. Only
        // the distance item starts checked.
        dialogItemBeanList = new ArrayList<>();
        RunDialogItemBean kmBean = new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true);
        dialogItemBeanList.add(kmBean);

        RunDialogItemBean timeBean = new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false);
        dialogItemBeanList.add(timeBean);

        RunDialogItemBean speedBean = new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false);
        dialogItemBeanList.add(speedBean);

        RunDialogItemBean calBean = new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false);
        dialogItemBeanList.add(calBean);

        RunDialogItemBean pinlvBean = new RunDialogItemBean(R.mipmap.run_bp, R.string.step_frequency, R.string.step_frequency_unit, false);
        dialogItemBeanList.add(pinlvBean);

        RunDialogItemBean psBean = new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false);
        dialogItemBeanList.add(psBean);

        RunDialogItemBean numBean = new RunDialogItemBean(R.mipmap.run_bs, R.string.step_number, R.string.step_number_unit, false);
        dialogItemBeanList.add(numBean);

        RunDialogItemBean heartBean = new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false);
        dialogItemBeanList.add(heartBean);

        RunDialogItemBean poBean = new RunDialogItemBean(R.mipmap.run_po, R.string.slope, R.string.slope_unit, false);
        dialogItemBeanList.add(poBean);


        // The sample builders are created here, so refreshData must not run before initView has
        // done so.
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
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        String s;
        if (seconds < 1) {
            s = "GO";
        } else {
            s = String.valueOf(seconds);
        }
        timerNum.setText(s);
        PlayVoice.countDownTime(s);
    }

    @Override
    public void onDownTimeFinishDone() {
        mIsDownTime = true;
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            inde(downTimerAnim);

            PlayVoice.startSports();

            reumeTime();
            //开始时间
            sportStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void addSportDataResult(AddSportDataResultInfo info) {


        if (info != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent sportDoneDetailIntent = new Intent(this, SportDoneDetailActivity.class);
            sportDoneDetailIntent.putExtra("intent_ok", info.getId());
            startActivity(sportDoneDetailIntent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int code, String msg) {
        Logger.d("----------------");
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                reUpSportData();

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
    }


    private void startRowing(int speed) {
        // Message shape is {cmd_type: "machine_start", data: {speed, incline: 0}}, written through
        // TcpSocketClient.writedControl with the "0000003" argument that every command here uses.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("cmd_type", "machine_start");
        Map<String, Object> stringObjectMap2 = new HashMap<>();
        stringObjectMap2.put("speed", speed);
        stringObjectMap2.put("incline", 0);
        stringObjectMap.put("data", stringObjectMap2);
        TcpSocketClient.writedControl("0000003", stringObjectMap);
    }

    private boolean isStop = false;

    private void stopRowing() {
        // isStop is set before the command goes out, so a "stop" notify from the machine
        // afterwards does not trigger a second upload in rowingNotify.
        isStop = true;

        PlayVoice.stopSports();

        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("cmd_type", "machine_stop");
        Map<String, Object> stringObjectMap2 = new HashMap<>();
        stringObjectMap2.put("speed", 8);
        stringObjectMap2.put("incline", 0);
        stringObjectMap.put("data", stringObjectMap2);
        TcpSocketClient.writedControl("0000003", stringObjectMap);
    }


    private void setRowing(int speed, int incline) {
        // Stamps the send time first, so showKmTimeCalData leaves the speed and slope labels alone
        // for 2 s. The command goes out only when speed and incline sit inside the machine's
        // limits; otherwise it is dropped without notice. With speed limits 8..120, speed 65 is
        // sent and speed 130 is not.
        TreadmillValue.wifi_set_speed_time = System.currentTimeMillis();
        Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
        Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
        Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
        Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);

        boolean isPo = false;

        if (incline <= TreadmillValue.wifi_incline_max && incline >= TreadmillValue.wifi_incline_min) {
            isPo = true;
        }
        // Incline limits of 0 and 0 are read as no incline range, so any incline passes the check.
        if (TreadmillValue.wifi_incline_max == 0 && TreadmillValue.wifi_incline_min == 0) {
            isPo = true;
        }
        if (speed <= TreadmillValue.wifi_speed_max && speed >= TreadmillValue.wifi_speed_min
                && isPo
                ) {
            Log.i(TAG, "setRowing: speed " + speed);
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("cmd_type", "machine_set");
            Map<String, Object> stringObjectMap2 = new HashMap<>();
            stringObjectMap2.put("speed", speed);
            stringObjectMap2.put("incline", incline);
            stringObjectMap.put("data", stringObjectMap2);
            TcpSocketClient.writedControl("0000003", stringObjectMap);
        }
    }

    /**
     * 判断接受到划船机数据
     *
     * @param json
     */
    private void rowingNotify(String json) {
        // Unparseable JSON yields null and is ignored. Only "notify" messages go on to the state
        // and data checks.
        TcpBaseBean tcpBaseBean = GsonUtil.parseJsonToBean(json, TcpBaseBean.class);
        if (tcpBaseBean == null) return;
        if (TextUtils.equals(tcpBaseBean.getMsg_type(), "notify")) {
            QkStateBean qkStateBean = GsonUtil.parseJsonToBean(json, QkStateBean.class);
            QkStateBean.MsgBodyBean msgBodyBean = qkStateBean.getMsg_body();
            QkStateBean.MsgBodyBean.DataBean data = msgBodyBean.getData();
            String state = msgBodyBean.getState();
            switch (state) {
                case "stop":
                    // A "stop" before 60 s closes the screen without saving. Later, the isStop
                    // guard makes the upload happen once: upSportData stores its bean in the field
                    // that reUpSportData sends.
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

                    break;
                default:
                    break;
            }
            if (data != null) {
                // Any error code in the data closes the screen at once, and the rest of this
                // notify is skipped.
                if (data.get_$ErrorErrorCode() != null) {
                    finish();
                    return;
                }
                //获取速度
                speed = data.getCurrentSpeed();
                //获取心率
                currentXinlv = data.getHeartRate();

                //赋值给显示的速度字段
                if (speed != null) {
                    currentSpeed = DoubleFormatTools.format1points(Float.parseFloat(speed));
                }
                // Refreshed on every notify with data, even when the heart rate is null. The
                // tick's 2000 ms staleness check compares against it.
                xinlvTime = System.currentTimeMillis();

            }
        }
    }

    /**
     * Time in milliseconds of the last notify with data.
     */
    private long xinlvTime;


    private void refreshData() {
        // Besides the segment logic, this updates the slots and the progress bar on every tick.
        showKmTimeCalData();
        runSetdegreepb.setProgress(currentTime);
        // With segments of 5, 10 and 5 minutes, the cumulative ends are 300, 900 and 1200. At
        // second 301, index 0 ends at 300 and is passed, index 1 ends at 900 and matches; tempTime
        // stays 900, so the next lookup happens at 901. tempTime starts at 0, so the first tick
        // picks segment 0.
        if (currentTime > tempTime) {
            tempTime = 0;
            for (int i = 0; i < trainSettingBeanList.size(); i++) {
                tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                if (currentTime <= tempTime) {
                    trainSettingBeanList.get(i).getDistance();
                    float hz = Float.parseFloat(trainSettingBeanList.get(i).getHz());
                    runNowkm.setText(getString(R.string.current_part_speed, DoubleFormatTools.format1points(hz)));
                    if (i == trainSettingBeanList.size() - 1) {
                        // The last segment has no next speed, so that label is hidden.
                        runNowjp.setVisibility(View.INVISIBLE);
                    } else {
                        runNowjp.setVisibility(View.VISIBLE);
                        float nextHz = Float.parseFloat(trainSettingBeanList.get(i + 1).getHz());
                        runNowjp.setText(getString(R.string.next_part_speed, DoubleFormatTools.format1points(nextHz)));
                    }
                    //由于速度比例为0.1 Hz为1
                    int speed = (int) (Float.parseFloat(trainSettingBeanList.get(i).getHz()) * 10);
                    int po = Integer.parseInt(currentPo);

                    Log.i(TAG, "refreshData: wifi_speed_max = " + TreadmillValue.wifi_speed_max);
                    Log.i(TAG, "refreshData: getHz = " + speed);
                    Log.i(TAG, "refreshData: setPo = " + po);

                    if (speed > TreadmillValue.wifi_speed_max) {
                        speed = TreadmillValue.wifi_speed_max;
                    }
                    Log.i(TAG, "refreshData: setPo = " + speed);

                    setRowing(speed, po);

                    break;
                }
            }
        }
        // Exact equality fires once, because stopTime ends the ticks in the same call. On OK the
        // dialog builds the bean and uploads it.
        if (currentTime == (trainInfoBean.getTotal_time() * 60)) {
            stopRowing();
            stopTime();
            CustomDialogTool.showDialog(this, null, getString(R.string.train_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AddSportDataBean bean = upSportData();
                    presenter.addSportData(bean);


                }
            }, null);

        }


        // Samples are taken at seconds 1, 11, 21 and so on. Each value ends with a comma, so the
        // strings end with a trailing comma.
        if (currentTime % 10 == 1) {
            spacedatas.append(currentPs + ",");

            speeddatas.append(currentSpeed + ",");

            jfdatas.append(TreadmillValue.wifi_currentBf + ",");

            pldatas.append(currentPinlv + ",");
            distanceDatas.append(currentKm + ",");

        }


        if (!TextUtils.isEmpty(currentXinlv)) {
            // Zones are 95–113 warm-up, 114–132 fat burning, 133–154 heart-lung, 155–170 power,
            // 171–190 anaerobic. Values outside 95–190, including the stale 0, are counted in none
            // of them.
            int currentWatbts = Integer.parseInt(currentXinlv);
            //无氧耐力
            if (currentWatbts >= 171 && currentWatbts <= 190) {
                anaerobic_time += 1;
            } else
                //乳酸耐力
                if (currentWatbts >= 155 && currentWatbts < 171) {
                    power_time += 1;
                } else
                    //心肺能力
                    if (currentWatbts >= 133 && currentWatbts < 155) {
                        heart_lung_time += 1;
                    } else
                        //燃脂区
                        if (currentWatbts >= 114 && currentWatbts < 133) {
                            fat_time += 1;
                        } else
                            //热身放松区
                            if (currentWatbts >= 95 && currentWatbts < 114) {
                                warm_relax_time += 1;
                            }
        }


        // 语音播报
        if (voiceSettingBean.isOpenVoice()) {
            //按距离
            if (voiceSettingBean.getVoiceHzType() == 0) {
                //判断播报里程
                if (showCurrentKm > 0 && showCurrentKm % voiceSettingBean.getVoiceHzKm() == 0) {
                    //保证一定时间里不会重复播报
                    if (voiceCurrentKm != showCurrentKm) {
                        // Distance mode compares the two-decimal distance against the kilometre
                        // interval; with interval 1 it fires at 1.0, 2.0 and so on. The rounded
                        // value can stay the same for several ticks, and voiceCurrentKm keeps it
                        // from being announced again.
                        voiceCurrentKm = showCurrentKm;
                        showVoice();
                    }
                }
            } else {
                //按时间
                if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                    //保证一定时间里不会重复播报
                    if (voiceCurrentTime != currentTime) {
                        // Time mode fires every getVoiceHzTime() × 60 seconds, e.g. 300, 600 and
                        // 900 for a 5-minute setting. voiceCurrentTime keeps each second from
                        // being announced twice.
                        voiceCurrentTime = currentTime;
                        showVoice();
                    }
                }
            }

        }


    }

    /**
     * Distance and second that were announced last, used to suppress repeats.
     */
    private double voiceCurrentKm;
    private int voiceCurrentTime;


    private void showKmTimeCalData() {
        // Each slot takes its icon and unit from the list entry at its index, then the value
        // switch fills in the text.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());
        //速度和坡度显示
        if ((System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time) > 2000) {

            // Skipped for 2 s after a speed or slope command, so the value picked with plus/minus
            // is not overwritten by older machine data.
            runPo.setText(currentPo);
            runSpeed.setText(currentSpeed);
        }


        // The case numbers follow the item order built in initListData. Pace goes through
        // DateUtil.secToPs, and an unknown index leaves the text as it was.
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


    private void showVoice() {
        // Each part is spoken only if its flag in the voice settings is on; distance is passed as
        // a float.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), ((float) showCurrentKm), voiceSettingBean.isOpenTime(),
                currentTime, voiceSettingBean.isOpenCal(), currentCal
        );
    }


    /**
     * 展开动画
     */
    public void inde(final View view) {
        // Below API 21 the circular reveal is unavailable, so the overlay is hidden at once and
        // the method returns before any animator is used.
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
            return;
        }


        // Takes the stop button's centre in its parent and adds runPauseRl's offset. The circle
        // shrinks from the overlay's width to half the button's width, and the overlay is hidden
        // when the animation ends.
        int centerX = (runStop.getLeft() + runStop.getRight()) / 2;
        int centerY = (runStop.getTop() + runStop.getBottom()) / 2;
        int startRadius = view.getWidth();


        centerX += runPauseRl.getLeft();
        centerY += runPauseRl.getTop();
        int endRadius = runStop.getWidth() / 2;
        //        ViewAnimationUtils.createCircularReveal需要API要求大于等于21
        Animator animator = null;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);

        }
        //监听动画执行完成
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
    protected int returnContentView() {
        return R.layout.activity_planrun_po;
    }

    private BleDevice connectbleDevice;

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("自由跑");
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("设置");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    @OnClick({2131297419, 2131297426, R.id.run_suo, R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_cal_ll:
                showMyDialog2();
                break;
            case R.id.run_suo:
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

            case R.id.run_time_ll:
                showMyDialog1();
                break;
            case R.id.running_km:
                showMyDialog();
                break;

        }
    }


    /**
     * 缩小动画
     */
    private void showScaleSmallAni(View view, View view2, Animation.AnimationListener animationListener) {
        // A single animation is shared by both views, so they shrink together about their centres.
        // fillAfter keeps them at zero scale after 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }

    private void showScaleBigAni(View view, View view2, Animation.AnimationListener animationListener) {

        // Mirror of the shrink: grows both views from zero to full size about their centres over
        // 300 ms and keeps the final state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {

            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);

    }


    @Override
    public void onClick(View view) {
        // Only the toolbar menu is handled; it opens VoiceSettingActivity.
        switch (view.getId()) {
            case R.id.toolbar_menu:

                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
            default:
                break;
        }
    }

    private void showMyDialog() {
        // The picked item becomes the only checked entry in the shared list, so all three pickers
        // show the latest choice as checked. The slot's index is updated and the display redrawn
        // at once instead of on the next tick.
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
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
                currentTypeKm = position;
                showKmTimeCalData();
            }
        });
    }

    private void showMyDialog1() {
        // Same flow as showMyDialog, but for the middle (time) slot.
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


    private void showMyDialog2() {
        // Same flow as showMyDialog, but for the calorie slot.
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

    /**
     * Stays true while a plus/minus button is held, so repeated ACTION_DOWN events do not start a
     * second executor.
     */
    private boolean mIsButtonDown = false;//控制 减速，加速 position不能一直按着不松手
    private ScheduledExecutorService scheduledExecutor;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.run_stop:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        runCirpb.setVisibility(View.VISIBLE);
                        runCirpb.setProgressWithAnimation(100, 1500);

                        break;
                    case MotionEvent.ACTION_UP:
                        runCirpb.setVisibility(View.INVISIBLE);
                        runCirpb.cancelProgressWithAnimation();
                        runCirpb.setProgress(0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!mIsButtonDown) {
                            mIsButtonDown = true;
                            //开启速度或坡度改变
                            updateAddOrSubtract(v.getId());
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        stopAddOrSubtract();
                        break;
                }
        }
        return true;
    }


    /**
     * Values chosen with the plus/minus buttons. Speed is in tenths, so 65 is shown as 6.5.
     */
    private int setPo;
    private int setSpeed;


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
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
                case R.id.run_speed_jian:
                    if (setSpeed > TreadmillValue.wifi_speed_min) {
                        setSpeed--;
                        Log.i(TAG, "onViewClicked: ？？？？？ = " + setSpeed);
                        double speedValue = ((double) setSpeed) * 0.1;
                        String speedStr = DoubleFormatTools.format1points(speedValue);
                        Log.i(TAG, "onViewClicked: speedStr111 = " + speedStr);

                        runSpeed.setText(speedStr);
                    }
                    break;
                case R.id.run_speed_jia:

                    if (setSpeed < TreadmillValue.wifi_speed_max) {
                        setSpeed++;
                        Log.i(TAG, "onViewClicked: ？？？？？ = " + setSpeed);

                        double speedValue = ((double) setSpeed) * 0.1;
                        String speedStr = DoubleFormatTools.format1points(speedValue);
                        Log.i(TAG, "onViewClicked: speedStr111 = " + speedStr);

                        runSpeed.setText(speedStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void updateAddOrSubtract(final int vid) {
        // 先把手上值同步一下
        if ((System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time) > 2000) {
            setPo = Integer.parseInt(currentPo);
            setSpeed = (int) (Float.parseFloat(currentSpeed) * 10);
        }
        // Posts one step at once and then one every 100 ms on a background thread; the handler
        // applies them on the main thread. Holding for a second moves speed by about 1.0.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = vid;
                handler.sendMessage(msg);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }


    private void stopAddOrSubtract() {
        // Shuts down the repeater first so no step lands after the value is sent. Then it sends
        // the value through setRowing, which also range-checks it, and puts the chosen values in
        // any slot showing speed (index 2) or slope (index 8).
        mIsButtonDown = false;
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        setRowing(setSpeed, setPo);
        double speedValue = ((double) setSpeed) * 0.1;
        String speedStr = DoubleFormatTools.format1points(speedValue);
        String poStr = String.valueOf(setPo);
        Log.i(TAG, "onViewClicked: speedStr = " + speedStr);
        switch (currentTypeKm) {
            case 2:
                runningKm.setText(speedStr);
                break;
            case 8:
                runningKm.setText(poStr);
                break;
        }
        switch (currentTypeTime) {
            case 2:
                runTime.setText(speedStr);
                break;
            case 8:
                runTime.setText(poStr);
                break;
        }
        switch (currentTypeCal) {
            case 2:
                runCal.setText(speedStr);
                break;
            case 8:
                runCal.setText(poStr);
                break;
        }

        runSpeed.setText(speedStr);
        runPo.setText(poStr);
    }


    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        if (progress == 100) {
            AddSportDataBean bean = upSportData();
            if (currentTime < 60) {
                CustomDialogTool.showDialog(PlanQKRunActivity.this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopTime();
                        stopRowing();
                        finish();
                    }
                });
            } else {
                stopTime();
                stopRowing();
                presenter.addSportData(bean);

            }
        }
    }


    @Override
    public void onStartTracking(CircleProgressbar progressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar progressbar) {

    }

    private AddSportDataBean bean;

    /**
     * Snapshots the current totals, sample strings and zone counters into a new bean and keeps it
     * in the bean field for reUpSportData. Start and end times are epoch seconds, and the step
     * count is parsed back from currentNum.
     */
    private AddSportDataBean upSportData() {


        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(1);
        bean.setEquip_id(2);
        bean.setTotal_kilometer(showCurrentKm);
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(currentCal);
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
        bean.setSport_mode(1);
        Logger.d(bean.toString());
        return bean;
    }


    private void reUpSportData() {
        // Sends whatever bean was built last; it is null until upSportData has run once.
        presenter.addSportData(bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
