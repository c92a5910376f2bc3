/*
 * Runs a goal-based rowing session against a connected BLE rowing machine: a countdown starts the
 * session, a 500 ms polling timer asks the device for data, and device notifications are parsed
 * into display strings that drive three configurable readouts and a goal progress bar. Each
 * refresh also builds sampled data series and heart-rate band counters, and triggers voice
 * announcements from the stored settings. The session ends when the goal is reached and confirmed,
 * when the stop button is held, or when the device disconnects. At that point the totals are
 * packed into an AddSportDataBean and uploaded through the presenter; its result callbacks open
 * the detail screen or offer a retry.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.row;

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
 * Acts as the presenter's view, the BLE notify and write listener, the hold-to-stop touch handler
 * for runStop, and the listener for the circular progress that fills while runStop is held.
 */
public class GoalRowActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View,
        View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {
    private static final String TAG = "";
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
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
    @BindView(R.id.run_goal)
    TextView runGoal;
    @BindView(R.id.run_goal_iv)
    ImageView runGoalIv;
    @BindView(R.id.run_pb)
    ProgressBar runPb;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    /**
     * Seven selectable metrics. The list position is the metric code used by the switches in
     * showKmTimeCalData: 0 km, 1 time, 2 speed, 3 calories, 4 paddle frequency, 5 pace, 6 heart
     * rate.
     */
    private List<RunDialogItemBean> dialogItemBeanList = new ArrayList<>();
    /**
     * Metric codes shown in the three readouts. By default the large readout shows speed (2), the
     * second shows time (1) and the third shows km (0).
     */
    private int currentTypeKm = 2;
    private int currentTypeTime = 1;
    private int currentTypeCal = 0;

    private BleDevice connectbleDevice;
    private String deviceMac;

    /**
     * Latest device values kept as strings for direct display. The "0" defaults let the parse
     * calls in refreshData and upSportData succeed before the first data frame arrives.
     */
    private String currentSpeed = "0";
    private String currentPinlv = "0";
    private String currentXinlv = "0";
    private String currentKm = "0";
    private String currentCal = "0";
    private String currentTimeHM;
    private String currentZuli;
    private String currentWa;
    private String currentPo;
    private String currentDuan;
    /**
     * Elapsed seconds as reported by the device. It drives the time goal, the 60-second save
     * threshold, sampling and timed voice.
     */
    private int currentTime = 0;
    private String currentTimeHMS;
    /**
     * Comma-separated series that grow during the session and are uploaded as text.
     */
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    private StringBuilder distanceDatas = new StringBuilder();
    /**
     * Number of refreshes whose heart rate fell into each band; see refreshData.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    private int currentPs;
    private String currentNum;
    private RunHomeTargetEvent targetEvent;
    /**
     * Goal code sent with the upload (1 distance, 2 minutes, 3 calories), set in initProgress
     * together with goal.
     */
    private int goaltype;
    private String goal;
    /**
     * Set once the goal is reached, so refreshData ignores every later frame.
     */
    private boolean isHaveStop;
    /**
     * Kept after upSportData so that a failed upload can be resent unchanged.
     */
    private AddSportDataBean bean;
    private Disposable mDisposable;
    private int mTime;
    private VoiceSettingBean voiceSettingBean;
    /**
     * Distance at the last km announcement; it stops the same distance from being spoken twice.
     */
    private double temptKm;
    /**
     * Alternates on every poll tick to choose which of the two data requests getRowingData sends.
     */
    private boolean isGetKmData = true;
    /**
     * Wall-clock milliseconds when the countdown finished; it is converted to seconds for upload.
     */
    private long sportStartTime;

    /**
     * 计时器
     */
    private void reumeTime() {
        // Disposing any previous subscription first means a resume never leaves two polling
        // streams running.
        stopTime();
        // Emits at once and then every 500 ms on the main thread. Because getRowingData alternates
        // requests, each of the two requests goes out about once a second.
        mDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTime++;
                        getRowingData();
                    }
                });
    }

    /**
     * 停止计时器
     */
    private void stopTime() {
        // The guard lets this be called repeatedly, and before any timer has started, without
        // effect.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // targetEvent must be present, because initProgress dereferences it right away.
        targetEvent = getIntent().getParcelableExtra("targetEvent");
        initProgress();
        deviceMac = getIntent().getStringExtra("deviceMac");
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        // Takes the connected device whose MAC matches the intent extra; if several match the last
        // one wins, and if none match connectbleDevice stays null.
        for (BleDevice device : allConnectedDevice) {
            if (TextUtils.equals(device.getMac(), deviceMac)) {
                connectbleDevice = device;
            }
        }
        // Notifications are subscribed before the countdown, so replies to the prepare command
        // sent during the countdown reach rowingNotify.
        BleUtils.notifyByte(connectbleDevice, this);
        downTimerAnim.setVisibility(View.VISIBLE);
        // The presenter's countdown calls onDownTimeDone on each step and onDownTimeFinishDone at
        // the end.
        presenter.startTimer();
        initGetSetting();
        // Registration enables refreshVoiceSetting; it is undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    private void initGetSetting() {
        String voiceSetting = SPUtils.getVoiceSetting(this);
        // Uses the stored JSON if present, otherwise a default bean; refreshData needs a non-null
        // voiceSettingBean.
        voiceSettingBean = !TextUtils.isEmpty(voiceSetting) ? GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class)
                : new VoiceSettingBean();
    }

    private void initProgress() {
        // Type 0 is a distance goal tracked as a percentage (max 100). Type 1 is a time goal in
        // seconds. Any other type is a calorie goal with the calorie count as the max.
        if (targetEvent.getTargetType() == 0) {
            runGoal.setText(getString(R.string.target_km, targetEvent.getTargetNum()));
            runPb.setMax(100);
            goaltype = 1;
            goal = targetEvent.getTargetNum();
        } else if (targetEvent.getTargetType() == 1) {
            runGoal.setText(getString(R.string.target_other, targetEvent.getTargetNum()));
            runPb.setMax(DateUtil.timeToSec(targetEvent.getTargetNum()));
            goaltype = 2;
            // Goal minutes use integer division, e.g. 1800 s gives "30" and 1830 s also gives
            // "30".
            goal = DateUtil.timeToSec(targetEvent.getTargetNum()) / 60 + "";
        } else {
            runGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            // The target must be an integer string here, or parseInt throws.
            runPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        // Must run before any refresh, because showKmTimeCalData indexes dialogItemBeanList by
        // metric code.
        initListData();
        // Touch on runStop starts and cancels the hold-to-stop fill; completion arrives in
        // onProgressChanged.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
        runGoalIv.setBackgroundResource(R.mipmap.sporting_elliptical);
    }

    private void initListData() {
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_tp, R.string.paddle_frequency, R.string.paddle_frequency_unit, false));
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

    /**
     * 倒计时回调
     * @param countownTime
     */
    @Override
    public void onDownTimeDone(int countownTime) {
        // When the countdown reaches 2 the prepare command is sent; the actual start command is
        // sent from rowingNotify.
        if (countownTime == 2) {
            prepareRowing();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        // Values below 1 blank the label, and the voice call is given the same label text.
        timerNum.setText(countownTime < 1 ? "" : String.valueOf(countownTime));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    /**
     * 倒计时完成回调
     */
    @Override
    public void onDownTimeFinishDone() {
        // Skips the finish work if the overlay view is no longer bound.
        if (downTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)     //状态栏颜色
                    .fitsSystemWindows(true).init();
            inde(downTimerAnim);
            PlayVoice.startSports();
            // Polling starts only after the countdown, so no data requests are sent while the
            // overlay is shown.
            reumeTime();
            sportStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 上传运动数据回调
     * @param addSportDataResultInfo
     */
    @Override
    public void addSportDataResult(AddSportDataResultInfo addSportDataResultInfo) {
        // A null result does nothing: no navigation and no retry dialog.
        if (addSportDataResultInfo != null) {
            // Posts a "rowing" TotalKmEvent, opens the detail screen with the new record id, and
            // closes this screen.
            EventBus.getDefault().post(new TotalKmEvent("rowing"));
            //上传成功
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", addSportDataResultInfo.getId());
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * 上传运动数据失败回调
     * @param code
     * @param msg
     */
    @Override
    public void addSportDataFailed(int code, String msg) {
        // Retry resends the stored bean through reUpSportData; quit closes the screen without
        // saving.
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit)
                , new DialogInterface.OnClickListener() {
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
     * 准备划船
     */
    private void prepareRowing() {
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /**
     * 开始划船
     */
    private void startRowing() {
        // Used both when the device acknowledges preparation in rowingNotify and when the user
        // resumes.
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /**
     * 获取划船数据
     */
    private void getRowingData() {
        // Alternates between the two data requests. The flag is flipped after the write, so when
        // the reply's refresh runs it already holds the value for the next tick.
        if (isGetKmData) {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        } else {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        }
        isGetKmData = !isGetKmData;
    }

    /**
     * 暂停划船
     */
    private void pauseRowing() {
        // Voice cue first, then the pause command to the device; runPause also stops polling.
        PlayVoice.pauseSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /**
     * 结束划船
     */
    private void stopRowing() {
        PlayVoice.stopSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }


    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        // Only a disconnect failure (code 102 with that message) is handled; other write failures
        // are only ignored. Under 60 s the session is dropped and the screen closes; otherwise the
        // recorded data is uploaded and polling stops.
        if (exception.getCode() == 102) {
            if (exception.toString().contains("This device not connect")) {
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
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        // Every notification is handed to rowingNotify on the callback's thread.
        rowingNotify(data);
    }

    /**
     * 划船机通知，运动相关数据
     */
    private void rowingNotify(byte[] bytes) {
        // Dispatches on bytes[1] and then on the sub-code in bytes[2]. A frame shorter than the
        // indices read here throws ArrayIndexOutOfBoundsException.
        switch (bytes[1]) {
            case 0x44:
                // Sub-code 0x01 under 0x44 answers the prepare step and triggers the start
                // command.
                switch (bytes[2]) {
                    case 0x01:
                        startRowing();
                        break;
                }
                break;
            case 0x42:
                Log.i(TAG, bytes[2] + "");
                switch (bytes[2]) {
                    case 0x00:
                        Log.i(TAG, "");
                        break;
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, bytes[3] + "" + "");
                        break;
                    // Live frame layout: speed is bytes 3–4 scaled by 0.01 (raw 1234 gives
                    // "12.34"), bytes[5] goes to currentZuli, pinlv is bytes 6–7, heart rate is
                    // bytes[8], wa is bytes 9–10 scaled by 0.1, and bytes 11 and 12 go to
                    // currentPo and currentDuan.
                    case 0x02://实时
                        Log.i(TAG, "");
                        byte[] speed = Arrays.copyOfRange(bytes, 3, 5);
                        byte[] pinlv = Arrays.copyOfRange(bytes, 6, 8);
                        byte[] wa = Arrays.copyOfRange(bytes, 9, 11);
                        Log.i(TAG, BytesUtil.bytes2Int(speed) + "");
                        Log.i(TAG, bytes[5] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(pinlv) + "");
                        Log.i(TAG, bytes[8] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(wa) + "");
                        Log.i(TAG, bytes[11] + "");
                        Log.i(TAG, bytes[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speed) * 0.01);
                        currentZuli = String.valueOf(bytes[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pinlv));
                        // Masking reads the heart rate as unsigned, e.g. byte -56 becomes 200
                        // instead of a negative number.
                        currentXinlv = String.valueOf(bytes[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(wa) * 0.1));
                        currentPo = String.valueOf(bytes[11]);
                        currentDuan = String.valueOf(bytes[12]);
                        break;
                    // Same layout as the live frame. Afterwards it notifies the user and runs the
                    // local pause, which also sends the pause command and stops polling.
                    case 0x03: //设备端暂停
                        Log.i(TAG, "");
                        byte[] speed1 = Arrays.copyOfRange(bytes, 3, 5);
                        byte[] pinlv1 = Arrays.copyOfRange(bytes, 6, 8);
                        byte[] wa1 = Arrays.copyOfRange(bytes, 9, 11);
                        Log.i(TAG, BytesUtil.bytes2Int(speed1) + "");
                        Log.i(TAG, bytes[5] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(pinlv1) + "");
                        Log.i(TAG, bytes[8] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(wa1) + "");
                        Log.i(TAG, bytes[11] + "");
                        Log.i(TAG, bytes[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speed1) * 0.01);
                        currentZuli = String.valueOf(bytes[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pinlv1));
                        currentXinlv = String.valueOf(bytes[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(wa1) * 0.1));
                        currentPo = String.valueOf(bytes[11]);
                        currentDuan = String.valueOf(bytes[12]);
                        NToast.shortToast("运动已经暂停");
                        runPause();
                        break;
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    case 0x21:
                        Log.i(TAG, "");

                        break;
                }
                break;
            // Totals frame: elapsed seconds in bytes 3–4, distance in bytes 5–6 scaled by 0.001
            // (raw 1500 gives "1.50"), calories in bytes 7–8, and a count in bytes 9–10 stored in
            // currentNum.
            case 0x43: //运动更新结果,实时
                byte[] time = Arrays.copyOfRange(bytes, 3, 5);
                byte[] km = Arrays.copyOfRange(bytes, 5, 7);
                byte[] cal = Arrays.copyOfRange(bytes, 7, 9);
                byte[] jf = Arrays.copyOfRange(bytes, 9, 11);
                Log.i(TAG, BytesUtil.bytes2Int(time) + "");
                Log.i(TAG, BytesUtil.bytes2Int(km) + "");
                Log.i(TAG, BytesUtil.bytes2Int(cal) + "");
                Log.i(TAG, BytesUtil.bytes2Int(jf) + "");
                currentTime = BytesUtil.bytes2Int(time);
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(time));
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(time));
                currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(km) * 0.001);
                currentCal = String.valueOf(BytesUtil.bytes2Int(cal));
                currentNum = String.valueOf(BytesUtil.bytes2Int(jf));
                // Pace in seconds per km: 600 s over raw 1500 gives 600*1000/1500 = 400. A zero
                // distance yields 0 instead of dividing by zero.
                currentPs = BytesUtil.bytes2Int(km) == 0 ? 0 : (BytesUtil.bytes2Int(time) * 1000 / BytesUtil.bytes2Int(km));
                break;
        }

        // Logs the frame as signed decimal bytes and as hex.
        StringBuilder sb = new StringBuilder();
        String s = BytesUtil.bytes2Hex(bytes);
        for (byte b : bytes) {
            sb.append(b);
            sb.append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:byte --> " + sb.toString());
        Log.i(TAG, "" + s);
        // Runs after every frame, including unrecognised ones.
        refreshData();
    }

    private void refreshData() {
        // Once the goal dialog has fired, readouts and counters stop changing.
        if (isHaveStop) {
            return;
        }
        showKmTimeCalData();
        // Progress, sampling, heart bands and voice run only on refreshes where isGetKmData is
        // true, a flag the polling toggles each tick.
        if (isGetKmData) {
            if (targetEvent.getTargetType() == 0) {
                if (!TextUtils.isEmpty(currentKm)) {
                    // E.g. "2.50" km against a target of 5 gives 2.5*100/5 = 50, so the bar is
                    // half full; 100 or more triggers the finish dialog.
                    int targetProgress = (int) (Double.parseDouble(currentKm) * 100 / Double.parseDouble(targetEvent.getTargetNum()));
                    runPb.setProgress(targetProgress);
                    if (targetProgress >= runPb.getMax()) {
                        showFinishDialog();
                    }
                }
            } else if (targetEvent.getTargetType() == 1) {
                // The time goal compares raw seconds against the max set in initProgress.
                runPb.setProgress(currentTime);
                if (currentTime >= runPb.getMax()) {
                    showFinishDialog();
                }
            } else {
                if (!TextUtils.isEmpty(currentCal)) {
                    runPb.setProgress(Integer.parseInt(currentCal));
                    if (Integer.parseInt(currentCal) >= runPb.getMax()) {
                        showFinishDialog();
                    }
                }
            }
            // Samples are taken when the reported second modulo 10 is 1 (1, 11, 21 …). If several
            // refreshes report the same second, each one appends.
            if (currentTime % 10 == 1) {
                spacedatas.append(currentPs + ",");
                speeddatas.append(currentSpeed + ",");
                jfdatas.append(currentNum + ",");
                pldatas.append(currentPinlv + ",");
                distanceDatas.append(currentKm + ",");
            }

            // Each qualifying refresh adds 1 to one band: 171–190, 155–170, 133–154, 114–132 or
            // 95–113. For example, 160 counts toward power_time, and values outside 95–190 are not
            // counted.
            if (!TextUtils.isEmpty(currentXinlv)) {
                int xinlv = Integer.parseInt(currentXinlv);
                if (xinlv >= 171 && xinlv <= 190) {
                    anaerobic_time = anaerobic_time + 1;
                } else if (xinlv >= 155 && xinlv < 171) {
                    power_time = power_time + 1;
                } else if (xinlv >= 133 && xinlv < 155) {
                    heart_lung_time = heart_lung_time + 1;
                } else if (xinlv >= 114 && xinlv < 133) {
                    fat_time = fat_time + 1;
                } else if (xinlv >= 95 && xinlv < 114) {
                    warm_relax_time = warm_relax_time + 1;
                }
            }
            if (voiceSettingBean.isOpenVoice()) {
                if (voiceSettingBean.getVoiceHzType() == 0) { //公里播报
                    if (!TextUtils.isEmpty(currentKm) && Double.parseDouble(currentKm) > 0) {
                        // Speaks when the distance is an exact multiple of the km interval and
                        // differs from the last announced value. With interval 1, "2.00" speaks
                        // once, and a later refresh still at 2.00 is skipped.
                        if (Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0 && Double.parseDouble(currentKm) != temptKm) {
                            showVoice();
                            temptKm = Double.parseDouble(currentKm);
                        }
                    }
                } else {
                    // Speaks when the elapsed seconds are a multiple of the interval in minutes
                    // times 60, e.g. 5 gives 300, 600 and so on. Unlike the km branch, nothing
                    // stops a repeat at the same second.
                    if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                        showVoice();
                    }
                }
            }
        }
    }

    /**
     * 显示三项运动数据
     */
    private void showKmTimeCalData() {
        // Unit labels and icons come from the list entry at each slot's metric code. The large
        // readout sets only its unit, not an icon.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        // The large readout shows time as HH:mm, while the other two readouts use HH:mm:ss; pace
        // is formatted from seconds by secToPs.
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
        // Distance and calories are parsed as floats from the display strings before being passed
        // to the announcement.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm), voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }

    /**
     * 完成目标回调
     */
    private void showFinishDialog() {
        // Setting the flag first makes later frames no-ops. The device and polling are stopped
        // now, and the upload waits for the user's confirmation.
        isHaveStop = true;
        stopRowing();
        stopTime();
        CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                upSportData();
            }
        }, null);
    }

    public void inde(final View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setVisibility(View.GONE);
        } else {
            // Centre of runStop, shifted by runPauseRl's offset into the coordinates of the view
            // being revealed.
            int cx = (runStop.getLeft() + runStop.getRight()) / 2;
            int cy = (runStop.getTop() + runStop.getBottom()) / 2;
            cx = runPauseRl.getLeft() + cx;
            cy = runPauseRl.getTop() + cy;
            // The circle shrinks from the overlay's width to half the stop button's width,
            // collapsing the overlay onto the stop button; the view is hidden when the animation
            // ends.
            int finalRadius = runStop.getWidth() / 2;
            int initialRadius = view.getWidth();
            Animator anim = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, finalRadius);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }

                });
            }
            anim.setDuration(1000);
            anim.start();
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar menu opens voice settings; changes return through refreshVoiceSetting.
        switch (v.getId()) {
            case R.id.toolbar_menu:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
        }
    }

    private void showMyDialog() {
        // The dialog lists all metrics along with the slot's current text.
        BaseRunDialog dialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        dialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dissmiss();
                // Single selection. The checked flags are shared by all three slots, so each
                // dialog shows the last pick made in any slot.
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // refreshData redraws the readouts; when isGetKmData is true it also runs the
                // progress, sampling and band steps.
                currentTypeKm = position;
                refreshData();
            }
        });
    }

    private void showMyDialog1() {
        BaseRunDialog dialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));
        dialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // Same selection flow as showMyDialog, applied to the second readout.
                currentTypeTime = position;
                refreshData();
            }
        });
    }

    private void showMyDialog2() {
        BaseRunDialog dialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));
        dialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // Same selection flow, applied to the third readout.
                currentTypeCal = position;
                refreshData();
            }
        });
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.goal_rowing);
        // With no navigation icon, and the back key swallowed in onKeyDown, the screen is left
        // through hold-to-stop, the disconnect path or the upload dialogs.
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    private void runPause() {
        // Sends pause, shrinks the stop and lock buttons, swaps to the resume row and grows its
        // buttons, then stops polling.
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

    private void runResume() {
        // Voice cue and start command, the reverse button swap, then polling restarts.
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

    @OnClick({R.id.run_pause, R.id.run_resume, R.id.run_suo, R.id.run_time_ll, R.id.run_cal_ll, R.id.running_km})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            case R.id.run_suo:
                // The lock dialog hides the pause row until the slide gesture completes, then
                // restores it.
                BaseLockDialog dialog = new BaseLockDialog(this);
                dialog.showDialog(new SlideLockView.SlideDoneListener() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        runPauseRl.setVisibility(View.VISIBLE);
                        runResumeRl.setVisibility(View.GONE);
                    }
                });
                runPauseRl.setVisibility(View.GONE);
                break;
            case R.id.run_time_ll:
                showMyDialog1();
                break;
            case R.id.run_cal_ll:
                showMyDialog2();
                break;
            case R.id.running_km:
                showMyDialog();
                break;
        }
    }

    private void showScaleSmallAni(View preview, View next, Animation.AnimationListener l) {
        // Scales from full size to nothing around the centre; fillAfter keeps the views collapsed
        // after the 300 ms run. One animation instance is shared by both views.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.f, 1.0f, 0.f
                , Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
        if (l != null) {
            scaleAnimation.setAnimationListener(l);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        preview.startAnimation(scaleAnimation);
        next.startAnimation(scaleAnimation);

    }

    private void showScaleBigAni(View preview, View next, Animation.AnimationListener l) {
        // Reverse of showScaleSmallAni: grows both views from nothing to full size around the
        // centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.f, 0.0f, 1.f
                , Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
        if (l != null) {
            scaleAnimation.setAnimationListener(l);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        preview.startAnimation(scaleAnimation);
        next.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling and unregisters so that no ticks or events reach a destroyed activity.
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Pressing starts a 1.5 s fill to 100; releasing before it completes cancels the fill
            // and resets it to 0.
            case MotionEvent.ACTION_DOWN:
                runCirpb.setVisibility(View.VISIBLE);
                runCirpb.setProgressWithAnimation(100.0f, 1500);
                break;
            case MotionEvent.ACTION_UP:
                runCirpb.setVisibility(View.INVISIBLE);
                runCirpb.cancelProgressWithAnimation();
                runCirpb.setProgress(0.0f);
                break;
            default:
                break;
        }

        // Returning true consumes every touch, so runStop gets no click handling.
        return true;
    }

    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        // A full fill ends the session. Under 60 s a dialog offers to continue or to exit without
        // saving; otherwise the data is uploaded and the device and polling are stopped.
        if (progress == 100.0f) {
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopRowing();
                                stopTime();
                                finish();
                            }
                        });
            } else {
                upSportData();
                stopRowing();
                stopTime();
            }
        }
    }

    @Override
    public void onStartTracking(CircleProgressbar progressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar progressbar) {

    }

    private void upSportData() {
        // Builds the upload from the current strings and accumulators; the fixed type, equipment
        // and mode codes are sent as written.
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(3);
        bean.setEquip_id(5);
        // Totals are parsed from the display strings, so these must hold valid numbers when this
        // runs.
        bean.setTotal_kilometer(Double.parseDouble(currentKm));
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(Integer.parseInt(currentCal));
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
        // Start and end times are sent as epoch seconds.
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(5);
        bean.setGoal_type(goaltype);
        bean.setGoal(goal);
        presenter.addSportData(bean);
    }

    private void reUpSportData() {
        // Resends the bean built by the last upSportData, without rebuilding it.
        presenter.addSportData(bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back-key press is consumed, so back does not leave the screen during a session.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_goalrow;
    }
}
