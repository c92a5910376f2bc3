/*
 * Drives one plan-based elliptical workout against a Bluetooth LE machine, from a start countdown
 * through live display, recording and upload of the session. After initData finds the connected
 * device by MAC and subscribes to its notifications, the presenter's countdown ends in
 * onDownTimeFinishDone, which sends the start command and begins a 500 ms polling loop. Each
 * notification is decoded by rowingNotify into the shared current* fields, and refreshData then
 * redraws the three metric slots, advances the plan progress bar, samples data, counts heart-rate
 * zones and plays voice prompts. The session ends at the plan's total time, by a long press on the
 * stop button or on a lost connection. The result is sent through the presenter, and its success
 * or failure callback opens the detail screen or offers a retry.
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

public class PlanEllipticalActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View, View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    private static final String TAG = "";

    /**
     * Device whose MAC equals the "deviceMac" extra, picked from the library's connected list;
     * every write and the notify subscription target it.
     */
    private BleDevice connectbleDevice;
    private String deviceMac;
    private int mTime;


    private String currentSpeed = "0";//速度
    private String currentPinlv = "0";//踏频
    private String currentXinlv = "0";//心率
    private String currentCal = "0";//卡路里

    private String currentZuli, currentPo, currentNum, currentDuan, currentWa;//阻力，坡度，步数，段落，瓦数
    private int currentPs;//配速

    /**
     * Elapsed seconds as reported by the machine's 0x43 frames; drives the progress bar, plan
     * segment, finish check, sampling and voice timing.
     */
    private int currentTime = 0;//时长
    /**
     * Cumulative end second of the plan segment last shown; refreshData recomputes the segment
     * only after currentTime passes it.
     */
    private int tempTime = 0;
    private String currentTimeHM;//时长 2分钟
    private String currentTimeHMS;//时长 12:11:03

    private String currentKm = "0";//公里

    /**
     * Comma-separated samples appended every ten seconds of device time and uploaded as pace,
     * speed, step and cadence series.
     */
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;

    /**
     * Heart-rate zone counters; each refresh that reaches the zone check adds one to the zone the
     * current heart rate falls in.
     */
    private int anaerobic_time = 0;// 无氧
    private int power_time = 0;//动力
    private int heart_lung_time = 0;//心肺
    private int fat_time = 0;//燃脂
    private int warm_relax_time = 0;//热身放松

    /**
     * Wall-clock millisecond timestamp taken when the countdown ends; upSportData sends it divided
     * by 1000 as the start second.
     */
    private long sportStartTime;//开始时间

    /**
     * Plan segments in order; each action_time is in minutes and is summed into second boundaries
     * by refreshData.
     */
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList;
    private UserPlanBean.TrainInfoBean trainInfoBean;

    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_nowjp)
    TextView runNowjp;
    @BindView(R.id.run_nowkm)
    TextView runNowkm;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar runSetdegreepb;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    /**
     * Subscription of the polling loop; stopTime disposes it and reumeTime replaces it.
     */
    private Disposable mDisposable;
    private VoiceSettingBean voiceSettingBean;

    /**
     * Restarts polling; disposing any previous subscription first keeps only one interval running,
     * so the device is never polled twice per tick.
     */
    private void reumeTime() {
        stopTime();


        // Emits immediately and then every 500 ms on the main thread, so each tick's write and the
        // UI work that follows stay on the UI thread.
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
     * Safe to call repeatedly: only a live subscription is disposed.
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

    /**
     * Reads the launch extras and prepares the device link; the presenter's countdown started here
     * later calls onDownTimeDone and onDownTimeFinishDone.
     */
    @Override
    protected void initData(Bundle bundle) {
        RunHomeTargetEvent runHomeTargetEvent = getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");

        // The plan extra is required: its segment list feeds the progress bar, segment labels and
        // finish check, and its plan id and date go into the upload.
        trainInfoBean = (UserPlanBean.TrainInfoBean) getIntent().getParcelableExtra("intent_ok");
        trainSettingBeanList = trainInfoBean.getTrain_setting();
        initProgressData();
        // If several connected devices match the MAC, the last match wins; if none match,
        // connectbleDevice stays null.
        List<BleDevice> bleDeviceList = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice bleDevice : bleDeviceList) {
            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }
        // Subscribes this activity as notify listener, so device frames arrive in
        // onCharacteristicChanged.
        BleUtils.notifyByte(connectbleDevice,this);

        downTimerAnim.setVisibility(View.VISIBLE);
        // The countdown overlay is shown first and only dismissed when the presenter reports the
        // countdown finished.
        presenter.startTimer();

        String setting = SPUtils.getVoiceSetting(this);
        // Stored voice settings are parsed from JSON; an empty stored string falls back to a
        // default VoiceSettingBean.
        voiceSettingBean = TextUtils.isEmpty(setting) ? new VoiceSettingBean() : GsonJsonTools.<VoiceSettingBean>json2Obj(setting, VoiceSettingBean.class);

        // Registration is paired with the unregister in onDestroy; it lets refreshVoiceSetting
        // receive updated settings.
        EventBus.getDefault().register(this);

    }

    //刷新设置信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean bean) {
        // Replacing the bean takes effect on the next refreshData, which reads it for every voice
        // decision.
        voiceSettingBean = bean;
    }

    /**
     * 计划模式界面初始化
     */
    private void initProgressData() {
        // Each segment's action_time (minutes) becomes one mark on the progress bar, scaled
        // against the plan's total minutes.
        List<Integer> degreeList = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean trainSettingBean : trainSettingBeanList) {
            degreeList.add(trainSettingBean.getAction_time());
        }
        runSetdegreepb.setDegree(degreeList, trainInfoBean.getTotal_time());
        // The maximum is in seconds so it matches setProgress(currentTime); a 30-minute plan gives
        // 1800.
        runSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        // Builds the metric list that showKmTimeCalData indexes, and the sample builders appended
        // to during the workout.
        initListData();
        // The stop button acts only on touch events, so ending needs a press held long enough for
        // the ring to fill.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
    }

    private List<RunDialogItemBean> dialogItemBeanList;

    private void initListData() {
        // Seven entries, indexed 0 distance, 1 time, 2 speed, 3 calories, 4 cadence, 5 pace, 6
        // heart rate; the three selector fields and the switch cases in showKmTimeCalData use
        // these same indices.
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

    /**
     * Which list entry each of the three slots shows: the large runningKm slot starts on speed
     * (2), runTime on time (1) and runCal on distance (0).
     */
    private int currentTypeKm = 2, currentTypeTime = 1, currentTypeCal = 0;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDownTimeDone(int timeDown) {
        // Each countdown tick pops the number with a bouncing scale from 0.5 to 2.2 while fading
        // it in over one second.
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator sx = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        sx.setInterpolator(new BounceInterpolator());
        sy.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1.0f);
        animatorSet.playTogether(sx, sy, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        // Below 1 the label is blanked, and that blank text is also what is passed to the
        // countdown voice.
        timerNum.setText(timeDown < 1 ? "" : String.valueOf(timeDown));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    @Override
    public void onDownTimeFinishDone() {
        // The null check guards against the bound overlay being gone when the countdown finishes.
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true)
                    .init();
            // Order matters: the overlay is revealed away, the start command is written, then
            // polling starts and the start time is recorded.
            inde(downTimerAnim);
            startRowing();
            PlayVoice.startSports();
            reumeTime();
            sportStartTime = System.currentTimeMillis();
        }
    }


    @Override
    public void addSportDataResult(AddSportDataResultInfo result) {
        if (result != null) {
            // Posts a TotalKmEvent before opening the detail screen with the returned id; this
            // screen then finishes, so it is never shown again after a successful upload.
            EventBus.getDefault().post(new TotalKmEvent("rowing"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", result.getId());
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void addSportDataFailed(int requestCode, String msg) {
        // The retry button resends the same prepared list through reUpSportData; the quit button
        // finishes without saving.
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

    private void startRowing() {
         // Sends the start or resume command frame; write results arrive in onWriteSuccess or
         // onWriteFail.
         BleUtils.writeByte(connectbleDevice,  new byte[]{}, this);
    }

    /**
     * Flipped after every poll; refreshData only does its progress, sampling, zone and voice work
     * while it is true.
     */
    private boolean isGetKmData = true;

    private void getRowingData() {
        // Both branches write a command frame; the flag decides which one on this tick and
        // alternates on the next.
        if (isGetKmData) {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        } else {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        }
        isGetKmData = !isGetKmData;
    }

    private void pauseRowing() {
        PlayVoice.pauseSports();
        // Sends the pause command after the pause voice prompt; polling is stopped separately by
        // runPause.
        BleUtils.writeByte(connectbleDevice,  new byte[]{}, this);
    }

    private void stopRowing() {
        PlayVoice.stopSports();
        BleUtils.writeByte(connectbleDevice,  new byte[]{}, this);
    }


    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        // Only a write failure with code 102 and a not-connected message ends the session; other
        // write failures are ignored.
        if (exception.getCode() == 102 && exception.toString().contains("This device not connect")) {  //连接中断
            // Sessions shorter than 60 device seconds are dropped without upload; longer ones
            // upload with the same flag value 1 as a manual stop.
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
        // Every notification, known or not, is routed to the decoder, which always finishes with
        // refreshData.
        rowingNotify(data);
    }

    private void rowingNotify(byte[] data) {
        // Byte 1 selects the frame kind: 0x42 carries live values with a state in byte 2, and 0x43
        // carries totals.
        switch (data[1]) {
            case 0x42:
                Log.i(TAG, "" + data[2]);
                switch (data[2]) {
                    case 0x21:
                        Log.i(TAG, "");
                        break;
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    // State 0x00 shows a toast and runs the same pause path as the pause button.
                    case 0x00:
                        Log.i(TAG, "");
                        NToast.shortToast("\u84dd\u7259\u8bbe\u5907\u5f85\u673a\u4e2d");
                        runPause();
                        break;
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, data[3] + "");
                        break;
                    case 0x02:
                        Log.i(TAG, "");
                        // Live frame layout: speed in bytes 3–4, resistance byte 5, cadence 6–7,
                        // heart rate byte 8, power 9–10, slope byte 11, segment byte 12.
                        byte[] speed = Arrays.copyOfRange(data, 3, 5);
                        byte[] pinlv = Arrays.copyOfRange(data, 6, 8);
                        byte[] wa = Arrays.copyOfRange(data, 9, 11);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(speed));
                        Log.i(TAG, "" + data[5]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(pinlv));
                        Log.i(TAG, "" + data[8]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(wa));
                        Log.i(TAG, "" + data[11]);
                        Log.i(TAG, "" + data[12]);


                        // Speed is in hundredths; a raw 1250 becomes 12.5 before format2points
                        // formats it.
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speed) * 0.01d);//速度
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pinlv));//踏频
                        // Masking reads the heart-rate byte as unsigned, so a stored byte of -100
                        // gives 156 instead of a negative rate.
                        currentXinlv = String.valueOf(data[8] & 0xFF);//心率
                        // Power is in tenths; a raw 853 becomes 85.3.
                        currentWa = String.valueOf(Double.valueOf((BytesUtil.bytes2Int(wa) * 0.1d)));//瓦数
                        currentPo = String.valueOf(data[11]);//坡度
                        currentDuan = String.valueOf(data[12]);//段落
                        break;
                    // State 0x03 decodes the same layout as 0x02, then shows a toast and pauses.
                    case 0x03:
                        Log.i(TAG, "");
                        byte[] speed2 = Arrays.copyOfRange(data, 3, 5);
                        byte[] pinlv2 = Arrays.copyOfRange(data, 6, 8);
                        byte[] wa2 = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(speed2));
                        Log.i(TAG, "" + data[5]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(pinlv2));
                        Log.i(TAG, "" + data[8]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(wa2));
                        Log.i(TAG, "" + data[11]);
                        Log.i(TAG, "" + data[12]);

                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speed2) * 0.01d);//速度
                        currentZuli = String.valueOf(data[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pinlv2));//踏频
                        currentXinlv = String.valueOf(data[8] & 0xFF);//心率
                        currentWa = String.valueOf(Double.valueOf((BytesUtil.bytes2Int(wa2) * 0.1d)));//瓦数
                        currentPo = String.valueOf(data[11]);//坡度
                        currentDuan = String.valueOf(data[12]);//段落

                        NToast.shortToast("\u8fd0\u52a8\u5df2\u7ecf\u6682\u505c");
                        runPause();
                        break;
                    default:
                        break;
                }
                break;
            case 0x43:
                // Totals frame layout: time in seconds at bytes 3–4, distance in meters 5–6,
                // calories 7–8, steps 9–10.
                byte[] time = Arrays.copyOfRange(data, 3, 5);
                byte[] cour = Arrays.copyOfRange(data, 5, 7);
                byte[] calories = Arrays.copyOfRange(data, 7, 9);
                byte[] stepNum = Arrays.copyOfRange(data, 9, 11);

                Log.i(TAG, "" + BytesUtil.bytes2Int(time));
                Log.i(TAG, "" + BytesUtil.bytes2Int(cour));
                Log.i(TAG, "" + BytesUtil.bytes2Int(calories) / 10f);
                Log.i(TAG, "" + BytesUtil.bytes2Int(stepNum));


                currentTime = BytesUtil.bytes2Int(time);//时长
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(time));//时长
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(time));//时长
                // Distance in meters is scaled to kilometers; a raw 2000 becomes 2.0 before
                // formatting.
                currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(cour) * 0.001d);//距离
                currentCal = String.valueOf(BytesUtil.bytes2Int(calories));//卡路里
                currentNum = String.valueOf(BytesUtil.bytes2Int(stepNum));
                // Integer pace from seconds and meters: 600 s over 2000 m gives 600*1000/60/2000 =
                // 5; zero distance yields 0 instead of a division by zero.
                currentPs = BytesUtil.bytes2Int(cour) == 0 ? 0 : BytesUtil.bytes2Int(time) * 1000 / 60 / BytesUtil.bytes2Int(cour);//配速

                break;
            default:
                break;
        }
        StringBuilder sb = new StringBuilder();
        String result = BytesUtil.bytes2Hex(data);

        for (byte a : data) {
            sb.append(String.valueOf(a));
            sb.append(" ");
        }

        Log.i(TAG, "onCharacteristicChanged:byte --> " + sb.toString());
        Log.i(TAG, "" + result);

        // Refreshing after every frame keeps the three slots in step with whichever fields the
        // frame just changed.
        refreshData();

    }

    private void refreshData() {
        // Once the plan finish has been reached, nothing more is redrawn or counted, so later
        // frames cannot reopen the finish dialog.
        if (isHaveStop) return;
        showKmTimeCalData();
        // The slots above are redrawn for every frame; everything below runs only on frames
        // arriving while the polling flag is true.
        if (isGetKmData) {
            /*
          设置圆环信息
          */
            runSetdegreepb.setProgress(currentTime);

            // Example with segments of 5 and 10 minutes: at 301 s the loop sums 300 (no match),
            // then 900 (match), shows segment two's distance and cadence, and leaves tempTime at
            // 900, so the loop is skipped until 901.
            if ( currentTime > tempTime) {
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

            // Reaching the plan's total minutes in device seconds stops the machine and polling
            // before asking the user to confirm.
            if (currentTime >= trainInfoBean.getTotal_time() * 60) {
                // Set before the dialog is shown, so later notifications return early and the
                // dialog appears once.
                isHaveStop = true;
                stopRowing();
                stopTime();
                CustomDialogTool.showDialog(this, null, getString(R.string.train_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming uploads with flag value 2, unlike the value 1 used by manual
                        // stop and disconnect.
                        upSportData(2);
                    }
                }, null);
            }
            //集合数据
            if (currentTime % 10 == 1) {
                // Appends when the elapsed second ends in 1 (1, 11, 21 …), so the series hold
                // about one sample per ten seconds.
                spacedatas.append(currentPs + ",");//配速
                speeddatas.append(currentSpeed + ",");//速度
                jfdatas.append(currentNum + ",");//步数
                pldatas.append(currentPinlv + ",");//踏频

            }

            if (!TextUtils.isEmpty(currentXinlv)) {
                int heartNum = Integer.parseInt(currentXinlv);
                // Zones are bands of beats per minute: 171–190, 155–170, 133–154, 114–132 and
                // 95–113; rates outside 95–190 count in no zone.
                if (heartNum >= 171 && heartNum <= 190) {
                    anaerobic_time++;
                } else if (heartNum >= 155 && heartNum < 171) {
                    power_time++;
                } else if (heartNum >= 133 && heartNum < 155) {
                    heart_lung_time++;
                } else if (heartNum >= 114 && heartNum < 133) {
                    fat_time++;
                } else if (heartNum >= 95 && heartNum < 114) {
                    warm_relax_time++;
                }
            }

            //语音信息
            if (voiceSettingBean.isOpenVoice()) {
                // Type 0 announces by distance, any other type announces by elapsed time.
                if (voiceSettingBean.getVoiceHzType() == 0) {
                    // A distance prompt plays when the kilometers are a whole multiple of the set
                    // interval and differ from the last announced value; with interval 1, "2.00"
                    // plays once and temptKm becomes 2.0 to block repeats.
                    if (!TextUtils.isEmpty(currentKm) && Double.parseDouble(currentKm) > 0 && Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0 && Double.parseDouble(currentKm) != temptKm) {
                        showVoice();
                        temptKm = Double.parseDouble(currentKm);
                    }
                } else {
                    // With a 5-minute interval, prompts play at 300, 600 … seconds.
                    if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                        showVoice();
                    }
                }
            }
        }
    }

    private void showKmTimeCalData() {
        // Icons and units come from the list entry each slot has selected, so changing a selector
        // index changes label and value together.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        // Each switch maps the slot's selected index to the matching current* field; time uses the
        // short form in the large slot and the full form in the other two.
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
     * Last distance that produced a voice prompt, so one distance is announced at most once.
     */
    private double temptKm;

    /**
     * Passes each toggle with its value so the prompt can include distance, time and calories; the
     * distance and calorie strings must parse as floats.
     */
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm), voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }

    public void inde(final View view) {
        // Without circular reveal support, the overlay is hidden at once.
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
            return;
        }
        // The center is the stop button's center, offset by its parent row's position so it is in
        // the overlay's coordinates.
        int x = (runStop.getLeft() + runStop.getRight()) / 2;
        int y = (runStop.getTop() + runStop.getBottom()) / 2;
        x = x + runPauseRl.getLeft();
        y = y + runPauseRl.getTop();
        int radius = runStop.getWidth() / 2;
        Animator animator = null;
        if (Build.VERSION.SDK_INT >= 21) {
            // The circle shrinks from a radius equal to the overlay's width down to half the stop
            // button's width, so the overlay closes onto the button.
            animator = ViewAnimationUtils.createCircularReveal(view, x, y, view.getWidth(), radius);
        }
        // The overlay is only marked GONE when the animation ends, so it stays visible during the
        // one-second reveal.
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
        switch (v.getId()) {
            // The toolbar menu opens voice settings; changes come back through
            // refreshVoiceSetting.
            case R.id.toolbar_menu:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
        }
    }

    private void showMyDialog() {
        // The dialog receives the slot's current text; picking an entry moves the checked mark to
        // it, stores the index and redraws.
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
                // The checked flags live on the list shared by all three slot dialogs, so the last
                // choice in any slot is the one marked.
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                // refreshData redraws at once instead of waiting for the next notification.
                currentTypeKm = position;
                refreshData();
            }
        });
    }

    private void showMyDialog1() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runTime));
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
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runCal));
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
        toolbar_title.setText("");
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("");
        // The menu is made visible with this activity as click handler, routing it to onClick.
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    private void runPause() {
        // Pausing writes the pause command, shrinks the stop and lock buttons, swaps rows when
        // that ends, grows the resume and pause buttons, and stops polling.
        pauseRowing();
        // One animation instance is shared by both views, so its end listener fires once for the
        // pair.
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
        // Resume mirrors pause: voice, start command, swap rows back, then restart polling.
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

    @OnClick({R.id.run_pause, R.id.run_resume, R.id.run_suo, R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            case R.id.run_suo:
                // The lock hides the pause row until the slide gesture succeeds, which brings the
                // pause row back and hides the resume row.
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

    private void showScaleSmallAni(View smallView, View bigVie, Animation.AnimationListener animationListener) {
        // Scales to zero around each view's center; fillAfter keeps the view at zero size after
        // the 300 ms end until another animation runs.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        smallView.startAnimation(scaleAnimation);
        bigVie.startAnimation(scaleAnimation);
    }

    private void showScaleBigAni(View smallView, View bigVie, Animation.AnimationListener animationListener) {
        // Scales up from zero around the center and keeps the final full size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        smallView.startAnimation(scaleAnimation);
        bigVie.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped and the event subscription removed here.
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press starts a 1.5 s fill of the ring to 100; releasing early cancels and resets it, so
        // only a held press reaches onProgressChanged with 100.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                runCirpb.setVisibility(View.VISIBLE);
                runCirpb.setProgressWithAnimation(100, 1500);
                break;
            }
            case MotionEvent.ACTION_UP: {
                runCirpb.setVisibility(View.INVISIBLE);
                runCirpb.cancelProgressWithAnimation();
                runCirpb.setProgress(0);
                break;
            }
        }
        // Returning true consumes every touch, so the stop button gets no ordinary click.
        return true;
    }

    @Override
    public void onProgressChanged(CircleProgressbar circleProgressbar, float progress, boolean byUser) {
        if (progress == 100f) {
            // Under 60 device seconds the data cannot be saved: the dialog's confirm button stops
            // and exits without upload, and the other button keeps the session running.
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRowing();
                        stopTime();
                        finish();
                    }
                });
            } else {
                // The upload starts before the stop command; its callbacks decide whether the
                // screen closes.
                upSportData(1);
                stopRowing();
                stopTime();
            }
        }
    }


    /**
     * 上传数据
     */
    private List<AddSportDataBean> list;

    /**
     * Upload flag kept with the list so a retry after failure resends the same value.
     */
    private int isHaveDone;

    private void upSportData(int isHaveDone) {
        // Builds one session record from the current totals and samples, keeps it in list for
        // reUpSportData, then sends it with the plan's id and date.
        this.isHaveDone = isHaveDone;
        list = new ArrayList<>();
        AddSportDataBean bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(10);
        bean.setEquip_id(7);
        bean.setTotal_kilometer(Double.parseDouble(currentKm));
        // Time and distance come from the device totals, not from the wall clock or the poll
        // count.
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(Float.parseFloat(currentCal));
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
        // Start and end are sent in whole seconds; the end is the moment of upload.
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(4);
        bean.setAdd_time((int) (System.currentTimeMillis() / 1000));
        list.add(bean);


        presenter.addSportPlanData(SPUtils.getUserId(this),
                trainInfoBean.getPlan_id(),
                trainInfoBean.getDate(),
                isHaveDone,
                3,
                list);
    }

    private void reUpSportData() {
        // Resends the record and flag built by the last upSportData without rebuilding it, so no
        // later device data is included.
        presenter.addSportPlanData(SPUtils.getUserId(this),
                trainInfoBean.getPlan_id(),
                trainInfoBean.getDate(),
                isHaveDone,
                3,
                list);
    }

    //监听物理返回键

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {//是否触发按键为back键
            // The back key is swallowed, so the workout can only be left through the stop button,
            // finish dialog or upload callbacks.
            return true;
        } else { // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressbar) {

    }

    /**
     * Set once the plan's total time is reached; makes refreshData return early from then on.
     */
    private boolean isHaveStop;

    @Override
    protected int returnContentView() {
        // Layout holding every view bound above.
        return R.layout.activity_planrow;
    }
}
