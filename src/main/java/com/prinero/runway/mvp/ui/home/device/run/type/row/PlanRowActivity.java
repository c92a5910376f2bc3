/*
 * Runs a planned rowing session against a rowing machine connected over BLE. A presenter-driven
 * countdown comes first; when it ends, the activity sends a start command and polls the machine
 * every 500 ms. Notification frames are decoded into string fields that hold the latest metrics.
 * refreshData renders three user-selectable metric slots, advances the segment progress bar and
 * the current segment's targets, samples curves, buckets heart rate into zones and triggers voice
 * prompts. A session ends when the machine's elapsed time reaches the plan total, when the stop
 * button is held until its ring fills, or on a disconnect write failure; results go to the
 * presenter, and success opens the detail screen.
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
import com.prinero.runway.bean.home.UserPlanBean;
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
import com.prinero.runway.view.SetDegreeProgressbar;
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
 * Serves as the presenter's MVP view and as its own BLE notify and write listener, stop-button
 * touch listener and hold-ring progress listener, so every callback it registers lands back in
 * this instance.
 */
public class PlanRowActivity extends
        BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View, View.OnClickListener, BleUtils.NotifyListener,
        BleUtils.WriteListener, View.OnTouchListener,
        CircleProgressbar.OnProgressbarChangeListener {
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar runSetdegreepb;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;

    /**
     * Chosen in initData by matching deviceMac against the connected devices; it stays null if
     * none matches, and every start, poll, pause and stop write goes to it.
     */
    private BleDevice connectbleDevice;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;

    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_nowkm)
    TextView runNowkm;
    @BindView(R.id.run_nowjp)
    TextView runNowjp;

    /**
     * Seven metric entries in a fixed order; the currentType fields index into it, and the
     * switches in showKmTimeCalData use the same indices: 0 distance, 1 time, 2 speed, 3 calories,
     * 4 paddle frequency, 5 pace, 6 heart rate.
     */
    private List<RunDialogItemBean> dialogItemBeanList;

    /**
     * Slot selectors: the large centre figure starts on index 2 (speed), the second slot on 1
     * (time) and the third on 0 (distance).
     */
    private int currentTypeKm = 2;
    private int currentTypeTime = 1;
    private int currentTypeCal = 0;

    /**
     * Latest decoded values kept as display strings; upload and voice code later parse them back
     * into numbers, so they must hold numeric text by then.
     */
    private String currentSpeed = "0";
    private String currentPinlv = "0";
    private String currentXinlv = "0";
    private String currentKm = "0";
    private String currentCal = "0";
    /**
     * These stay null until a frame that sets them arrives; currentNum is set only by a 0x43
     * frame.
     */
    private String currentZuli, currentWa, currentPo, currentDuan, currentNum;
    /**
     * Integer pace from the 0x43 frame, shown through DateUtil.secToPs and sampled into
     * spacedatas.
     */
    private int currentPs;
    private String currentTimeHM;
    private String currentTimeHMS;

    private String deviceMac;
    /**
     * Flipped after every poll write; refreshData does its progress, sampling, zone and voice work
     * only while it is true, so that work runs in alternate poll phases.
     */
    private boolean isGetKmData = true;
    /**
     * currentTime holds the elapsed seconds from the machine's 0x43 frame; tempTime holds the
     * cumulative end, in seconds, of the plan segment last looked up.
     */
    private int currentTime = 0, tempTime = 0, mTime;
    /**
     * Heart-rate zone counters; each qualifying refreshData call adds one, and upSportData sends
     * them as the zone times.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;

    /**
     * Wall-clock milliseconds at the end of the countdown; upSportData divides it by 1000.
     */
    private long sportStartTime;

    private UserPlanBean.TrainInfoBean trainInfoBean;

    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList;

    private Disposable mDisposable;

    /**
     * Comma-separated curves sampled in refreshData; each sample appends a value followed by a
     * trailing comma.
     */
    private StringBuilder spacedatas, speeddatas, jfdatas, pldatas;

    /**
     * Set once the plan's total time is reached; after that, refreshData ignores every frame, so
     * the finish dialog and the stop command fire only once.
     */
    private boolean isHaveStop;

    /**
     * Distance at which the last distance-based voice prompt played, so the prompt does not repeat
     * while the distance stays on the same multiple.
     */
    private double temptKm;

    /**
     * Kept from the last upSportData call so that reUpSportData can resend the identical payload
     * after a failed upload.
     */
    private int isHaveDone;
    private List<AddSportDataBean> list;

    private VoiceSettingBean voiceSettingBean;

    /**
     * Disposes of any running poll first, so a resume never leaves two interval subscriptions
     * writing. The interval's initial delay is 0, so the first poll goes out at once and the rest
     * follow every 500 ms on the main thread.
     */
    private void reumeTime() {
        stopTime();
        mDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mTime++;
                        getRowingData();
                    }
                });
    }

    /**
     * Can be called repeatedly; it does nothing when no poll exists or the poll is already
     * disposed.
     */
    private void stopTime() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    private static final String TAG = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        RunHomeTargetEvent targetEvent = getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");
        trainInfoBean = getIntent().getParcelableExtra("intent_ok");
        trainSettingBeanList = trainInfoBean.getTrain_setting();
        initProgressData();
        // If several connected devices share the MAC, the last one wins; if none matches,
        // connectbleDevice stays null.
        List<BleDevice> bleDeviceList = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice device : bleDeviceList) {
            if (TextUtils.equals(device.getMac(), deviceMac)) {
                connectbleDevice = device;
            }
        }
        BleUtils.notifyByte(connectbleDevice, this);
        downTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();

        String json = SPUtils.getVoiceSetting(PlanRowActivity.this);
        // When no voice settings are stored, defaults from a fresh VoiceSettingBean are used.
        voiceSettingBean = TextUtils.isEmpty(json) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(json,
                VoiceSettingBean.class);
        EventBus.getDefault().register(this);
    }


    /**
     * Replaces the voice settings whenever a VoiceSettingBean is posted on EventBus, so changes
     * apply mid-session without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBeanEvent) {
        voiceSettingBean = voiceSettingBeanEvent;
    }

    /**
     * Segment action times are in minutes, as refreshData multiplies them by 60. The bar's maximum
     * is in seconds so it matches currentTime: a 30-minute plan gives 30 * 60 = 1800.
     */
    private void initProgressData() {
        List<Integer> times = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean bean : trainSettingBeanList) {
            times.add(bean.getAction_time());
        }
        runSetdegreepb.setDegree(times, trainInfoBean.getTotal_time());
        runSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on for the whole session and applies the custom font to the countdown
        // and the three metric figures.
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        initListData();
        // The stop button uses a touch listener rather than a click, so a press can fill the
        // runCirpb ring and only a full hold ends the session.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
    }

    private void initListData() {
        // Only the distance entry starts checked; the picker dialogs later move the check to the
        // chosen entry.
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km,
                R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time,
                R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed,
                R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal,
                R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_tp,
                R.string.paddle_frequency, R.string.paddle_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps,
                R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart,
                R.string.heart_rate, R.string.heart_rate_unit, false));

        // The sample builders are created here, before the countdown ends, so refreshData can
        // append from the first tick.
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
        ObjectAnimator numScaleX = ObjectAnimator.ofFloat(timerNum, "scaleX",
                0.5f, 2.2f);
        ObjectAnimator numScaleY = ObjectAnimator.ofFloat(timerNum, "scaleY",
                0.5f, 2.2f);
        numScaleX.setInterpolator(new BounceInterpolator());
        numScaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator numAlpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1f);
        animatorSet.playTogether(numScaleX, numScaleY, numAlpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        timerNum.setText(seconds < 1 ? "" : String.valueOf(seconds));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    @Override
    public void onDownTimeFinishDone() {
        // Returns early when the overlay view is null; then no start command, polling or start
        // time is set.
        if (downTimerAnim == null) {
            return;
        }
        ImmersionBar.with(PlanRowActivity.this)
                .statusBarColor(R.color.black_0b1a30)
                .fitsSystemWindows(true)
                .init();
        // The overlay collapses with an animation, the machine is told to start, polling begins,
        // and the start time is recorded at the moment the countdown ends.
        inde(downTimerAnim);
        startRowing();
        PlayVoice.startSports();
        reumeTime();
        sportStartTime = System.currentTimeMillis();
    }

    @Override
    public void addSportDataResult(AddSportDataResultInfo result) {
        if (result != null) {
            EventBus.getDefault().post(new TotalKmEvent("rowing"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", result.getId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int errorCode, String errorMsg) {
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re),
                getString(R.string.quit),
                new DialogInterface.OnClickListener() {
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

    /**
     * Used both at session start and on resume; the machine's reply arrives through
     * onCharacteristicChanged.
     */
    private void startRowing() {
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    private void getRowingData() {
        // Chooses the request by isGetKmData and then flips the flag, so consecutive 500 ms ticks
        // alternate between the two write branches.
        if (isGetKmData) {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        } else {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        }
        isGetKmData = !isGetKmData;
    }

    private void pauseRowing() {
        // Announces the pause by voice before writing the pause command.
        PlayVoice.pauseSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    private void stopRowing() {
        // Announces the stop by voice before writing the stop command; both callers dispose of the
        // poll right after.
        PlayVoice.stopSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Only logs the bytes just written, as hex.
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        // Only a code-102 failure whose text contains the not-connected message is handled; every
        // other write failure is ignored. Under 60 seconds of machine time, it stops polling and
        // closes without saving. Otherwise it uploads with done flag 1 and stops polling, and the
        // screen stays open until the upload result arrives.
        if (exception.getCode() == 102 && exception.toString().contains("This device not connect")) {
            if (currentTime < 60) {
                stopTime();
                finish();
            } else {
                upSportData(1);
                stopTime();
            }
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        rowingNotify(data);
    }

    private void rowingNotify(byte[] data) {
        // Byte 1 selects the frame type: 0x42 carries a state sub-code in byte 2 plus live values,
        // and 0x43 carries totals. Frames must be long enough for the indices read: 13 bytes for
        // 0x42 sub-codes 0x02 and 0x03, and 11 bytes for 0x43.
        switch (data[1]) {
            case (byte) 0x42:
                byte[] bytes;
                Log.i(TAG, data[2] + "");
                switch (data[2]) {
                    // Standby reported by the machine: shows a toast and runs the same pause path
                    // as the pause button, which also stops polling.
                    case (byte) 0x00:
                        Log.i(TAG, "");
                        NToast.shortToast("蓝牙设备待机中");
                        runPause();
                        break;
                    case (byte) 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, data[3] + "");
                        break;
                    // Live values: bytes 3-4 give speed times 0.01 (raw 1234 gives 12.34 before
                    // formatting). Byte 5 goes to currentZuli, bytes 6-7 to currentPinlv, byte 8
                    // to heart rate, bytes 9-10 times 0.1 to currentWa, and bytes 11 and 12 to
                    // currentPo and currentDuan. copyOfRange excludes its end index, so (3, 5)
                    // takes bytes 3 and 4.
                    case (byte) 0x02:
                        Log.i(TAG, "");
                        bytes = Arrays.copyOfRange(data, 3, 5);
                        byte[] pin = Arrays.copyOfRange(data, 6, 8);
                        byte[] wa = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, BytesUtil.bytes2Int(bytes) + "");
                        Log.i(TAG, data[5] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(pin) + "");
                        Log.i(TAG, data[8] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(wa) + "");
                        Log.i(TAG, data[11] + "");
                        Log.i(TAG, data[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(bytes) * 0.01);
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pin));
                        // heart rate is an unsigned byte
                        currentXinlv = String.valueOf(data[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(wa) * 0.1));
                        currentPo = String.valueOf(data[11]);
                        currentDuan = String.valueOf(data[12]);
                        break;
                    // Same layout as sub-code 0x02, so the last values are kept; it then shows a
                    // toast and pauses like the standby case.
                    case (byte) 0x03:
                        Log.i(TAG, "");
                        bytes = Arrays.copyOfRange(data, 3, 5);
                        byte[] pin1 = Arrays.copyOfRange(data, 6, 8);
                        byte[] wa1 = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, BytesUtil.bytes2Int(bytes) + "");
                        Log.i(TAG, data[5] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(pin1) + "");
                        Log.i(TAG, data[8] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(wa1) + "");
                        Log.i(TAG, data[11] + "");
                        Log.i(TAG, data[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(bytes) * 0.01);
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pin1));
                        currentXinlv = String.valueOf(data[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(wa1) * 0.1));
                        currentPo = String.valueOf(data[11]);
                        currentDuan = String.valueOf(data[12]);
                        NToast.shortToast("运动已经暂停");
                        runPause();
                        break;
                    // Sub-codes 0x20 and 0x21 are only logged, and unknown sub-codes are ignored;
                    // the display still refreshes below.
                    case (byte) 0x20:
                        Log.i(TAG, "");
                        break;
                    case (byte) 0x21:
                        Log.i(TAG, "");
                        break;
                }
                break;
            case (byte) 0x43:
                // Totals: bytes 3-4 hold elapsed seconds, 5-6 hold distance times 0.001 (raw 1500
                // gives 1.50), 7-8 hold calories, and 9-10 hold the count stored in currentNum.
                // Elapsed seconds are formatted twice: HH:mm for the centre slot and full time for
                // the other slots.
                byte[] bytes1 = Arrays.copyOfRange(data, 3, 5);
                byte[] km = Arrays.copyOfRange(data, 5, 7);
                byte[] cal = Arrays.copyOfRange(data, 7, 9);
                byte[] numbyt = Arrays.copyOfRange(data, 9, 11);
                Log.i(TAG, BytesUtil.bytes2Int(bytes1) + "");
                Log.i(TAG, BytesUtil.bytes2Int(km) + "");
                Log.i(TAG, BytesUtil.bytes2Int(cal) + "");
                Log.i(TAG, BytesUtil.bytes2Int(numbyt) + "");
                currentTime = BytesUtil.bytes2Int(bytes1);
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(bytes1));
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(bytes1));
                currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(km) * 0.001);
                currentCal = String.valueOf(BytesUtil.bytes2Int(cal));
                currentNum = String.valueOf(BytesUtil.bytes2Int(numbyt));

                // Zero distance yields 0 instead of dividing by zero. Integer arithmetic
                // truncates: 600 seconds over a raw distance of 2000 gives 600 * 1000 / 60 / 2000
                // = 5.
                currentPs = BytesUtil.bytes2Int(km) == 0 ? 0 :
                        BytesUtil.bytes2Int(bytes1) * 1000 / 60 / BytesUtil.bytes2Int(km);
                break;
        }
        // Every frame, including unknown types, ends in a decimal and hex log dump and then
        // refreshData, so the slots redraw even when no value changed.
        StringBuilder sb = new StringBuilder();
        String hexStr = BytesUtil.bytes2Hex(data);
        for (byte datum : data) {
            sb.append(String.valueOf(datum));
            sb.append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:byte --> " + sb.toString());
        Log.i(TAG, hexStr + "");
        refreshData();
    }


    private void refreshData() {
        // After the plan completes, nothing is redrawn or counted. The slots redraw on every call,
        // but the bookkeeping below runs only while isGetKmData is true.
        if (isHaveStop) {
            return;
        }
        showKmTimeCalData();
        if (isGetKmData) {
            runSetdegreepb.setProgress(currentTime);
            // Looks up the segment only once currentTime passes the last boundary, by walking
            // cumulative ends. With segments of 5, 10 and 5 minutes, the ends are 300, 900 and
            // 1200. At 301, the loop stops on the second segment with tempTime 900, so the next
            // lookup happens at 901. Since tempTime starts at 0, the first positive time triggers
            // one.
            if (currentTime > tempTime) {
                tempTime = 0;
                for (int i = 0; i < trainSettingBeanList.size(); i++) {
                    tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                    if (currentTime <= tempTime) {
                        runNowkm.setText(getString(R.string.current_part_distance,
                                DoubleFormatTools.format2points(trainSettingBeanList.get(i).getDistance())));


                        runNowjp.setText(getString(R.string.current_part_paddle_frequency,
                                DoubleFormatTools.format1points(Double.parseDouble(trainSettingBeanList.get(i).getHz()))));
                        break;
                    }
                }
            }
            // Finishes when machine time reaches total_time * 60 seconds. isHaveStop is set first
            // so later frames cannot reopen the dialog, and the upload with done flag 2 happens
            // only when the user confirms.
            if (currentTime >= trainInfoBean.getTotal_time() * 60) {
                isHaveStop = true;
                stopRowing();
                stopTime();
                CustomDialogTool.showDialog(this, null, getString(R.string.train_finished_hint),
                        getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                upSportData(2);
                            }
                        }, null);
            }
            // Samples when currentTime is 1, 11, 21 and so on; each qualifying call appends, so
            // repeated calls at the same second each add a sample.
            if (currentTime % 10 == 1) {
                spacedatas.append(currentPs + ",");
                speeddatas.append(currentSpeed + ",");
                jfdatas.append(currentNum + ",");
                pldatas.append(currentPinlv + ",");
            }
            // Zones by heart rate: 171-190 anaerobic, 155-170 power, 133-154 heart-lung, 114-132
            // fat, 95-113 warm-up/relax; values outside 95-190 count nowhere. For example, 160
            // adds one to power_time.
            if (!TextUtils.isEmpty(currentXinlv)) {
                int xinlv = Integer.parseInt(currentXinlv);
                if (xinlv >= 171 && xinlv <= 190) {
                    anaerobic_time++;
                } else if (xinlv >= 155 && xinlv < 171) {
                    power_time++;
                } else if (xinlv >= 133 && xinlv < 155) {
                    heart_lung_time++;
                } else if (xinlv >= 114 && xinlv < 133) {
                    fat_time++;
                } else if (xinlv >= 95 && xinlv < 114) {
                    warm_relax_time++;
                }
            }
            if (voiceSettingBean.isOpenVoice()) {
                // Type 0 is distance-based: it prompts when the distance is an exact multiple of
                // getVoiceHzKm and differs from temptKm. A step of 1 at 2.00 gives 2.0 % 1 == 0,
                // so it prompts and records 2.0. Any other type prompts every getVoiceHzTime
                // minutes of machine time, for example every 300 seconds for 5.
                if (voiceSettingBean.getVoiceHzType() == 0) {
                    if (!TextUtils.isEmpty(currentKm)) {
                        if (Double.parseDouble(currentKm) > 0) {
                            if (Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0f &&
                                    Double.parseDouble(currentKm) != temptKm) {
                                showVoice();
                                temptKm = Double.parseDouble(currentKm);
                            }
                        }
                    }
                } else {
                    if (currentTime > 0) {
                        if (currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                            showVoice();
                        }
                    }
                }
            }
        }
    }

    private void showKmTimeCalData() {
        // Each slot takes its unit, and its icon for the second and third slots, from the list
        // entry at its index. The three switches map the same indices to values; only the centre
        // slot shows time as HH:mm, and an index outside 0-6 leaves the text unchanged.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());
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
        // Passes each metric together with its enabled flag; currentKm and currentCal must be
        // numeric strings for the float parses to succeed.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm),
                voiceSettingBean.isOpenTime(), currentTime,
                voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }

    /**
     * 缩放消失动画
     */
    public void inde(final View view) {
        // Below API 21, the overlay is simply hidden. Otherwise, a circular reveal runs from the
        // overlay's width down to half the stop button's width, centred on the stop button, and
        // the view is hidden when it ends.
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
        } else {
            //支持5.0以上，使用缩放动画消失
            int w = (runStop.getLeft() + runStop.getRight()) / 2;
            int h = (runStop.getTop() + runStop.getBottom()) / 2;
            // The stop button's centre is measured inside runPauseRl, so runPauseRl's own left and
            // top offsets are added to place it in the overlay's coordinates.
            w = w + runPauseRl.getLeft();
            h = h + runPauseRl.getTop();
            //动画的半径（圆的半径）
            int r = runStop.getWidth() / 2;
            Animator animator = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The start radius is larger than the end radius, so the reveal plays as a shrink
                // that collapses the overlay into the stop button.
                animator = ViewAnimationUtils.createCircularReveal(view, w, h, view.getWidth(), r);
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
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar menu is handled, and it opens the voice settings; changes come back
        // through refreshVoiceSetting.
        switch (v.getId()) {
            case R.id.toolbar_menu:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
        }
    }

    private void showMyDialog() {
        // Lists every metric, with the centre slot's current text passed to the dialog. Choosing
        // an item moves the single checked flag to it, points the centre slot at that index and
        // redraws. The three pickers share one list, so the check mark reflects the last choice
        // made in any slot.
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(runningKm));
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
                refreshData();
            }
        });
    }

    private void showMyDialog1() {
        // Same picker as showMyDialog, but the choice sets the second slot, which starts on time.
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(runTime));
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
                refreshData();
            }
        });
    }

    private void showMyDialog2() {
        // Same picker again; the choice sets the third slot, which starts on distance.
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(runCal));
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
                refreshData();
            }
        });
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // With no navigation icon and the back key swallowed in onKeyDown, the session can only be
        // left through the stop hold, completion or an upload result.
        toolbar_title.setText(R.string.planed_train);
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    private void runPause() {
        // Sends the pause command, then shrinks the stop and lock buttons. Only when that
        // animation ends does it swap to the resume panel and grow its two buttons. Polling stops
        // at once rather than after the animation.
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
        // Mirror of runPause: voice, then start command, then the reverse panel swap, and polling
        // restarts through reumeTime.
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


    @OnClick({R.id.run_pause, R.id.run_resume, R.id.run_suo,
            R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll})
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
                // Locking hides the control panel right away; a completed slide in the lock dialog
                // dismisses it and shows the pause panel again.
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

    //缩小消失
    private void showScaleSmallAni(View view, View vg, Animation.AnimationListener listener) {
        // One animation instance drives both views, shrinking them from full size to zero about
        // their centres in 300 ms. fillAfter keeps them shrunk, and the listener sees a single end
        // event, which the callers use to swap panels.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        if (null != listener) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        vg.startAnimation(scaleAnimation);
    }

    //放大显示
    private void showScaleBigAni(View view, View vg, Animation.AnimationListener listener) {
        // Counterpart that grows both views from zero to full size about their centres in 300 ms,
        // also with one shared animation instance.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        if (null != listener) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        vg.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling and unregisters from EventBus, undoing the registration made in initData.
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing starts a 1.5-second fill to 100, and releasing hides and resets the ring, so
        // only a hold of the full duration reaches onProgressChanged with 100. Returning true
        // consumes the touch, so the button gets no click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                runCirpb.setVisibility(View.VISIBLE);
                runCirpb.setProgressWithAnimation(100, 1500);
                break;
            case MotionEvent.ACTION_UP:
                runCirpb.setVisibility(View.INVISIBLE);
                runCirpb.cancelProgressWithAnimation();
                runCirpb.setProgress(0f);
                break;
        }

        return true;
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressBar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressBar) {

    }

    @Override
    public void onProgressChanged(CircleProgressbar pb, float p, boolean fromUser) {
        // A full ring under 60 seconds of machine time shows a dialog saying the data cannot be
        // saved, and confirming stops and closes. Otherwise it uploads with done flag 1 and then
        // stops the machine and polling.
        if (p == 100) {
            if (currentTime < 60) {
                CustomDialogTool.showDialog(PlanRowActivity.this, null,
                        getString(R.string.cannot_savedata),
                        getString(R.string.con_sport), getString(R.string.sure_exit), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopRowing();
                                stopTime();
                                finish();
                            }
                        });
            } else {
                upSportData(1);
                stopRowing();
                stopTime();
            }
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_planrow;
    }

    private void upSportData(int haveDone) {
        // Builds a single record from the current values, with times in seconds. currentKm,
        // currentCal and currentNum must already hold numeric text, which needs at least one 0x43
        // frame. The flag and list are kept for reUpSportData.
        isHaveDone = haveDone;
        list = new ArrayList<>();
        AddSportDataBean bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(PlanRowActivity.this));
        bean.setSport_type(3);
        bean.setEquip_id(5);
        bean.setTotal_kilometer(Double.parseDouble(currentKm));
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(Integer.parseInt(currentCal));
        bean.setTotal_step(Integer.parseInt(currentNum));
        bean.setSpace_data(spacedatas.toString());
        bean.setSpeed_data(speeddatas.toString());
        bean.setStride_data(jfdatas.toString());
        bean.setRate_stride_data(pldatas.toString());
        bean.setAnaerobic_time(anaerobic_time);
        bean.setPower_time(power_time);
        bean.setHeart_lung_time(heart_lung_time);
        bean.setFat_time(fat_time);
        bean.setWarm_relax_time(warm_relax_time);
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(4);
        bean.setAdd_time((int) (System.currentTimeMillis() / 1000));
        list.add(bean);
        presenter.addSportPlanData(SPUtils.getUserId(PlanRowActivity.this),
                trainInfoBean.getPlan_id(),
                trainInfoBean.getDate(), isHaveDone, 3, list);
    }

    private void reUpSportData() {
        // Resends the stored list and done flag unchanged, so a retry reports the original end
        // time rather than the time of the retry.
        presenter.addSportPlanData(SPUtils.getUserId(PlanRowActivity.this),
                trainInfoBean.getPlan_id(),
                trainInfoBean.getDate(), isHaveDone, 3, list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key press, so back cannot leave a running session.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
