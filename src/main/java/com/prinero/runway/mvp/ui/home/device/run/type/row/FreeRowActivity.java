/*
 * Runs one free-mode rowing session against a Bluetooth rowing machine: a countdown overlay, then
 * polling the device, showing live metrics, and uploading a summary when the user ends the
 * session. initData finds the connected device by MAC and subscribes to its notifications. The
 * countdown callbacks send the prepare command and, on finish, start a 500 ms timer whose ticks
 * alternate between two data queries. Each notification frame goes through
 * onCharacteristicChanged, rowingNotify and refreshData, which update the shared current* fields,
 * the sample builders and the heart-rate zone counters that upSportData later reads. Pause, resume
 * and the long-press stop button stop or restart that timer and send the matching device commands.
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
 * @desc 划船 自由模式
 */

public class FreeRowActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {
    private static final String TAG = "";
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    /**
     * Indexes into dialogItemBeanList that pick the metric each of the three display slots shows:
     * the large slot starts on 2 (speed), the time slot on 1 (time) and the calorie slot on 0
     * (kilometre); showKmTimeCalData switches on these values.
     */
    private int currentTypeKm = 2;
    private int currentTypeTime = 1;
    private int currentTypeCal = 0;

    /**
     * Latest decoded values, kept as display strings. Speed, frequency, heart rate, km and
     * calories start at "0" so the display and the parse calls have a value before the first frame
     * arrives.
     */
    private String currentSpeed = "0";//速度
    private String currentZuli;//阻力
    private String currentPinlv = "0";//频率
    private String currentXinlv = "0";//心率
    private String currentWa;//功率:W
    private String currentPo;//步数:步
    private String currentDuan;//靶值:段位
    private String currentTimeHM;
    private String currentTimeHMS;
    private String currentKm = "0";//公里
    private String currentCal = "0";//卡路里
    private String currentNum;
    /**
     * Pace in seconds per kilometre, derived from the 0x43 totals frame. It stays 0 while the
     * distance is zero.
     */
    private int currentPs = 0;

    private List<RunDialogItemBean> dialogItemBeanList;
    private BleDevice connectbleDevice;
    private VoiceSettingBean voiceSettingBean;
    private int mTime;
    /**
     * Holds the polling subscription; reumeTime replaces it and stopTime disposes it.
     */
    private Disposable mDisposable;
    /**
     * Wall-clock milliseconds taken when the countdown finishes; upSportData divides it by 1000
     * for the upload.
     */
    private long sportStartTime;//开始时间
    /**
     * Last built upload payload, kept so reUpSportData can resend it after a failed upload.
     */
    private AddSportDataBean bean;
    /**
     * Flipped on every poll tick. It chooses which of the two queries getRowingData writes, and
     * refreshData samples only while it is true.
     */
    private boolean isGetKmData = true;
    private String deviceMac;
    /**
     * Comma-separated km samples. Unlike the other four sample builders, which initListData
     * creates, this one is created at declaration.
     */
    private StringBuilder distanceDatas = new StringBuilder();
    /**
     * Last kilometre value announced by voice, so the same distance is not announced twice.
     */
    private double temptKm;

