/*
 * Runs a free-ride session on a BLE bicycle. After a presenter-driven countdown it sends a start
 * command and then polls the device every 3 seconds. Each notification is parsed into speed, time,
 * distance, calories, heart rate and stroke count, and shown in three display areas whose metric
 * the user can pick. Along the way it samples series data, counts heart-rate zone hits and may
 * announce progress by voice. Holding the stop button either discards a session under 60 seconds
 * or uploads an AddSportDataBean through the presenter, whose result opens the detail screen.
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

public class FreeRideActivity extends BaseActivity<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, BleUtils.NotifyListener, BleUtils.WriteListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {

    @BindView(R.id.timer_num)
    TextView timerNum;
    @BindView(R.id.down_timer_anim)
    FrameLayout downTimerAnim;
    @BindView(R.id.running_km)
    TextView runningKm;
    @BindView(R.id.running_km_unit)
    TextView runningKmUnit;
    @BindView(R.id.running_ll)
    LinearLayout runningLl;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_iv)
    ImageView runTimeIv;
    @BindView(R.id.run_time_unit)
    TextView runTimeUnit;
    @BindView(R.id.run_time_ll)
    LinearLayout runTimeLl;
    @BindView(R.id.run_cal)
    TextView runCal;
    @BindView(R.id.run_cal_iv)
    ImageView runCalIv;
    @BindView(R.id.run_cal_unit)
    TextView runCalUnit;
    @BindView(R.id.run_cal_ll)
    LinearLayout runCalLl;
    @BindView(R.id.run_pause)
    RelativeLayout runPause;
    @BindView(R.id.run_suo)
    RelativeLayout runSuo;
    @BindView(R.id.run_resume)
    RelativeLayout runResume;
    @BindView(R.id.run_pause_rl)
    RelativeLayout runPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout runResumeRl;
    @BindView(R.id.ll)
    FrameLayout mLl;
    @BindView(R.id.run_stop)
    RelativeLayout runStop;
    @BindView(R.id.run_cirpb)
    CircleProgressbar runCirpb;
    private static final String TAG = "FreeRideActivity";


    private List<RunDialogItemBean> dialogItemBeanList;
    /**
     * Indices into dialogItemBeanList choosing the metric each display area shows; with the list
     * order from initListData, 2 is speed for the large area, 1 is time and 0 is kilometres.
     */
    private int currentTypeKm = 2;
    private int currentTypeTime = 1;
    private int currentTypeCal = 0;
    /**
     * Each builder collects comma-terminated values appended in refreshData, for example
     * "12.5,13.0,", and is uploaded as-is by upSportData.
     */
    private StringBuilder spacedatas; //配速数组
    private StringBuilder speeddatas; //速度数组
    private StringBuilder jfdatas; //步幅数组
    private StringBuilder pldatas; //频率数组
    private StringBuilder distanceDatas; //距离数组
    private VoiceSettingBean voiceSettingBean;
    private double currentKm = 0;
    private double currentSpeed; //当前速度
    private int currentPs;
    private int currentCal = 0;
    private int currentPo;
    private String currentTimeHMS;
    private String currentTimeHM;
    private String currentDuan;
    private String currentWa;
    private boolean isGetKmData = true;
    private int currentTime = 0; //当前时间

    /**
     * Kept after upSportData so reUpSportData can resend the same payload after a failure.
     */
    private AddSportDataBean bean;

    private int currentZuli; //阻力
    private int currentXinlv; //心率
    private int currentPinlv; //频率
    private int currentNum; //划浆数
    private long sportStartTime;
    /**
     * These zone counters grow by one per refreshData call whose heart rate falls in the band, so
     * they count calls rather than measured seconds.
     */
    private int anaerobic_time = 0; //无氧运动时间
    private int power_time = 0; //力量训练时间
    private int heart_lung_time = 0; //心肺训练
    private int fat_time = 0; //减脂训练
    private int warm_relax_time = 0;//热身放松
    private BleDevice connectbleDevice;
    private String deviceMac;

    /**
     * Distance at the last distance-based announcement; compared by interval bucket in
     * refreshData.
     */
    private double temptKm;
    private int temptTime; // seconds at the last time announcement



    @Override
    protected int returnContentView() {
        return R.layout.activity_freerow;
    }

    private int mTime;

    /**
     * Polling subscription created by reumeTime; stopTime disposes it.
     */
    private Disposable mDisposable;

    /**
     * Disposes any earlier loop first so only one poll loop exists. The interval fires at once and
     * then every 3000 ms on the main thread, and each tick writes the data-request command whose
     * reply arrives through onCharacteristicChanged.
     */
    private void reumeTime() {
        stopTime();
        mDisposable = Observable.interval(0, 3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mTime++;
                        getRowingData();
                    }
                });
    }


    /**
     * Does nothing when there is no subscription or it is already disposed, so pause, write
     * failure, the stop hold and onDestroy can all call it.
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
    protected void initData(Bundle savedInstanceState) {
        RunHomeTargetEvent parcelableExtra = getIntent().getParcelableExtra("targetEvent");
        deviceMac = getIntent().getStringExtra("deviceMac");

        // Picks the connected device whose MAC equals the intent's deviceMac. This must run before
        // notifyByte and before any write, because every command uses connectbleDevice.
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice connectedDevice : allConnectedDevice) {
            if (TextUtils.equals(connectedDevice.getMac(), deviceMac)) {
                connectbleDevice = connectedDevice;
            }
        }
        // Notifications are subscribed before the countdown, so replies to the first poll after
        // the countdown already reach onCharacteristicChanged.
        BleUtils.notifyByte(connectbleDevice, this);  //准备就绪接收蓝牙通知
        downTimerAnim.setVisibility(View.VISIBLE);
        // The presenter's timer drives onDownTimeDone for each tick and onDownTimeFinishDone at
        // the end.
        presenter.startTimer();

        // With no stored settings a default VoiceSettingBean is used. Otherwise the saved JSON is
        // parsed.
        String json = SPUtils.getVoiceSetting(this);
        if (TextUtils.isEmpty(json)) {
            voiceSettingBean = new VoiceSettingBean();
        } else
            voiceSettingBean = GsonJsonTools.json2Obj(json, VoiceSettingBean.class);


        // Registration lets refreshVoiceSetting receive updates; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean event) {
        this.voiceSettingBean = event;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen lit for the whole session.
        AppUtil.keepScreenLongLight(this);
        AppUtil.setFont(this, timerNum);
        AppUtil.setFont(this, runningKm);
        AppUtil.setFont(this, runCal);
        AppUtil.setFont(this, runTime);
        initListData();
        runStop.setOnTouchListener(this);
        runCirpb.setOnProgressbarChangeListener(this);

    }

    /**
     * The order of these nine items defines the indices 0 to 8 used by the currentType fields and
     * by every switch in showKmTimeCalData. Reordering them changes which value each area shows.
     * Only the kilometre item starts checked.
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
        // The series builders are created here, so initView must run before the first notification
        // reaches refreshData.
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
     * 倒计时
     *
     * @param count
     */
    @Override
    public void onDownTimeDone(int count) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timerNum, "scaleX", .5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timerNum, "scaleY", .5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timerNum, "alpha", .2f, 1f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        timerNum.setText(count < 1 ? "" : String.valueOf(count));
        PlayVoice.countDownTime(StringTools.getTextviewString(timerNum));

    }

    @Override
    public void onDownTimeFinishDone() {
        // Work is done only while the bound overlay view is non-null. The order is: hide the
        // overlay, send the start command, announce, begin polling, then record the start time in
        // milliseconds, which upSportData later divides by 1000.
        if (downTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            inde(downTimerAnim);
            startRowing();
            PlayVoice.startSports();
            reumeTime();
            sportStartTime = System.currentTimeMillis();

        }
    }

    /**
     * A null result does nothing. Otherwise a TotalKmEvent is posted, the detail screen opens with
     * the record id under "intent_ok", and this screen finishes.
     */
    @Override
    public void addSportDataResult(AddSportDataResultInfo info) {
        if (info != null) {
            EventBus.getDefault().post(new TotalKmEvent("bicycle"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", info.getId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * The retry option resends the saved bean through reUpSportData. The quit option finishes
     * without saving.
     */
    @Override
    public void addSportDataFailed(int errorCode, String errorMsg) {
        CustomDialogTool.showDialog(FreeRideActivity.this, getString(R.string.upfailed), getString(R.string.sure_re), getString(R.string.quit), (dialog, which) -> {
            dialog.dismiss();
            reUpSportData();
        }, (dialog, which) -> {
            finish();
        });
    }

    /**
     * 开始指令
     */
    private void startRowing() {
        BleUtils.writeByte(connectbleDevice, new byte[]{}, FreeRideActivity.this);
    }

    /**
     * 获取数据指令
     */
    private void getRowingData() {
        byte[] bytes = BytesUtil.hexStringToByte("");
        BleUtils.writeByte(connectbleDevice, bytes, FreeRideActivity.this);
    }

    /**
     * 暂停指令
     */
    private void pauseRowing() {
        PlayVoice.pauseSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, FreeRideActivity.this);
    }


    /**
     * 停止指令
     */
    private void stopRowing() {
        PlayVoice.stopSports();
        BleUtils.writeByte(connectbleDevice, new byte[]{}, FreeRideActivity.this);
    }

    @Override
    public void onWriteSuccess(int workType, int current, byte[] writeData) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(writeData));
    }

    @Override
    public void onWriteFail(BleException exception) {
        Logger.d(exception.toString());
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

    //解析返回值
    private void rowingNotify(byte[] data) {
        int status = data[3]; //状态
        currentZuli = BytesUtil.byteToHexToInt(data[4]);//阻力
        currentSpeed = DoubleFormatTools.format2pointToDouble((BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 5, 7))) * 0.1); //转换
        currentTime = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 7, 9));//时间
        // When byte 9 is above zero both bytes are decoded; otherwise only byte 10 is used. Bytes
        // 11 and 12 follow the same rule for calories.
        if (data[9] > 0) {
            currentKm = DoubleFormatTools.format2pointToDouble(BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 9, 11)) * 0.01);//距离
        } else {
            currentKm = DoubleFormatTools.format2pointToDouble(BytesUtil.byteToHexToInt(data[10]) * 0.01);//距离
        }
        if (data[11] > 0) {
            currentCal = ((int) (BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 11, 13)) * 0.1)); //卡路里 Kcal

        } else {
            currentCal = ((int) (BytesUtil.byteToHexToInt(data[12]) * 0.1)); //卡路里 Kcal

        }
        currentXinlv = BytesUtil.byteToHexToInt(data[13]);//心率值
        currentNum = BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 14, 16)); //划船数
        BytesUtil.byteToHexToInt(Arrays.copyOfRange(data, 16, 18));
        // Strokes per minute with integer division: 90 strokes at 120 s gives 45. At time zero the
        // previous value is kept.
        if (currentTime != 0) {
            currentPinlv = (currentNum * 60) / currentTime;//频率/min
        }
        // Pace in seconds per kilometre, truncated: 600 s over 2.5 km gives 240. At zero distance
        // the previous value is kept.
        if (currentKm != 0) {
            currentPs = (int) (((double) (currentTime) / (currentKm))); //配速
        }

        //测试
        StringBuilder result = new StringBuilder();
        String s = BytesUtil.bytes2Hex(data);
        for (byte b : data) {
            result.append(String.valueOf(b)).append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:byte --> " + result.toString());
        Log.i(TAG, "" + s);

        // Runs after every field has been updated, so display, sampling and voice all see the same
        // notification.
        refreshData();
    }


    /**
     * Called for each notification and after each metric pick in a selector dialog.
     */
    private void refreshData() {
        showKmTimeCalData();

        // Samples only when the reported time modulo 10 equals 1, such as 1, 11 or 21 s. A call at
        // 12 s adds nothing, and any call at a qualifying time appends, including ones from a
        // dialog pick.
        if (currentTime % 10 == 1) {  //取出数据
            spacedatas.append(currentPs + ",");  //配速数据
            speeddatas.append(currentSpeed + ",");
            jfdatas.append(currentNum + ",");    //步幅数据
            pldatas.append(currentPinlv + ",");  //频率数据
            distanceDatas.append(currentKm + ","); //距离数据
        }
        // Bands: 171–190 anaerobic, 155–170 power, 133–154 heart-lung, 114–132 fat, 95–113 warm-up
        // and relax. A zero reading or one outside 95–190 is not counted.
        if (currentXinlv != 0) {
            if (currentXinlv >= 171 && currentXinlv <= 190) {
                anaerobic_time++;
            } else if (currentXinlv >= 155 && currentXinlv < 171) {
                power_time++;
            } else if (currentXinlv >= 133 && currentXinlv < 155) {
                heart_lung_time++;
            } else if (currentXinlv >= 114 && currentXinlv < 133) {
                fat_time++;
            } else if (currentXinlv >= 95 && currentXinlv < 114) {
                warm_relax_time++;
            }
        }
        if (voiceSettingBean.isOpenVoice()) {
            // Announces when the whole number of intervals covered grows. With a 1 km interval,
            // temptKm at 0.98 and currentKm at 1.02, the buckets are 0 and 1, so it speaks and
            // stores 1.02.
            if (voiceSettingBean.getVoiceHzType() == 0) {  //按公里
                if (currentKm > 0 && (int) (currentKm / voiceSettingBean.getVoiceHzKm()) > (int) (temptKm / voiceSettingBean.getVoiceHzKm())) {
                    if (currentKm != temptKm) {
                        showVoice();
                        temptKm = currentKm;
                    }
                }
            } else {  //按时间
                // The interval is in minutes and is turned into seconds. With 5 minutes, temptTime
                // at 298 and currentTime at 301, the buckets are 0 and 1, so it speaks and stores
                // 301.
                if (currentTime > 0 && currentTime / (voiceSettingBean.getVoiceHzTime() * 60) > temptTime / (voiceSettingBean.getVoiceHzTime() * 60)) { //语音播报刷新
                    showVoice();
                    temptTime = currentTime;
                }
            }
        }

    }

    /**
     * Below API 21 the view is simply hidden. Otherwise a 1-second circular animation runs,
     * centred on runStop with runPauseRl's offset added, going from the view's width to half of
     * runStop's width, and then hides the view.
     */
    public void inde(View v) {
        if (Build.VERSION.SDK_INT < 21) {
            v.setVisibility(View.GONE);
            return;
        }
        int cx = (runStop.getLeft() + runStop.getRight()) / 2;
        int cy = (runStop.getTop() + runStop.getBottom()) / 2;

        cx += runPauseRl.getLeft();
        cy += runPauseRl.getTop();

        int radius = runStop.getWidth() / 2;
        int startRadius = v.getWidth();
        Animator mAnimator = null;
        if (Build.VERSION.SDK_INT >= 21) {
            mAnimator = ViewAnimationUtils.createCircularReveal(v, cx, cy, startRadius, radius);
        }
        final View view = v;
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

    //刷新三个数据区的显示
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


    //语音播报
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) currentKm, voiceSettingBean.isOpenTime(), currentTime, voiceSettingBean.isOpenCal(), currentCal);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
        }

    }

    /**
     * Shows the shared list with the area's current text. A pick checks only the chosen item,
     * makes it the large area's metric and redraws through refreshData. The checked flags are
     * shared by all three dialogs, so they show the last pick made in any area.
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
                refreshData();
            }
        });
    }

    /**
     * Same flow as showMyDialog, but the pick sets the second area's metric.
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
     * Same flow as showMyDialog, but the pick sets the third area's metric.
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
        toolbar_title.setText("");
        toolbar.setNavigationIcon(null);
        toolbarMenu.setText("");
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarMenu.setOnClickListener(this);

    }

    /**
     * The pause command and polling stop happen at once. The buttons first shrink stop and lock,
     * then swap rows and grow resume and stop after the animation ends.
     */
    private void runPause() { //暂停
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
     * Sends the start command again and swaps the button rows back. Polling restarts with an
     * immediate tick.
     */
    private void runResume() { //继续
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


    @OnClick({R.id.running_km, R.id.run_time_ll, R.id.run_cal_ll, R.id.run_suo, R.id.run_resume, R.id.run_pause})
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
            case R.id.run_suo:
                BaseLockDialog baseLockDialog = new BaseLockDialog(this);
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
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
        }
    }

    /**
     * One ScaleAnimation from full size to zero about the centre is started on both views.
     * fillAfter keeps them collapsed, and the optional listener drives the next step.
     */
    private void showScaleSmallAni(View view, View view2, Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0f, 1, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (null != listener) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }

    /**
     * The reverse of showScaleSmallAni, growing both views from zero to full size in 300 ms.
     */
    private void showScaleBigAni(View view, View view2, Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1, 0f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (null != listener) {
            scaleAnimation.setAnimationListener(listener);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        view2.startAnimation(scaleAnimation);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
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
        return true;
    }

    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        if (progress == 100) {
            if (currentTime < 60) {
                CustomDialogTool.showDialog(FreeRideActivity.this, null, getString(R.string.cannot_savedata), getString(R.string.con_sport), getString(R.string.sure_exit),
                        null, (dialog, which) -> {
                            stopRowing();
                            stopTime();
                            finish();
                        });
            } else {
                upSportData();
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


    /**
     * 上传数据
     */
    private void upSportData() {
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(2);
        bean.setEquip_id(3);
        bean.setTotal_kilometer(currentKm); //设置公里数
        bean.setTotal_time(currentTime);//时间
        bean.setTotal_kcal(currentCal); //卡
        bean.setTotal_step(currentNum);
        bean.setSpace_data(spacedatas.toString()); //配速数据
        bean.setSpeed_data(speeddatas.toString()); //速度数组
        bean.setStride_data(jfdatas.toString()); //步幅数组
        bean.setRate_stride_data(pldatas.toString()); //频率数组
        bean.setAnaerobic_time(anaerobic_time);
        bean.setDistance_data(distanceDatas.toString()); //距离数组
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
     * 重传数据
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
}
