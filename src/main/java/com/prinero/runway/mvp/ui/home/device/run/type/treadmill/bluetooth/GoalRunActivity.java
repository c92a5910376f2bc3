/*
 * Runs a goal-based treadmill session over Bluetooth. A distance, time or calorie target comes
 * from the launching intent. After a countdown driven by the presenter, a one-second Rx ticker
 * reads the shared TreadmillValue state. Each tick fills three user-selectable stat slots and the
 * goal bar, samples series every ten seconds and counts heart-rate zone seconds. A session ends
 * when the goal is reached, when the stop ring is held to full or when TreadmillValue.isHaveStop
 * is set; upSportData then builds the record and reUpSportData sends it through the presenter.
 * Held speed and slope buttons repeat via an executor posting to a main-thread Handler.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.SpeedPoNotifyEvent;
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
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the running contract: the presenter calls back into onDownTimeDone and
 * onDownTimeFinishDone during the countdown, and into addSportDataResult or addSportDataFailed
 * after an upload.
 */
public class GoalRunActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {
    private static final String TAG = "myBle";
    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.run_goal)
    TextView runGoal;
    @BindView(R.id.run_goal_iv)
    ImageView runGoalIv;
    @BindView(R.id.run_pb)
    ProgressBar runPb;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    /**
     * Set once in initProgress: goaltype is 1 for distance, 2 for time and 3 for calories, and
     * goal holds the target as sent with the record (whole minutes for a time goal).
     */
    private String goal;
    private int goaltype;

    private VoiceSettingBean voiceSettingBean;
    /**
     * Matched by MAC in initData; it stays null when no connected device matches, and the last
     * match wins if several do.
     */
    private BleDevice connectbleDevice;
    private String deviceMac;
    @BindView(R.id.run_speed)
    TextView runSpeed;
    @BindView(R.id.run_po)
    TextView runPo;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.run_speed_jia)
    ImageView runSpeedJia;
    @BindView(R.id.run_speed_jian)
    ImageView runSpeedJian;
    @BindView(R.id.run_po_jian)
    ImageView runPoJian;
    @BindView(R.id.run_po_jia)
    ImageView runPoJia;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;

    /**
     * Indices into dialogItemBeanList choosing what each of the three stat slots shows; the
     * defaults are distance, time and calories.
     */
    private int currentTypeKm = 0;
    private int currentTypeTime = 1;
    private int currentTypeCal = 3;
    /**
     * Nine entries whose order defines the indices 0 to 8 used by every switch in
     * showKmTimeCalData and reSpeed.
     */
    private List<RunDialogItemBean> dialogItemBeanList;

    /**
     * Drives hold-to-repeat stepping; a new one is made on each press and shut down on release or
     * in onPause.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * Holds only the newest ticker subscription, so each reumeTime must follow a stopTime or the
     * older ticker keeps firing.
     */
    private Disposable mDisposable;

    private RunHomeTargetEvent targetEvent;

    private int mTime;
    /**
     * Last distance announced by voice, so the same distance is not announced on every tick it
     * stays unchanged.
     */
    private double temptKm;
    /**
     * Wall-clock milliseconds captured when the countdown finishes; upSportData converts it to
     * seconds, and it is 0 if the record is built before then.
     */
    private long sportStartTime;

    /**
     * Built by upSportData and sent by reUpSportData, so a retry after a failed upload resends the
     * same record.
     */
    private AddSportDataBean bean;

    /**
     * Comma-terminated series filled every ten seconds in refreshData, e.g. "6.5,7.0," for two
     * speed samples.
     */
    private StringBuilder spacedatas, speeddatas, jfdatas, pldatas;
    private StringBuilder distanceDatas=new StringBuilder();

    /**
     * Seconds counted in each heart-rate zone, one increment per tick.
     */
    private int anaerobic_time=0,power_time=0,heart_lung_time=0,fat_time=0,warm_relax_time=0;

    /**
     * Created on the UI thread, so messages from the repeat executor are handled on the main
     * thread. Each message's what is the pressed view id; the value steps once within its limit,
     * and reSpeed then redraws the labels.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.run_po_jia:
                    // Returning skips reSpeed, so holding at the limit leaves the display as it
                    // is.
                    if (TreadmillValue.currentPo >= TreadmillValue.maxPo) {
                        return;
                    }

                    TreadmillValue.currentPo += 1;
                    reSpeed();
                    break;

                case R.id.run_po_jian:
                    // Slope never goes below zero.
                    if (TreadmillValue.currentPo == 0) {
                        return;
                    }
                    TreadmillValue.currentPo -= 1;
                    reSpeed();
                    break;

                case R.id.run_speed_jia:
                    if (TreadmillValue.currentSpeed >= TreadmillValue.maxSpeed) {
                        return;
                    }
                    // currentSpeed is kept in tenths and shown multiplied by 0.1, so one step is
                    // 0.1 on screen; e.g. 65 displays as 6.5.
                    TreadmillValue.currentSpeed += 1;
                    reSpeed();
                    break;
                case R.id.run_speed_jian:
                    // Stops at minSpeed, and also at zero in case minSpeed is below it.
                    if (TreadmillValue.currentSpeed <= TreadmillValue.minSpeed || TreadmillValue.currentSpeed == 0) {
                        return;
                    }
                    TreadmillValue.currentSpeed -= 1;
                    reSpeed();
                    break;

            }
        }
    };
    /**
     * Clears the stop flag so the first tick does not end the session, then ticks on the main
     * thread with no initial delay, so refreshData runs at once and then every second.
     */
    private void reumeTime() {
        TreadmillValue.isHaveStop = false;
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refreshData();
                    }
                });
    }

    /**
     * Stops the presenter's timer as well as the ticker; the isDisposed check makes a repeated
     * call skip the dispose.
     */
    private void stopTime() {
        presenter.onStopTimer();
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
    protected void initData(Bundle savedInstanceState) {
        TreadmillValue.ble_isRunning = true;
        targetEvent = (RunHomeTargetEvent) getIntent().getParcelableExtra("targetEvent");
        initProgress();
        deviceMac = getIntent().getStringExtra("deviceMac");

        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice bleDevice : allConnectedDevice) {

            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }
        downTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();
        String voiceSetting = SPUtils.getVoiceSetting(this);
        // Stored settings are JSON; an empty value falls back to a default VoiceSettingBean.
        voiceSettingBean = TextUtils.isEmpty(voiceSetting) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
        // Needed for refreshVoiceSetting and speedPoNotify; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean settingBean) {
        this.voiceSettingBean = settingBean;
    }

    /**
     * Sets the bar scale per target type. Distance uses a percentage scale of 0 to 100, time uses
     * seconds and calories use the target itself, so refreshData can compare progress against
     * getMax in each case. Integer.parseInt throws on a calorie target that is not a whole number.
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
            // The target is converted to seconds and then integer-divided into minutes, e.g. 1800
            // seconds gives "30" and 1790 gives "29".
            goal = DateUtil.timeToSec(targetEvent.getTargetNum()) / 60 + "";
        } else {
            runGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            runPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_goalrun_po;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        //保持屏幕常亮
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        AppUtil.setFont(this, runPo);
        AppUtil.setFont(this, runSpeed);
        toolbar_title.setText(R.string.goal_run);
        initListData();
        // A touch listener instead of a click lets a held press fill the circular progress ring.
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);


        runGoalIv.setBackgroundResource(R.mipmap.sporting_run);


        // Speed and slope buttons use touch so that holding repeats the step until release.
        runSpeedJian.setOnTouchListener(this);
        runSpeedJia.setOnTouchListener(this);

        runPoJian.setOnTouchListener(this);
        runPoJia.setOnTouchListener(this);


        reumeTime();
    }

    /**
     * Only the distance entry starts checked, matching currentTypeKm's default of 0.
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
        // The other series builders are created here; distanceDatas is created at its field.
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
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", 0.2f, 1.0f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        timerNum.setText(seconds < 1 ? "GO" : String.valueOf(seconds));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));
    }

    @Override
    public void onDownTimeFinishDone() {
        // Guards against the callback arriving after the views are gone.
        if (downTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            // The overlay collapses toward the stop button before the treadmill starts.
            inde(downTimerAnim);

            TreadmillValue.startRun();

            // The start time is taken here, after the countdown, not when the screen opened.
            sportStartTime = System.currentTimeMillis();

            runPo.setText("" + TreadmillValue.currentPo);
            // Raw speed is in tenths, e.g. 80 shows as "8.0".
            runSpeed.setText(DoubleFormatTools.format1points(TreadmillValue.currentSpeed * 0.1));
        }

    }

    /**
     * Hides view with a circular reveal that shrinks from a radius equal to its width down to half
     * the stop button's width. Below API 21 it simply hides the view.
     */
    public void inde(final View view) {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
            return;
        }
        // The centre of runStop in its parent, shifted by runPauseRl's left and top; e.g. runStop
        // spanning 40 to 200 gives cx 120, and with runPauseRl at left 100, x is 220.
        int  cx =   (runStop.getLeft()+runStop.getRight())/2;
        int  cy =  (runStop.getTop()+runStop.getBottom())/2;

        int  left=runPauseRl.getLeft();
        int top=runPauseRl.getTop();
        int  x=left+cx;
        int y=top+cy;

        int dis = runStop.getWidth() / 2;

        int dimens=view.getWidth();

        Animator anim = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim =     ViewAnimationUtils.createCircularReveal(view, x, y, dimens, dis);
        }
        // The reveal only clips the drawing, so the view is set to GONE at the end to stop it
        // covering the controls.
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        anim.setDuration(1000);
        anim.start();
    }


    @Override
    public void addSportDataResult(AddSportDataResultInfo addSportDataBean) {
        if (addSportDataBean != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent intent = new Intent(GoalRunActivity.this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", addSportDataBean.getId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addSportDataFailed(int code, String msg) {
        // Retry resends the bean already built; quitting closes the screen without saving.
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit),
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
     * One tick. If the stop flag is set, a session under 60 seconds closes without saving; a
     * longer one is built and uploaded. In both cases the treadmill and ticker stop and the tick
     * returns before any display update.
     */
    private void refreshData() {
        if (TreadmillValue.isHaveStop) {
            if (TreadmillValue.currentTime < 60) {
                TreadmillValue.stopRun();
                stopTime();
                finish();
            } else {
                upSportData();
                reUpSportData();
                TreadmillValue.stopRun();
                stopTime();
            }
            return;
        }
        showKmTimeCalData();

        if (targetEvent.getTargetType() == 0) {
            // Percentage of the distance target; e.g. 2.5 covered toward "5" gives 2.5*100/5 = 50.
            int progress = (int) (TreadmillValue.currentKmForShow*100 / Double.parseDouble(targetEvent.getTargetNum()));
            runPb.setProgress(progress);
            // The finish dialog opens on the tick where progress reaches the bar maximum. For
            // time and calorie goals the maximum is the target itself.
            if (progress >= runPb.getMax()) {
                showFinishDialog();
            }

        } else if (targetEvent.getTargetType() == 1) {
            // Time goals compare raw seconds against the bar maximum in seconds.
            runPb.setProgress(TreadmillValue.currentTime);
            if (TreadmillValue.currentTime >= runPb.getMax()) {
                showFinishDialog();
            }
        } else {
            runPb.setProgress(TreadmillValue.currentCalForShow);
            if (TreadmillValue.currentCalForShow >= runPb.getMax()) {
                showFinishDialog();
            }
        }


        // Samples are taken at run times 11, 21, 31 and so on; the >3 test excludes the 1-second
        // tick.
        if(TreadmillValue.currentTime%10==1&&TreadmillValue.currentTime>3){
            spacedatas.append(TreadmillValue.currentPs + ",");
            speeddatas.append(TreadmillValue.currentSpeedForShow + ",");
            jfdatas.append(TreadmillValue.currentBf + ",");
            pldatas.append(TreadmillValue.currentPinlv + ",");
            distanceDatas.append(TreadmillValue.currentKm+",");
        }



        // Each tick adds one second to at most one zone. Rates outside 95–190 add to no zone.
        int xinNum=TreadmillValue.currentXinlv;
        // Boundaries are inclusive at the bottom, e.g. 171 counts as anaerobic and 170 as power;
        // 160 also adds to power_time.
        if(xinNum>=171&&xinNum<=190){
            anaerobic_time++;
        }else if(xinNum>=155&&xinNum<171){
            power_time++;
        }else if(xinNum>=133&&xinNum<155){
            heart_lung_time++;
        }else if(xinNum>=114&&xinNum<133){
            fat_time++;
        }else if(xinNum>=95&&xinNum<114){
            warm_relax_time++;
        }

        // Voice type 0 announces on each whole multiple of the km interval, e.g. an interval of 1
        // announces at 1.0, 2.0 and so on. Any other type announces every N minutes, e.g. 5
        // minutes fires at 300 and 600 seconds.
        if(voiceSettingBean.isOpenVoice()){
            if(voiceSettingBean.getVoiceHzType()==0){
                if(TreadmillValue.currentKmForShow>0&&TreadmillValue.currentKmForShow%(voiceSettingBean.getVoiceHzKm())==0){
                    // Distance can stay on a multiple for several ticks, so only a new value
                    // announces.
                    if(TreadmillValue.currentKmForShow!=temptKm){
                        showVoice();
                        temptKm=TreadmillValue.currentKmForShow;
                    }
                }
            }else if(TreadmillValue.currentTime>0&&TreadmillValue.currentTime%(voiceSettingBean.getVoiceHzTime()*60)==0){
                showVoice();
            }
        }

    }


    /**
     * Redraws all three slots from TreadmillValue. Unit labels and the lower two icons follow each
     * slot's chosen index, and each value is then formatted by that index. The top slot formats
     * time with secToHHmm, while the others use secToTime.
     */
    private void showKmTimeCalData() {


        runningKmUnit.setText(dialogItemBeanList.get(currentTypeKm).getUnit());

        runTimeIv.setBackgroundResource(dialogItemBeanList.get(currentTypeTime).getIcon());
        runTimeUnit.setText(dialogItemBeanList.get(currentTypeTime).getUnit());
        runCalIv.setBackgroundResource(dialogItemBeanList.get(currentTypeCal).getIcon());
        runCalUnit.setText(dialogItemBeanList.get(currentTypeCal).getUnit());

        // Index order follows initListData: 0 distance, 1 time, 2 speed, 3 calories, 4 step
        // frequency, 5 pace, 6 steps, 7 heart rate, 8 slope.
        switch (currentTypeKm) {
            case 0:
                runningKm.setText(""+TreadmillValue.currentKmForShow);
                break;
            case 1:
                runningKm.setText(DateUtil.secToHHmm(TreadmillValue.currentTime));
                break;
            case 2:
                runningKm.setText(""+TreadmillValue.currentSpeedForShow);
                break;
            case 3:
                runningKm.setText(""+TreadmillValue.currentCalForShow);
                break;
            case 4:
                runningKm.setText(""+TreadmillValue.currentPinlv);
                break;
            case 5:
                runningKm.setText(DateUtil.secToPs(TreadmillValue.currentPs));
                break;
            case 6:
                runningKm.setText(""+TreadmillValue.currentBs);
                break;
            case 7:
                runningKm.setText(""+TreadmillValue.currentXinlv);
                break;
            case 8:
                runningKm.setText(""+TreadmillValue.currentPo);
                break;
        }


        switch (currentTypeTime) {
            case 0:
                runTime.setText(""+TreadmillValue.currentKmForShow);
                break;
            case 1:
                runTime.setText(DateUtil.secToTime(TreadmillValue.currentTime));
                break;
            case 2:
                runTime.setText(""+TreadmillValue.currentSpeedForShow);
                break;
            case 3:
                runTime.setText(""+TreadmillValue.currentCalForShow);
                break;
            case 4:
                runTime.setText(""+TreadmillValue.currentPinlv);
                break;
            case 5:
                runTime.setText(DateUtil.secToPs(TreadmillValue.currentPs));
                break;
            case 6:
                runTime.setText(""+TreadmillValue.currentBs);
                break;
            case 7:
                runTime.setText(""+TreadmillValue.currentXinlv);
                break;
            case 8:
                runTime.setText(""+TreadmillValue.currentPo);
                break;
        }


        switch (currentTypeCal) {
            case 0:
                runCal.setText(""+TreadmillValue.currentKmForShow);
                break;
            case 1:
                runCal.setText(DateUtil.secToTime(TreadmillValue.currentTime));
                break;
            case 2:
                runCal.setText(""+TreadmillValue.currentSpeedForShow);
                break;
            case 3:
                runCal.setText(""+TreadmillValue.currentCalForShow);
                break;
            case 4:
                runCal.setText(""+TreadmillValue.currentPinlv);
                break;
            case 5:
                runCal.setText(DateUtil.secToPs(TreadmillValue.currentPs));
                break;
            case 6:
                runCal.setText(""+TreadmillValue.currentBs);
                break;
            case 7:
                runCal.setText(""+TreadmillValue.currentXinlv);
                break;
            case 8:
                runCal.setText(""+TreadmillValue.currentPo);
                break;
        }

        runPo.setText(""+TreadmillValue.currentPo);
        runPo.setText(""+TreadmillValue.currentPo);
        // Speed comes from the raw tenths value, formatted to one decimal.
        runSpeed.setText(""+DoubleFormatTools.format1points(TreadmillValue.currentSpeed * 0.1));
        runSpeed.setText(""+DoubleFormatTools.format1points(TreadmillValue.currentSpeed * 0.1));

    }

    /**
     * Each value is spoken only if its switch in the voice settings is on.
     */
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) TreadmillValue.currentKmForShow, voiceSettingBean.isOpenTime(), TreadmillValue.currentTime, voiceSettingBean.isOpenCal(), TreadmillValue.currentCalForShow);
    }

    /**
     * Builds the record and stops the treadmill and ticker, so no later tick opens the dialog
     * again. The upload is sent only when the user confirms, since the dialog's single button
     * calls reUpSportData.
     */
    private void showFinishDialog() {
        upSportData();
        TreadmillValue.stopRun();
        stopTime();
        CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint),
                getString(R.string.sure), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reUpSportData();
                    }
                }, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_menu) {
            IntentUtils.startActivity(this, VoiceSettingActivity.class);
        }
    }


    /**
     * Lets the user pick which of the nine values the top slot shows; the slot's current text is
     * passed to the dialog.
     */
    private void showMyDialog() {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList, StringTools.getTextviewString(runningKm));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each of the three dialogs shares one list, so the checked mark shows the last
                // slot that was changed. showKmTimeCalData is called so the new choice appears without
                // waiting for the next tick.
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
     * Same choice as showMyDialog, applied to the middle slot through currentTypeTime.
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
                showKmTimeCalData();

            }
        });
    }


    /**
     * Same choice as showMyDialog, applied to the lower slot through currentTypeCal.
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
                showKmTimeCalData();

            }
        });
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.goal_run);
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText(R.string.setting);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);
    }


    /**
     * Pauses the treadmill, then shrinks the stop and lock buttons. When that ends, the containers
     * swap and the resume and stop buttons grow in. stopTime freezes the display until runResume
     * restarts the ticker.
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
     * Mirror of runPause. reumeTime restarts the ticker and also clears isHaveStop.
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
     * The speed and slope ids have no case here; their stepping comes from onTouch.
     */
    @OnClick({R.id.run_time_ll, R.id.run_cal_ll, R.id.run_suo, R.id.running_km, R.id.run_pause,
            R.id.run_resume, R.id.run_speed_jia, R.id.run_speed_jian, R.id.run_po_jian, R.id.run_po_jia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.run_suo:
                // While locked the pause row is hidden; sliding to unlock restores it and hides
                // the resume row.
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
            case R.id.run_pause:
                runPause();
                break;

            case R.id.run_resume:
                runResume();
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
     * One ScaleAnimation instance drives both views, shrinking each from full size to zero around
     * its centre over 300 ms. fillAfter keeps them shrunk, and the listener fires once when it
     * ends.
     */
    private void showScaleSmallAni(View view1, View view2, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        view1.startAnimation(animation);
        view2.startAnimation(animation);
    }

    /**
     * Grows both views from zero to full size around their centres over 300 ms, sharing one
     * animation.
     */
    private void showScaleBigAni(View view1, View view2, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
        stopTime();
        EventBus.getDefault().unregister(this);
        TreadmillValue.ble_isRunning = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.run_stop) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    updateAddOrSubtract(v.getId());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    stopAddOrSubtract();
                    break;
            }

        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    runCirpb.setVisibility(View.VISIBLE);
                    runCirpb.setProgressWithAnimation(100f, 1500);
                    break;
                case MotionEvent.ACTION_UP:
                    runCirpb.setVisibility(View.INVISIBLE);
                    runCirpb.cancelProgressWithAnimation();
                    runCirpb.setProgress(0);
                    break;
            }

        }
        return true;
    }

    /**
     * Any earlier executor is shut down first so two presses cannot step together. Steps start at
     * once and repeat every 100 ms on the Handler, so a one-second hold gives about ten steps, or
     * 1.0 on the speed display.
     */
    private void updateAddOrSubtract(int id) {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what
                        = id;

                handler.sendMessage(msg);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Redraws the slope and speed labels with the final values and shuts down the executor; the
     * null check lets onPause call it when nothing is held.
     */
    private void stopAddOrSubtract() {
        Log.i(TAG, "onViewClicked: currentSpeed = " + TreadmillValue.currentSpeed);
        Log.i(TAG, "onViewClicked: currentPo = " + TreadmillValue.currentPo);
        runPo.setText(String.valueOf(TreadmillValue.currentPo));
        runSpeed.setText(DoubleFormatTools.format1points(TreadmillValue.currentSpeed * 0.1));
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void speedPoNotify(final SpeedPoNotifyEvent event) {
        reSpeed();
    }

    /**
     * Recomputes currentSpeedForShow from the raw tenths value, e.g. 65 becomes 6.5. Only slots
     * showing speed (index 2) or slope (index 8) are redrawn here, along with the dedicated speed
     * and slope labels.
     */
    private void reSpeed() {
        TreadmillValue.currentSpeedForShow = DoubleFormatTools.format2pointToDouble(TreadmillValue.currentSpeed * 0.1);
        switch (currentTypeKm) {
            case 2:
                runningKm.setText(""+TreadmillValue.currentSpeedForShow);
                runningKm.setText(""+TreadmillValue.currentSpeedForShow);
                break;
            case 8:
                runningKm.setText(""+TreadmillValue.currentPo);
                runningKm.setText(""+TreadmillValue.currentPo);
                break;
        }
        switch (currentTypeTime) {
            case 2:
                runTime.setText(""+TreadmillValue.currentSpeedForShow);
                runTime.setText(""+TreadmillValue.currentSpeedForShow);
                break;
            case 8:
                runTime.setText(""+TreadmillValue.currentPo);
                runTime.setText(""+TreadmillValue.currentPo);
                break;
        }
        switch (currentTypeCal) {
            case 2:
                runCal.setText(""+TreadmillValue.currentSpeedForShow);
                runCal.setText(""+TreadmillValue.currentSpeedForShow);
                break;
            case 8:
                runCal.setText(""+TreadmillValue.currentPo);
                runCal.setText(""+TreadmillValue.currentPo);
                break;
        }
        runPo.setText(""+TreadmillValue.currentPo);
        runPo.setText(""+TreadmillValue.currentPo);
        runSpeed.setText(""+TreadmillValue.currentSpeedForShow);
        runSpeed.setText(""+TreadmillValue.currentSpeedForShow);
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressbar) {

    }

    @Override
    public void onProgressChanged(CircleProgressbar circleProgressbar, float progress, boolean fromUser) {
        if (progress == 100) {
            if (TreadmillValue.currentTime < 60) {
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata),
                        getString(R.string.con_sport), getString(R.string.sure_exit), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TreadmillValue.stopRun();
                                stopTime();
                                finish();
                            }
                        });
            } else {
                upSportData();
                reUpSportData();
                TreadmillValue.stopRun();
                stopTime();
            }
        }
    }

    /**
     * Builds, but does not send, the record from the totals in TreadmillValue, the series strings
     * and the zone seconds. Sport type, equipment id and mode are fixed values, and goal type and
     * goal come from initProgress.
     */
    private void upSportData() {
        bean = new AddSportDataBean();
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
        bean.setDistance_data(distanceDatas.toString());

        bean.setAnaerobic_time(anaerobic_time);
        bean.setPower_time(power_time);
        bean.setHeart_lung_time(heart_lung_time);
        bean.setFat_time(fat_time);
        bean.setWarm_relax_time(warm_relax_time);

        // Both timestamps are sent in whole seconds, e.g. 1500 ms becomes 1.
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(5);
        bean.setGoal_type(goaltype);
        bean.setGoal(goal);
        Logger.d(bean.toString());
    }

    /**
     * Sends whatever bean upSportData last built, so it must run after upSportData.
     */
    private void reUpSportData() {
        presenter.addSportData(bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Ends any held repeat so speed or slope does not keep stepping while the screen is not
        // visible.
        super.onPause();
        stopAddOrSubtract();
    }
}
