/*
 * Runs one cycling training-plan session against a connected BLE bike and uploads the result. A
 * countdown from the presenter ends in onDownTimeFinishDone, which sends a start write and begins
 * a 3-second poll; each device notification is parsed in rowingNotify into the current* fields,
 * and refreshData redraws the screen, tracks the plan segment, samples curves, counts heart-rate
 * bands and triggers voice reports. Pause, resume, lock and a press-and-hold stop control drive
 * the same poll through stopTime and reumeTime. The session ends through upSportData, whose saved
 * bean list and status reUpSportData reuses when a retry is needed.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.bicycle.old;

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
 * 单车运动-训练计划
 */
public class PlanRideActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {


    private static final String TAG = "";
    @BindView(R.id.run_stop)
    RelativeLayout runStop;              // 结束
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;               // 锁屏及滑动解锁
    @BindView(R.id.run_pause)
    RelativeLayout runPause;             // 暂停
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;                //单位
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;              //选择
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;          //按住结束   进度条
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;          // 暂停状态下的结束和开始layout
    @BindView(R.id.run_resume)
    RelativeLayout runResume;            // 开始按钮
    @BindView(R.id.running_ll)
    LinearLayout runningLl;              // 顶部整个布局
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar runSetdegreepb;  //扇形进度条
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.ll)
    FrameLayout mLl;
    /**
     * Index into dialogItemBeanList of the metric shown in the large top slot; 2 selects speed at
     * start.
     */
    private int currentTypeKm = 2;
    /**
     * Index of the metric shown in the time slot; 1 selects time at start.
     */
    private int currentTypeTime = 1;
    /**
     * Index of the metric shown in the third slot; 0 selects distance at start.
     */
    private int currentTypeCal = 0;
    private int currentTime;
    private double currentKm = 0;
    private double currentSpeed;
    private int currentCal;
    private int currentZuli;
    private int currentXinlv;
    private int currentNum;
    private int currentPo;
    private String currentWa;
    private int currentPinlv;
    private int currentPs;
    private BleDevice connectbleDevice;
    /**
     * Toggled on every poll so getRowingData alternates between its two write branches.
     */
    private boolean isGetKmData = true;
    private String deviceMac;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.run_nowkm)
    TextView runNowkm;
    @BindView(R.id.run_nowjp)
    TextView runNowjp;
    private String currentTimeHM;
    private String currentTimeHMS;
    /**
     * Comma-terminated sample strings built in refreshData and uploaded as the pace, speed, step
     * and cadence curves.
     */
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    /**
     * Counters for the heart-rate bands; each is incremented once per refreshData call whose rate
     * falls in its band, so they count calls rather than seconds.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    /**
     * Distance at the last distance-based voice report; refreshData compares interval multiples
     * against it.
     */
    private double temptKm;
    private int temptTime; // seconds at the last time announcement
    private long sportStartTime;
    private List<RunDialogItemBean> dialogItemBeanList;
    private UserPlanBean.TrainInfoBean trainInfoBean;
    private String currentDuan;
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList;
    private int mTime;
    private Disposable mDisposable;
    /**
     * End second of the plan segment last matched in refreshData; the segment lookup reruns only
     * once currentTime passes it.
     */
    private int tempTime = 0;
    /**
     * Status passed to the last upSportData call, kept so reUpSportData can resend with the same
     * status.
     */
    private int isHaveDone;
    /**
     * Bean list built by the last upSportData call; reUpSportData resends it unchanged, so a retry
     * carries the values from the moment the session ended.
     */
    private List<AddSportDataBean> list;
    private VoiceSettingBean voiceSettingBean;

    private void reumeTime() {
        // Disposes any running poll first so that only one interval subscription ever feeds
        // getRowingData.
        stopTime();
        // An initial delay of 0 sends the first request at once, then every 3000 ms; ticks arrive
        // on the main thread, so the write and the view updates that follow stay on the UI thread.
        mDisposable = Observable.interval(0, 3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                mTime++;
                getRowingData();
            }
        });
    }

    private void stopTime() {
        // The null check covers a stop before reumeTime has ever run; disposing an already
        // disposed subscription is skipped.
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

        // Requires the intent to carry the plan under "intent_ok", since its segment list is read
        // right away and initProgressData iterates it.
        RunHomeTargetEvent targetEvent = getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");
        trainInfoBean = getIntent().getParcelableExtra("intent_ok");

        trainSettingBeanList = trainInfoBean.getTrain_setting();

        initProgressData();

        // Picks the connected device whose MAC matches the one passed in; if several match, the
        // last one wins.
        List<BleDevice> bleDevices = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice bleDevice : bleDevices) {
            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }
        // Subscribes to notifications before the countdown starts, so onCharacteristicChanged can
        // receive data as soon as the device sends it.
        BleUtils.notifyByte(connectbleDevice, this);

        downTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();

        String voiceSetting = SPUtils.getVoiceSetting(this);
        // With no saved voice settings a default VoiceSettingBean is used, so refreshData can
        // always read voiceSettingBean.
        voiceSettingBean = TextUtils.isEmpty(voiceSetting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
        // Registered here and unregistered in onDestroy; refreshVoiceSetting depends on this
        // registration.
        EventBus.getDefault().register(this);
    }

    private void initProgressData() {
        // Collects each segment's action time in minutes; together with the total minutes the
        // sector bar sizes its sectors from these values.
        List<Integer> list = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean bean : trainSettingBeanList
                ) {
            list.add(bean.getAction_time());
        }

        runSetdegreepb.setDegree(list, trainInfoBean.getTotal_time());

        // The maximum is in seconds (total minutes times 60) so that refreshData can pass
        // currentTime straight to setProgress; a 30-minute plan gives a maximum of 1800.
        runSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        // Replaces the settings used by the voice checks in refreshData whenever a
        // VoiceSettingBean is posted on the bus.
        this.voiceSettingBean = voiceSettingBean;
    }


    @Override
    protected void initView(final Bundle savedInstanceState) {

        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);

        initListData();

        // The stop control works through touch, not click: onTouch fills runCirpb and
        // onProgressChanged ends the session once it reaches 100.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);

    }


    private void initListData() {
        // Item order defines the metric indices used by the three display switches: 0 distance, 1
        // time, 2 speed, 3 calories, 4 cadence, 5 pace, 6 tread count, 7 heart rate, 8 slope; only
        // distance starts out checked.
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_tp, R.string.tread_frequency, R.string.tread_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ts, R.string.tread_number, R.string.tread_number_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_po, R.string.slope, R.string.slope_unit, false));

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
    public void onDownTimeDone(int time) {
        // Called once per countdown tick; the number pops from half size to 2.2 times with a
        // bounce while fading in over one second.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        animSet.playTogether(scaleX, scaleY, ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1.0f));
        animSet.setDuration(1000);
        animSet.start();
        // At zero or below the text is cleared, and the voice call then receives that empty text.
        timerNum.setText(time < 1 ? "" : String.valueOf(time));

        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));

    }

    @Override
    public void onDownTimeFinishDone() {
        // Skips the whole start sequence if the countdown view is no longer bound.
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            // Order matters: the countdown overlay is hidden, the start write goes out, the start
            // voice plays, polling begins, and only then is the wall-clock start time stored for
            // the upload.
            inde(downTimerAnim);
            startRowing();
            PlayVoice.startSports();
            reumeTime();
            sportStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void addSportDataResult(AddSportDataResultInfo addSportDataResult) {
        // A null result returns without leaving the screen; otherwise a bicycle TotalKmEvent is
        // posted, the detail screen opens with the returned id, and this activity finishes.
        if (addSportDataResult != null) {
            EventBus.getDefault().post(new TotalKmEvent("bicycle"));
        } else {
            return;
        }
        Intent intent = new Intent(PlanRideActivity.this, SportDoneDetailActivity.class);
        intent.putExtra("intent_ok", addSportDataResult.getId());
        startActivity(intent);
        finish();
    }

    @Override
    public void addSportDataFailed(int reason, String msg) {
        // Retrying sends the stored list again through reUpSportData instead of rebuilding it;
        // quitting finishes without saving.
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit),
                new DialogInterface.OnClickListener() {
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

    /*
     * 运动开始
     * */
    private void startRowing() {
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /*
     * fire to hardware to get data
     * */
    private void getRowingData() {
        if (isGetKmData) {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, PlanRideActivity.this);
        } else {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, PlanRideActivity.this);
        }
        // Flipping after each write makes consecutive 3-second ticks alternate between the two
        // branches above.
        isGetKmData = !isGetKmData;
    }

    private void pauseRowing() {
        PlayVoice.pauseSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }


    private void stopRowing() {
        PlayVoice.stopSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }


    @Override
    public void onWriteSuccess(int total, int current, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }


    @Override
    public void onWriteFail(BleException exception) {
        // Only failure code 102 whose text contains the not-connected message is handled; any
        // other write failure is ignored here.
        if (exception.getCode() == 102) {
            if (exception.toString().contains("This device not connect")) {

                // A session shorter than 60 seconds is discarded and the screen closes; a longer
                // one is uploaded with status 1 and polling stops, while the screen stays open
                // until the upload result arrives.
                if (currentTime < 60) {
                    stopTime();
                    finish();
                } else {
                    upSportData(1);
                    stopTime();
                }
            }
        }

    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        rowingNotify(data);
    }


    private void rowingNotify(byte[] data) {

        // Reads fixed offsets up to index 17, so the notification must be at least 18 bytes long
        // or the copies below throw.
        byte b = data[3];    // 1字节	设备状态
        currentZuli = BytesUtil.byteToHexToInt(data[4]);  //阻力
        currentSpeed = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 5, 7));//【公里/小时】
        // The raw value is in tenths of km/h, so a raw 253 becomes 25.3 and is then rounded to two
        // decimals.
        currentSpeed *= 0.1;
        currentSpeed = DoubleFormatTools.format2pointToDouble(currentSpeed);

        currentTime = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 7, 9)); //【秒】
        // Java bytes are signed: a positive byte 9 selects the two-byte value at 9 and 10, while
        // zero, or any value of 0x80 or above, falls back to byte 10 alone; the result is in
        // hundredths of a kilometre, so 150 gives 1.5.
        if (data[9] > 0) {
            currentKm = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 9, 11));//【公里】
            currentKm *= 0.01;
            currentKm = DoubleFormatTools.format2pointToDouble(currentKm);
        } else {
            currentKm = BytesUtil.byteToHexToInt(data[10]);//【公里】
            currentKm *= 0.01;
            currentKm = DoubleFormatTools.format2pointToDouble(currentKm);
        }
        // Same signed-byte rule as distance, reading bytes 11 and 12 or byte 12 alone, with the
        // value in tenths.
        if (data[11] > 0) {
            currentCal = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 11, 13));//【卡路里】
            currentCal *= 0.1;
        } else {
            currentCal = BytesUtil.byteToHexToInt(data[12]);//【卡路里】
            currentCal *= 0.1;
        }
        currentXinlv = BytesUtil.byteToHexToInt(data[13]); //【心率】。
        currentNum = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 14, 16));//【步幅】
        // Bytes 16 and 17 are decoded but the result is not stored.
        BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 16, 18));//【平均功率】【1瓦】
        if (currentTime != 0) {
            // Cadence is the count scaled to a per-minute rate in integer arithmetic; 300 at 600
            // seconds gives 300 * 60 / 600 = 30. The zero check avoids dividing by zero before
            // time is reported.
            currentPinlv = currentNum * 60 / currentTime;//【踩踏频率】
        }
        if (currentKm != 0) {
            // Pace in seconds per kilometre, truncated; 600 seconds over 2.0 km gives 300. While
            // distance is zero the previous pace is kept.
            currentPs = (int) (currentTime / currentKm);  //【配速】【秒】
        }


        StringBuilder sb = new StringBuilder();
        String hexStr = BytesUtil.bytes2Hex(data);
        for (byte b1 : data) {
            sb.append(String.valueOf(b1));
            sb.append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:byte --> " + sb.toString());
        Log.i(TAG, "" + hexStr);

        refreshData();
    }


    private void refreshData() {
        showKmTimeCalData();
        // The sector bar's maximum is total plan seconds, so passing seconds here tracks the plan
        // directly.
        runSetdegreepb.setProgress(currentTime);

        // Segment ends are found by summing action minutes times 60; the loop stops at the first
        // end not below currentTime and leaves tempTime at that end. With segments of 5 and 10
        // minutes, time 301 passes the first end of 300, so the loop reaches 900, shows the second
        // segment's distance and cadence targets, and skips further lookups until 900 is passed.
        if (currentTime > tempTime) {
            tempTime = 0;
            for (int i = 0; i < trainSettingBeanList.size(); i++) {
                tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                if (currentTime <= tempTime) {
                    runNowkm.setText(getString(R.string.current_part_distance, DoubleFormatTools.format2points(trainSettingBeanList.get(i).getDistance())));
                    // The segment cadence is stored as text and parsed here, so a non-numeric
                    // value throws NumberFormatException.
                    runNowjp.setText(getString(R.string.current_part_tread_frequency, DoubleFormatTools.format1points(Double.parseDouble(trainSettingBeanList.get(i).getHz()))));

                    break;
                }
            }
        }

        // Reaching the plan's total seconds sends the stop write and ends polling; confirming the
        // dialog uploads with status 2, the status used only for a completed plan.
        if (currentTime >= trainInfoBean.getTotal_time() * 60) {
            stopRowing();
            stopTime();
            CustomDialogTool.showDialog(this, null, getString(R.string.train_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    upSportData(2);
                }
            }, null);
        }

        // Samples only when the reported second ends in 1 (1, 11, 21 and so on), each followed by
        // a comma, giving for example "12.5,13.0,".
        if (currentTime % 10 == 1) {
            spacedatas.append(currentPs + ",");
            speeddatas.append(currentSpeed + ",");
            jfdatas.append(currentNum + ",");
            pldatas.append(currentPinlv + ",");
        }

        // A heart rate of zero counts in no band, nor does any rate below 95 or above 190.
        if (currentXinlv != 0) {
            if (currentXinlv >= 171 && currentXinlv <= 190) {                //无氧 (91%-100%)
                anaerobic_time++;
            } else if (currentXinlv >= 155 && currentXinlv < 171) {        //力量 (81%-90%)
                power_time++;
            } else if (currentXinlv >= 133 && currentXinlv < 155) {       //心肺 (71%-81%)
                heart_lung_time++;
            } else if (currentXinlv >= 114 && currentXinlv < 133) {        //燃脂 (60%-70%)
                fat_time++;
            } else if (currentXinlv >= 95 && currentXinlv < 114) {         //热身放松 (50%-59%)
                warm_relax_time++;
            }
        }

        if (voiceSettingBean.isOpenVoice()) {
            if (voiceSettingBean.getVoiceHzType() == 0) {
                if (currentKm > 0) {
                    // Announces when the distance enters a new multiple of the distance interval;
                    // with a 1 km interval, 0.98 to 1.02 gives 1 > 0, so the voice plays and 1.02
                    // becomes the new reference.
                    if ((int) (currentKm / voiceSettingBean.getVoiceHzKm()) > (int) (temptKm / voiceSettingBean.getVoiceHzKm())) {
                        if (currentKm != temptKm) {
                            showVoice();
                            temptKm = currentKm;
                        }
                    }
                }
            } else {
                if (currentTime > 0) {
                    // The time interval is in minutes, so it is turned into seconds first; with a
                    // 5-minute interval, 298 to 301 gives 301 / 300 = 1 > 0, so the voice plays
                    // and 301 becomes the new reference.
                    if (currentTime / (voiceSettingBean.getVoiceHzTime() * 60) > temptTime / (voiceSettingBean.getVoiceHzTime() * 60)) {
                        showVoice();
                        temptTime = currentTime;
                    }
                }
            }
        }
    }

    /*===更新数据显示改变===*/
    private void showKmTimeCalData() {
        // Each of the three slots takes its icon, unit and value from the metric index chosen for
        // it, so any metric can appear in any slot, including in more than one at once.
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        switch (currentTypeKm) {
            case 0:                                      // 公里
                runningKm.setText(currentKm + "");
                break;
            case 1:                                      // 时间
                // The top slot formats time with secToHHmm while the other two use secToTime.
                runningKm.setText(DateUtil.secToHHmm(currentTime));
                break;
            case 2:                                      // 速度
                runningKm.setText(currentSpeed + "");
                break;
            case 3:                                      // 卡路里
                runningKm.setText(currentCal + "");
                break;
            case 4:                                      // 步频
                runningKm.setText(currentPinlv + "");
                break;
            case 5:                                      // 配速
                runningKm.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:                                      // 圈数
                runningKm.setText(currentNum + "");
                break;
            case 7:                                      // 心跳
                runningKm.setText(currentXinlv + "");
                break;
            case 8:                                      // 坡度
                runningKm.setText(currentPo + "");       // 此时currentPo为坡度
                break;
        }

        switch (currentTypeTime) {
            case 0:                                      // 公里
                runTime.setText(currentKm + "");
                break;
            case 1:                                      // 时间
                runTime.setText(DateUtil.secToTime(currentTime));
                break;
            case 2:                                      // 速度
                runTime.setText(currentSpeed + "");
                break;
            case 3:                                      // 卡路里
                runTime.setText(currentCal + "");
                break;
            case 4:                                      // 步频
                runTime.setText(currentPinlv + "");
                break;
            case 5:                                      // 配速
                runTime.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:                                      // 圈数
                runTime.setText(currentNum + "");
                break;
            case 7:                                      // 心跳
                runTime.setText(currentXinlv + "");
                break;
            case 8:                                      // 坡度
                runTime.setText(currentPo + "");       // 此时currentPo为坡度
                break;
        }
        switch (currentTypeCal) {
            case 0:                                      // 公里
                runCal.setText(currentKm + "");
                break;
            case 1:                                      // 时间
                runCal.setText(DateUtil.secToTime(currentTime));
                break;
            case 2:                                      // 速度
                runCal.setText(currentSpeed + "");
                break;
            case 3:                                      // 卡路里
                runCal.setText(currentCal + "");
                break;
            case 4:                                      // 步频
                runCal.setText(currentPinlv + "");
                break;
            case 5:                                      // 配速
                runCal.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:                                      // 圈数
                runCal.setText(currentNum + "");
                break;
            case 7:                                      // 心跳
                runCal.setText(currentXinlv + "");
                break;
            case 8:                                      // 坡度
                runCal.setText(currentPo + "");       // 此时currentPo为坡度
                break;
        }

    }

    private void showVoice() {
        // Each figure is spoken only if its switch in the voice settings is on; distance is
        // narrowed to float for the call.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) currentKm, voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), currentCal);
    }

    public void inde(final View view) {

        // Before Lollipop, circular reveal is not available, so the overlay is simply hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            view.setVisibility(View.GONE);

        } else {

            // The reveal centre is the stop button's centre, shifted by the pause layout's offset
            // so the point falls in the overlay's coordinates.
            int cx = (runStop.getLeft() + runStop.getRight()) / 2;

            int cy = (runStop.getTop() + runStop.getBottom()) / 2;

            int finalRadius = view.getWidth();

            int radius = runStop.getWidth() / 2;

            int finalRadiusX = cx + runPauseRl.getLeft();
            int finalRadiusY = cy + runPauseRl.getTop();

            Animator animator = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Runs from the overlay's full width down to half the stop button's width, so the
                // overlay shrinks into the button over one second and is hidden when the animation
                // ends.
                animator = ViewAnimationUtils.createCircularReveal(view, finalRadiusX, finalRadiusY, finalRadius, radius);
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
        switch (v.getId()) {
            case R.id.toolbar_menu:
                // The toolbar menu opens the voice settings screen; updated settings come back
                // through refreshVoiceSetting.
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
        }
    }

    private void showMyDialog() {
        // The current text of the top slot is handed to the dialog along with the shared metric
        // list.
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();

                // Marks only the chosen metric as checked; since the list is shared by all three
                // dialogs, the flag reflects the last choice made in any slot.
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }

                currentTypeKm = position;
                // Redraws at once through the full refreshData, which also reruns band counting,
                // sampling and voice checks with the current values.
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
                refreshData();
            }
        });
    }


    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // The title and menu text are blanked, the back icon removed and the bar made transparent,
        // while the menu stays visible and clickable.
        toolbar_title.setText("");
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    private void runPause() {
        // Sends the pause write, shrinks the stop and lock buttons, then swaps to the resume
        // layout and grows resume and stop; polling stops right away rather than after the
        // animation.
        pauseRowing();
        showScaleSmallAni(runStop, runSuo, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runPauseRl.setVisibility(View.GONE);
                runResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(runResume, runStop, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        stopTime();

    }

    private void runResume() {
        PlayVoice.resumeSports();
        // The start write is sent again to resume, the pause layout is restored after the shrink,
        // and polling restarts through reumeTime.
        startRowing();

        showScaleSmallAni(runResume, runPause, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runPauseRl.setVisibility(View.VISIBLE);
                runResumeRl.setVisibility(View.GONE);
                showScaleBigAni(runPause, runSuo, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        reumeTime();
    }


    @OnClick({R.id.run_pause, R.id.run_suo, R.id.run_resume, R.id.run_time_ll, R.id.running_km, R.id.run_cal_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            case R.id.run_suo:
                // The lock dialog hides the pause controls while open; sliding to unlock dismisses
                // it and shows the pause layout again in place of the resume layout.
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
            case R.id.run_cal_ll:
                showMyDialog2();
                break;
        }
    }

    private void showScaleSmallAni(View view1, View view2, Animation.AnimationListener listener) {
        // One animation object drives both views, and fill-after keeps them at zero scale until
        // another animation replaces it.
        ScaleAnimation animation = new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        view1.startAnimation(animation);
        view2.startAnimation(animation);

    }

    private void showScaleBigAni(View view1, View view2, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        view1.startAnimation(animation);
        view2.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling stops and the bus registration made in initData is removed, so no further ticks
        // or events reach the finished screen.
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Holding the stop button fills the ring to 100 over 1.5 seconds; releasing cancels
            // the fill and resets to 0, so the session ends only if the press lasts the full fill.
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
        // Returning true consumes every touch on the stop button, so it never receives click
        // events.
        return true;
    }

    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        if (progress == 100) {
            // Under 60 seconds nothing can be saved: one dialog button continues the session, the
            // other sends the stop write, stops polling and closes the screen.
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
                // From 60 seconds on, the upload with status 1 is started before the stop write
                // and the end of polling.
                upSportData(1);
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

    private void upSportData(int i) {
        // Stores the status and the bean list so that a failed upload can be resent unchanged by
        // reUpSportData.
        isHaveDone = i;
        list = new ArrayList<>();
        AddSportDataBean bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(2);
        bean.setEquip_id(3);
        bean.setTotal_kilometer(currentKm);
        bean.setTotal_time(currentTime);
        bean.setTotal_kcal(currentCal);
        bean.setTotal_step(currentNum);
        bean.setSpace_data(spacedatas.toString());
        bean.setSpeed_data(speeddatas.toString());
        bean.setStride_data(jfdatas.toString());
        bean.setRate_stride_data(pldatas.toString());
        bean.setAnaerobic_time(anaerobic_time);
        bean.setPower_time(power_time);
        bean.setHeart_lung_time(heart_lung_time);
        bean.setFat_time(fat_time);
        bean.setWarm_relax_time(warm_relax_time);
        // Start and end times are sent in epoch seconds; the end time is taken when this method
        // runs.
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(4);
        bean.setAdd_time((int) (System.currentTimeMillis() / 1000));
        list.add(bean);
        // The plan id and date from the intent tie the upload to the plan day, and the status
        // value is 1 when the session ends early or the device disconnects, and 2 when the plan is
        // completed.
        presenter.addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), i, 2, list);
    }

    private void reUpSportData() {
        presenter.addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), isHaveDone, 2, list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back press so the session can only be left through the stop control, a
        // dialog, or a disconnect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 按返回键屏蔽返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