    /**
     * Calls stopTime first so only one interval runs at a time. The first tick fires immediately
     * and then every 500 ms on the main thread, so each of the two alternating queries goes out
     * once per second.
     */
    private void reumeTime() {
        stopTime();
        mDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                mTime++;
                getRowingData();
            }
        });
    }

    /**
     * Disposes only a live subscription, so calling it before the timer starts or a second time
     * does nothing.
     */
    private void stopTime() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }

    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_freerow;
    }

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    /**
     * If several connected devices share the MAC, the last one wins; if none matches,
     * connectbleDevice stays null and is handed to BleUtils as is.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        RunHomeTargetEvent targetEvent = getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice bleDevice : allConnectedDevice) {
            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }
        // Subscribes to notifications before the countdown so that replies to the prepare and
        // start commands reach onCharacteristicChanged.
        BleUtils.notifyByte(connectbleDevice, this);
        downTimerAnim.setVisibility(View.VISIBLE);
        // Starts the countdown on the presenter; onDownTimeDone and onDownTimeFinishDone below
        // react to it.
        presenter.startTimer();
        String voice_setting = SPUtils.getVoiceSetting(this);//获取语音设置
        // Voice settings are stored as JSON in preferences; an empty value falls back to a default
        // VoiceSettingBean, so voiceSettingBean is non-null once initData has run.
        voiceSettingBean = TextUtils.isEmpty(voice_setting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voice_setting, VoiceSettingBean.class);
        // Registration lets refreshVoiceSetting receive changes made on the voice settings screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the voice settings whenever a VoiceSettingBean is posted; it is delivered on the
     * main thread, so refreshData reads the new values on its next pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean settingBean) {//刷新语音播报设置
        voiceSettingBean = settingBean;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);//代码设置屏幕常亮
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        initListData();
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
    }

    /**
     * The order of these seven entries defines the indexes used by the currentType* fields and by
     * the switch cases in showKmTimeCalData: 0 kilometre, 1 time, 2 speed, 3 calorie, 4 paddle
     * frequency, 5 pace, 6 heart rate. Only the first starts checked.
     */
    private void initListData() {
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_tp, R.string.paddle_frequency, R.string.paddle_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false));

        // These builders must exist before refreshData appends to them; initView runs this before
        // any device frame can be handled.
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
    public void onDownTimeDone(int second) {
        // Each countdown second pulses the number with a bounce scale and fade. At second 2 the
        // prepare command is written; below 1 the text is cleared, so the voice countdown receives
        // an empty string for the last call.
        if (second == 2) prepareRowing();//2秒时发送准备运动指令
        AnimatorSet as = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5F, 2.2F);
        scaleX.setInterpolator(new BounceInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5F, 2.2F);
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2F, 1F);
        as.playTogether(scaleX, scaleY, alpha);
        as.setDuration(1000L).start();
        timerNum.setText(second < 1 ? "" : String.valueOf(second));//倒计时小于一秒 则清空
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    @Override
    public void onDownTimeFinishDone() {
        // The null check guards against the bound overlay being gone. After the status bar is
        // restyled, the overlay is hidden with a reveal, the start is announced, polling begins
        // and the start time is recorded.
        if (downTimerAnim != null) {
            //状态栏颜色和间距处理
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

    @Override
    public void addSportDataResult(AddSportDataResultInfo sportDataResultInfo) {
        // A null result does nothing. Otherwise it posts TotalKmEvent("rowing"), opens the detail
        // screen with the result id under "intent_ok" and closes this session.
        if (sportDataResultInfo != null) {
            EventBus.getDefault().post(new TotalKmEvent("rowing"));
            Intent intent = new Intent(FreeRowActivity.this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", sportDataResultInfo.getId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int id, String error) {
        // Retry resends the same payload through reUpSportData; quit closes the screen without
        // saving.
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

    //准备开始运动
    private void prepareRowing() {
        // Written once, from onDownTimeDone at countdown second 2.
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    //开始运动
    private void startRowing() {
        // Written when a 0x44 frame with status 0x01 arrives, and again on resume.
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    //获取运动数据 每500毫秒发送一次 两种指令交替发送

    private void getRowingData() {
        //发送获取数据的指令(根据当前请求数据的feg标志来请求)
        if (isGetKmData)
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        else
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);//获取速度，强度....
        //取反获取另外一个数据
        isGetKmData = !isGetKmData;
    }

    /**
     * Comma-separated samples for pace, speed, the count from the 0x43 frame and paddle frequency.
     * upSportData sends them as the space, speed, stride and rate_stride series.
     */
    private StringBuilder spacedatas, speeddatas, jfdatas, pldatas;
    /**
     * Heart-rate zone counters. They count refreshData passes that fall in each band, not seconds.
     */
    private int anaerobic_time = 0;//无氧耐力
    private int power_time = 0;//极限力量
    private int heart_lung_time = 0;//心肺耐力
    private int fat_time = 0;//燃脂
    private int warm_relax_time = 0;//热身放松
    /**
     * Elapsed seconds as the device reports them in 0x43 frames. It drives the 60-second save
     * threshold, the sampling cadence and time-based voice.
     */
    private int currentTime = 0;

    //暂停
    private void pauseRowing() {
        PlayVoice.pauseSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    //停止运动指令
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
        // Only a write that fails because the device is not connected is handled; any other
        // failure is ignored.
        if (exception.getCode() == 102 && exception.toString().contains("This device not connect")) {
            NToast.shortToast("设备连接已断开");
            //小于60秒 不保存 且退出
            if (currentTime < 60) {
                stopTime();
                finish();
                return;
            }
            //大于60秒，上传数据
            upSportData();
            stopTime();
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        // Logs the frame twice, as signed decimal bytes and as hex, before decoding it.
        StringBuilder dataStringBuilder = new StringBuilder();
        String dataString = BytesUtil.bytes2Hex(data);
        for (byte b : data) {
            dataStringBuilder.append(String.valueOf(b)).append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:data --> " + dataStringBuilder.toString());
        Log.i(TAG, dataString + "");
        rowingNotify(data);
    }

    private void rowingNotify(byte[] data) {
        // data[1] is the frame type and data[2] the sub-status. The indexes read assume frames of
        // at least 13 bytes for the 0x42 running and paused cases and 11 bytes for 0x43.
        switch (data[1]) {
            case (byte) 0x42:
                Log.i(TAG, (int) data[2] + "");
                switch (data[2]) {
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, (int) data[3] + "");
                        break;
                    case 0x02:
                        Log.i(TAG, "");
                        // Field layout: speed in bytes 3–4, resistance in 5, frequency in 6–7,
                        // heart rate in 8, power in 9–10, then bytes 11 and 12. A raw speed of
                        // 1234 becomes "12.34" through ×0.01; a raw power of 250 becomes "25.0".
                        byte[] bytesSpeed = Arrays.copyOfRange(data, 3, 5);
                        byte[] bytesPinlv = Arrays.copyOfRange(data, 6, 8);
                        byte[] bytesWa = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(bytesSpeed));//速度
                        Log.i(TAG, (int) data[5] + "");//阻力
                        Log.i(TAG, "" + BytesUtil.bytes2Int(bytesPinlv));
                        Log.i(TAG, (int) data[8] + "");//心率
                        Log.i(TAG, "" + BytesUtil.bytes2Int(bytesWa));
                        Log.i(TAG, (int) data[11] + "");
                        Log.i(TAG, (int) data[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(bytesSpeed) * 0.01);
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(bytesPinlv));
                        // Masking with 0xFF reads the heart rate as unsigned, so a byte of 0xB4
                        // gives 180 instead of -76.
                        currentXinlv = String.valueOf(data[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(bytesWa) * 0.1));
                        currentPo = String.valueOf(data[11]);
                        currentDuan = String.valueOf(data[12]);
                        break;
                    // Decodes the same layout as 0x02, then switches the screen to paused;
                    // runPause also writes the pause command and stops polling.
                    case 0x03:
                        Log.i(TAG, "");
                        byte[] bytesSpeed1 = Arrays.copyOfRange(data, 3, 5);
                        byte[] bytesPinlv1 = Arrays.copyOfRange(data, 6, 8);
                        byte[] bytesWa1 = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(bytesSpeed1));//速度
                        Log.i(TAG, (int) data[5] + "");//阻力
                        Log.i(TAG, "" + BytesUtil.bytes2Int(bytesPinlv1));
                        Log.i(TAG, (int) data[8] + "");//心率
                        Log.i(TAG, "" + BytesUtil.bytes2Int(bytesWa1));
                        Log.i(TAG, (int) data[11] + "");
                        Log.i(TAG, (int) data[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(bytesSpeed1) * 0.01);
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(bytesPinlv1));
                        currentXinlv = String.valueOf(data[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(bytesWa1) * 0.1));
                        currentPo = String.valueOf(data[11]);
                        currentDuan = String.valueOf(data[12]);
                        NToast.shortToast("运动已经暂停");
                        //切换到暂停状态 停掉定时器
                        runPause();
                        break;
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    case 0x21:
                        Log.i(TAG, "");
                        break;
                    // A standby status pauses the session the same way as status 0x03.
                    case 0x00:
                        Log.i(TAG, "");
                        NToast.shortToast("蓝牙设备待机中");
                        runPause();
                        break;
                    default:
                        break;
                }
                break;
            case 0x43:
                // Totals layout: seconds in bytes 3–4, distance in 5–6 in thousandths of a km,
                // calories in 7–8, count in 9–10. A raw distance of 1500 becomes "1.50" km.
                byte[] bytesTime = Arrays.copyOfRange(data, 3, 5);
                byte[] bytesKm = Arrays.copyOfRange(data, 5, 7);
                byte[] bytesCal = Arrays.copyOfRange(data, 7, 9);
                byte[] bytesJf = Arrays.copyOfRange(data, 9, 11);

                Log.i(TAG, "" + BytesUtil.bytes2Int(bytesTime));
                Log.i(TAG, "" + BytesUtil.bytes2Int(bytesKm));
                Log.i(TAG, "" + BytesUtil.bytes2Int(bytesCal));
                Log.i(TAG, "" + BytesUtil.bytes2Int(bytesJf));
                currentTime = BytesUtil.bytes2Int(bytesTime);
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(bytesTime));
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(bytesTime));
                currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(bytesKm) * 0.001);
                currentCal = String.valueOf(BytesUtil.bytes2Int(bytesCal));
                currentNum = String.valueOf(BytesUtil.bytes2Int(bytesJf));
                //配速：每公里所用秒数
                currentPs = BytesUtil.bytes2Int(bytesKm) == 0 ? 0 : BytesUtil.bytes2Int(bytesTime)*1000 / BytesUtil.bytes2Int(bytesKm);
                break;
            case 0x44:
                switch (data[2]) {
                    case 0x01:
                        // Starting the session is chained to this frame rather than to the
                        // countdown.
                        startRowing();//发送开始运动指令
                        break;
                }
                break;
        }
        //通知UI刷新
        refreshData();
    }

    //刷新UI
    private void refreshData() {
        // Also called from the three metric pickers, so the sampling, zone and voice steps below
        // can run on those passes too.
        showKmTimeCalData();//UI显示
        // The flag flips on every poll tick, so this block runs on roughly every other pass.
        if (isGetKmData) {
            // Samples at device seconds 1, 11, 21 and so on. If several passes land in the same
            // qualifying second, each one appends.
            if (currentTime % 10 == 1) {
                spacedatas.append(currentPs + ",");//配速
                speeddatas.append(currentSpeed + ",");//速度
                jfdatas.append(currentNum + ",");
                pldatas.append(currentPinlv + ",");//频率
                distanceDatas.append(currentKm + ",");
            }
            // Bands: 171–190, 155–170, 133–154, 114–132 and 95–113. Values outside them, such as 0
            // before a reading or 191, count toward no zone.
            if (!TextUtils.isEmpty(currentXinlv)) {
                int lv = Integer.parseInt(currentXinlv);
                if (lv >= 171 && lv <= 190) {
                    //无氧耐力 ↑↑↑↑↑
                    anaerobic_time++;
                } else if (lv >= 155 && lv < 171) {
                    //极限力量 ↑↑↑↓↓
                    power_time++;
                } else if (lv >= 133 && lv < 155) {
                    //心肺耐力 ↑↑
                    heart_lung_time++;
                } else if (lv >= 114 && lv < 133) {
                    //燃脂 ↑
                    fat_time++;
                } else if (lv >= 95 && lv < 114) {
                    //热身放松 ↓↓↓↓↓
                    warm_relax_time++;
                }

            }
            // With type 0 the announcement is distance-based: a 1 km interval and km "2.00" gives
            // 2.0 % 1 == 0, so it announces once, and temptKm blocks a repeat at 2.00. Otherwise
            // it is time-based: an interval of 5 announces at 300 s, 600 s and so on.
            if (voiceSettingBean.isOpenVoice()) {
                if (voiceSettingBean.getVoiceHzType() == 0) {
                    if (!TextUtils.isEmpty(currentKm) && Double.parseDouble(currentKm) > 0 && Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0 && Double.parseDouble(currentKm) != temptKm) {
                        //同一公里数只播报一次
                        showVoice();
                        temptKm = Double.parseDouble(currentKm);
                    }
                } else {
                    if (currentTime > 0 && (currentTime % (voiceSettingBean.getVoiceHzTime() * 60)) == 0) {
                        showVoice();
                    }
                }
            }
        }
    }

    /**
     * Unit and icon come from the list entry at each slot's index; the large slot updates only its
     * unit, not an icon.
     */
    private void showKmTimeCalData() {
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        // Index 1 shows hours and minutes here, while the two smaller slots show the full time
        // with seconds.
        switch (currentTypeKm) {
            case 0://公里
                runningKm.setText(currentKm);
                break;
            case 1://时间
                runningKm.setText(currentTimeHM);
                break;
            case 2://速度
                runningKm.setText(currentSpeed);
                break;
            case 3://卡路里
                runningKm.setText(currentCal);
                break;
            case 4://频率
                runningKm.setText(currentPinlv);
                break;
            case 5://配速
                runningKm.setText(DateUtil.secToPs(currentPs));
                break;
            case 6://心率
                runningKm.setText(currentXinlv);
                break;
        }
        switch (currentTypeTime) {
            case 0://公里
                runTime.setText(currentKm);
                break;
            case 1://时间
                runTime.setText(currentTimeHMS);
                break;
            case 2://速度
                runTime.setText(currentSpeed);
                break;
            case 3://卡路里
                runTime.setText(currentCal);
                break;
            case 4://频率
                runTime.setText(currentPinlv);
                break;
            case 5://配速
                runTime.setText(DateUtil.secToPs(currentPs));
                break;
            case 6://心率
                runTime.setText(currentXinlv);
                break;
        }
        switch (currentTypeCal) {
            case 0://公里
                runCal.setText(currentKm);
                break;
            case 1://时间
                runCal.setText(currentTimeHMS);
                break;
            case 2://速度
                runCal.setText(currentSpeed);
                break;
            case 3://卡路里
                runCal.setText(currentCal);
                break;
            case 4://频率
                runCal.setText(currentPinlv);
                break;
            case 5://配速
                runCal.setText(DateUtil.secToPs(currentPs));
                break;
            case 6://心率
                runCal.setText(currentXinlv);
                break;
        }

    }

    //语音播报
    private void showVoice() {
        // The km and calorie strings are parsed to floats here; each is announced only if its
        // voice switch is on.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm), voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }


    //隐藏显示动画
    public void inde(final View view) {
        // On Lollipop and later, a circular reveal runs from the view's width down to half the
        // stop button's width and hides the view when it ends. The centre is the stop button's
        // centre offset by its parent row: a stop button with left 100 and right 300 inside a row
        // whose left is 50 gives an x of 250. Older systems hide the view at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //相对与view的x，y坐标，即中心点
            int stopCenterX = (runStop.getLeft() + runStop.getRight()) / 2;
            int stopCenterY = (runStop.getTop() + runStop.getBottom()) / 2;
            //动画执行开始时的坐标点
            int pauseCenterX = stopCenterX + runPauseRl.getLeft();
            int pauseCenterY = stopCenterY + runPauseRl.getTop();
            int endRadius = runStop.getWidth() / 2;
            int startRadius = view.getWidth();
            Animator anim = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(view, pauseCenterX, pauseCenterY, startRadius, endRadius);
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

    @Override
    public void onClick(View view) {
        // Opens the voice settings screen; changes made there come back through
        // refreshVoiceSetting.
        if (view.getId() == R.id.toolbar_menu) {
            IntentUtils.startActivity(this, VoiceSettingActivity.class);
        }

    }

    private void showMyDialog() {
        // The dialog shows the seven metrics with the slot's current text.
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
                //已经选中的只能选中一个
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    // The three slots share one list, so the checked mark reflects the latest pick
                    // in any slot.
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // Sets the large slot's metric and redraws it at once.
                currentTypeKm = position;
                refreshData();//刷新数据
            }
        });
    }

    private void showMyDialog1() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
                //已经选中的只能选中一个
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // Same picker as showMyDialog, applied to the time slot.
                currentTypeTime = position;
                refreshData();//刷新数据
            }
        });

    }

    private void showMyDialog2() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
                //已经选中的只能选中一个
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // Same picker, applied to the calorie slot.
                currentTypeCal = position;
                refreshData();//刷新数据
            }
        });
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("");
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        // The toolbar is transparent with no navigation icon; its visible menu item routes to
        // onClick.
        toolbarMenu.setOnClickListener(this);
    }

    @OnClick({R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll, R.id.run_suo, R.id.run_resume, R.id.run_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_suo://锁住屏幕
                // While locked, the pause row is hidden. Sliding to unlock restores the pause row
                // and hides the resume row.
                BaseLockDialog baseLockDialog = new BaseLockDialog(this);
                baseLockDialog.showDialog(new SlideLockView.SlideDoneListener() {
                    @Override
                    public void onSuccess() {
                        baseLockDialog.dismiss();
                        runPauseRl.setVisibility(View.VISIBLE);
                        runResumeRl.setVisibility(View.GONE);
                    }
                });
                runPauseRl.setVisibility(View.GONE);//隐藏了
                break;
            case R.id.running_km://显示公里的弹框
                showMyDialog();
                break;
            case R.id.run_time_ll://显示时间的弹框
                showMyDialog1();
                break;
            case R.id.run_cal_ll://显示卡路里的弹框
                showMyDialog2();
                break;
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
        }
    }

    /**
     * Shrinks the stop and lock buttons, then swaps rows and grows the resume and pause buttons.
     * Stopping the timer halts data queries until runResume restarts them.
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
     * Mirrors runPause: it announces the resume, writes the start command, swaps the rows back and
     * restarts polling through reumeTime.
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

    private void showScaleSmallAni(View view1, View view2, Animation.AnimationListener animationListener) {
        // One animation instance drives both views, so they shrink together from 1 to 0 around
        // their centres over 300 ms, and the listener fires once for the pair. fillAfter keeps
        // them at zero size afterwards.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view1.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);

    }

    private void showScaleBigAni(View view1, View view2, Animation.AnimationListener animationListener) {
        // The growing counterpart of showScaleSmallAni, from 0 back to 1 over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view1.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止定时器
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressing the stop button starts a 1.5 s fill to 100; releasing before it completes
        // cancels it and resets to 0. Returning true consumes the touch, so the button gets no
        // click.
        switch (motionEvent.getAction()) {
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
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        // Reaching 100 is the only way, besides a device disconnect, for the user to end the
        // session from this screen.
        if (progress == 100) {
            //小于60秒 不保存 且退出
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRowing();
                        stopTime();
                        finish();
                    }
                });
                return;
            }
            // Longer sessions are uploaded; the screen closes from addSportDataResult or from the
            // failure dialog.
            upSportData();
            stopRowing();
            stopTime();
        }
    }

    @Override
    public void onStartTracking(CircleProgressbar progressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar progressbar) {

    }

    //上传数据接口
    private void upSportData() {
        // Collects every total, sample series and zone counter into a new payload with fixed type,
        // equipment and mode values. It expects currentKm, currentCal and currentNum to hold
        // numeric strings.
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(3);//设置运动类型
        bean.setEquip_id(5);//划船器
        bean.setTotal_kilometer(Double.parseDouble(currentKm));//总公里数
        bean.setTotal_time(currentTime);//总时间数
        bean.setTotal_kcal(Integer.parseInt(currentCal));//总卡路里
        bean.setTotal_step(Integer.parseInt(currentNum));//总步数
        bean.setSpace_data(spacedatas.toString());//配速数据
        bean.setSpeed_data(speeddatas.toString());//速度数据
        bean.setStride_data(jfdatas.toString());
        bean.setRate_stride_data(pldatas.toString());//频率数据
        bean.setDistance_data(distanceDatas.toString());//距离数据
        bean.setAnaerobic_time(anaerobic_time);
        bean.setPower_time(power_time);
        bean.setHeart_lung_time(heart_lung_time);
        bean.setFat_time(fat_time);
        bean.setWarm_relax_time(warm_relax_time);
        // Start and end times are sent as epoch seconds.
        bean.setSport_start_time(sportStartTime / 1000);//设置开始时间
        bean.setSport_end_time((System.currentTimeMillis()) / 1000);//设置结束时间
        bean.setSport_mode(1);//设置运动模式(1-自由，2-目标)

        Logger.d(bean.toString());
        presenter.addSportData(bean);
    }

    //如果上传失败重新上传数据
    private void reUpSportData() {
        // Reuses the stored payload unchanged, so a retry keeps the original end time and samples.
        presenter.addSportData(bean);
    }

    /**
     * 拦截返回键按下事件，运动中不允许通过返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back presses, so a session can end only through the long-press stop or a device
        // disconnect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
