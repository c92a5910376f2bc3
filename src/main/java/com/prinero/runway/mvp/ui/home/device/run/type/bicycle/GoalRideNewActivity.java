/*
 * Runs a goal-based ride against a connected BLE machine. After a countdown overlay, a 500 ms
 * timer alternates between two data requests, and each notification is parsed into the current*
 * fields. Those values are shown in three user-selectable slots and checked against the distance,
 * time or calorie goal passed in the intent. Reaching the goal, holding the stop button, or losing
 * the connection ends the ride. Rides with at least 60 reported seconds are packed into an
 * AddSportDataBean together with ten-second samples and heart-zone counters, then sent through the
 * presenter, whose result opens the detail screen.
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
 * The activity is its own BLE notify and write listener, touch listener for the stop button, and
 * listener for the circular hold-to-stop progress. All device data and UI state below are touched
 * on the main thread (the timer is observed on the main thread and EventBus delivers on MAIN).
 */
public class GoalRideNewActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View,
        View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {


    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_goal)
    TextView runGoal;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_pb)
    ProgressBar runPb;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;

    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_goal_iv)
    ImageView runGoalIv;

    private List<RunDialogItemBean> dialogItemBeanList;
    /**
     * Each value is an index into dialogItemBeanList (0 km, 1 time, 2 speed, 3 calorie, 4 tread
     * frequency, 5 pace, 6 heart rate). By default the big slot shows speed, the time slot shows
     * time and the calorie slot shows km.
     */
    private int currentTypeKm = 2, currentTypeTime = 1, currentTypeCal = 0;

    /**
     * Kept as display strings; upSportData later parses currentKm and currentCal back into
     * numbers, so they must stay numeric.
     */
    private String currentSpeed = "0", currentPinlv = "0", currentXinlv = "0", currentKm = "0", currentCal = "0";
    /**
     * Flipped on every timer tick by getRowingData. refreshData runs its goal, sampling, zone and
     * voice steps only while it is true.
     */
    private boolean isGetKmData = true;
    /**
     * Elapsed seconds as reported by the device in a 0x43 packet, not a local count. It drives the
     * time goal, sampling, voice timing and the 60-second save threshold.
     */
    private int currentTime = 0;//秒
    private String currentTimeHMS, currentTimeHM;
    /**
     * Seconds per kilometre, derived in rowingNotify from the reported time and distance.
     */
    private int currentPs;
    /**
     * Comma-separated sample series filled every ten reported seconds in refreshData and uploaded
     * as-is in upSportData.
     */
    private StringBuilder spacedatas, speeddatas, jfdatas, pldatas;
    private String currentWa;
    private String currentPo;
    private String currentDuan;
    private String currentZuli;
    /**
     * Stays null until the first 0x43 packet sets it; upSportData parses it as an int.
     */
    private String currentNum; //总计数
    /**
     * Subscription of the 500 ms polling timer. It is replaced in reumeTime and disposed in
     * stopTime.
     */
    private Disposable mDisposable;
    private VoiceSettingBean voiceSettingBean;
    private int goaltype;
    private String goal;
    private long sportStartTime;
    private AddSportDataBean bean;
    private String deviceMac;
    private BleDevice connectbleDevice;
    private RunHomeTargetEvent targetEvent;
    /**
     * Last distance spoken by the voice prompt, so each matching distance is announced only once.
     */
    private double temptKm;
    /**
     * Counters for the five heart-rate zones, incremented in refreshData and uploaded as totals.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;

    /**
     * Starts or restarts polling. Calling stopTime first keeps at most one timer alive, so
     * resuming twice never doubles the request rate. The first tick fires at once, then every 500
     * ms on the main thread.
     */
    private void reumeTime() {
        stopTime();
        mDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Each tick sends one request, and getRowingData alternates between two
                        // kinds, so each kind is requested about once a second.
                        mTime++;
                        getRowingData();
                    }
                });
    }

    /**
     * Disposes the polling timer if it is running. It is called on pause, goal reached, stop,
     * disconnect and destroy, and repeating it is harmless.
     */
    private void stopTime() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }

    }

    private int mTime;

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // initProgress reads targetEvent immediately, so the "targetEvent" extra must be present
        // before anything else runs.
        targetEvent = getIntent().getParcelableExtra("targetEvent");
        initProgress();
        deviceMac = getIntent().getStringExtra("deviceMac");
        // Picks the connected device whose MAC equals the "deviceMac" extra. If none matches,
        // connectbleDevice stays null and every later write and the notify setup get null.
        List<BleDevice> connectedDevices = BleManager.getInstance().getAllConnectedDevice();
        for (int i = 0; i < connectedDevices.size(); i++) {
            BleDevice bleDevice = connectedDevices.get(i);
            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }

        // Notifications arrive in onCharacteristicChanged; the overlay then shows while the
        // presenter's countdown drives onDownTimeDone and onDownTimeFinishDone.
        BleUtils.notifyByte(connectbleDevice, this);
        downTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();
        String voiceSetting = SPUtils.getVoiceSetting(GoalRideNewActivity.this);
        // A stored JSON voice setting is restored; with none saved, a default VoiceSettingBean is
        // used.
        voiceSettingBean = TextUtils.isEmpty(voiceSetting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    /**
     * Maps the target type to the progress bar scale and to the goal fields sent on upload. Type 0
     * is distance: a 0–100 percent bar, goaltype 1, and goal is the raw number. Type 1 is time:
     * the bar max is the target in seconds, goaltype 2, and goal is whole minutes, e.g. 1800 s
     * gives "30". Any other type is calories: the bar max is the parsed target, goaltype 3.
     */
    private void initProgress() {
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
            runPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen lit during the ride and applies the custom font to the countdown and
        // the three value views.
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        initListData();
        // The stop button uses onTouch for hold-to-stop instead of a click.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
        runGoalIv.setBackgroundResource(R.mipmap.sporting_qi);

    }

    /**
     * The item order here defines the indices used by currentTypeKm, currentTypeTime and
     * currentTypeCal and by the switch statements in showKmTimeCalData. Reordering it changes what
     * every slot shows. The first item starts checked.
     */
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
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDownTimeDone(int count) {
        // At count 2 the preparation command is sent, so the device gets it while the countdown is
        // still running.
        if (count == 2) {
            prepareRowing();
        }
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);  //X轴缩放
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);  //Y轴缩放
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);  //设置动画时间
        animatorSet.start();
        // Counts below 1 show empty text, and the spoken countdown reads whatever text the view
        // holds.
        timerNum.setText(count < 1 ? "" : String.valueOf(count));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    @Override
    public void onDownTimeFinishDone() {
        // Guards against the bound view being gone. Only then are the overlay hidden, the start
        // voice played, polling started and the start time taken in milliseconds, which
        // upSportData divides by 1000.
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

    @Override
    public void addSportDataResult(AddSportDataResultInfo info) {
        // A null result does nothing, so the user stays on this screen.
        if (info != null) {
            // Notifies listeners of the new totals, then opens the detail screen with the saved
            // record id under "intent_ok" and closes this one.
            EventBus.getDefault().post(new TotalKmEvent("elliptical"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", info.getId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int code, String msg) {
        // Retry resends the bean already built by upSportData through reUpSportData, so the same
        // data is uploaded again rather than rebuilt. Quit closes the screen without saving.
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

    /**
     * 划船准备
     */
    private void prepareRowing() {
        // Sends this command to the connected device; the write outcome is reported in
        // onWriteSuccess or onWriteFail.
        byte[] bytes = {};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }

    /**
     * 开始划船数据采集前的准备
     */
    private void startRowing() {
        // Sent when the device reports ready (0x44 with 0x01) and again on resume.
        byte[] bytes = {};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }

    /**
     * 采集划船数据
     */
    private void getRowingData() {
        // The two branches send the two alternating requests; the flag is flipped afterwards, so
        // the next tick takes the other branch.
        if (isGetKmData) {
            byte[] bytes = {};
            BleUtils.writeByte(connectbleDevice, bytes, this);
        } else {
            byte[] bytes = {};
            BleUtils.writeByte(connectbleDevice, bytes, this);
        }
        isGetKmData = !isGetKmData;
    }

    /**
     * 划船暂停
     */
    private void pauseRowing() {
        // Plays the pause voice and sends the pause command. The timer itself is stopped by the
        // caller, runPause.
        PlayVoice.pauseSports();
        byte[] bytes = {};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }

    /**
     * 划船结束
     */
    private void stopRowing() {
        // Plays the stop voice and sends the stop command. Callers stop the timer separately.
        PlayVoice.stopSports();
        byte[] bytes = {};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }


    @Override
    public void onWriteSuccess(int code, int id, byte[] datas) {
        Log.i("", "onWriteSuccess: " + BytesUtil.bytes2Hex(datas));

    }

    @Override
    public void onWriteFail(BleException e) {
        // Only a "not connected" failure with code 102 ends the ride. Under 60 reported seconds
        // the screen just closes. Otherwise the data is uploaded and the screen stays open until
        // addSportDataResult or addSportDataFailed handles the reply.
        if (e.getCode() == 102 && e.toString().contains("This device not connect")) {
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
    public void onCharacteristicChanged(byte[] bytes) {
        rowingNotify(bytes);
    }

    /**
     * Dispatches on bytes[1] and then, for 0x42 and 0x44, on bytes[2]. The 0x42 data branches read
     * up to index 12 and the 0x43 branch up to index 10, so packets of those kinds must be long
     * enough for these offsets.
     */
    private void rowingNotify(byte[] bytes) {
        switch (bytes[1]) {
            case (byte) 0x42://划船数据
                Log.i("", bytes[2] + "");
                switch (bytes[2]) {
                    case (byte) 0x00://速度推杆状态
                        Log.i("", "");
                        break;
                    case (byte) 0x01://举例指令返回
                        Log.i("", "");
                        Log.i("", bytes[3] + "");
                        break;
                    case (byte) 0x02://上行7段数据
                        Log.i("", "");
                        //速度
                        byte[] speeds = Arrays.copyOfRange(bytes, 3, 5);
                        //频率
                        byte[] pls = Arrays.copyOfRange(bytes, 6, 8);
                        //wa
                        byte[] was = Arrays.copyOfRange(bytes, 9, 11);


                        Log.i("", "" + BytesUtil.bytes2Int(speeds));
                        Log.i("", "" + bytes[5]);//阻力
                        Log.i("", "" + BytesUtil.bytes2Int(pls));
                        Log.i("", "" + bytes[8]);
                        Log.i("", "" + BytesUtil.bytes2Int(was));
                        Log.i("", "" + bytes[11]);
                        Log.i("", "" + bytes[12]);

                        // Two-byte fields come from bytes2Int. Speed is scaled by 0.01 to two
                        // decimals, e.g. 1234 becomes "12.34". The power value (currentWa) is
                        // scaled by 0.1, e.g. 1005 becomes "100.5".
                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speeds) * 0.01);
                        currentZuli = String.valueOf(bytes[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pls));
                        // Masking with 0xFF reads the heart rate as 0–255, so 0xB4 gives 180
                        // instead of -76. The single bytes read into currentZuli, currentPo and
                        // currentDuan stay signed.
                        currentXinlv = String.valueOf(bytes[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(was) * 0.1));
                        currentPo = String.valueOf(bytes[11]);
                        currentDuan = String.valueOf(bytes[12]);
                        break;
                    case (byte) 0x03://下行7段数据
                        Log.i("", "");

                        //速度
                        byte[] speeds1 = Arrays.copyOfRange(bytes, 3, 5);
                        //频率
                        byte[] pls1 = Arrays.copyOfRange(bytes, 6, 8);
                        //wa
                        byte[] was1 = Arrays.copyOfRange(bytes, 9, 11);

                        Log.i("", "" + BytesUtil.bytes2Int(speeds1));
                        Log.i("", "" + bytes[5]);//阻力
                        Log.i("", "" + BytesUtil.bytes2Int(pls1));
                        Log.i("", "" + bytes[8]);
                        Log.i("", "" + BytesUtil.bytes2Int(was1));
                        Log.i("", "" + bytes[11]);
                        Log.i("", "" + bytes[12]);

                        currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(speeds1) * 0.01);
                        currentZuli = String.valueOf(bytes[5]);
                        currentPinlv = String.valueOf(BytesUtil.bytes2Int(pls1));
                        currentXinlv = String.valueOf(bytes[8] & 0xFF);
                        currentWa = String.valueOf(Double.valueOf(BytesUtil.bytes2Int(was1) * 0.1));
                        currentPo = String.valueOf(bytes[11]);
                        currentDuan = String.valueOf(bytes[12]);

                        // This packet also puts the screen into the paused state: runPause sends
                        // the pause command, swaps the buttons and stops polling.
                        NToast.shortToast("运动已经暂停");
                        runPause();
                        break;
                    case (byte) 0x20:
                        Log.i("", "");
                        break;
                    case (byte) 0x21:
                        Log.i("", "");
                        break;
                }
                break;
            case (byte) 0x43://划船日常数据
                byte[] times = Arrays.copyOfRange(bytes, 3, 5);
                byte[] kms = Arrays.copyOfRange(bytes, 5, 7);
                byte[] cals = Arrays.copyOfRange(bytes, 7, 9);
                byte[] nums = Arrays.copyOfRange(bytes, 9, 11);

                Log.i("", "" + BytesUtil.bytes2Int(times));
                Log.i("", "" + BytesUtil.bytes2Int(kms));
                Log.i("", "" + BytesUtil.bytes2Int(cals));
                Log.i("", "" + BytesUtil.bytes2Int(nums));

                // Time is in seconds. Distance is scaled by 0.001, e.g. 2500 becomes "2.50".
                // Calories are scaled by 0.1 and truncated, e.g. 456 becomes "45".
                currentTime = BytesUtil.bytes2Int(times);
                currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(times));
                currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(times));
                currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(kms) * 0.001);
                currentCal = String.valueOf((int) (BytesUtil.bytes2Int(cals) * 0.1));
                currentNum = String.valueOf(BytesUtil.bytes2Int(nums));
                // Pace in seconds per 1000 distance units, guarded against a zero distance. For
                // example, 600 s over 2000 gives 300, shown by secToPs.
                currentPs = BytesUtil.bytes2Int(kms) == 0 ? 0 : BytesUtil.bytes2Int(times) * 1000 / BytesUtil.bytes2Int(kms);

                break;
            case (byte) 0x44://设备准备开始划船
                switch (bytes[2]) {
                    case (byte) 0x01:
                        // The device reports it is ready, so the start command is sent.
                        startRowing();
                        break;
                    case (byte) 0x02:
                        break;
                }
                break;
        }

        StringBuilder builder = new StringBuilder();
        String hexStr = BytesUtil.bytes2Hex(bytes);
        for (byte b : bytes) {
            builder.append(String.valueOf(b)).append(" ");
        }
        Log.i("", "onCharacteristicChanged:byte --> " + builder.toString());
        Log.i("", "" + hexStr);
        // Runs after every packet, including kinds not matched above, so the display always
        // reflects the latest fields.
        refreshData();
    }

    /**
     * Set once the goal dialog is shown. From then on refreshData does nothing, so the dialog and
     * upload are triggered only once.
     */
    private boolean isHaveStop;

    /**
     * Redraws the three slots, then, while isGetKmData is true, runs four steps: the goal check,
     * ten-second sampling, heart-zone counting and voice prompts. It is called per notification
     * and after each slot change, so those steps run per call, not per second.
     */
    private void refreshData() {
        if (isHaveStop) {
            return;
        }
        showKmTimeCalData();
        if (isGetKmData) {
            if (targetEvent.getTargetType() == 0) {
                if (!TextUtils.isEmpty(currentKm)) {
                    // Distance progress is a percentage of the target, e.g. 2.50 km of a 5 km goal
                    // gives 50. Reaching the bar max of 100 ends the ride.
                    int progress = (int) (Double.parseDouble(currentKm) * 100 / Double.parseDouble(targetEvent.getTargetNum()));
                    runPb.setProgress(progress);
                    if (progress >= runPb.getMax()) {
                        showFinishDialog();
                    }
                }
            } else if (targetEvent.getTargetType() == 1) {
                // Time progress uses seconds directly against the max set from the target time.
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
            //每10秒记录一次数据，用于上传
            if (currentTime % 10 == 1) {
                spacedatas.append(currentPs + ",");
                speeddatas.append(currentSpeed + ",");
                jfdatas.append(currentNum + ",");
                pldatas.append(currentPinlv + ",");
                distanceDatas.append(currentKm + ",");
            }

            //按心率区间统计各区间时长
            if (!TextUtils.isEmpty(currentXinlv)) {
                // Zones are 171–190, 155–170, 133–154, 114–132 and 95–113. Rates outside 95–190,
                // including 0, are not counted.
                int heart = Integer.parseInt(currentXinlv);
                if (heart >= 171 && heart <= 190) {
                    anaerobic_time++;
                } else if (heart >= 155 && heart < 171) {
                    power_time++;
                } else if (heart >= 133 && heart < 155) {
                    heart_lung_time++;
                } else if (heart >= 114 && heart < 133) {
                    fat_time++;
                } else if (heart >= 95 && heart < 114) {
                    warm_relax_time++;
                }
            }

            if (voiceSettingBean.isOpenVoice()) {
                //检测语音播报公里数，时间或者卡路里
                if (voiceSettingBean.getVoiceHzType() == 0) {
                    // Distance prompts fire when the distance is a multiple of the chosen step,
                    // e.g. step 1 at "2.00". temptKm keeps the same distance from being spoken
                    // twice.
                    if (!TextUtils.isEmpty(currentKm) && Double.parseDouble(currentKm) > 0 && Double.parseDouble(currentKm) % voiceSettingBean.getVoiceHzKm() == 0) {
                        if (Double.parseDouble(currentKm) != temptKm) {
                            showVoice();
                            temptKm = Double.parseDouble(currentKm);
                        }
                    }
                } else {
                    // Time prompts fire when the seconds are a multiple of the chosen minutes,
                    // e.g. 5 minutes gives every 300 s.
                    if (currentTime > 0 && currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                        showVoice();
                    }
                }
            }
        }
    }

    /**
     * Sets each slot's unit and icon from its selected item, then its value. Only the big slot
     * shows time as hours and minutes; the other two show hours, minutes and seconds.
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

    private void showVoice() {
        // Announces whichever of distance, time and calories are enabled in the voice settings.
        // currentKm and currentCal must parse as floats.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(currentKm), voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), Float.parseFloat(currentCal));
    }

    private void showFinishDialog() {
        // The flag is set first, so packets that arrive while the dialog is open are ignored. The
        // ride is stopped on the device and locally, and confirming uploads the data.
        isHaveStop = true;
        stopRowing();
        stopTime();
        CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint), getString(R.string.sure), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                upSportData();
            }
        }, null);
    }


    /**
     * 5.0以上版本揭露动画效果
     *
     * @param view
     */
    public void inde(final View view) {
        // The overlay shrinks in a circle onto the stop button and is hidden when the animation
        // ends. Devices below Lollipop hide it at once.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下版本没有过渡动画，直接隐藏
            view.setVisibility(View.GONE);
        } else {
            // runStop's bounds are relative to runPauseRl, so the row's offset is added to get the
            // button centre in the overlay's coordinates.
            int cx = (runStop.getLeft() + runStop.getRight()) / 2;
            int cy = (runStop.getTop() + runStop.getBottom()) / 2;
            cx += runPauseRl.getLeft();
            cy += runPauseRl.getTop();

            int radius = runStop.getWidth() / 2;
            int endRadius = view.getWidth();
            Animator mAnimator = null;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                // Start radius is the overlay width and end radius is half the stop button, so the
                // circle closes onto the button.
                mAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, radius);
            }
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the voice settings; a new VoiceSettingBean posted on EventBus reaches
            // refreshVoiceSetting.
            case R.id.toolbar_menu:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
        }
    }

    /**
     * Lets the user pick what the big slot shows. The three pickers share dialogItemBeanList, so
     * the checked mark reflects the last pick in any slot.
     */
    private void showMyDialog() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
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
                // refreshData redraws the slot, but it also runs the goal, sampling, zone and
                // voice steps when isGetKmData is true, and it does nothing once isHaveStop is
                // set.
                refreshData();
            }
        });
    }

    /**
     * Same picker for the time slot; the chosen index goes to currentTypeTime.
     */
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

    /**
     * Same picker for the calorie slot; the chosen index goes to currentTypeCal.
     */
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
        toolbar_title.setText(R.string.goal_riding);
        // The navigation icon is removed and back is swallowed in onKeyDown, so the ride can only
        // be left through the stop hold or the dialogs.
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    /**
     * Sends pause, shrinks the stop and lock buttons, swaps to the resume row once the shrink
     * ends, and stops polling so no requests go out while paused.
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
     * Mirror of runPause: resume voice, start command, swap back to the pause row, and restart
     * polling.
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

    @Override
    protected int returnContentView() {
        return R.layout.activity_goalrow;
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
                // Locks the controls: the pause row is hidden until the slide gesture succeeds,
                // then shown again.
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

    /**
     * One animation instance runs on both views, so a listener fires once for the pair. Fill-after
     * leaves them at scale 0 until the grow animation replaces it.
     */
    private void showScaleSmallAni(View v, final View v2, Animation.AnimationListener listener) {
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            sa.setAnimationListener(listener);
        }
        sa.setDuration(300);
        sa.setFillAfter(true);
        v.startAnimation(sa);
        v2.startAnimation(sa);
    }

    /**
     * Grows both views from their centres back to full size over 300 ms.
     */
    private void showScaleBigAni(View v, final View v2, Animation.AnimationListener listener) {
        ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            sa.setAnimationListener(listener);
        }
        sa.setDuration(300);
        sa.setFillAfter(true);
        v.startAnimation(sa);
        v2.startAnimation(sa);
    }

    @Override
    protected void onDestroy() {
        // Stops polling and pairs with the EventBus registration in initData.
        super.onDestroy();
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Distance samples, appended alongside the other series in refreshData.
     */
    private StringBuilder distanceDatas = new StringBuilder();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下，进度条动画展示
                runCirpb.setVisibility(View.VISIBLE);
                runCirpb.setProgressWithAnimation(100, 1500);
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动不做处理
                break;
            case MotionEvent.ACTION_UP:
                // 抬起，进度条动画回原位置
                runCirpb.setVisibility(View.INVISIBLE);
                runCirpb.cancelProgressWithAnimation();
                runCirpb.setProgress(0);
                break;

        }
        return true;
    }

    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        // Only a completed hold counts. Under 60 reported seconds nothing can be saved, and the
        // user chooses to keep riding or exit. Otherwise the data is uploaded and the ride
        // stopped.
        if (progress == 100) {
            if (currentTime < 60) {
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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
     * Builds the upload from the latest device values and the collected series. It requires that
     * currentNum has been set by a 0x43 packet and that currentKm and currentCal are numeric.
     * Times are sent in whole seconds. The bean is kept for a retry.
     */
    private void upSportData() {
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(2);
        bean.setEquip_id(3);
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
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(5);
        bean.setGoal_type(goaltype);
        bean.setGoal(goal);
        presenter.addSportData(bean);
    }

    /**
     * Resends the bean built by the last upSportData call, used by the retry button in
     * addSportDataFailed.
     */
    private void reUpSportData() {
        presenter.addSportData(bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it cannot leave the ride.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//如果返回数为4，即代表着返回键被按下
            return true;//如果我们监听到了按下返回按钮的时候，返回true表示消耗掉此次事件
        }
        return super.onKeyDown(keyCode, event);//如果没有监听到就继续正常返回键的流程
    }

    @Override
    public void onStartTracking(CircleProgressbar progressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar progressbar) {

    }
}
