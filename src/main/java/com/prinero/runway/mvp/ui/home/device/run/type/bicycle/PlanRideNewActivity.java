/*
 * Runs one planned ride session against a connected Bluetooth device. A countdown plays first,
 * then a 500 ms RxJava timer alternately sends two query commands. Each notification from the
 * device is parsed into the current* fields and drawn by refreshData. Plan segments, the total
 * time, progress, heart-rate zone seconds, sampled curves and voice prompts are all driven by the
 * device-reported seconds in currentTime. The session ends when the plan time is reached, when the
 * stop button is held until its ring fills, or when a write reports a disconnect; sessions of 60 s
 * or more are uploaded through the presenter. Pausing and resuming go through runPause and
 * runResume so the device command, the polling timer and the button rows stay in step.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.bicycle;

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
 * 训练计划骑行开始界面
 */

public class PlanRideNewActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    private static final String TAG = "";
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar runSetdegreepb;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_nowkm)
    TextView runNowkm;
    @BindView(R.id.run_nowjp)
    TextView runNowjp;
    /**
     * Device whose MAC matches the intent's deviceMac; every command write and the notification
     * subscription go through it.
     */
    private BleDevice connectbleDevice;
    /**
     * Indices into dialogItemBeanList that choose what the top, middle and bottom readouts show;
     * in the list order built by initListData, the defaults 2, 1 and 0 mean speed, time and
     * kilometres.
     */
    private int currentTypeKm = 2;
    private int currentTypeTime = 1;
    private int currentTypeCal = 0;
    private List<RunDialogItemBean> dialogItemBeanList;
    private String deviceMac;
    /**
     * Completion flag sent with the upload, kept so reUpSportData can resend the same value; it is
     * 2 when the plan time was reached and 1 for a held stop or a disconnect.
     */
    private int isHaveDone;
    /**
     * Latest parsed values as display strings; the "0" defaults let the numeric parses in
     * refreshData and showVoice work before the first frame arrives.
     */
    private String currentSpeed = "0";
    private String currentPinlv = "0";
    /**
     * Integer pace computed from 0x43 frames and turned into text by DateUtil.secToPs for display.
     */
    private int currentPs;
    private String currentZuli;
    private String currentWa;
    private String currentPo;
    private String currentDuan;
    private String currentXinlv = "0";
    private String currentKm = "0";
    private String currentCal = "0";
    private String currentNum;
    private String currentTimeHMS;
    private String currentTimeHM;
    /**
     * Set once the plan time is reached; refreshData then returns at once, so later frames cannot
     * raise the finish dialog again.
     */
    private boolean isHaveStop;
    /**
     * Comma-terminated samples of pace, speed, step count and cadence, appended in refreshData and
     * uploaded as strings.
     */
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    /**
     * Flips on every polling tick so the two query commands alternate; refreshData runs its plan,
     * sampling and voice logic only for notifications that arrive while it is true.
     */
    private boolean isGetKmData = true;
    /**
     * Elapsed seconds as reported by the device in 0x43 frames; it drives plan progress, the 60 s
     * save threshold and the time-based voice prompts.
     */
    private int currentTime = 0;
    /**
     * End, in seconds, of the plan segment whose targets are shown; the segment lookup reruns only
     * after currentTime passes it.
     */
    private int tempTime = 0;
    private UserPlanBean.TrainInfoBean trainInfoBean;
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList;
    /**
     * Single-record upload payload, kept so a failed upload can be resent unchanged.
     */
    private List<AddSportDataBean> list;
    /**
     * These zone counters go up once per qualifying refresh in refreshData, not from wall-clock
     * time.
     */
    private int anaerobic_time = 0;//无氧时间(s)
    private int power_time = 0;//动力时间(s)
    private int heart_lung_time = 0;//耐力/心肺时间(s)
    private int fat_time = 0;//燃脂时间(s)
    private int warm_relax_time = 0;//热身/放松时间(s)
    /**
     * Held in milliseconds and divided by 1000 at upload.
     */
    private long sportStartTime;//开始运动的时间
    private double temptKm;//上次语音播报时的公里数
    /**
     * Voice prompt options loaded from SPUtils in initData, or defaulted, and replaced whenever a
     * VoiceSettingBean is posted on EventBus.
     */
    private VoiceSettingBean voiceSettingBean;
    private int mTime;
    /**
     * Polling subscription; reumeTime and stopTime keep at most one of them running.
     */
    private Disposable mDisposable;

    /**
     * Disposes any running poll first so pause and resume cycles never stack two timers. It then
     * ticks on the main thread at once and every 500 ms after, sending one query per tick, so with
     * the alternation in getRowingData each of the two queries goes out about once a second.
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
     * Does nothing when no poll was started or it is already disposed, so the pause, finish,
     * disconnect and onDestroy paths can all call it.
     */
    private void stopTime() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_planrow;
    }

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RunHomeTargetEvent runHomeTargetEvent = getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");
        // trainInfoBean must be present: its train_setting list and total_time feed the progress
        // bar here and the segment lookup in refreshData.
        trainInfoBean = getIntent().getParcelableExtra("intent_ok");
        trainSettingBeanList = trainInfoBean.getTrain_setting();
        initProgressData();
        //查找已连接的设备
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        // If several connected devices share the MAC the last one wins; if none matches,
        // connectbleDevice stays null.
        for (BleDevice device : devices) {
            if (TextUtils.equals(device.getMac(), deviceMac)) {
                connectbleDevice = device;
            }
        }
        // Notifications are subscribed before the countdown, so frames reach
        // onCharacteristicChanged as soon as the device starts sending.
        BleUtils.notifyByte(connectbleDevice, PlanRideNewActivity.this);
        // The countdown overlay stays up until onDownTimeFinishDone removes it with a reveal
        // animation and starts the session.
        downTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();
        String string = SPUtils.getVoiceSetting(this);
        // An empty stored string falls back to a default VoiceSettingBean; otherwise the stored
        // JSON is parsed.
        if (TextUtils.isEmpty(string)) {
            voiceSettingBean = new VoiceSettingBean();
        } else {
            voiceSettingBean = GsonJsonTools.json2Obj(string, VoiceSettingBean.class);
        }
        // Pairs with the unregister in onDestroy and is what lets refreshVoiceSetting receive
        // updated settings.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, the same thread as the polling ticks, so the swap cannot interleave
     * with refreshData reading voiceSettingBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean settingBean) {
        this.voiceSettingBean = settingBean;
    }

    /**
     * 初始化需要的数据
     */
    private void initProgressData() {
        // Segment lengths are in minutes and go to the bar as degree marks against total_time,
        // while its maximum is total_time*60 so setProgress can take seconds. Example: total_time
        // 30 gives a maximum of 1800, and currentTime 900 fills half of it.
        List<Integer> ints = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean trainSettingBean : trainSettingBeanList) {
            ints.add(trainSettingBean.getAction_time());
        }
        runSetdegreepb.setDegree(ints, trainInfoBean.getTotal_time());
        runSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on for the whole session.
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        // Builds the metric list and sample buffers that showKmTimeCalData, the pickers and
        // refreshData read.
        initListData();
        // Stop is a press-and-hold control handled in onTouch rather than a click; a completed
        // hold is reported through onProgressChanged.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
    }

    private void initListData() {
        // The order of this list fixes the indices used by showKmTimeCalData and the pickers: 0
        // km, 1 time, 2 speed, 3 calories, 4 paddle frequency, 5 pace, 6 heart rate.
        dialogItemBeanList = new ArrayList<>();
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

    @Override
    public void onDownTimeDone(int current) {
        // Each countdown step pops the number from half size to 2.2 times size with a bounce,
        // fading in over one second.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5F, 2.2F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5F, 2.2F);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2F, 1F);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        // Values below 1 show as blank, and the voice is given whatever text the view holds after
        // this update.
        timerNum.setText(current < 1 ? "" : String.valueOf(current));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));

    }

    @Override
    public void onDownTimeFinishDone() {
        // Starts the session only while the overlay view is still bound.
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            // Order: the status bar is restyled, the overlay is hidden, the start command is
            // written, the start voice plays, then polling begins; the start time is taken last.
            inde(downTimerAnim);
            startRowing();
            PlayVoice.startSports();
            //开始定时查询数据
            reumeTime();
            sportStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void addSportDataResult(AddSportDataResultInfo info) {
        // A null result is ignored and the screen stays open. On success a TotalKmEvent is posted,
        // the record id is handed to SportDoneDetailActivity and this screen closes.
        if (info != null) {
            EventBus.getDefault().post(new TotalKmEvent("rowing"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", info.getId());
            startActivity(intent);
            finish();
        }
    }


    /**
     * 上传失败
     */
    @Override
    public void addSportDataFailed(int errCode, String msg) {
        // Retry resends the stored list with the same isHaveDone; quitting closes the screen
        // without saving.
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

    //发送开始指令
    private void startRowing() {
        byte[] bytes = new byte[]{};
        // Writes go through BleUtils with this activity as the write listener, so failures reach
        // onWriteFail.
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }

    //发送获取数据指令
    private void getRowingData() {
        //从机查询
        byte[] bytes;
        // The flag is flipped after sending, so it names the command the next tick will send, not
        // the one just sent.
        if (isGetKmData) {
            bytes = new byte[]{};
            BleUtils.writeByte(connectbleDevice, bytes, this);
        } else {
            bytes = new byte[]{};
            BleUtils.writeByte(connectbleDevice, bytes, this);
        }
        isGetKmData = !isGetKmData;

    }

    //发送暂停指令
    private void pauseRowing() {
        // The pause voice plays before the pause command is written.
        PlayVoice.pauseSports();
        byte[] bytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }

    //发送停止指令
    private void stopRowing() {
        PlayVoice.stopSports();
        byte[] bytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }


    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        // Only the disconnect error, code 102 with that message, is acted on; other write errors
        // are just ignored. Under 60 device seconds the session is dropped and the screen closes;
        // otherwise the ride is uploaded as unfinished (1) and polling stops, and the screen
        // closes once addSportDataResult gets a result.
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
        // Every notification is parsed and then triggers refreshData.
        rowingNotify(data);
    }

    private void rowingNotify(byte[] data) {
        // Byte 1 selects the frame kind and, in a 0x42 frame, byte 2 the device state; only 0x42
        // and 0x43 frames change fields, and other kinds still fall through to refreshData.
        switch (data[1]) {
            //查询信息返回
            case (byte) 0x42:
                Log.i(TAG, data[2] + "");
                switch (data[2]) {
                    //系统待机
                    case 0x00:
                        Log.i(TAG, "");
                        NToast.shortToast("蓝牙设备待机中");
                        // Device standby switches the screen to paused and stops polling, as if
                        // the user had pressed pause.
                        runPause();
                        break;
                    //自检成功
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, data[3] + "" + "");
                        break;
                    //正在运动
                    case 0x02:
                        Log.i(TAG, "");
                        // copyOfRange excludes its end index, so the two-byte fields are bytes
                        // 3–4, 6–7 and 9–10, while bytes 5, 8, 11 and 12 are read as single
                        // values.
                        byte[] btimeing = Arrays.copyOfRange(data, 3, 5);
                        byte[] bjourney = Arrays.copyOfRange(data, 6, 8);
                        byte[] bspeed = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, BytesUtil.bytes2Int(btimeing) + "");
                        Log.i(TAG, data[5] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(bjourney) + "");
                        Log.i(TAG, data[8] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(bspeed) + "");
                        Log.i(TAG, data[11] + "");
                        Log.i(TAG, data[12] + "");
                        // Example: a raw 1250 in bytes 3–4 becomes 12.5, shown as 12.50; the byte
                        // at 8 is masked with 0xFF so a stored -76 reads as 180; a raw 1500 in
                        // bytes 9–10 becomes "150.0".
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(btimeing) * 0.01);
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(bjourney));
                        currentXinlv = String.valueOf(data[8] & 0xFF);
                        currentWa = String.valueOf(BytesUtil.bytes2Int(bspeed) * 0.1);
                        currentPo = String.valueOf(data[11]);
                        currentDuan = String.valueOf(data[12]);
                        break;
                    //运动暂停
                    case 0x03:
                        Log.i(TAG, "");
                        // Same layout as the running state; the fields are refreshed and the
                        // screen then switches to paused.
                        byte[] btime = Arrays.copyOfRange(data, 3, 5);
                        byte[] bjou = Arrays.copyOfRange(data, 6, 8);
                        byte[] bspee = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, BytesUtil.bytes2Int(btime) + "");
                        Log.i(TAG, data[5] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(bjou) + "");
                        Log.i(TAG, data[8] + "");
                        Log.i(TAG, BytesUtil.bytes2Int(bspee) + "");
                        Log.i(TAG, data[11] + "");
                        Log.i(TAG, data[12] + "");
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(btime) * 0.01);
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(bjou));
                        currentXinlv = String.valueOf(data[8] & 0xFF);
                        currentWa = String.valueOf(BytesUtil.bytes2Int(bspee) * 0.1);
                        currentPo = String.valueOf(data[11]);
                        currentDuan = String.valueOf(data[12]);
                        NToast.shortToast("运动已经暂停");
                        runPause();
                        break;
                    //请按下STOP键
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    //请等待冷却结束
                    case 0x21:
                        Log.i(TAG, "");
                        break;
                }
                break;
            //运动数据
            case (byte) 0x43:
                byte[] sbtime = Arrays.copyOfRange(data, 3, 5);//(运动已持续时间)
                byte[] sbjourney = Arrays.copyOfRange(data, 5, 7);//(运动距离):
                byte[] sbspeed = Arrays.copyOfRange(data, 7, 9);//(卡路里)
                byte[] sbps = Arrays.copyOfRange(data, 9, 11);//计步

                Log.i(TAG, BytesUtil.bytes2Int(sbtime) + "");
                Log.i(TAG, BytesUtil.bytes2Int(sbjourney) + "");
                Log.i(TAG, BytesUtil.bytes2Int(sbspeed) + "");
                Log.i(TAG, BytesUtil.bytes2Int(sbps) + "");
                // Both time strings come from the same seconds value: HH:mm for the top readout
                // and HH:mm:ss for the middle and bottom ones.
                currentTime = BytesUtil.bytes2Int(sbtime);
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(sbtime));
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(sbtime));
                // Example: a raw distance of 2345 becomes 2.345 before formatting to two decimals;
                // raw calories of 1234 become 123.4, truncated to 123.
                currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(sbjourney) * 0.001);
                currentCal = String.valueOf((int) (BytesUtil.bytes2Int(sbspeed) * 0.1));
                currentNum = String.valueOf(BytesUtil.bytes2Int(sbps));

                // Pace uses integer arithmetic and is 0 while distance is 0, which avoids dividing
                // by zero. Example: 600 s over a raw distance of 3000 gives 600*1000/60 = 10000,
                // then 10000/3000 = 3.
                currentPs = BytesUtil.bytes2Int(sbjourney) == 0 ? 0 : BytesUtil.bytes2Int(sbtime) * 1000 / 60 / BytesUtil.bytes2Int(sbjourney);
                break;
            default:
                break;
        }


        // Builds decimal and hex dumps of the frame for the log only.
        StringBuilder builder = new StringBuilder();
        String stringHex = BytesUtil.bytes2Hex(data);
        for (byte value : data) {
            builder.append(String.valueOf(value));
            builder.append(" ");
        }
        //输出接受的数据
        Log.i(TAG, "onCharacteristicChanged:byte --> " + builder.toString());
        Log.i(TAG, "" + stringHex);
        // Runs for every frame, including status-only ones, so the screen is redrawn from the
        // latest stored values.
        refreshData();

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // After the plan finishes, nothing on screen changes any more.
        if (isHaveStop) {
            return;
        }
        // The readouts update on every refresh; the plan, sampling and voice logic below runs only
        // while isGetKmData is true.
        showKmTimeCalData();
        if (isGetKmData) {
            runSetdegreepb.setProgress(currentTime);
            // Example with segments of 5 and 10 minutes: the boundaries are 300 and 900. At
            // currentTime 400, 400 > 300, so the loop rebuilds tempTime, stops at the second
            // segment (400 ≤ 900) and leaves tempTime at 900, so the targets are not rebuilt until
            // 901. Past the last boundary tempTime ends as the plan total and the texts stay on
            // the last segment.
            if (currentTime > tempTime) {
                tempTime = 0;
                for (int i = 0; i < trainSettingBeanList.size(); i++) {
                    tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                    if (currentTime <= tempTime) {
                        runNowkm.setText(getString(R.string.current_part_distance, DoubleFormatTools.format2points(trainSettingBeanList.get(i).getDistance())));
                        runNowjp.setText(getString(R.string.current_part_paddle_frequency, DoubleFormatTools.format1points(Double.parseDouble(trainSettingBeanList.get(i).getHz()))));
                        break;
                    }
                }
            }


            // Reaching total_time*60 sets isHaveStop first, so later frames skip all of this. It
            // then stops the device and the poll, and uploads as finished (2) only once the user
            // confirms the dialog.
            if (currentTime >= trainInfoBean.getTotal_time() * 60) {
                isHaveStop = true;
                stopRowing();
                stopTime();
                CustomDialogTool.showDialog(PlanRideNewActivity.this, null, getString(R.string.train_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        upSportData(2);
                    }
                }, null);
            }
            // Samples are taken when the reported seconds end in 1 (1, 11, 21…); two refreshes
            // within the same second append two samples.
            if (currentTime % 10 == 1) {
                spacedatas.append(currentPs + ",");
                speeddatas.append(currentSpeed + ",");
                jfdatas.append(currentNum + ",");
                pldatas.append(currentPinlv + ",");
            }
            // Example: a reading of 160 falls in 155–170 and adds one to power_time; readings
            // below 95 or above 190 count in no zone.
            if (!TextUtils.isEmpty(currentXinlv)) {
                int heartRate = Integer.parseInt(currentXinlv);

                if (heartRate >= 171 && heartRate <= 190) {
                    //无氧时间(s)
                    anaerobic_time++;
                } else if (heartRate < 171 && heartRate >= 155) {
                    // 动力时间(s)
                    power_time++;
                } else if (heartRate < 155 && heartRate >= 133) {
                    // 心肺时间(s)
                    heart_lung_time++;
                } else if (heartRate < 133 && heartRate >= 114) {
                    // 燃脂时间(s)
                    fat_time++;
                } else if (heartRate < 114 && heartRate >= 95) {
                    // 热身/放松时间(s)
                    warm_relax_time++;
                }
            }

            //语音播报
            if (voiceSettingBean.isOpenVoice()) {
                // Distance mode prompts when currentKm is a positive exact multiple of voiceHzKm;
                // for example, an interval of 1 fires at "2.00". temptKm stops the same value from
                // being announced on several refreshes.
                if (voiceSettingBean.getVoiceHzType() == 0) {
                    if (!TextUtils.isEmpty(currentKm) && Double.parseDouble(currentKm) > 0 && Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0) {
                        if (Double.parseDouble(currentKm) != temptKm) {
                            showVoice();
                            temptKm = Double.parseDouble(currentKm);
                        }
                    }
                } else {
                    // Time mode treats voiceHzTime as minutes, so a value of 5 prompts at 300, 600
                    // and so on seconds.
                    int voiceHzTime = voiceSettingBean.getVoiceHzTime();
                    if (currentTime > 0 && (currentTime % (voiceHzTime * 60)) == 0) {
                        showVoice();
                    }
                }
            }
        }
    }

    private void showKmTimeCalData() {
        // The unit and icon follow the picked list entry; only the top readout shows time as
        // HH:mm.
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
            default:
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
            default:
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
            default:
                break;
        }
    }

    private void showVoice() {
        // Distance and calories are parsed as floats from the display strings; the voice settings
        // choose which of distance, time and calories are spoken.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm), voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }


    /**
     * Below API 21 the overlay is simply hidden. Otherwise it shrinks as a circle centred on the
     * stop button, whose centre is offset by runPauseRl's position, from the overlay's width down
     * to half the stop button's width, and is set GONE when the animation ends.
     */
    public void inde(final View view) {
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
            return;
        }
        int cx = (runStop.getLeft() + runStop.getRight()) / 2;
        int cy = (runStop.getTop() + runStop.getBottom()) / 2;
        int finalCx = runPauseRl.getLeft() + cx;
        int finalCy = runPauseRl.getTop() + cy;
        int radius = runStop.getWidth() / 2;
        int x = view.getWidth();
        Animator animator = null;
        if (Build.VERSION.SDK_INT >= 21) {
            animator = ViewAnimationUtils.createCircularReveal(view, finalCx, finalCy, x, radius);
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
        // The toolbar menu is the only view registered with this listener and opens the voice
        // settings screen.
        if (v.getId() == R.id.toolbar_menu) {
            IntentUtils.startActivity(this, VoiceSettingActivity.class);
        }
    }

    private void showMyDialog() {
        // The three pickers share dialogItemBeanList, so the checked mark set here is the one
        // every picker shows next; only the index variable written differs. Choosing an entry
        // redraws at once through refreshData, unless the plan has finished.
        final BaseRunDialog runDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        runDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                runDialog.dissmiss();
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
        // Same as showMyDialog, but the choice sets the middle readout.
        final BaseRunDialog runDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));
        runDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                runDialog.dissmiss();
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
        // Same as showMyDialog, but the choice sets the bottom readout.
        final BaseRunDialog runDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));
        runDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                runDialog.dissmiss();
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
        // The toolbar is transparent with no navigation icon; its menu is the only control and
        // routes clicks to onClick.
        toolbar_title.setText("");
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }


    @OnClick({R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll, R.id.run_pause, R.id.run_suo, R.id.run_resume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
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
            case R.id.run_suo:
                // Lock hides the pause row behind a slide-to-unlock dialog; a successful slide
                // brings the pause row back and hides the resume row.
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

    /**
     * Sends the pause command and shrinks the stop and lock buttons; when that animation ends it
     * swaps the rows and grows the resume and pause buttons in. Polling stops at once, not after
     * the animation. Device standby and paused frames also call this.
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
     * Mirror of runPause: resume voice and start command, animate back to the stop and lock row,
     * and restart polling through reumeTime.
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

    private void showScaleSmallAni(View view1, View view2, Animation.AnimationListener listener) {
        // Scales from full size to nothing around the view centre in 300 ms; fillAfter keeps the
        // views collapsed until another animation runs.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view1.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }

    private void showScaleBigAni(View view1, View view2, Animation.AnimationListener listener) {
        // Grows the views from nothing to full size around their centre in 300 ms and keeps them
        // there.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view1.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll so no tick runs against a destroyed screen, then drops the EventBus
        // registration made in initData.
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onProgressChanged(CircleProgressbar circleProgressbar, float progress, boolean fromUser) {
        // Fires when the hold ring reaches 100, after a full 1.5 s hold. Under 60 s a dialog warns
        // that the data cannot be saved: continuing leaves the ride running, while exiting stops
        // the device and the poll and closes the screen. Otherwise the ride is uploaded as
        // unfinished and the device and poll are stopped.
        if (progress == 100) {
            if (currentTime < 60) {
                CustomDialogTool.showDialog(PlanRideNewActivity.this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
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
    public void onStopTracking(CircleProgressbar circleProgressbar) {

    }

    /**
     * Builds one record from the latest parsed values and the accumulators: totals are parsed from
     * the display strings, times are in seconds, and start and end are converted from
     * milliseconds. The record and the flag are kept in list and isHaveDone so reUpSportData can
     * repeat the same call.
     */
    private void upSportData(int isHaveDone) {
        this.isHaveDone = isHaveDone;
        list = new ArrayList<>();
        AddSportDataBean addSportDataBean = new AddSportDataBean();
        addSportDataBean.setUser_id(SPUtils.getUserId(this));
        addSportDataBean.setSport_type(3);
        addSportDataBean.setEquip_id(5);
        addSportDataBean.setTotal_kilometer(Double.parseDouble(currentKm));
        addSportDataBean.setTotal_time(currentTime);
        addSportDataBean.setTotal_kcal(Integer.parseInt(currentCal));
        addSportDataBean.setTotal_step(Integer.parseInt(currentNum));
        addSportDataBean.setSpace_data(spacedatas.toString());
        addSportDataBean.setSpeed_data(speeddatas.toString());
        addSportDataBean.setStride_data(jfdatas.toString());
        addSportDataBean.setRate_stride_data(pldatas.toString());
        addSportDataBean.setAnaerobic_time(anaerobic_time);
        addSportDataBean.setPower_time(power_time);
        addSportDataBean.setHeart_lung_time(heart_lung_time);
        addSportDataBean.setFat_time(fat_time);
        addSportDataBean.setWarm_relax_time(warm_relax_time);
        addSportDataBean.setSport_start_time(sportStartTime / 1000L);
        addSportDataBean.setSport_end_time(System.currentTimeMillis() / 1000L);
        addSportDataBean.setSport_mode(4);
        addSportDataBean.setAdd_time((int) (System.currentTimeMillis() / 1000L));
        list.add(addSportDataBean);
        presenter.addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), isHaveDone, 3, list);

    }

    /**
     * Must only follow upSportData, which sets list and isHaveDone.
     */
    private void reUpSportData() {
        presenter.addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), isHaveDone, 3, list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the ride can only be left through the stop, finish, disconnect or
        // upload paths.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing shows the ring and animates it to 100 over 1.5 s; releasing early hides it and
        // resets it to 0, so onProgressChanged sees 100 only for a full hold. Returning true
        // consumes every touch event on runStop.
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
}
