/*
 * Runs a plan-based treadmill session screen. A countdown from the presenter opens the session,
 * and a one-second main-thread interval then redraws three user-chosen stat slots. Each tick also
 * sets the target speed from the plan segment that holds the elapsed time, samples data every ten
 * seconds, counts heart-rate bands and triggers voice reports. Session values are read from and
 * written to the static fields of TreadmillValue, which are shared with code outside this screen.
 * A held stop button, a stop flag seen on a tick, or reaching the plan's total time builds a
 * record in upSportData, and reUpSportData sends it. Speed and slope buttons repeat every 100 ms
 * while held, through a background executor that posts to a main-thread handler.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.gyf.immersionbar.ImmersionBar;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.SpeedPoNotifyEvent;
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
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is created with this activity as its view. Countdown ticks, countdown end and
 * upload results come back through the RunningContract.View methods below.
 */
public class PlanRunActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    /**
     * Log tag used when a held speed or slope button is released.
     */
    private static final java.lang.String TAG = "myBle";
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar runSetdegreepb;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_speed_jia)
    ImageView runSpeedJia;
    @BindView(R.id.run_speed)
    TextView runSpeed;
    @BindView(R.id.run_nowjp)
    TextView runNowjp;
    @BindView(R.id.run_speed_jian)
    ImageView runSpeedJian;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_po_jia)
    ImageView runPoJia;
    @BindView(R.id.run_po_jian)
    ImageView runPoJian;
    @BindView(R.id.run_nowkm)
    TextView runNowkm;
    @BindView(R.id.run_po)
    TextView runPo;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    /**
     * Holds the repeat task for a held speed or slope button, or null when none is held. It is
     * replaced on each press and shut down on release or in onPause.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Set in initData to the connected device whose MAC equals deviceMac. The loop has no break,
     * so the last match wins, and the field stays null when nothing matches.
     */
    private BleDevice connectbleDevice;

    /**
     * A one-element list that upSportData rebuilds. reUpSportData sends whatever it holds, so a
     * retry after a failed upload resends the same snapshot.
     */
    private List<AddSportDataBean> list;
    /**
     * The nine display choices. Each position is the value stored in currentTypeKm,
     * currentTypeTime and currentTypeCal, and it matches cases 0 to 8 of the switches in
     * showKmTimeCalData and reSpeed.
     */
    private List<RunDialogItemBean> dialogItemBeanList;
    private String deviceMac;
    /**
     * The plan segments in order. Each action_time is in minutes and is multiplied by 60 to
     * compare with the elapsed seconds.
     */
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList;
    /**
     * The one-second tick subscription. reumeTime replaces it and stopTime disposes it.
     */
    private Disposable mDisposable;
    private int mTime;
    /**
     * These are the chosen indices for the three slots. The starting values 0, 1 and 3 show
     * distance, time and calories.
     */
    private int currentTypeKm = 0, currentTypeTime = 1, currentTypeCal = 3;
    /**
     * Wall-clock milliseconds taken when the countdown ends. The record stores it divided by 1000.
     */
    private long sportStartTime;
    /**
     * The done flag last passed to upSportData: 1 from the stop paths, 2 from the goal path.
     * reUpSportData sends it with the record.
     */
    private int isHaveDone;

    private UserPlanBean.TrainInfoBean trainInfoBean;

    /**
     * The end, in seconds, of the plan segment found by the last lookup. The lookup is skipped
     * while currentTime stays at or below it. For segments of 2 and 3 minutes, a lookup at second
     * 1 leaves 120. The next lookup runs at second 121, rebuilds the sum to 300 and selects the
     * second segment.
     */
    private int tempTime = 0;
    /**
     * Heart-rate band counters, each counting one per tick, which is one per running second.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    /**
     * The ten-second samples, each value followed by a comma, so a non-empty string ends with a
     * trailing comma.
     */
    private StringBuilder spacedatas, speeddatas, jfdatas, pldatas;
    /**
     * Comes from the saved JSON, or a default bean when nothing is saved. refreshVoiceSetting
     * replaces it, and the next tick reads the new values.
     */
    private VoiceSettingBean voiceSettingBean;

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is set before the extras are checked, so it is true even when the screen finishes
        // at once. onDestroy clears it.
        TreadmillValue.ble_isRunning = true;

        RunHomeTargetEvent targetEvent = getIntent().getParcelableExtra("targetEvent");

        deviceMac = getIntent().getStringExtra("deviceMac");
        trainInfoBean = getIntent().getParcelableExtra("intent_ok");
        // Without the plan extra the screen shows a toast and finishes. The countdown, the voice
        // settings and the bus registration then never happen.
        if (trainInfoBean != null) {
            trainSettingBeanList = trainInfoBean.getTrain_setting();
            initProgressData();

            List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
            for (BleDevice bleDevice :
                    allConnectedDevice) {
                if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                    connectbleDevice = bleDevice;
                }
            }
            // The overlay stays visible over the run controls until onDownTimeFinishDone hides it
            // through inde.
            downTimerAnim.setVisibility(View.VISIBLE);
            presenter.startTimer();

            String voiceSetting = SPUtils.getVoiceSetting(this);
            if (TextUtils.isEmpty(voiceSetting)) {
                voiceSettingBean = new VoiceSettingBean();
            } else {
                voiceSettingBean = GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
            }
            // Registered only on the path with a plan, so refreshVoiceSetting and speedPoNotify
            // receive events only then.
            EventBus.getDefault().register(this);
        } else {
            ToastUtils.show(R.string.toast_params_failed);
            finish();
        }
    }

    /**
     * Runs on the main thread, the same thread as the ticks, so swapping the bean needs no
     * locking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    /**
     * Hands the segment lengths in minutes, and the total in minutes, to the segmented bar. The
     * maximum is set in seconds to match setProgress(currentTime) in refreshData. A total_time of
     * 30 gives a maximum of 1800.
     */
    private void initProgressData() {
        List<Integer> times = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean trainSetting :
                trainSettingBeanList) {
            times.add(trainSetting.getAction_time());
        }
        runSetdegreepb.setDegree(times, trainInfoBean.getTotal_time());
        runSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        AppUtil.setFont(this, runPo);
        AppUtil.setFont(this, runSpeed);
        toolbar_title.setText(R.string.plan_run);
        initListData();

        // onTouch returns true, so these five views act only through onTouch. The run_stop view
        // works by press-and-hold.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);
        runSpeedJian.setOnTouchListener(this);
        runSpeedJia.setOnTouchListener(this);
        runPoJian.setOnTouchListener(this);
        runPoJia.setOnTouchListener(this);
        // The tick interval starts here, during view setup, not when the countdown ends. Any tick
        // that runs while trainInfoBean is still null returns at the top of refreshData.
        reumeTime();
    }

    /**
     * The order of the items fixes the indices used by every display switch. Only the first item,
     * distance, starts checked.
     */
    private void initListData() {
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bp, R.string.step_frequency, R.string.step_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bs, R.string.step_number, R.string.step_number_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_po, R.string.slope, R.string.slope_unit, false));

        // The sample builders are created here. Sampling ticks and upSportData call append and
        // toString on them.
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
     * Called with the remaining countdown seconds. It plays a one-second bounce from half size to
     * 2.2 times size with a fade-in. Once seconds drop below 1 it shows "GO", and the voice reads
     * whatever text the view now shows.
     */
    @Override
    public void onDownTimeDone(int seconds) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", .5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", .5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        animatorSet.playTogether(scaleX, scaleY, ObjectAnimator.ofFloat(timerNum, "alpha", .2f, 1.0f));
        animatorSet.setDuration(1000);
        animatorSet.start();
        timerNum.setText(seconds < 1 ? "GO" : String.valueOf(seconds));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    /**
     * The null check on downTimerAnim guards a view binding that may be gone.
     * TreadmillValue.startRun comes before sportStartTime, so the record's start time follows the
     * run start. currentSpeed is in tenths, so 35 is shown as "3.5".
     */
    @Override
    public void onDownTimeFinishDone() {
        if (downTimerAnim != null) {
            ImmersionBar.with(this).statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            inde(downTimerAnim);

            TreadmillValue.startRun();
            sportStartTime = System.currentTimeMillis();

            runPo.setText(TreadmillValue.currentPo + "");
            runSpeed.setText(DoubleFormatTools.format1points(TreadmillValue.currentSpeed * 0.1));

        }
    }

    /**
     * A null result does nothing, and the screen stays open. On success it posts a TotalKmEvent,
     * opens the detail screen with the returned id and finishes.
     */
    @Override
    public void addSportDataResult(AddSportDataResultInfo resultInfo) {
        if (resultInfo != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent intent = new Intent(PlanRunActivity.this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", resultInfo.getId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Retry resends the same list and done flag through reUpSportData. Quit finishes without
     * saving.
     */
    @Override
    public void addSportDataFailed(int code, String msg) {
        CustomDialogTool.showDialog(this, getString(R.string.upfailed),
                getString(R.string.sure_re),
                getString(R.string.quit), new DialogInterface.OnClickListener() {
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
     * Clears isHaveStop, so a stop flag raised before a resume is dropped. The interval fires at
     * once with a delay of 0 and then every second on the main thread. Each call assigns a new
     * subscription to mDisposable.
     */
    private void reumeTime() {
        TreadmillValue.isHaveStop = false;
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refreshData();
                    }
                });
    }

    /**
     * Also stops the presenter's countdown timer. On a repeated call only onStopTimer runs again,
     * because dispose is skipped once the subscription is disposed.
     */
    private void stopTime() {
        presenter.onStopTimer();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }

    /**
     * Distance at which a distance voice report last played, so the same distance value does not
     * trigger a report on the ticks that follow.
     */
    private double temptKm;

    /**
     * Runs once a second on the main thread while the interval from reumeTime is alive. A set
     * isHaveStop ends the run here. Under 60 seconds it closes without saving; otherwise it builds and sends the record with 1 as done flag. The
     * return keeps the rest of the tick from running after a stop.
     */
    private void refreshData() {
        if (trainInfoBean == null) {
            return;
        }
        if (TreadmillValue.isHaveStop) {
            if (TreadmillValue.currentTime < 60) {
                TreadmillValue.stopRun();
                stopTime();
                finish();
            } else {
                upSportData(1);
                reUpSportData();
                TreadmillValue.stopRun();
                stopTime();
            }
            return;
        }
        showKmTimeCalData();
        // Progress is in seconds, the same unit as the maximum set in initProgressData.
        runSetdegreepb.setProgress(TreadmillValue.currentTime);

        // Lookup runs only after the previous segment's end has passed. It walks the running sum
        // of segment ends, and the first segment whose end is at least currentTime sets the speed.
        // When currentTime exceeds the whole plan no segment matches, and tempTime ends at the
        // plan total, so the lookup repeats on every later tick.
        if (TreadmillValue.currentTime > tempTime) {
            tempTime = 0;
            for (int i = 0; i < trainSettingBeanList.size(); i++) {
                tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                if (TreadmillValue.currentTime <= tempTime) {
                    // Hz is read as a decimal and turned into tenths, then clamped to the speed
                    // limits. "6.5" becomes 65, and a value over maxSpeed becomes maxSpeed. A
                    // non-numeric string makes Float.parseFloat throw NumberFormatException. Speed
                    // is written once per segment boundary, so a manual change holds until the
                    // next boundary.
                    int currentHz = (int) (Float.parseFloat(trainSettingBeanList.get(i).getHz()) * 10);
                    if (currentHz > TreadmillValue.maxSpeed) {
                        currentHz = TreadmillValue.maxSpeed;
                    }
                    if (currentHz < TreadmillValue.minSpeed) {
                        currentHz = TreadmillValue.minSpeed;
                    }
                    TreadmillValue.currentSpeed = currentHz;
                    runNowkm.setText(getString(R.string.current_part_speed, DoubleFormatTools.format1points(currentHz / 10.00)));
                    // The last segment has no next speed, so the hint is hidden. Otherwise the
                    // next segment's Hz goes through the same conversion and clamping for display.
                    if (i == trainSettingBeanList.size() - 1) {
                        runNowjp.setVisibility(View.INVISIBLE);
                    } else {
                        int nextHz = (int) (Float.parseFloat(trainSettingBeanList.get(i + 1).getHz()) * 10);
                        if (nextHz > TreadmillValue.maxSpeed) {
                            nextHz = TreadmillValue.maxSpeed;
                        }
                        if (nextHz < TreadmillValue.minSpeed) {
                            nextHz = TreadmillValue.minSpeed;
                        }
                        runNowjp.setVisibility(View.VISIBLE);
                        runNowjp.setText(getString(R.string.next_part_speed, DoubleFormatTools.format1points(nextHz / 10.00)));
                    }
                    break;
                }
            }
        }

        // The goal branch runs on the first tick where currentTime reaches total_time*60. The record with 2 as done flag is built now but sent only when the dialog
        // button is pressed.
        if (TreadmillValue.currentTime >= trainInfoBean.getTotal_time() * 60) {
            // No return follows this branch, so sampling, heart-band counting and the voice check
            // still run for this tick.
            upSportData(2);
            TreadmillValue.stopRun();
            stopTime();
            CustomDialogTool.showDialog(this, null,
                    getString(R.string.goal_finished_hint),
                    getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reUpSportData();
                        }
                    }, null);
        }

        // Samples at seconds 11, 21, 31 and so on. Second 1 is excluded by the check for more than
        // 3. Because ticks stop while paused, a second ending in 1 that passes during a pause is
        // not sampled.
        if (TreadmillValue.currentTime % 10 == 1 && TreadmillValue.currentTime > 3) {
            spacedatas.append(TreadmillValue.currentPs + ",");
            speeddatas.append(TreadmillValue.currentSpeedForShow + ",");
            jfdatas.append(TreadmillValue.currentBf + ",");
            pldatas.append(TreadmillValue.currentPinlv + ",");

        }
        // Each tick adds one to the band holding the current heart rate: 171–190, 155–170,
        // 133–154, 114–132 or 95–113. Values above 190 or below 95 count in no
        // band. Counting stops with the interval, so paused time is not counted.
        int currentHeart = TreadmillValue.currentXinlv;
        if (currentHeart >= 171 && currentHeart <= 190) {
            anaerobic_time++;
        } else if (currentHeart >= 155 && currentHeart < 171) {
            power_time++;
        } else if (currentHeart >= 133 && currentHeart < 155) {
            heart_lung_time++;
        } else if (currentHeart >= 114 && currentHeart < 133) {
            fat_time++;
        } else if (currentHeart >= 95 && currentHeart < 114) {
            warm_relax_time++;
        }
        // Voice type 0 reports by distance, and any other type reports by minutes. With a distance
        // step of 1, a report plays when currentKmForShow reaches 2.0, and temptKm = 2.0 blocks
        // repeats while the distance stays there. With a time step of 5 minutes, reports play at
        // seconds 300, 600 and so on.
        if (voiceSettingBean.isOpenVoice()) {
            if (voiceSettingBean.getVoiceHzType() == 0) {
                if (TreadmillValue.currentKmForShow > 0 && TreadmillValue.currentKmForShow % voiceSettingBean.getVoiceHzKm() == 0 && TreadmillValue.currentKmForShow != temptKm) {
                    showVoice();
                    temptKm = TreadmillValue.currentKmForShow;
                }
            } else {
                if (TreadmillValue.currentTime > 0 && TreadmillValue.currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                    showVoice();
                }
            }
        }
    }

    /**
     * For each slot it first sets the unit, and the icon for the time and calorie slots, from the
     * chosen item, then formats the matching value. Index 1 uses secToHHmm in the first slot but
     * secToTime in the other two. Speed is shown as tenths times 0.1. An index outside 0 to 8
     * leaves the slot's text unchanged. The slope and speed labels are refreshed at the end.
     */
    private void showKmTimeCalData() {
        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());
        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        switch (currentTypeKm) {
            case 0:
                runningKm.setText(TreadmillValue.currentKmForShow + "");
                break;
            case 1:
                runningKm.setText(DateUtil.secToHHmm(TreadmillValue.currentTime));
                break;
            case 2:
                runningKm.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
                runningKm.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
                break;
            case 3:
                runningKm.setText(TreadmillValue.currentCalForShow + "");
                break;
            case 4:
                runningKm.setText(TreadmillValue.currentPinlv + "");
                break;
            case 5:
                runningKm.setText(DateUtil.secToPs(TreadmillValue.currentPs));
                break;
            case 6:
                runningKm.setText(TreadmillValue.currentBs + "");
                break;
            case 7:
                runningKm.setText(TreadmillValue.currentXinlv + "");
                break;
            case 8:
                runningKm.setText(TreadmillValue.currentPo + "");
                runningKm.setText(TreadmillValue.currentPo + "");
                break;
        }
        switch (currentTypeTime) {
            case 0:
                runTime.setText(TreadmillValue.currentKmForShow + "");
                break;
            case 1:
                runTime.setText(DateUtil.secToTime(TreadmillValue.currentTime));
                break;
            case 2:
                runTime.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
                runTime.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
                break;
            case 3:
                runTime.setText(TreadmillValue.currentCalForShow + "");
                break;
            case 4:
                runTime.setText(TreadmillValue.currentPinlv + "");
                break;
            case 5:
                runTime.setText(DateUtil.secToPs(TreadmillValue.currentPs));
                break;
            case 6:
                runTime.setText(TreadmillValue.currentBs + "");
                break;
            case 7:
                runTime.setText(TreadmillValue.currentXinlv + "");
                break;
            case 8:
                runTime.setText(TreadmillValue.currentPo + "");
                runTime.setText(TreadmillValue.currentPo + "");
                break;
        }
        switch (currentTypeCal) {
            case 0:
                runCal.setText(TreadmillValue.currentKmForShow + "");
                break;
            case 1:
                runCal.setText(DateUtil.secToTime(TreadmillValue.currentTime));
                break;
            case 2:
                runCal.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
                runCal.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
                break;
            case 3:
                runCal.setText(TreadmillValue.currentCalForShow + "");
                break;
            case 4:
                runCal.setText(TreadmillValue.currentPinlv + "");
                break;
            case 5:
                runCal.setText(DateUtil.secToPs(TreadmillValue.currentPs));
                break;
            case 6:
                runCal.setText(TreadmillValue.currentBs + "");
                break;
            case 7:
                runCal.setText(TreadmillValue.currentXinlv + "");
                break;
            case 8:
                runCal.setText(TreadmillValue.currentPo + "");
                runCal.setText(TreadmillValue.currentPo + "");
                break;
        }

        runPo.setText(TreadmillValue.currentPo + "");
        runPo.setText(TreadmillValue.currentPo + "");


        runSpeed.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
        runSpeed.setText(DoubleFormatTools.format1points((TreadmillValue.currentSpeed * 0.1)) + "");
    }

    /**
     * Passes the three enable flags from the settings, with distance, elapsed seconds and
     * calories, to the voice player.
     */
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) TreadmillValue.currentKmForShow, voiceSettingBean.isOpenTime(), TreadmillValue.currentTime, voiceSettingBean.isOpenCal(), TreadmillValue.currentCalForShow);
    }

    /**
     * Hides the given view. Below API 21 it is hidden at once. Otherwise a one-second circular
     * clip shrinks the view from its full width to half the stop button's width, around the stop
     * button's center shifted by runPauseRl's left and top, and the view is set to GONE when the
     * animation ends.
     */
    public void inde(final View view) {
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
            return;
        }
        // get the center for the clipping circle
        int cx = (runStop.getLeft() + runStop.getRight()) / 2;
        int cy = (runStop.getTop() + runStop.getBottom()) / 2;

        // the circle shrinks from the view width down to half the stop button width
        int initRadiusX = runPauseRl.getLeft() + cx;
        int initRadiusY = runPauseRl.getTop() + cy;
        int initialRadius = runStop.getWidth() / 2;
        int finalRadius = view.getWidth();

        // create the circular reveal animator for this view
        Animator anim = null;
        if (Build.VERSION.SDK_INT >= 21) {
            anim = ViewAnimationUtils.createCircularReveal(
                    view, initRadiusX, initRadiusY, finalRadius, initialRadius);
        }

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                view.setVisibility(View.GONE);
            }
        });
        anim.setDuration(1000);
        anim.start();
    }

    /**
     * Only the toolbar menu is routed here, and it opens the voice settings screen.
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
     * Picking an item makes it the only checked one in the shared list and sets the first slot.
     * Only the display is redrawn; heart-rate counters and sampling stay with the tick.
     */
    private void showMyDialog() {
        final BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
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
                showKmTimeCalData();
            }
        });
    }

    /**
     * Same as showMyDialog, but for the time slot. The checked flags live in the one shared list,
     * so they mark the last pick in any slot, not each slot's own choice.
     */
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
                showKmTimeCalData();
            }
        });
    }

    /**
     * Same as showMyDialog, but for the calorie slot, with the same shared checked flags.
     */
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
                showKmTimeCalData();
            }
        });
    }

    /**
     * Removes the navigation icon and shows a settings menu that routes to onClick.
     */
    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.plan_run);
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }

    /**
     * Shrinks the stop and lock buttons, then swaps the pause row for the resume row and grows the
     * resume and stop buttons. stopTime ends the ticks, so time-driven counting, sampling and
     * voice reports stop while paused.
     */
    private void runPause() {
        TreadmillValue.pauseRun();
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
     * The reverse of runPause. reumeTime starts a new tick interval and clears isHaveStop.
     */
    private void runResume() {
        TreadmillValue.resumeRun();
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

    /**
     * run_po and run_speed ids are listed here but have no case, so they do nothing in this
     * method.
     */
    @OnClick({R.id.run_resume, R.id.run_pause, R.id.run_suo, R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll,
            R.id.run_po_jia, R.id.run_po_jian, R.id.run_speed_jia, R.id.run_speed_jian})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.run_resume:
                runResume();
                break;
            case R.id.run_pause:
                runPause();
                break;
            // The pause row is hidden while the slide lock dialog is open. A completed slide
            // dismisses the dialog, shows the pause row and hides the resume row.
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
     * One ScaleAnimation instance is started on both views. It shrinks each view to zero around
     * its center in 300 ms, and fillAfter keeps it at zero size afterwards.
     */
    private void showScaleSmallAni(View anchor1, View anchor2, Animation.AnimationListener animationListener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        anchor1.startAnimation(scaleAnimation);
        anchor2.startAnimation(scaleAnimation);
    }

    /**
     * The counterpart of showScaleSmallAni. It grows both views from zero to full size around
     * their centers in 300 ms.
     */
    private void showScaleBigAni(View anchor1, View anchor2, Animation.AnimationListener animationListener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        anchor1.startAnimation(scaleAnimation);
        anchor2.startAnimation(scaleAnimation);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_planrun_po;
    }


    /**
     * Stops the ticks and the presenter timer, unregisters from the bus and clears ble_isRunning.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
        EventBus.getDefault().unregister(this);
        TreadmillValue.ble_isRunning = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For run_stop, pressing starts a 1.5 second fill to 100, and onProgressChanged acts when
        // it reaches 100. Releasing earlier cancels the fill and resets it to 0, so stopping needs
        // a full hold. For speed and slope, pressing starts the repeat, and release or cancel ends
        // it.
        switch (v.getId()) {
            case R.id.run_stop:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        runCirpb.setVisibility(View.VISIBLE);
                        //第一个参数是设置圆环的进度，第二个参数是设置时间
                        runCirpb.setProgressWithAnimation(100, 1500);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        runCirpb.setVisibility(View.INVISIBLE);
                        runCirpb.cancelProgressWithAnimation();
                        runCirpb.setProgress(0);
                        break;
                }
                break;
            case R.id.run_speed_jian:
            case R.id.run_speed_jia:
            case R.id.run_po_jian:
            case R.id.run_po_jia:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateAddOrSubtract(v.getId());
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopAddOrSubtract();
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * Runs on the main thread and is keyed by view id. Each message is one step. Slope does not go
     * below 0 or above maxPo. Speed stops at minSpeed or 0 going down and at maxSpeed going up.
     * Holding speed-up for one second gives about ten steps, from 30 to 40, shown as 3.0 to 4.0.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.run_po_jian:
                    if (TreadmillValue.currentPo == 0) {
                        return;
                    }
                    TreadmillValue.currentPo--;
                    reSpeed();
                    break;
                case R.id.run_po_jia:
                    if (TreadmillValue.currentPo >= TreadmillValue.maxPo) {
                        return;
                    }
                    TreadmillValue.currentPo++;
                    reSpeed();
                    break;
                case R.id.run_speed_jian:
                    if (TreadmillValue.currentSpeed <= TreadmillValue.minSpeed || TreadmillValue.currentSpeed == 0) {
                        return;
                    }
                    TreadmillValue.currentSpeed--;
                    reSpeed();
                    break;
                case R.id.run_speed_jia:
                    if (TreadmillValue.currentSpeed >= TreadmillValue.maxSpeed) {
                        return;
                    }
                    TreadmillValue.currentSpeed++;
                    reSpeed();
                    break;
            }
        }
    };

    /**
     * Shuts down any earlier executor first, so only one repeat runs. The first message is posted
     * at once, and each later one 100 ms after the previous run ends, until stopAddOrSubtract.
     */
    private void updateAddOrSubtract(final int vid) {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = vid;
                handler.sendMessage(message);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Writes the final slope and speed to their labels, then ends the repeat. It is also called
     * from onPause, so leaving the screen ends a held repeat.
     */
    private void stopAddOrSubtract() {
        Log.i(TAG, "onViewClicked: currentSpeed = " + TreadmillValue.currentSpeed);
        Log.i(TAG, "onViewClicked: currentPo = " + TreadmillValue.currentPo);
        runPo.setText(TreadmillValue.currentPo + "");
        runSpeed.setText(DoubleFormatTools.format1points(TreadmillValue.currentSpeed * 0.1));
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    /**
     * Redraws speed and slope when a SpeedPoNotifyEvent is posted, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void speedPoNotify(SpeedPoNotifyEvent speedPoNotifyEvent) {
        reSpeed();
    }

    /**
     * Derives currentSpeedForShow from tenths, rounded to two decimals, so 35 becomes 3.5.
     * Ten-second sampling reads this value. Only the slots showing speed (index 2) or slope (index
     * 8) are updated, along with the two dedicated labels.
     */
    private void reSpeed() {
        TreadmillValue.currentSpeedForShow = DoubleFormatTools.format2pointToDouble(TreadmillValue.currentSpeed * 0.1);

        switch (currentTypeKm) {
            case 2:
                runningKm.setText(TreadmillValue.currentSpeedForShow + "");
                runningKm.setText(TreadmillValue.currentSpeedForShow + "");
                break;
            case 8:
                runningKm.setText(TreadmillValue.currentPo + "");
                runningKm.setText(TreadmillValue.currentPo + "");
                break;
        }

        switch (currentTypeTime) {
            case 2:
                runTime.setText(TreadmillValue.currentSpeedForShow + "");
                runTime.setText(TreadmillValue.currentSpeedForShow + "");
                break;
            case 8:
                runTime.setText(TreadmillValue.currentPo + "");
                runTime.setText(TreadmillValue.currentPo + "");
                break;
        }
        switch (currentTypeCal) {
            case 2:
                runCal.setText(TreadmillValue.currentSpeedForShow + "");
                runCal.setText(TreadmillValue.currentSpeedForShow + "");
                break;
            case 8:
                runCal.setText(TreadmillValue.currentPo + "");
                runCal.setText(TreadmillValue.currentPo + "");
                break;
        }
        runPo.setText(TreadmillValue.currentPo + "");
        runPo.setText(TreadmillValue.currentPo + "");

        runSpeed.setText(TreadmillValue.currentSpeedForShow + "");
        runSpeed.setText(TreadmillValue.currentSpeedForShow + "");
    }

    /**
     * Under 60 seconds a dialog warns that the data cannot be saved. Its exit button stops the run
     * and finishes without saving. At 60 seconds or more the record is built with done flag 1,
     * sent at once, and the run and ticks are stopped.
     */
    @Override
    public void onProgressChanged(CircleProgressbar circleProgressbar, float progress, boolean fromUser) {
        if (progress == 100) {
            if (TreadmillValue.currentTime < 60) {
                CustomDialogTool.showDialog(this, null,
                        getString(R.string.cannot_savedata),
                        getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TreadmillValue.stopRun();
                                stopTime();
                                finish();
                            }
                        });
            } else {
                upSportData(1);
                reUpSportData();
                TreadmillValue.stopRun();
                stopTime();
            }
        }
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressbar) {

    }

    /**
     * Snapshots the session values and the local counters and samples into a fresh one-element
     * list. Start and end times are in epoch seconds, and add_time is cast to int. sport_type,
     * equip_id and sport_mode are fixed values.
     */
    private void upSportData(int isHaveDone) {
        this.isHaveDone = isHaveDone;
        list = new ArrayList<>();
        AddSportDataBean bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(1);
        bean.setEquip_id(1);
        bean.setTotal_kilometer(TreadmillValue.currentKmForShow);
        bean.setTotal_time(TreadmillValue.currentTime);
        bean.setTotal_kcal(TreadmillValue.currentCalForShow);
        bean.setTotal_step(TreadmillValue.currentBs);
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
    }

    /**
     * Needs upSportData to have run first, because it sends list and isHaveDone as they stand. The
     * plan id and date come from the intent's plan.
     */
    private void reUpSportData() {
        presenter.addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), isHaveDone, 1, list);
    }

    /**
     * Back presses are consumed on key down, so the hardware back key does not leave this screen.
     * Leaving goes through the stop, goal or upload paths.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops any held speed or slope repeat when the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopAddOrSubtract();
    }
}
