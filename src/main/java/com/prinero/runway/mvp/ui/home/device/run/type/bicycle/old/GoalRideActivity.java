/*
 * Runs a goal-based ride against a connected Bluetooth fitness device and uploads the result. The
 * presenter's countdown calls onDownTimeDone on each tick and then onDownTimeFinishDone, which
 * sends the start command and begins a 3-second poll. The device's notifications arrive in
 * onCharacteristicChanged, which parses each packet into the current* fields. refreshData then
 * redraws the three readouts, advances the goal bar, samples the data series, counts heart-rate
 * zones and may trigger a voice announcement. Reaching the goal, a completed long press on stop,
 * or a write failure from a disconnect leads to upSportData, and a successful upload opens the
 * result screen.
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
 * Registers itself with BleUtils as both notify and write listener, so device packets and write
 * results come back into this activity. It also handles touches on the stop button and progress
 * events from the long-press ring.
 */
public class GoalRideActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View,
        View.OnClickListener,
        BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {
    private static final String TAG = "";
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_goal)
    TextView runGoal;
    @BindView(R.id.run_pb)
    ProgressBar runPb;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_goal_iv)
    ImageView runGoalIv;

    /**
     * Each of these three fields is an index into dialogItemBeanList and picks which metric a
     * readout shows. By the order built in initListData, 0 is distance, 1 time, 2 speed, 3
     * calories, 4 cadence, 5 pace, 6 steps, 7 heart rate and 8 slope. So the main readout starts
     * on speed, the second on time and the third on distance.
     */
    private int currentTypeKm = 2;
    private int currentTypeTime = 1;
    private int currentTypeCal = 0;
    private List<RunDialogItemBean> dialogItemBeanList;

    private BleDevice connectbleDevice;
    private double currentKm = 0;//实时公里
    private int currentCal = 0;//实时卡路里
    private int currentTime = 0;//实时时间
    private int currentNum = 0;//步数
    private int currentPo = 0;//坡度
    private double currentSpeed = 0f;//速度
    private int currentZuli = 0;//阻力
    private int currentXinlv = 0;//心率
    private int currentPs = 0; // 配速
    private int currentPinlv = 0;//频率
    /**
     * Flipped on every poll tick, so successive ticks take the two branches of getRowingData in
     * turn.
     */
    private boolean isGetKmData = true;
    private String deviceMac;
    private String currentTimeHM;
    private String currentTimeHMS;
    private String currentDuan;
    private RunHomeTargetEvent targetEvent;

    private VoiceSettingBean voiceSettingBean;
    private int mTime;
    private Disposable mDisposable;
    /**
     * Each series builder holds comma-terminated values, appended once per sample in refreshData
     * and sent as strings by upSportData. distanceDatas is created here, while the other four are
     * created in initListData, so initView must run before a packet is parsed.
     */
    private StringBuilder distanceDatas = new StringBuilder();
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    private String currentWa;
    /**
     * These counters count parsed packets whose heart rate falls in each band, not seconds, so
     * their meaning depends on how often packets arrive.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    /**
     * Epoch milliseconds taken when the countdown finishes; upSportData divides it by 1000.
     */
    private long sportStartTime;

    /**
     * goaltype is 1 for distance, 2 for time and 3 for calories, matching the branches of
     * initProgress. goal is the target as a string, with time targets converted to whole minutes.
     */
    private int goaltype;
    private String goal;

    /**
     * Disposes any running poll before subscribing, so repeated resumes never stack two pollers.
     * The zero initial delay makes the first request go out at once, and later ones follow every
     * 3000 ms on the main thread.
     */
    private void reumeTime() {
        stopTime();
        mDisposable = Observable.interval(0, 3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTime++;
                        getRowingData();
                    }
                });
    }

    /**
     * Safe to call repeatedly: it disposes only a live subscription and does nothing when none
     * exists.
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
     * targetEvent must be read before initProgress, which dereferences it. The device is looked up
     * by MAC among the devices BleManager reports as connected; if several match, the last one
     * wins. Notifications are enabled before the countdown starts. Voice settings come from stored
     * JSON, or default to a new bean when none is stored. The EventBus registration here is undone
     * in onDestroy.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        targetEvent = getIntent().getParcelableExtra("targetEvent");
        initProgress();
        deviceMac = getIntent().getStringExtra("deviceMac");
        List<BleDevice> bleDevices = BleManager.getInstance().getAllConnectedDevice();
        for (int i = 0; i < bleDevices.size(); i++) {
            if (TextUtils.equals(bleDevices.get(i).getMac(), deviceMac)) {
                connectbleDevice = bleDevices.get(i);
            }
        }
        //连接通知
        BleUtils.notifyByte(connectbleDevice, this);
        //设置倒计时View显示
        downTimerAnim.setVisibility(View.VISIBLE);
        //开始倒计时
        presenter.startTimer();
        String voice = SPUtils.getVoiceSetting(this);
        if (TextUtils.isEmpty(voice)) {
            voiceSettingBean = new VoiceSettingBean();
        } else {
            voiceSettingBean = GsonJsonTools.json2Obj(voice, VoiceSettingBean.class);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the cached voice settings whenever a VoiceSettingBean is posted on the bus, for
     * example after the settings screen opened from the toolbar menu saves. The next refreshData
     * uses the new intervals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voice) {
        voiceSettingBean = voice;
    }

    /**
     * Sets the bar's range to match how refreshData reports progress. Distance goals use a 0–100
     * percentage, time goals use seconds, and calorie goals use the raw number. Example: a time
     * target that DateUtil.timeToSec turns into 1800 gives a bar maximum of 1800 and a goal of
     * "30". A calorie target that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void initProgress() {
        if (targetEvent.getTargetType() == 0) {//公里
            runGoal.setText(getString(R.string.target_km, targetEvent.getTargetNum()));
            runPb.setMax(100);
            goaltype = 1;
            goal = targetEvent.getTargetNum();
        } else if (targetEvent.getTargetType() == 1) {//时间
            runGoal.setText(getString(R.string.target_other, targetEvent.getTargetNum()));
            runPb.setMax(DateUtil.timeToSec(targetEvent.getTargetNum()));
            goaltype = 2;
            goal = DateUtil.timeToSec(targetEvent.getTargetNum()) / 60 + "";
        } else {//卡路里
            runGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            runPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    /**
     * The touch listener on runStop starts the hold-to-stop ring, and the ring's progress callback
     * decides when the hold is complete.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);//保持屏幕常亮
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        initListData();
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
        runGoalIv.setBackgroundResource(R.mipmap.sporting_qi);
    }


    /**
     * The insertion order defines the index meaning used by currentTypeKm, currentTypeTime,
     * currentTypeCal and the switch statements in showKmTimeCalData. Reordering these entries
     * changes what every readout shows.
     */
    private void initListData() {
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

    /**
     * Called on each countdown tick. The number scales from 0.5 to 2.2 with a bounce while fading
     * in over one second. A value below 1 shows empty text, and the voice prompt is given whatever
     * text is displayed.
     */
    @Override
    public void onDownTimeDone(int num) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1.0f);
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(1000);
        set.start();

        timerNum.setText(num < 1 ? "" : String.valueOf(num));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));

    }

    /**
     * Skips the whole start sequence if the countdown overlay is null. Otherwise it reveals the
     * workout screen, sends the start command, announces the start, and only then begins polling.
     * The start time is recorded last.
     */
    @Override
    public void onDownTimeFinishDone() {
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30).fitsSystemWindows(true).init();
            inde(downTimerAnim);     //属性动画
            //蓝牙指令 发送开始跑步状态
            startRowing();
            PlayVoice.startSports();
            reumeTime();
            sportStartTime = System.currentTimeMillis();
        }
    }

    /**
     * A null result is ignored. Otherwise it posts TotalKmEvent so listeners can refresh totals,
     * opens the detail screen with the returned record id, and closes this session.
     */
    @Override
    public void addSportDataResult(AddSportDataResultInfo info) {
        if (info != null) {
            EventBus.getDefault().post(new TotalKmEvent("bicycle"));
            Intent i = new Intent(this, SportDoneDetailActivity.class);
            i.putExtra("intent_ok", info.getId());
            startActivity(i);
            finish();
        }
    }

    /**
     * Retry resends the same bean built by the last upSportData, so the end time is not refreshed.
     * Quit closes the activity without saving.
     */
    @Override
    public void addSportDataFailed(int errorCode, String msg) {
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
     * Writes through BleUtils; the outcome comes back through onWriteSuccess or onWriteFail.
     */
    private void startRowing() {
        byte[] b = new byte[]{};
        BleUtils.writeByte(connectbleDevice, b, this);
    }

    /**
     * Called on every poll tick and alternates between its two request branches through
     * isGetKmData. The replies arrive as notifications, not as return values.
     */
    private void getRowingData() {
        byte[] b;
        if (isGetKmData) {
            b = new byte[]{};
            BleUtils.writeByte(connectbleDevice, b, this);
        } else {
            b = new byte[]{};
            BleUtils.writeByte(connectbleDevice, b, this);
        }
        isGetKmData = !isGetKmData;
    }

    /**
     * Announces the pause before writing the pause command; the caller runPause also stops
     * polling.
     */
    private void pauseRowing() {
        PlayVoice.pauseSports();
        byte[] b = new byte[]{};
        BleUtils.writeByte(connectbleDevice, b, this);
    }

    /**
     * Announces the stop before writing the stop command. Callers stop polling separately through
     * stopTime.
     */
    private void stopRowing() {
        PlayVoice.stopSports();
        byte[] b = new byte[]{};
        BleUtils.writeByte(connectbleDevice, b, this);
    }


    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    /**
     * Reacts only to error code 102 whose text contains the not-connected message; other write
     * errors are only reported by the library. Sessions with under 60 seconds of device-reported
     * time close without saving. Longer ones are uploaded, and the activity stays open until the
     * presenter reports success or failure.
     */
    @Override
    public void onWriteFail(BleException exception) {
        if (exception.getCode() == 102 && exception.toString().contains("This device not connect")) {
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

    /**
     * Packet layout as read here: byte 4 is resistance, bytes 5–6 speed in tenths, 7–8 elapsed
     * seconds, 9–10 distance in hundredths, 11–12 calories in tenths, 13 heart rate and 14–15
     * steps. Example: a raw speed of 253 becomes 25.3. A packet shorter than 16 bytes throws,
     * either at a direct index read or at copyOfRange(16, 18), whose start would pass the end.
     */
    private void rowingNotify(byte[] data) {
        int actual_headLength = data[3];//实际头长度
        currentZuli = BytesUtil.byteToHexToInt(data[4]);//阻力4   5
        currentSpeed = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 5, 7)) * 0.1; //速度6
        currentSpeed = DoubleFormatTools.format2pointToDouble(currentSpeed);
        currentTime = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 7, 9)); //耗时8
        // Both distance bytes are used only when data[9] is positive as a signed Java byte;
        // otherwise only byte 10 is read. The calorie field below follows the same rule with bytes
        // 11 and 12. Example: a raw distance of 250 gives 2.5.
        if (data[9] > 0) {
            currentKm = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 9, 11)) * 0.01;
            currentKm = DoubleFormatTools.format2pointToDouble(currentKm);
        } else {
            currentKm = BytesUtil.byteToHexToInt(data[10]) * 0.01;
            currentKm = DoubleFormatTools.format2pointToDouble(currentKm);
        }
        if (data[11] > 0) {
            currentCal = (int) (BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 11, 13)) * 0.1);
        } else {
            currentCal = (int) (BytesUtil.byteToHexToInt(data[12]) * 0.1);
        }
        currentXinlv = BytesUtil.byteToHexToInt(data[13]);//心率14
        currentNum = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 14, 16)); //总步数15 16
        int distance = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 16, 18));
        //频率
        if (currentTime != 0) {
            currentPinlv = (int) (60 * currentNum / currentTime);
        }
        //配速
        if (currentKm != 0) {
            currentPs = (int) (currentTime / currentKm);
        }
        StringBuilder byteString = new StringBuilder();
        String hexStr = BytesUtil.bytes2Hex(data);
        for (byte b : data) {
            byteString.append(String.valueOf(b)).append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:byte --> " + byteString.toString());
        Log.i(TAG, hexStr);
        refreshData();
    }

    /**
     * Runs after every parsed packet and after a readout selection changes. The goal checks below
     * call showFinishDialog on each packet that still meets the goal.
     */
    private void refreshData() {
        showKmTimeCalData();
        if (targetEvent.getTargetType() == 0) {//公里
            if (currentKm != 0) {
                // Distance progress is a percentage of the target. Example: a target of "5" with
                // 2.5 covered gives 50, and 100 or more finishes. A target that is not numeric
                // makes Double.parseDouble throw.
                int proPress = (int) (100 * currentKm / Double.parseDouble(targetEvent.getTargetNum()));
                runPb.setProgress(proPress);
                if (proPress >= runPb.getMax()) {
                    showFinishDialog();
                }
            }
        } else if (targetEvent.getTargetType() == 1) {//时间
            runPb.setProgress(currentTime);
            if (currentTime >= runPb.getMax()) {
                showFinishDialog();
            }
        } else {//卡路里
            if (currentCal != 0) {
                runPb.setProgress(currentCal);
                if (currentCal >= runPb.getMax()) {
                    showFinishDialog();
                }
            }
        }

        // A sample is stored whenever the reported time ends in 1 (1, 11, 21 ...). How many
        // samples land in each ten-second window depends on how often packets arrive, so a window
        // can get none or several.
        if (currentTime % 10 == 1) {
            spacedatas.append(currentPs + ",");
            speeddatas.append(currentSpeed + ",");
            jfdatas.append(currentNum + ",");
            pldatas.append(currentPinlv + ",");
            distanceDatas.append(currentKm + ",");
        }
        // Zero heart rate means no reading and is skipped. Values outside 95–190 match no band and
        // are not counted. Example: 160 counts toward power_time.
        if (currentXinlv != 0) {
            if (currentXinlv >= 171 && currentXinlv <= 190) {//sumAnaerobic
                anaerobic_time++;
            } else if (currentXinlv >= 155 && currentXinlv < 171) {//sumPower
                power_time++;
            } else if (currentXinlv >= 133 && currentXinlv < 155) {//sumHeartLung
                heart_lung_time++;
            } else if (currentXinlv >= 114 && currentXinlv < 133) {//sumFat
                fat_time++;
            } else if (currentXinlv >= 95 && currentXinlv < 114) {//sumWarmRelax
                warm_relax_time++;
            }
        }
        if (voiceSettingBean.isOpenVoice()) {

            if (voiceSettingBean.getVoiceHzType() == 0) {
                // Announces when the whole number of distance intervals covered grows. Example:
                // with a 1 km interval, temptKm 0.98 gives 0 and currentKm 1.02 gives 1, so it
                // speaks and stores 1.02. The inequality check stops a repeat announcement for the
                // same value.
                if (currentKm > 0 && (int) (currentKm / voiceSettingBean.getVoiceHzKm()) > (int) (temptKm / voiceSettingBean.getVoiceHzKm()) && currentKm != temptKm) {
                    showVoice();
                    temptKm = currentKm;
                }
            } else {
                // Same crossing test in seconds, using the interval in minutes times 60. Example:
                // with a 5-minute interval, time 299 gives 0 and time 300 gives 1, so it announces
                // once and stores 300.
                if (currentTime > 0 && currentTime / (voiceSettingBean.getVoiceHzTime() * 60) > temptTime / (voiceSettingBean.getVoiceHzTime() * 60)) {
                    showVoice();
                    temptTime = currentTime;
                }
            }


        }
    }

    /**
     * Distance and time at the last announcement; both start at zero, so the first crossing is
     * measured from the session start.
     */
    private double temptKm;
    private int temptTime; // seconds at the last time announcement

    /**
     * Each readout takes its unit, and for the two smaller readouts its icon, from the list entry
     * at its index. The matching switch then picks the value. The main readout formats time as
     * hours and minutes, while the others use secToTime.
     */
    private void showKmTimeCalData() {
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());
        switch (currentTypeKm) {
            case 0:
                runningKm.setText(currentKm + "");
                break;
            case 1:
                runningKm.setText(DateUtil.secToHHmm(currentTime));

                break;
            case 2:
                runningKm.setText(currentSpeed + "");
                break;
            case 3:
                runningKm.setText(currentCal + "");
                break;
            case 4:
                runningKm.setText(currentPinlv + "");
                break;
            case 5:
                runningKm.setText(DateUtil.secToPs(currentPs));

                break;
            case 6:
                runningKm.setText(currentNum + "");
                break;
            case 7:
                runningKm.setText(currentXinlv + "");
                break;
            case 8:
                runningKm.setText(currentPo + "");
                break;
        }
        switch (currentTypeTime) {
            case 0:
                runTime.setText(currentKm + "");
                break;
            case 1:
                runTime.setText(DateUtil.secToTime(currentTime));

                break;
            case 2:
                runTime.setText(currentSpeed + "");
                break;
            case 3:
                runTime.setText(currentCal + "");
                break;
            case 4:
                runTime.setText(currentPinlv + "");
                break;
            case 5:
                runTime.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runTime.setText(currentNum + "");
                break;
            case 7:
                runTime.setText(currentXinlv + "");
                break;
            case 8:
                runTime.setText(currentPo + "");
                break;
        }
        switch (currentTypeCal) {
            case 0:
                runCal.setText(currentKm + "");
                break;
            case 1:
                runCal.setText(DateUtil.secToTime(currentTime));
                break;
            case 2:
                runCal.setText(currentSpeed + "");
                break;
            case 3:
                runCal.setText(currentCal + "");
                break;
            case 4:
                runCal.setText(currentPinlv + "");
                break;
            case 5:
                runCal.setText(DateUtil.secToPs(currentPs));
                break;
            case 6:
                runCal.setText(currentNum + "");
                break;
            case 7:
                runCal.setText(currentXinlv + "");
                break;
            case 8:
                runCal.setText(currentPo + "");
                break;
        }
    }

    /**
     * Passes the three on/off flags from the settings with the current values, so PlayVoice
     * decides which parts to speak.
     */
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) currentKm, voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), currentCal);
    }

    /**
     * Stops the device and the poll before asking, so no new requests go out while the dialog is
     * open. The upload happens only when the user confirms.
     */
    private void showFinishDialog() {
        stopRowing();
        stopTime();
        CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint), getString(R.string.sure),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        upSportData();
                    }
                }, null);
    }

    /**
     * Hides the countdown overlay with a circular reveal that shrinks from the overlay's width to
     * half the stop button's width, centred on the stop button. runPauseRl's offset is added
     * because runStop's position is relative to that parent. Below API 21 the overlay is hidden at
     * once.
     */
    public void inde(final View view) {
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
        } else {
            int cx = (runStop.getLeft() + runStop.getRight()) / 2;
            int cy = (runStop.getTop() + runStop.getBottom()) / 2;
            cx += runPauseRl.getLeft();
            cy += runPauseRl.getTop();

            int finalRadius = runStop.getWidth() / 2;
            int initRadius = view.getWidth();

            Animator naim = null;

            Animator anim = null;
            if (Build.VERSION.SDK_INT >= 21) {
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initRadius, finalRadius);
            }
            naim = anim;
            naim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });

            naim.setDuration(1000);
            naim.start();

        }
    }

    /**
     * Only the toolbar menu is wired here; changes made in the settings screen return through
     * refreshVoiceSetting.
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
     * All three selection dialogs share dialogItemBeanList, so the checked mark shows the last
     * choice made in any dialog, not this readout's own. refreshData redraws at once rather than
     * waiting for the next packet.
     */
    private void showMyDialog() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new
                                         BaseQuickAdapter.OnItemClickListener() {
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

    /**
     * With the navigation icon removed, and back presses consumed in onKeyDown, a session can be
     * left only by reaching the goal, a long press on stop, or a disconnect.
     */
    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.goal_riding);
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    /**
     * Sends the pause command, shrinks the pause row, then shows the resume row and grows the
     * resume and stop buttons. Polling stops here and is restarted only by runResume.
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
                showScaleBigAni(runResume, runStop, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        stopTime();
    }

    /**
     * Mirrors runPause: announces and resends the start command, swaps the rows back, and restarts
     * polling with reumeTime.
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
                showScaleBigAni(runPause, runSuo, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        reumeTime();
    }

    @OnClick({R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll, R.id.run_suo, R.id.run_pause, R.id.run_resume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.running_km://距离选择
                showMyDialog();
                break;
            case R.id.run_time_ll://时间选择
                showMyDialog1();
                break;
            case R.id.run_cal_ll://卡路里选择
                showMyDialog2();
                break;
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            // The pause row is hidden while the slide-to-unlock dialog is up. A completed slide
            // restores the pause row and hides the resume row, whichever row was showing before.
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
        }
    }

    /**
     * One ScaleAnimation instance drives both views. Because of setFillAfter they stay collapsed
     * until another animation or the row swap in the listener changes them.
     */
    private void showScaleSmallAni(View self, View overLay, Animation.AnimationListener
            animationListener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null)
            scaleAnimation.setAnimationListener(animationListener);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        self.startAnimation(scaleAnimation);
        overLay.startAnimation(scaleAnimation);
    }

    private void showScaleBigAni(View self, View overLay, Animation.AnimationListener
            animationListener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null)
            scaleAnimation.setAnimationListener(animationListener);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        self.startAnimation(scaleAnimation);
        overLay.startAnimation(scaleAnimation);
    }

    /**
     * Disposing the poller here keeps it from firing into a destroyed activity; the EventBus
     * registration made in initData is removed as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_goalrow;
    }

    /**
     * Pressing starts the ring filling to 100 over 1500 ms, and lifting cancels and resets it, so
     * only a full hold reaches onProgressChanged with 100. Returning true keeps the whole gesture
     * on runStop.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                runCirpb.setVisibility(View.VISIBLE);
                runCirpb.setProgressWithAnimation(100, 1500);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                runCirpb.setVisibility(View.INVISIBLE);
                runCirpb.cancelProgressWithAnimation();
                runCirpb.setProgress(0);
                break;
            case MotionEvent.ACTION_CANCEL:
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

    /**
     * A full hold ends the session. Under 60 seconds of device-reported time, the user is warned
     * that nothing will be saved; continuing does nothing, and confirming stops the device and
     * closes. Otherwise the data is uploaded and the device and polling are stopped.
     */
    @Override
    public void onProgressChanged(CircleProgressbar circleProgressbar, float v, boolean b) {
        if (v == 100) {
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
                upSportData();
                stopRowing();
                stopTime();
            }
        }
    }

    /**
     * Kept after upSportData so a retry resends exactly the same snapshot.
     */
    private AddSportDataBean bean;

    /**
     * Takes a snapshot of the current totals, the sampled series and the zone counters. Start and
     * end times are in epoch seconds. The result comes back to addSportDataResult or
     * addSportDataFailed.
     */
    private void upSportData() {
        bean = new AddSportDataBean();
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
        Logger.d(bean.toString());
        presenter.addSportData(bean);
    }

    private void reUpSportData() {
        presenter.addSportData(bean);
    }


    /**
     * Consumes the back key press so the back key cannot close a running session; other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
