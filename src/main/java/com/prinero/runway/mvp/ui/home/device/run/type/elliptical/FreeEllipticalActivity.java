/*
 * Runs a free elliptical workout screen against a Bluetooth device. After a countdown it polls the
 * device every 500 ms, decodes each notified frame into live metrics, shows three user-selectable
 * metrics and uploads a summary when the user finishes. Control flows from initData (subscribe to
 * notifications, start the countdown) through onDownTimeFinishDone (start polling) to
 * onCharacteristicChanged, rowingNotify and refreshData, which update the shared current* fields,
 * sample series and heart-rate zone counters. Pause and resume swap the button rows and stop or
 * restart polling, and a 1.5 s hold on the stop button ends the session. Sessions under 60 device
 * seconds are discarded instead of uploaded, and the presenter reports the upload through
 * addSportDataResult or addSportDataFailed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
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
 * Serves as the MVP view for RunningPresenter, as its own BLE notify and write listener, as the
 * touch listener for the stop button and as the progress listener for the hold ring. Device
 * frames, write results and gestures therefore all land on the one object that owns the session
 * state.
 */
public class FreeEllipticalActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View, View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.run_time)
    TextView runTime;

    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;

    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;

    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;

    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;

    /**
     * Seven metric choices. A list index is the metric code stored in currentTypeKm,
     * currentTypeTime and currentTypeCal and switched on in showKmTimeCalData: 0 distance, 1 time,
     * 2 speed, 3 calories, 4 frequency, 5 pace, 6 heart rate. Reordering the adds in initListData
     * breaks that mapping.
     */
    private List<RunDialogItemBean> dialogItemBeanList;
    /**
     * Metric shown in the large central slot; it defaults to 2, so speed appears there first.
     */
    private int currentTypeKm = 2;
    /**
     * Metric for the time slot; 1 is elapsed time.
     */
    private int currentTypeTime = 1;
    /**
     * Metric for the calorie slot; despite the name it defaults to 0, which shows distance.
     */
    private int currentTypeCal = 0;

    private final static String TAG = "";

    /**
     * Subscription of the 500 ms polling interval. It is null until the countdown ends and is
     * replaced on every resume.
     */
    private Disposable mDisposable;

    private String currentSpeed = "0";
    private String currentPinlv = "0";
    private String currentXinlv = "0";
    private String currentTimeHM;
    private String currentTimeHMS;
    private String currentKm = "0";
    private String currentCal = "0";
    /**
     * Pace in seconds per kilometre, derived from time and distance in rowingNotify.
     */
    private int currentPs;
    /**
     * Elapsed seconds as reported by the device in 0x43 frames, not measured on the phone. It
     * drives the 60-second save threshold, the sampling and the time-based voice prompts.
     */
    private int currentTime = 0;
    /**
     * Flipped on every poll tick to alternate between the two request writes in getRowingData.
     * refreshData records samples, zone time and voice prompts only while it is true.
     */
    private boolean isGetKmData = true;
    private String deviceMac;
    private BleDevice connectbleDevice;

    private String currentZuli;
    private String currentWa;
    private String currentPo;
    private String currentDuan;
    private String currentNum;
    private AddSportDataBean bean;
    /**
     * Comma-separated series with a trailing comma, for example "0,400,", appended when the device
     * second count ends in 1 and uploaded as plain strings.
     */
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    private StringBuilder distanceDatas;
    /**
     * Heart-rate zone counters. Each one grows by one per qualifying refreshData call, so it
     * counts handled updates rather than measured time.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    /**
     * Wall-clock start in milliseconds, converted to seconds on upload.
     */
    private long sportStartTime;
    private int mTime;

    /**
     * Stops any running interval first, so resuming twice never leaves two pollers writing to the
     * device. The interval fires at once and then every 500 ms on the main thread, and each tick
     * sends the next data request.
     */
    private void reumeTime() {
        stopTime();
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
     * Can be called repeatedly or before polling has started, because it checks for a null or
     * already disposed subscription.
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

    @Override
    protected int returnContentView() {
        return R.layout.activity_freerow;
    }

    /**
     * Reads the device address from the intent and picks the matching device from BLE's connected
     * list; if several match the last one wins, and if none match connectbleDevice stays null. It
     * subscribes to notifications, shows the countdown overlay, starts the presenter countdown,
     * loads the voice settings and registers for EventBus, which onDestroy undoes.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        RunHomeTargetEvent targetEvent = getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");
        for (BleDevice bleDev : BleManager.getInstance().getAllConnectedDevice()) {
            if (TextUtils.equals(bleDev.getMac(), deviceMac)) {
                connectbleDevice = bleDev;
            }
        }
        BleUtils.notifyByte(connectbleDevice, this);
        downTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();
        // An empty stored setting falls back to a default VoiceSettingBean, so refreshData has a
        // bean to read.
        String s = SPUtils.getVoiceSetting(this);
        if (TextUtils.isEmpty(s)) {
            voiceSettingBean = new VoiceSettingBean();
        } else {
            voiceSettingBean = GsonJsonTools.json2Obj(s, VoiceSettingBean.class);
        }
        EventBus.getDefault().register(this);
    }

    private VoiceSettingBean voiceSettingBean;

    /**
     * Swaps in voice settings posted on EventBus, on the main thread, so changes made while the
     * workout runs apply at the next refreshData.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    /**
     * Keeps the screen on and applies the app font to the four large numbers. The stop button gets
     * a raw touch listener because onTouch implements a press-and-hold, not a click.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        initListData();
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
    }

    private void initListData() {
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
        distanceDatas = new StringBuilder();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Called for each countdown number; at 2 it sends the prepare command to the device ahead of
     * the start. Each number pops in with a 1 s bounce-scale and fade, numbers below 1 show blank,
     * and the voice reads whatever the TextView now shows.
     */
    @Override
    public void onDownTimeDone(int number) {
        if (number == 2) {
            prepareRowing();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());  //最终的动画回弹形式
        scaleY.setInterpolator(new BounceInterpolator());  //最终的动画回弹形式
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        timerNum.setText(number < 1 ? "" : String.valueOf(number));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    /**
     * Runs once the countdown ends. It sets the dark status bar, hides the overlay with a circular
     * reveal, announces the start, starts polling and stamps sportStartTime. The null check skips
     * all of this if the overlay view is not bound.
     */
    @Override
    public void onDownTimeFinishDone() {
        if (downTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            inde(downTimerAnim);
            PlayVoice.startSports();
            reumeTime();
            sportStartTime = System.currentTimeMillis();
        }
    }


    /**
     * A non-null result posts TotalKmEvent, opens the detail screen with the saved record id and
     * closes this screen. A null result leaves the screen as it is.
     */
    @Override
    public void addSportDataResult(AddSportDataResultInfo resultInfo) {
        if (resultInfo != null) {
            EventBus.getDefault().post(new TotalKmEvent("elliptical"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", resultInfo.getId());
            startActivity(intent);
            finish();
        }
    }


    /**
     * Offers a retry, which resends the bean built by the last upSportData unchanged, or a quit,
     * which closes the screen without saving.
     */
    @Override
    public void addSportDataFailed(int code, String message) {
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
     * Writes the command bytes to the connected device, with results coming back through
     * onWriteSuccess and onWriteFail; startRowing below does the same for the start command.
     */
    private void prepareRowing() {
        byte[] pBytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, pBytes, this);
    }

    private void startRowing() {
        byte[] pBytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, pBytes, this);
    }

    /**
     * Each tick sends one of two requests, chosen by isGetKmData, then flips the flag. At 500 ms
     * per tick, each request goes out once per second.
     */
    private void getRowingData() {
        if (isGetKmData) {
            byte[] pBytes = new byte[]{};
            BleUtils.writeByte(connectbleDevice, pBytes, this);
        } else {
            byte[] pBytes = new byte[]{};
            BleUtils.writeByte(connectbleDevice, pBytes, this);
        }
        isGetKmData = !isGetKmData;
    }

    /**
     * Announces the pause by voice and sends the pause command; runPause handles the UI changes.
     */
    private void pauseRowing() {
        PlayVoice.pauseSports();
        byte[] pBytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, pBytes, this);
    }

    /**
     * Announces the stop by voice and sends the stop command to the device.
     */
    private void stopRowing() {
        PlayVoice.stopSports();
        byte[] pBytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, pBytes, this);
    }


    /**
     * Logging only; a successful write needs no follow-up.
     */
    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    /**
     * Only a code-102 failure whose text contains the not-connected message is handled, and other
     * write failures are ignored. Under 60 device seconds the session is dropped and the screen
     * closed. Otherwise the data is uploaded and polling stops, and the screen closes later
     * through addSportDataResult or the failure dialog.
     */
    @Override
    public void onWriteFail(BleException exception) {
        if (exception.getCode() == 102 && exception.toString().contains("This device not connect")) {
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

    /**
     * Logs each frame as signed decimal bytes and as hex before decoding. Every notification,
     * whatever its type, then goes on to rowingNotify.
     */
    @Override
    public void onCharacteristicChanged(byte[] data) {
        StringBuilder sb0 = new StringBuilder();
        String hex = BytesUtil.bytes2Hex(data);
        for (byte b : data) {
            sb0.append(String.valueOf(b)).append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:data --> " + sb0.toString());
        Log.i(TAG, hex + "");
        rowingNotify(data);
    }

    /**
     * Dispatches on data[1]: 0x42 carries a device state in data[2], 0x43 carries totals, and 0x44
     * with data[2] equal to 1 triggers startRowing. data[1] needs at least 2 bytes and the 0x42
     * and 0x44 branches also read data[2]. copyOfRange pads a short frame with zeros as long as
     * its start index lies inside the frame. After any frame, refreshData redraws and records.
     */
    private void rowingNotify(byte[] data) {
        switch (data[1]) {
            case 0x42:
                Log.i(TAG, data[2] + "");
                switch (data[2]) {
                    case 0x00:
                        Log.i(TAG, "");
                        // State 0x00 shows a toast and runs runPause, which also sends a pause
                        // command and stops polling.
                        NToast.shortToast("蓝牙设备待机中");
                        runPause();
                        break;
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, data[3] + "" +
                                "");
                        break;
                    case 0x02://运动中状态
                        Log.i(TAG, "");
                        // Layout from byte 3: 3-4 speed, 5 zuli, 6-7 pinlv, 8 xinlv, 9-10 wa, 11
                        // po, 12 duan. Two-byte fields go through BytesUtil.bytes2Int; single
                        // bytes are read directly and stay signed, except heart rate.
                        byte[] speedBytes = Arrays.copyOfRange(data, 3, 5);
                        byte[] zuliBytes = Arrays.copyOfRange(data, 5, 6);
                        byte[] pinlvBytes = Arrays.copyOfRange(data, 6, 8);
                        byte[] xinlvBytes = Arrays.copyOfRange(data, 8, 9);
                        byte[] waBytes = Arrays.copyOfRange(data, 9, 11);
                        byte[] poBytes = Arrays.copyOfRange(data, 11, 12);
                        byte[] duanBytes = Arrays.copyOfRange(data, 12, 13);
                        Log.i(TAG, BytesUtil.bytes2Int(speedBytes) + "");
                        Log.i(TAG, zuliBytes[0] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(pinlvBytes) + "");
                        Log.i(TAG, xinlvBytes[0] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(waBytes) + "");
                        Log.i(TAG, poBytes[0] + "");
                        Log.i(TAG, duanBytes[0] + "");
                        // Speed arrives in hundredths, so a raw 1234 becomes "12.34" after
                        // format2points; wa is scaled by 0.1 the same way.
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speedBytes) * 0.01);
                        currentZuli = zuliBytes[0] + "";
                        currentPinlv = BytesUtil.bytes2Int(pinlvBytes) + "";
                        // heart rate is an unsigned byte
                        currentXinlv = (xinlvBytes[0] & 0xFF) + "";
                        currentWa = Double.valueOf(BytesUtil.bytes2Int(waBytes) * 0.1) + "";
                        currentPo = poBytes[0] + "";
                        currentDuan = duanBytes[0] + "";
                        break;
                    // State 0x03 decodes the same layout as 0x02, so the final values are kept,
                    // then toasts and pauses like state 0x00.
                    case 0x03:
                        Log.i(TAG, "");
                        byte[] speedBytes1 = Arrays.copyOfRange(data, 3, 5);
                        byte[] zuliBytes1 = Arrays.copyOfRange(data, 5, 6);
                        byte[] pinlvBytes1 = Arrays.copyOfRange(data, 6, 8);
                        byte[] xinlvBytes1 = Arrays.copyOfRange(data, 8, 9);
                        byte[] waBytes1 = Arrays.copyOfRange(data, 9, 11);
                        byte[] poBytes1 = Arrays.copyOfRange(data, 11, 12);
                        byte[] duanBytes1 = Arrays.copyOfRange(data, 12, 13);
                        Log.i(TAG, BytesUtil.bytes2Int(speedBytes1) + "");
                        Log.i(TAG, zuliBytes1[0] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(pinlvBytes1) + "");
                        Log.i(TAG, xinlvBytes1[0] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(waBytes1) + "");
                        Log.i(TAG, poBytes1[0] + "");
                        Log.i(TAG, duanBytes1[0] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speedBytes1) * 0.01);
                        currentZuli = zuliBytes1[0] + "";
                        currentPinlv = BytesUtil.bytes2Int(pinlvBytes1) + "";
                        currentXinlv = (xinlvBytes1[0] & 0xFF) + "";
                        currentWa = Double.valueOf(BytesUtil.bytes2Int(waBytes1) * 0.1) + "";
                        currentPo = poBytes1[0] + "";
                        currentDuan = duanBytes1[0] + "";
                        NToast.shortToast("运动已经暂停");
                        runPause();
                        break;
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    case 0x21:
                        Log.i(TAG, "");
                        break;
                    default:
                        break;
                }
                break;
            case 0x43:
                // Totals layout: bytes 3-4 elapsed seconds, 5-6 distance scaled by 0.001 into
                // kilometres, 7-8 calories in tenths, and 9-10 the count stored in currentNum.
                byte[] row_lengthBytes = Arrays.copyOfRange(data, 3, 5);
                byte[] row_distanceBytes = Arrays.copyOfRange(data, 5, 7);
                byte[] row_calBytes = Arrays.copyOfRange(data, 7, 9);
                byte[] row_jfBytes = Arrays.copyOfRange(data, 9, 11);
                Log.i(TAG, BytesUtil.bytes2Int(row_lengthBytes) + "");
                Log.i(TAG, BytesUtil.bytes2Int(row_distanceBytes) + "");
                Log.i(TAG, BytesUtil.bytes2Int(row_calBytes) + "");
                Log.i(TAG, BytesUtil.bytes2Int(row_jfBytes) + "");
                currentTime = BytesUtil.bytes2Int(row_lengthBytes);
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(row_lengthBytes));
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(row_lengthBytes));
                // Example: a raw distance of 1500 gives "1.50" km, and raw calories of 253 give
                // "25.3" through the float division.
                currentKm = DoubleFormatTools.format2points((BytesUtil.bytes2Int(row_distanceBytes) * 0.001));
                currentCal = BytesUtil.bytes2Int(row_calBytes) / 10f + "";
                currentNum = BytesUtil.bytes2Int(row_jfBytes) + "";
                // Pace is seconds × 1000 / raw distance, with integer division: 600 s over 1500
                // gives 400 s per km. Zero distance yields 0 instead of dividing by zero.
                currentPs = BytesUtil.bytes2Int(row_distanceBytes) == 0 ? 0 : BytesUtil.bytes2Int(row_lengthBytes) * 1000 / BytesUtil.bytes2Int(row_distanceBytes);
                break;
            case 0x44:
                switch (data[2]) {
                    // On a 0x44 frame with 0x01, the app sends the start command back to the
                    // device.
                    case 0x01:
                        startRowing();
                        break;
                }
                break;
            default:
                break;
        }
        refreshData();
    }

    /**
     * Redraws the three slots on every call. Only while isGetKmData is true does it also record
     * samples, zone time and voice prompts. It runs after every frame and after each metric pick,
     * so what it appends and counts follows the number of calls, not just the clock.
     */
    private void refreshData() {
        showKmTimeCalData();
        if (isGetKmData) {
            // Samples when the device second count ends in 1 (1, 11, 21 and so on), using the
            // latest decoded values.
            if (currentTime % 10 == 1) {
                spacedatas.append(currentPs + ",");
                speeddatas.append(currentSpeed + ",");
                jfdatas.append(currentNum + ",");
                pldatas.append(currentPinlv + ",");
                distanceDatas.append(currentKm + ",");
            }
            // Zones in beats per minute are 171–190, 155–170, 133–154, 114–132 and 95–113;
            // readings outside 95–190 count nowhere. For example, 160 adds to power_time. parseInt
            // cannot fail here once a heart rate has been decoded, because currentXinlv is built
            // from an int.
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
            // Voice type 0 announces by distance: currentKm "2.00" with a step of 1 gives 2.0 % 1
            // == 0, and temptKm stops a repeat at the same value. Any other type announces by
            // time: a step of 5 minutes fires at 300, 600 and so on device seconds.
            if (voiceSettingBean.isOpenVoice()) {
                if (voiceSettingBean.getVoiceHzType() == 0) {
                    if (!TextUtils.isEmpty(currentKm) && Double.parseDouble(currentKm) > 0
                            && (Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0)
                            && Double.parseDouble(currentKm) != temptKm) {
                        showVoice();
                        temptKm = Double.parseDouble(currentKm);
                    }
                } else {
                    if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                        showVoice();
                    }
                }
            }
        }
    }

    /**
     * Distance at the last distance-based announcement; it starts at 0.
     */
    private double temptKm;

    /**
     * Sets units and icons from the chosen list items, then fills each slot using the index codes
     * described at dialogItemBeanList. The large slot shows time from currentTimeHM while the
     * other two use currentTimeHMS, and pace goes through DateUtil.secToPs. An index outside 0–6
     * leaves the text unchanged.
     */
    private void showKmTimeCalData() {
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

    /**
     * Passes each voice item's on/off flag with its value. Distance and calories are parsed back
     * from their display strings, and time is passed as raw seconds.
     */
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm),
                voiceSettingBean.isOpenTime(), currentTime,
                voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }

    /**
     * Closes the countdown overlay with a circular reveal that shrinks from the overlay's width to
     * half the stop button's width, centred on the stop button. runStop's bounds are relative to
     * runPauseRl, so runPauseRl's offset is added. The view becomes GONE when the animation ends,
     * or at once before Lollipop, where the reveal API does not exist.
     */
    public void inde(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int cx = (runStop.getLeft() + runStop.getRight()) / 2;
            int cy = (runStop.getTop() + runStop.getBottom()) / 2;
            cx += runPauseRl.getLeft();
            cy += runPauseRl.getTop();
            int initialRadius = runStop.getWidth() / 2;
            int finalRadius = view.getWidth();
            Animator anim = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, initialRadius);
            }
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
            anim.setDuration(1000);
            anim.start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only the toolbar menu is handled here; it opens the voice settings screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
        }
    }

    /**
     * Lets the user pick the metric for the large slot, passing the dialog the slot's current
     * text. All three pickers share dialogItemBeanList, so the checked mark is one shared state
     * and picking in one dialog moves it for the others. The choice takes effect at once through
     * refreshData instead of waiting for the next frame.
     */
    private void showMyDialog() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(FreeEllipticalActivity.this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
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

    /**
     * Same as showMyDialog but for the time slot, storing the pick in currentTypeTime.
     */
    private void showMyDialog1() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(FreeEllipticalActivity.this, dialogItemBeanList, StringTools.getTextviewString(runTime));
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

    /**
     * Same as showMyDialog but for the calorie slot, storing the pick in currentTypeCal.
     */
    private void showMyDialog2() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(FreeEllipticalActivity.this, dialogItemBeanList, StringTools.getTextviewString(runCal));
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

    /**
     * Hides the navigation icon, and onKeyDown swallows the back key, so leaving the workout goes
     * through the hold-to-stop flow rather than back navigation.
     */
    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(getString(R.string.free_practice));
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }


    /**
     * Sends the pause command and shrinks the stop and lock buttons, then swaps to the resume row
     * and grows runResume and runPause. Polling stops immediately rather than after the animation.
     * It also runs for the standby and pause states the device reports.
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
     * Mirror of runPause: it announces the resume, sends the start command, swaps the rows back
     * and restarts polling through reumeTime.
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


    /**
     * run_suo opens the slide lock dialog and hides the pause row while it is shown. A completed
     * slide dismisses the dialog and restores the pause row.
     */
    @OnClick({R.id.run_time_ll, R.id.run_cal_ll, R.id.running_km, R.id.run_pause, R.id.run_suo, R.id.run_resume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            case R.id.run_suo:
                final BaseLockDialog baseLockDialog = new BaseLockDialog(FreeEllipticalActivity.this);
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
            case R.id.running_km:
                showMyDialog();
                break;
            case R.id.run_time_ll:
                showMyDialog1();
                break;
            case R.id.run_cal_ll:
                showMyDialog2();
                break;
        }
    }


    /**
     * Scales both views from full size to nothing around their centres over 300 ms and holds them
     * at zero. One animation instance drives both views, and the listener, if any, is attached to
     * it. showScaleBigAni below is the reverse.
     */
    private void showScaleSmallAni(View view, View view1, Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view1.startAnimation(scaleAnimation);
    }

    private void showScaleBigAni(View view, View view1, Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view1.startAnimation(scaleAnimation);
    }

    /**
     * Stops polling and unregisters the EventBus subscriber registered in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Pressing starts filling the ring to 100 over 1.5 s. Releasing before it completes cancels
     * and resets it, so a stop needs an unbroken hold. Returning true consumes the touch stream,
     * so ACTION_UP reaches this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        return true;
    }

    /**
     * Fires when the hold ring reaches 100. Under 60 device seconds, for example 45, a dialog says
     * the data cannot be saved: its exit button stops the device and closes the screen, while the
     * continue button has no listener. At 60 or more the data is uploaded, the device is told to
     * stop and polling ends.
     */
    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        if (progress == 100) {
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit)
                        , null, new DialogInterface.OnClickListener() {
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

    /**
     * Builds the upload from the latest decoded values and series. The numeric fields are parsed
     * from display strings, which the 60-second rule guarantees a 0x43 frame has filled, because
     * only that frame sets currentTime. Sport type, equipment and mode are fixed codes. Times are
     * sent in seconds: 123456789 ms becomes 123456. The bean is kept for reUpSportData.
     */
    private void upSportData() {
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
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
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(1);
        Logger.d(bean.toString());
        presenter.addSportData(bean);
    }

    /**
     * Resends the same bean, so a retry carries the values from the first attempt and none from
     * later frames.
     */
    private void reUpSportData() {
        presenter.addSportData(bean);
    }


    /**
     * Consumes the back key on ACTION_DOWN, so back navigation cannot end the workout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Required by the progress listener interface; tracking start and stop need no handling here.
     */
    @Override
    public void onStartTracking(CircleProgressbar progressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar progressbar) {

    }
}
