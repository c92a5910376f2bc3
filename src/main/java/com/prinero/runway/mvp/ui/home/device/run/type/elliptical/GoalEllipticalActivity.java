/*
 * Runs a goal-based elliptical workout against a connected BLE device. After a countdown it polls
 * the device every 500 ms, parses its notification packets into the current* fields, and shows
 * three user-selectable metrics plus a progress bar toward a distance, time or calorie goal. The
 * session ends when the goal is reached, on a long press of stop, or on a disconnect write
 * failure. Sessions of at least 60 seconds are packed with sampled series and heart-rate-zone
 * counters and sent through the presenter; success opens the detail screen. Order matters:
 * initData finds the device and subscribes, the countdown's second-to-last tick sends the prepare
 * write, and its end starts polling.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.elliptical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.gyf.immersionbar.ImmersionBar;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.TotalKmEvent;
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
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.IntentUtils;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.util.voice.PlayVoice;
import com.prinero.runway.view.BaseLockDialog;
import com.prinero.runway.view.CircleProgressbar;
import com.prinero.runway.view.SlideLockView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the BLE notify and write listener for BleUtils, the touch listener of the stop button
 * and the change listener of the circular hold-to-stop bar, so device callbacks and UI events all
 * land on this one instance.
 */
public class GoalEllipticalActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View,
        View.OnClickListener,
        BleUtils.NotifyListener,
        BleUtils.WriteListener,
        View.OnTouchListener,
        CircleProgressbar.OnProgressbarChangeListener {
    private static final String TAG = "";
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
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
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
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_goal)
    TextView runGoal;
    @BindView(R.id.run_pb)
    ProgressBar runPb;
    @BindView(R.id.run_goal_iv)
    ImageView runGoalIv;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    /**
     * Seven metric choices built in initListData; indexes 0 to 6 (distance, time, speed, calories,
     * frequency, pace, heart rate) are what currentTypeKm, currentTypeTime and currentTypeCal
     * hold, selecting both the unit/icon and the value shown.
     */
    private List<RunDialogItemBean> dialogItemBeanList;
    // 0 距离1 时间2速度3 卡路里4节奏5配速
    private int currentTypeKm = 2;
    /**
     * Slot indexes for the second and third rows; despite their names they only start on time (1)
     * and distance (0) and can be switched to any of the seven entries.
     */
    private int currentTypeTime = 1;
    private int currentTypeCal = 0;
    /**
     * Polling subscription created by reumeTime and disposed by stopTime; pause, finish,
     * disconnect and onDestroy all go through stopTime.
     */
    private Disposable mDisposable;
    /**
     * Per-session series, each value followed by a comma (for example "1.20,1.35,"), appended in
     * refreshData and sent as-is by upSportData.
     */
    private StringBuilder distanceDatas;
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas; //步幅
    private StringBuilder pldatas;//频率
    /**
     * Latest parsed device values kept as display-ready strings; speed, frequency, heart rate,
     * distance and calories start at "0" so the rows show zero before the first packet.
     */
    private String currentSpeed = "0";
    private String currentPinlv = "0";
    /**
     * Pace in whole seconds per kilometre, computed from the 0x43 packet and shown through
     * DateUtil.secToPs.
     */
    private int currentPs;
    private String currentWa;
    private String currentDuan;
    private String currentPo;
    private String currentZuli;
    private String currentXinlv = "0";
    private String currentKm = "0";
    private String currentCal = "0";
    /**
     * Flipped on every 500 ms tick by getRowingData to alternate the two poll requests;
     * refreshData runs its goal, sampling, zone and voice logic only while it is true.
     */
    private boolean isGetKmData = true;

    /**
     * Heart-rate zone counters, each incremented once per gated refreshData call whose heart rate
     * falls in that band; they count calls, not seconds.
     */
    private int anaerobic_time;
    private int power_time;
    private int heart_lung_time;
    private int fat_time;
    private int warm_relax_time;
    /**
     * Set by showFinishDialog; once true, refreshData returns at once so the finish dialog and
     * upload are not triggered again by later packets.
     */
    private boolean isHaveStop;
    private AddSportDataBean bean;
    /**
     * Wall-clock milliseconds taken when the countdown ends; upSportData sends it divided by 1000.
     */
    private long sportStartTime;
    private String currentTimeHM, currentTimeHMS, currentNum;
    /**
     * Elapsed seconds as reported by the device in 0x43 packets; it drives the 60-second save
     * threshold, the time goal, sampling and time-based voice prompts.
     */
    private int currentTime = 0;
    /**
     * Distance at which the last distance-based voice prompt played, so the same reading does not
     * repeat the prompt.
     */
    private double temptKm;
    private BleDevice connectbleDevice;
    private String deviceMac;
    private VoiceSettingBean voiceSettingBean;
    private RunHomeTargetEvent targetEvent;
    /**
     * Goal value sent with the upload; for a time target it is stored in whole minutes, for
     * example 1800 seconds becomes "30".
     */
    private String goal; //目标
    private int goaltype; //目标类型 1距离2时间3千卡
    private int mTime;


    //开始计时
    private void reumeTime() {
        // Disposing any running interval first keeps a single poller alive; without it, each
        // resume would add another 500 ms stream and double the request rate.
        stopTime();
        // An initial delay of 0 sends the first request immediately; emitting on the main thread
        // keeps getRowingData and the shared flag on the UI thread.
        mDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                mTime++;
                getRowingData();
            }
        });
    }
    //暂停计时器
    private void stopTime() {
        // The guard lets stopTime be called repeatedly, for example by runPause and later by
        // onDestroy, without side effects.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<RunningContract.View>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The target may be absent; initProgress then returns early and leaves goal and goaltype
        // unset.
        targetEvent = getIntent().getParcelableExtra("targetEvent");
        initProgress();
        deviceMac = getIntent().getStringExtra("deviceMac");
        // Picks the connected device whose MAC matches the intent extra; if several match the last
        // one wins, and if none match connectbleDevice stays null.
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice bleDevice : allConnectedDevice
        ) {
            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }
        // Subscribes to notifications before the countdown, so rowingNotify can see the device's
        // reply to the prepare write and send the start write.
        BleUtils.notifyByte(connectbleDevice, this);
        downTimerAnim.setVisibility(View.VISIBLE);
        // Starts the presenter's countdown, whose ticks arrive in onDownTimeDone and whose end
        // arrives in onDownTimeFinishDone.
        presenter.startTimer();
        String voiceSetting = SPUtils.getVoiceSetting(GoalEllipticalActivity.this);
        // An empty stored setting falls back to a default VoiceSettingBean; otherwise the saved
        // JSON is parsed.
        voiceSettingBean = TextUtils.isEmpty(voiceSetting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
        // Paired with the unregister in onDestroy; refreshVoiceSetting then replaces the voice
        // settings on the main thread whenever a VoiceSettingBean is posted.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }
    private void initProgress() {
        if (targetEvent == null)
            return;
        // Target types map as 0 to distance (goaltype 1), 1 to time (goaltype 2) and anything else
        // to calories (goaltype 3); distance progress is a percentage out of 100, time progress is
        // out of the target seconds, and calorie progress is out of the target kilocalories.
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
            // Integer.parseInt means a calorie target must be a whole number; a decimal string
            // such as "250.5" throws NumberFormatException here.
            runPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on for the whole session, since updates depend on this activity staying
        // in the foreground.
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        initListData();
        // The stop button is driven by touch rather than click so it needs a press held until the
        // circular bar fills.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
        runGoalIv.setBackgroundResource(R.mipmap.sporting_elliptical);
    }
    private void initListData() {
        distanceDatas = new StringBuilder();
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_tp, R.string.tread_frequency, R.string.tread_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false));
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
    public void onDownTimeDone(int downTime) {
        // At tick 2 of the countdown the device is sent its prepare command, ahead of the start
        // that rowingNotify triggers.
        if (downTime == 2) {
            prepareRowing();
        }
        // Each tick replays a one-second bounce from 0.5x to 2.2x scale with a fade from 0.2 to 1
        // alpha on the countdown number.
        AnimatorSet scaleAnim = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        scaleAnim.playTogether(scaleX, scaleY, ObjectAnimator.ofFloat(timerNum, "alpha",0.2f, 1f));
        scaleAnim.setDuration(1000);
        scaleAnim.start();
        // Values below 1 clear the text, and the voice line below speaks whatever text is shown,
        // so the final tick announces nothing numeric.
        timerNum.setText(downTime < 1 ? "" : String.valueOf(downTime));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }
    @Override
    public void onDownTimeFinishDone() {
        // Skips the teardown if the overlay view is not bound; otherwise it hides the overlay,
        // announces the start, begins polling and records the start time.
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            inde(downTimerAnim);
            PlayVoice.startSports();
            reumeTime();
            sportStartTime = System.currentTimeMillis();
        }
    }


    @Override
    public void addSportDataResult(AddSportDataResultInfo resultInfo) {
        // A null result does nothing, so the screen stays open with no retry dialog; a non-null
        // one posts a TotalKmEvent, opens the detail screen with the returned id and closes this
        // one.
        if (resultInfo != null) {
            EventBus.getDefault().post(new TotalKmEvent("elliptical"));
            Intent intent = new Intent(GoalEllipticalActivity.this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", resultInfo.getId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int code, String msg) {
        // Retry resends the bean built by the last upSportData call unchanged; the quit button
        // closes the screen without saving.
        CustomDialogTool.showDialog(GoalEllipticalActivity.this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit), new DialogInterface.OnClickListener() {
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

    /**
     * 设备准备
     */
    private void prepareRowing() {
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /**
     * 设备启动
     */
    private void startRowing() {
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    private void getRowingData() {
        // Each 500 ms tick sends one of two poll requests, alternating between them, then flips
        // the flag that refreshData also reads.
        if (isGetKmData) {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        } else {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        }
        isGetKmData = !isGetKmData;
    }

    /**
     * 设备暂停
     */
    private void pauseRowing() {
        // The pause announcement plays before the pause write is sent to the device.
        PlayVoice.pauseSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /**
     * 设备结束
     */
    private void stopRowing() {
        PlayVoice.stopSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Logs each successful write as hex so poll and control traffic can be followed in logcat.
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        // Only a disconnect (code 102 whose text contains the not-connected message) is handled;
        // other write errors are ignored. Under 60 seconds the screen closes unsaved, otherwise
        // the data is uploaded and the poller stopped, and the screen closes once the upload
        // result arrives.
        if (exception.getCode() == 102
                && exception.toString().contains("This device not connect")) {
            NToast.shortToast("设备连接已断开");
            if (currentTime < 60) {
                stopTime();
                finish();
            } else {
                upSportData();
                stopTime();
            }
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        rowingNotify(data);
    }

    private void rowingNotify(byte[] bytes) {
        // bytes[1] selects the packet kind; packets shorter than the indexes read below throw
        // ArrayIndexOutOfBoundsException, since the 0x42 sub-codes 0x02 and 0x03 read up to
        // bytes[12] and 0x43 up to bytes[10].
        switch (bytes[1]) {
            case (byte) 0x44:
                switch (bytes[2]) {
                    // Only sub-code 0x01 of this kind reacts, by sending the start write; other
                    // sub-codes fall through to the shared logging and refresh.
                    case 0x01:
                         startRowing();
                        break;
                }
                break;
            case (byte) 0x42:
                Log.i(TAG, bytes[2] + "");
                switch (bytes[2]) {
                    case 0x00:
                        Log.i(TAG, "");
                        break;
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, bytes[3] + "");
                        break;
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    case 0x21:
                        Log.i(TAG, "");
                        break;
                    case 0x02:
                        Log.i(TAG, "");
                        // copyOfRange excludes its end index, so the two-byte fields are bytes
                        // 3–4, 6–7 and 9–10, with single-byte fields at 5, 8, 11 and 12 between
                        // them.
                        byte[] finalTime2 = Arrays.copyOfRange(bytes, 3, 5);//运动速度
                        byte[] finalKm2 = Arrays.copyOfRange(bytes, 6, 8);//运动频率
                        byte[] finalCal2 = Arrays.copyOfRange(bytes, 9, 11);//运动功率

                        Log.i(TAG, BytesUtil.bytes2Int(finalTime2) + ""); //运动速度
                        Log.i(TAG, bytes[5] + "");                        //运动阻力
                        Log.i(TAG, BytesUtil.bytes2Int(finalKm2) + "");   //运动频率
                        Log.i(TAG, bytes[8] + "");                        //运动心率
                        Log.i(TAG, BytesUtil.bytes2Int(finalCal2) + "");  //运动功率
                        Log.i(TAG, bytes[11] + "");
                        Log.i(TAG, bytes[12] + "");
                        // Speed is the raw value scaled by 0.01, so a raw 1234 gives 12.34 before
                        // formatting.
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(finalTime2) * 0.01);
                        currentZuli = String.valueOf(bytes[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(finalKm2));
                        // Masking with 0xFF reads the heart-rate byte as unsigned, so a byte
                        // holding 180 gives "180" instead of "-76"; bytes 5, 11 and 12 are not
                        // masked and stay signed.
                        currentXinlv = String.valueOf(bytes[8] & 0xFF);
                        // Power is the raw value times 0.1, so a raw 523 gives about 52.3 after
                        // string conversion.
                        currentWa = String.valueOf(Double.valueOf((BytesUtil.bytes2Int(finalCal2) * 0.1)));
                        currentPo = String.valueOf(bytes[11]);
                        currentDuan = String.valueOf(bytes[12]);
                        break;
                    // Parses the same layout as sub-code 0x02, then shows a toast and runs
                    // runPause, which also sends the pause write and stops polling.
                    case 0x03:
                        Log.i(TAG, "");
                        byte[] finalTime3 = Arrays.copyOfRange(bytes, 3, 5);//运动速度
                        byte[] finalKm3 = Arrays.copyOfRange(bytes, 6, 8);//运动频率
                        byte[] finalCal3 = Arrays.copyOfRange(bytes, 9, 11);//运动功率

                        Log.i(TAG, BytesUtil.bytes2Int(finalTime3) + ""); //运动速度
                        Log.i(TAG, bytes[5] + "");                        //运动阻力
                        Log.i(TAG, BytesUtil.bytes2Int(finalKm3) + "");   //运动频率
                        Log.i(TAG, bytes[8] + "");                        //运动心率
                        Log.i(TAG, BytesUtil.bytes2Int(finalCal3) + "");  //运动功率
                        Log.i(TAG, bytes[11] + "");
                        Log.i(TAG, bytes[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(finalTime3) * 0.01);
                        currentZuli = String.valueOf(bytes[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(finalKm3));
                        currentXinlv = String.valueOf(bytes[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf((BytesUtil.bytes2Int(finalCal3) * 0.1)));
                        currentPo = String.valueOf(bytes[11]);
                        currentDuan = String.valueOf(bytes[12]);
                        NToast.shortToast("运动已经暂停");
                        runPause();
                        break;
                }
                break;
            case (byte) 0x43:
                // Unlike the 0x42 layout these fields are contiguous: time 3–4, distance 5–6,
                // calories 7–8 and count 9–10.
                byte[] finalTime = Arrays.copyOfRange(bytes, 3, 5);//运动时间
                byte[] finalKm = Arrays.copyOfRange(bytes, 5, 7);//运动距离
                byte[] finalCal = Arrays.copyOfRange(bytes, 7, 9);//运动卡路里
                byte[] finalJiangfan = Arrays.copyOfRange(bytes, 9, 11);//运动次数

                Log.i(TAG, BytesUtil.bytes2Int(finalTime) + ""); //运动时间
                Log.i(TAG, BytesUtil.bytes2Int(finalKm) + "");   //运动距离
                Log.i(TAG, BytesUtil.bytes2Int(finalCal) / 10.0f + "");  //运动卡路里
                Log.i(TAG, BytesUtil.bytes2Int(finalJiangfan) + "");  //运动次数

                // Pace below divides time by distance in metres: 300 s over 1200 m gives
                // 300*1000/1200 = 250 s/km, and a zero distance yields 0 instead of dividing by
                // zero.
                currentTime = BytesUtil.bytes2Int(finalTime);
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(finalTime));
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(finalTime));
                // Distance arrives in metres and is scaled by 0.001, so a raw 1500 becomes 1.5 km
                // before formatting.
                currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(finalKm) * 0.001);
                // Calories are stored unscaled even though the log line above divides by 10; goal
                // progress and the upload both use this unscaled value.
                currentCal = String.valueOf(BytesUtil.bytes2Int(finalCal));
                currentNum = String.valueOf(BytesUtil.bytes2Int(finalJiangfan));
                // pace in seconds per kilometre
                currentPs = BytesUtil.bytes2Int(finalKm) == 0 ? 0
                        : BytesUtil.bytes2Int(finalTime) * 1000 / BytesUtil.bytes2Int(finalKm);
                break;
        }
        // Every packet, including kinds not matched above, is dumped as signed decimals and hex
        // and then triggers refreshData.
        StringBuilder sb = new StringBuilder();
        String hexStr = BytesUtil.bytes2Hex(bytes);
        for (byte bb : bytes
        ) {
            sb.append(String.valueOf(bb));
            sb.append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:byte --> " + sb.toString());
        Log.i(TAG, hexStr + "");
        refreshData();
    }

    private void refreshData() {
        // After the goal is reached nothing is redrawn or counted, including changes of display
        // slot.
        if (isHaveStop) return;
        showKmTimeCalData();
        // Goal, sampling, zone and voice work runs only on packets arriving while the poll flag is
        // true, roughly every other tick.
        if (isGetKmData) {
            if (targetEvent.getTargetType() == 0) {
                if (!TextUtils.isEmpty(currentKm)) {
                    // Distance progress is a percentage: 2.5 km against a 5 km target gives
                    // 2.5*100/5 = 50, and 100 or more shows the finish dialog.
                    int progress = (int) (Double.parseDouble(currentKm) * 100 / Double.parseDouble(targetEvent.getTargetNum()));
                    runPb.setProgress(progress);
                    if (progress >= runPb.getMax())
                        showFinishDialog();
                }
            } else if (targetEvent.getTargetType() == 1) {
                // Time progress is compared in seconds against the target seconds set as the bar
                // maximum.
                runPb.setProgress(currentTime);
                if (currentTime >= runPb.getMax())
                    showFinishDialog();
            } else {
                if (!TextUtils.isEmpty(currentCal)) {
                    runPb.setProgress(Integer.parseInt(currentCal));
                    if (Integer.parseInt(currentCal) >= runPb.getMax())
                        showFinishDialog();
                }
            }
            // Samples are taken while the device time ends in 1 (1, 11, 21 s…); each gated call
            // during such a second appends one entry to every series.
            if (currentTime % 10 == 1) {
                spacedatas.append(currentPs + ",");
                speeddatas.append(currentSpeed + ",");
                jfdatas.append(currentNum + ",");
                pldatas.append(currentPinlv + ",");
                distanceDatas.append(currentKm + ",");
            }
            if (!TextUtils.isEmpty(currentXinlv)) {
                // Bands are inclusive at the bottom: 160 counts as power time, 114 as fat time,
                // and readings below 95 or above 190 count in no band.
                int xinLv = Integer.parseInt(currentXinlv);
                if (xinLv >= 171 && xinLv <= 190) {
                    anaerobic_time++;
                } else if (xinLv >= 155 && xinLv < 171) {
                    power_time++;
                } else if (xinLv >= 133 && xinLv < 155) {
                    heart_lung_time++;
                } else if (xinLv >= 114 && xinLv < 133) {
                    fat_time++;
                } else if (xinLv >= 95 && xinLv < 114) {
                    warm_relax_time++;
                }
            }
            if (voiceSettingBean.isOpenVoice()) {
                // 0 按照公里  1按照时间
                if (voiceSettingBean.getVoiceHzType() == 0) {
                    // A distance prompt plays when the distance is a positive multiple of the
                    // chosen interval and differs from the last prompted value; with an interval
                    // of 1, a reading of 2.00 plays once.
                    if (!TextUtils.isEmpty(currentKm) && Double.parseDouble(currentKm) > 0 && Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0 && Double.parseDouble(currentKm) != temptKm) {
                        showVoice();
                        temptKm = Double.parseDouble(currentKm);
                    }
                } else {
                    // A time prompt plays whenever the device time is a multiple of the interval
                    // in seconds, for example 300 and 600 for a 5-minute interval; there is no
                    // last-value guard here.
                    if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                        showVoice();
                    }
                }
            }
        }
    }

    private void showKmTimeCalData() {
        // Unit and icon come from the same list entry as the value, so switching a slot index
        // updates all three together.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        // All three switches map indexes identically, except that time shows HH:mm in the large
        // top slot and HH:mm:ss in the two rows.
        switch (currentTypeKm) {
            case 0:
                runningKm.setText(currentKm);
                break;
            case 1:
                runningKm.setText(currentTimeHM);
                break;
            case 2:
                runningKm.setText(currentSpeed);
                break;
            case 3:
                runningKm.setText(currentCal);
                break;
            case 4:
                runningKm.setText(currentPinlv);
                break;
            case 5:
                runningKm.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runningKm.setText(currentXinlv);
                break;

        }
        switch (currentTypeTime) {
            case 0:
                runTime.setText(currentKm);
                break;
            case 1:
                runTime.setText(currentTimeHMS);
                break;
            case 2:
                runTime.setText(currentSpeed);
                break;
            case 3:
                runTime.setText(currentCal);
                break;
            case 4:
                runTime.setText(currentPinlv);
                break;
            case 5:
                runTime.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runTime.setText(currentXinlv);
                break;

        }
        switch (currentTypeCal) {
            case 0:
                runCal.setText(currentKm);
                break;
            case 1:
                runCal.setText(currentTimeHMS);
                break;
            case 2:
                runCal.setText(currentSpeed);
                break;
            case 3:
                runCal.setText(currentCal);
                break;
            case 4:
                runCal.setText(currentPinlv);
                break;
            case 5:
                runCal.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runCal.setText(currentXinlv);
                break;

        }
    }

    private void showVoice() {
        // Distance and calories are parsed as floats for the announcement; the bean flags decide
        // which parts are spoken.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm), voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }

    private void showFinishDialog() {
        // The flag is set before stopping so notifications already in flight return early in
        // refreshData.
        isHaveStop = true;
        stopRowing();
        stopTime();
        //计划完成后前往控制台运动详情：
        CustomDialogTool.showDialog(GoalEllipticalActivity.this, null, getString(R.string.goal_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                upSportData();
            }
        }, null);
    }

    /**
     * Hides the view with a circular reveal on lollipop; older devices hide it directly.
     */
    public void inde(final View view) {
        // Below Lollipop the overlay is hidden at once with no animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setVisibility(View.GONE);
            return;
        }
        // get the center for the clipping circle
        int cx = (runStop.getLeft() + runStop.getRight()) / 2 + (runPauseRl.getLeft());
        int cy = (runStop.getTop() + runStop.getBottom()) / 2 + (runPauseRl.getTop());
        // get the end radius for the clipping circle
        int initialRadius = runStop.getWidth() / 2;
        // get the start radius for the clipping circle
        int finalRadius = view.getWidth();
        Animator anim = null;
        // create the animator for this view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, initialRadius);
        }
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // hide the view when the animation is done
                view.setVisibility(View.GONE);
            }
        });
        // start the animation
        anim.setDuration(1000);
        anim.start();
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar menu is handled here, opening the voice settings screen.
        switch (v.getId()) {
            case R.id.toolbar_menu:
                IntentUtils.startActivity(GoalEllipticalActivity.this, VoiceSettingActivity.class);
                break;
        }
    }

    @OnClick({R.id.run_suo, R.id.run_pause, R.id.run_resume, R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll})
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
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            case R.id.run_suo:
                // The lock hides the pause row while the slide-to-unlock dialog is shown; a
                // completed slide dismisses it, restores the pause row and hides the resume row.
                BaseLockDialog baseDialog = new BaseLockDialog(this);
                baseDialog.showDialog(new SlideLockView.SlideDoneListener() {
                    @Override
                    public void onSuccess() {
                        baseDialog.dismiss();
                        runPauseRl.setVisibility(View.VISIBLE);
                        runResumeRl.setVisibility(View.GONE);
                    }
                });
                runPauseRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The current slot text is passed to the dialog; picking an item marks only that entry checked
     * in the shared list, switches the top slot and redraws.
     */
    private void showMyDialog() {
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) dialogItemBeanList.get(i).setChecked(true);
                    else dialogItemBeanList.get(i).setChecked(false);
                }
                currentTypeKm = position;
                refreshData();
            }
        });
    }

    private void showMyDialog1() {
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) dialogItemBeanList.get(i).setChecked(true);
                    else dialogItemBeanList.get(i).setChecked(false);
                }
                currentTypeTime = position;
                refreshData();
            }
        });
    }

    private void showMyDialog2() {
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) dialogItemBeanList.get(i).setChecked(true);
                    else dialogItemBeanList.get(i).setChecked(false);
                }
                currentTypeCal = position;
                refreshData();
            }
        });
    }
    @Override
    protected int returnContentView() {
        return R.layout.activity_goalrow;
    }
    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // The back arrow is removed and the right-hand menu, handled by onClick, opens voice
        // settings.
        toolbar_title.setText(R.string.goal_prac);
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }
    /**
     * Sends the pause write, shrinks stop and lock, then swaps rows and grows resume and pause,
     * and halts polling so no further requests go out.
     */
    private void runPause() {
        pauseRowing();
        showScaleSmallAni(runStop, runSuo, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                runPauseRl.setVisibility(View.GONE);
                runResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(runResume, runPause, null);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        stopTime();
    }
    /**
     * Sends the start write and runs the reverse animation, then restarts the 500 ms poller.
     */
    private void runResume() {
        PlayVoice.resumeSports();
        startRowing();
        showScaleSmallAni(runResume, runPause, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                runPauseRl.setVisibility(View.VISIBLE);
                runResumeRl.setVisibility(View.GONE);
                showScaleBigAni(runStop, runSuo, null);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        reumeTime();
    }
    private void showScaleSmallAni(final View view, final View view2, Animation.AnimationListener listener) {
        // Scales from full size to zero about each view's centre over 300 ms; fillAfter keeps the
        // views collapsed until the matching grow animation replaces it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null)
            scaleAnimation.setAnimationListener(listener);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }
    private void showScaleBigAni(final View view, final View view2, Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null)
            scaleAnimation.setAnimationListener(listener);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so no interval outlives the activity, and drops the EventBus registration
        // made in initData.
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Holding stop fills the circle to 100 over 1500 ms; releasing earlier cancels it and
        // resets to 0, so only a full hold reaches onProgressChanged at 100. Returning true
        // consumes the events so the release is delivered here.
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
        }
        return true;
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onProgressChanged(CircleProgressbar circleProgressbar, float progress, boolean fromuser) {
        // Only an exact 100 ends the session; intermediate progress values are ignored.
        if (progress == 100) {
            // Under 60 seconds a dialog warns that nothing will be saved; its exit button stops
            // the device and poller and closes the screen, and the other button has no listener.
            if (currentTime < 60) {
                //你的运动时间小于60秒，结束运动不会被记录下来！
                CustomDialogTool.showDialog(GoalEllipticalActivity.this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRowing();
                        stopTime();
                        finish();
                    }
                });
            } else {
                // The upload is sent first, then the device and poller are stopped; the screen
                // closes in addSportDataResult or offers a retry in addSportDataFailed.
                upSportData();
                stopRowing();
                stopTime();
            }
        }
    }

    private void upSportData() {
        // A fresh bean is built on each call and kept in the field so reUpSportData can resend it
        // unchanged.
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(GoalEllipticalActivity.this));
        bean.setSport_type(10);
        bean.setEquip_id(7);
        bean.setTotal_kilometer(Double.parseDouble(currentKm));
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(Float.parseFloat(currentCal));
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
        // Start and end times are sent as whole seconds since the epoch.
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(5);
        bean.setGoal_type(goaltype); //目标类型 1距离2时间3千卡
        bean.setGoal(goal);
        presenter.addSportData(bean);
    }
    private void reUpSportData() {
        presenter.addSportData(bean);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key press is swallowed so a session cannot be left by back; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
