/*
 * Runs one session on a Bluetooth treadmill in free, target or plan mode, chosen by the launcher
 * that started it. After the presenter's countdown ends, the controller is started and each
 * refreshData callback it delivers drives the rest: the three chosen readouts, the lap track,
 * target or plan progress, ten-second samples, heart-rate zone counts and voice prompts. Speed and
 * slope live in the shared TreadmillValue fields, which the hold-to-repeat +/- buttons and the
 * plan stages change directly. Holding the stop button for 1.5 s ends the run: upSportData packs
 * the session into a bean, reUpSportData sends it through the presenter, and the success callback
 * opens the summary and closes this screen.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.prinero.runway.util.IoUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.view.ViewUtils;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivityCustomToolBar;
import com.prinero.runway.bean.PlanSportVoiceBean;
import com.prinero.runway.bean.event.SpeedPoNotifyEvent;
import com.prinero.runway.bean.event.TotalKmEvent;
import com.prinero.runway.bean.event.target.RunHomeTargetEvent;
import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;
import com.prinero.runway.bean.home.RunDialogItemBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.home.VoiceSettingBean;
import com.prinero.runway.controller.device.treadmill.ble.BleRunControllerImpl;
import com.prinero.runway.controller.device.treadmill.ble.IBleRunController;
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
import com.prinero.runway.util.bdvoice.BDVoiceHelper;
import com.prinero.runway.util.voice.PlayVoice;
import com.prinero.runway.view.BaseLockDialog;
import com.prinero.runway.view.CircleProgressbar;
import com.prinero.runway.view.SetDegreeProgressbar;
import com.prinero.runway.view.SlideLockView;
import com.prinero.runway.view.progress.shape.ShapeProgressView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙跑步机
 */
public class FreeRunActivity extends BaseActivityCustomToolBar<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View, View.OnClickListener,
        View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {
    /**
     * Display types double as indexes into the three item lists built in initListData, so their
     * values 0–8 must match that list's order; each readout slot stores one of them.
     */
    public static final int DISPLAY_PARAMS_TYPE_KM = 0;
    public static final int DISPLAY_PARAMS_TYPE_TIME = 1;
    public static final int DISPLAY_PARAMS_TYPE_SPEED = 2;
    public static final int DISPLAY_PARAMS_TYPE_CAL = 3;
    public static final int DISPLAY_PARAMS_TYPE_BP = 4;
    public static final int DISPLAY_PARAMS_TYPE_PS = 5;
    public static final int DISPLAY_PARAMS_TYPE_BS = 6;
    public static final int DISPLAY_PARAMS_TYPE_HEART = 7;
    public static final int DISPLAY_PARAMS_TYPE_PO = 8;
    private static final String TAG = "myBle";
    private static final String EXTRA_DEVICE_MAC = "extra_device_mac";
    private static final String EXTRA_TARGET_BEAN = "extra_target_bean";
    private static final String EXTRA_PLAN_BEAN = "extra_plan_bean";
    private static final String EXTRA_PLAN_VOICE_BEAN = "extra_plan_voice_bean";
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Session mode read from EXTRA_TYPE: free mode only tracks, target mode adds the goal bar and
     * finish check, plan mode adds staged speeds and plan voice prompts.
     */
    private static final int TYPE_FREE = 0;
    private static final int TYPE_TARGET = 1;
    private static final int TYPE_PLAN = 2;
    @BindView(R.id.run_stop)
    RelativeLayout mRunStop;
    @BindView(R.id.run_resume)
    RelativeLayout mRunResume;
    @BindView(R.id.run_cirpb)
    CircleProgressbar mRunCirpb;
    @BindView(R.id.run_goal)
    TextView mRunGoal;
    @BindView(R.id.run_pb)
    ProgressBar mRunPb;
    @BindView(R.id.run_goal_iv)
    ImageView mRunGoalIv;
    @BindView(R.id.target_ll)
    LinearLayout mTargetLl;
    @BindView(R.id.plan_ll)
    LinearLayout mPlanLl;
    @BindView(R.id.navigation_ll)
    RelativeLayout mNavigationLl;
    @BindView(R.id.data_ll)
    RelativeLayout mDataLl;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar mRunSetdegreepb;
    @BindView(R.id.params1_ll)
    LinearLayout mParams1Ll;
    @BindView(R.id.params2_ll)
    LinearLayout mParams2Ll;
    @BindView(R.id.params3_ll)
    LinearLayout mParams3Ll;
    @BindView(R.id.down_timer_anim)
    FrameLayout mDownTimerAnim;
    @BindView(R.id.timer_num)
    TextView mTimerNum;
    @BindView(R.id.center_x_iv)
    ImageView mCenterXIv;
    @BindView(R.id.run_nowkm)
    TextView mRunNowkm;
    @BindView(R.id.run_nowjp)
    TextView mRunNowjp;
    @BindView(R.id.run_pause)
    RelativeLayout mRunPause;
    @BindView(R.id.run_pause_rl)
    LinearLayout mRunPauseRl;
    @BindView(R.id.run_resume_rl)
    LinearLayout mRunResumeRl;
    @BindView(R.id.lock_btn)
    ImageButton mLockBtn;
    @BindView(R.id.params1_tv)
    TextView mParams1Tv;
    @BindView(R.id.params2_tv)
    TextView mParams2Tv;
    @BindView(R.id.params3_tv)
    TextView mParams3Tv;
    @BindView(R.id.run_progress_view)
    ShapeProgressView mRunProgressView;
    @BindView(R.id.params1_unit_tv)
    TextView mParams1UnitTv;
    @BindView(R.id.params2_unit_tv)
    TextView mParams2UnitTv;
    @BindView(R.id.params3_unit_tv)
    TextView mParams3UnitTv;
    @BindView(R.id.controller_param_tv)
    TextView mControllerParamTv;
    @BindView(R.id.controller_subtract_btn)
    ImageButton mControllerSubtractBtn;
    @BindView(R.id.controller_add_btn)
    ImageButton mControllerAddBtn;
    @BindView(R.id.controller_unit_tv)
    TextView mControllerUnitTv;
    @BindView(R.id.setting_btn)
    ImageButton mSettingBtn;
    @BindView(R.id.speed_controller_ll)
    LinearLayout mSpeedControllerLl;
    @BindView(R.id.slope_controller_ll)
    LinearLayout mSlopeControllerLl;
    @BindView(R.id.speed_controller_line_iv)
    ImageView mSpeedControllerLineIv;
    @BindView(R.id.slope_controller_line_iv)
    ImageView mSlopeControllerLineIv;
    @BindView(R.id.running_ll)
    LinearLayout mRunningLl;
    /**
     * Item lists for the three readout choosers; only this first list supplies the unit text for
     * every slot, the other two are deep copies so each slot keeps its own checked mark.
     */
    private List<RunDialogItemBean> dialogItemBeanList;
    private List<RunDialogItemBean> dialogItemBeanList2 = new ArrayList<>();
    private List<RunDialogItemBean> dialogItemBeanList3 = new ArrayList<>();
    private List<AddSportDataBean> list;
    /**
     * Sample series, here and in the builders below, are append-only comma-terminated strings
     * filled every ten seconds in refreshData and sent as they are by upSportData, e.g. "72,75,".
     */
    private StringBuffer heartrateDatas;
    private String deviceMac;
    private VoiceSettingBean voiceSettingBean;
    private StringBuilder speeddatas;
    private StringBuilder spacedatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    private StringBuilder distanceDatas = new StringBuilder();

    private int currentTypeKm = DISPLAY_PARAMS_TYPE_KM;
    private int currentTypeTime = DISPLAY_PARAMS_TYPE_TIME;
    private int currentTypeCal = DISPLAY_PARAMS_TYPE_CAL;
    /**
     * Refresh counts per heart-rate zone; the bounds are applied in refreshData and the totals go
     * into the uploaded bean.
     */
    private int anaerobic_time = 0;//无氧时间
    private int power_time = 0;//力量时间
    private int heart_lung_time = 0;//心肺时间
    private int fat_time = 0;//减脂时间
    private int warm_relax_time = 0;//热身放松时间
    /**
     * Index of the next plan voice text; broadcastPlanVoice advances it, broadcastPlanType derives
     * the next due second from it, and the stop paths reset it to 0.
     */
    private int curBcPos;
    private RunHomeTargetEvent targetEvent = null;
    private UserPlanBean.TrainInfoBean trainInfoBean = null;
    private PlanSportVoiceBean mPlanSportVoiceBean;
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList = null;
    /**
     * Run second at which the cached plan stage ends; refreshDataWithPlan rescans the stages only
     * once currentTime passes it.
     */
    private int tempTime = 0;
    /**
     * Goal kind sent with a target upload: 1 distance, 2 time, 3 calories, set in
     * initTargetProgress.
     */
    private int goaltype;
    /**
     * Goal value sent with it: the target text for distance and calories, whole minutes for time.
     */
    private String goal;
    /**
     * Upload bean built by upSportData; reUpSportData and the failure retry resend this same
     * object, so upSportData must run before either.
     */
    private AddSportDataBean bean;
    private int mType = TYPE_FREE;
    /**
     * Completion flag for plan uploads: 1 from the plain upSportData, 2 once the plan's full time
     * is reached.
     */
    private int isHaveDone;
    private BleDevice connectbleDevice;
    /**
     * Distance at the last distance prompt, so the same reading is not announced again on later
     * refreshes.
     */
    private double temptKm;
    private long terTime;
    /**
     * Repeats +/- steps while a button is held; at most one exists, replaced on each press and
     * shut down on release or pause.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Drives the treadmill session; the listener set in initData is how its refreshes, stops and
     * finish reach this screen.
     */
    private IBleRunController mController = new BleRunControllerImpl();
    private FreeRunActivity self = this;
    /**
     * Wall-clock start in ms, set when the countdown ends; the upload sends it in seconds.
     */
    private long sportStartTime;
    private int mDisplayParamsType1 = DISPLAY_PARAMS_TYPE_KM;// 运动数据展示类型，默认0 km
    private int mDisplayParamsType2 = DISPLAY_PARAMS_TYPE_TIME;// 运动数据展示类型，默认1 时间
    private int mDisplayParamsType3 = DISPLAY_PARAMS_TYPE_SPEED;// 运动数据展示类型，默认2 速度
    private long mPreRunCircleTime = 0;// 前一圈跑步所用时间
    private long mPreRunCircleEndTime = 0;// 前一圈完成时时间
    private long mPreRunCircleDistance = 0;// 前一圈到达的运动距离
    /**
     * Lap length in meters for the track view; the shown distance is converted to meters before
     * comparing with it.
     */
    private int mMaxCircleDistance = 400;
    /**
     * 当前控制类型
     */
    private ControllerType mControllerType = ControllerType.SPEED;
    /**
     * 是否完成了跑圈
     */
    private boolean mFinsihCircle = false;
    /**
     * 标记完成跑圈的时间
     */
    private long mFinishCircleTime = 0;

    /**
     * 长按加减按钮时，按消息中的按钮id调整速度或坡度
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Each message is one step of a held button, with what carrying the button id. Speed moves
        // in tenths of the shown value, e.g. 85 shows as 8.5, within minSpeed–maxSpeed; slope
        // moves in whole units between 0 and maxPo. Messages with any other what do nothing.
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == R.id.controller_add_btn) {
                if (mControllerType == ControllerType.SPEED) {
                    if (TreadmillValue.currentSpeed >= TreadmillValue.maxSpeed) {
                        return;
                    }
                    // Speed steps go through reSpeed so the shown speed follows; slope steps
                    // redraw all readouts instead.
                    TreadmillValue.currentSpeed++;
                    reSpeed();
                } else {
                    if (TreadmillValue.currentPo >= TreadmillValue.maxPo) {
                        return;
                    }
                    TreadmillValue.currentPo++;
                    showKmTimeCalData();
                }
            } else if (what == R.id.controller_subtract_btn) {
                if (mControllerType == ControllerType.SPEED) {
                    // At 0 it also refuses to step down, whatever minSpeed is.
                    if (TreadmillValue.currentSpeed <= TreadmillValue.minSpeed || TreadmillValue.currentSpeed == 0) {
                        return;
                    }
                    TreadmillValue.currentSpeed--;
                    reSpeed();
                } else {
                    if (TreadmillValue.currentPo <= 0) {
                        return;
                    }
                    TreadmillValue.currentPo--;
                    showKmTimeCalData();
                }
            }
        }
    };

    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    /**
     * Reads the launch extras, picks the connected BLE device whose MAC matches (the last match
     * wins, none leaves it null), sets up the mode views, starts the countdown and loads saved
     * voice and readout settings. The controller listener wired at the end is how refreshes, stops
     * and finish arrive.
     */
    @Override
    protected void initData(Bundle bundle) {
        // Paired with setRuning(false) in onDestroy.
        mController.setRuning(true);
        targetEvent = getIntent().getParcelableExtra(EXTRA_TARGET_BEAN);
        deviceMac = getIntent().getStringExtra(EXTRA_DEVICE_MAC);
        trainInfoBean = getIntent().getParcelableExtra(EXTRA_PLAN_BEAN);
        mPlanSportVoiceBean = (PlanSportVoiceBean) getIntent().getSerializableExtra(EXTRA_PLAN_VOICE_BEAN);
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_FREE);

        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice bleDevice : devices) {
            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }

        initValues();
        //百度语音合成初始化
        BDVoiceHelper.getInstance().init(mContext, handler);
        // The overlay is made visible before the presenter's timer starts, so the first tick in
        // onDownTimeDone lands on a shown view.
        mDownTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();
        String json = SPUtils.getVoiceSetting(this);
        // No saved JSON means default voice settings; refreshVoiceSetting swaps in a new object
        // when one is posted.
        voiceSettingBean = TextUtils.isEmpty(json) ? new VoiceSettingBean()
                : GsonJsonTools.json2Obj(json, VoiceSettingBean.class);
        // Registered here and unregistered in onDestroy; it feeds refreshVoiceSetting and
        // speedPoNotify.
        EventBus.getDefault().register(this);

        // Saved slot types replace the field defaults; they must lie within 0–8 for the unit
        // lookup in setDisplayParamsContent.
        mDisplayParamsType1 = SPUtils.getRunParams1Type(mContext);
        mDisplayParamsType2 = SPUtils.getRunParams2Type(mContext);
        mDisplayParamsType3 = SPUtils.getRunParams3Type(mContext);

        mController.setOnControllerListener(new IBleRunController.OnBaseControllerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                // A stop reported by the controller builds the upload with isHaveDone 1 and sends
                // it at once.
                upSportData();
                reUpSportData();
            }

            @Override
            public void onFinish() {
                self.finish();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void refreshData() {
                // Each data refresh from the controller runs the whole per-tick pipeline in
                // refreshData.
                self.refreshData();
            }
        });
    }

    /**
     * Only target and plan modes show extra views; free mode leaves both hidden. Plan mode falls
     * back to an empty stage list when no plan was passed.
     */
    private void initValues() {
        if (mType == TYPE_TARGET) {
            mTargetLl.setVisibility(View.VISIBLE);
            initTargetProgress();
        } else if (mType == TYPE_PLAN) {
            mPlanLl.setVisibility(View.VISIBLE);
            if (null != trainInfoBean) {//计划内容不为空都时候重新刷新列表
                trainSettingBeanList = trainInfoBean.getTrain_setting();
            } else {//计划内容为空的时候使用空列表
                trainSettingBeanList = new ArrayList<>();
            }
            //刷新计划数据
            initPlanProgressData();
        }
    }

    /**
     * 初始化目标进度条
     */
    private void initTargetProgress() {
        // Target type reuses the display constants: 0 distance, 1 time, anything else calories.
        if (targetEvent.getTargetType() == DISPLAY_PARAMS_TYPE_KM) {
            mRunGoal.setText(getString(R.string.target_km, targetEvent.getTargetNum()));
            // Distance uses a percent bar; refreshDataWithTarget computes the percent.
            mRunPb.setMax(100);
            goaltype = 1;
            goal = targetEvent.getTargetNum();
        } else if (targetEvent.getTargetType() == DISPLAY_PARAMS_TYPE_TIME) {
            mRunGoal.setText(getString(R.string.target_other, targetEvent.getTargetNum()));
            // The time target text becomes seconds, the unit of currentTime it is compared to;
            // goal keeps whole minutes, e.g. 1800 s gives "30".
            mRunPb.setMax(DateUtil.timeToSec(targetEvent.getTargetNum()));
            goaltype = 2;
            goal = DateUtil.timeToSec(targetEvent.getTargetNum()) / 60 + "";
        } else {
            mRunGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            // The calorie target must be an integer string here, since parseInt rejects decimals
            // with NumberFormatException.
            mRunPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    /**
     * 初始化计划数据进度圈
     */
    private void initPlanProgressData() {
        List<Integer> list = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean trainSettingBean : trainSettingBeanList) {
            list.add(trainSettingBean.getAction_time());
        }
        if (null == trainInfoBean) {
            return;
        }
        // Stage durations in minutes become the ring's segment marks against the plan total; the
        // progress max is that total in seconds, matching currentTime, e.g. a 30-minute plan gives
        // 1800.
        mRunSetdegreepb.setDegree(list, trainInfoBean.getTotal_time());
        mRunSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    /**
     * Runs on the main thread; the new settings take effect from the next refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    /**
     * Keeps the screen on, hides the rows this layout does not use here, and wires input: the stop
     * and +/- buttons go through onTouch, the readout slots and controller tabs through onClick.
     */
    @Override
    protected void initView(Bundle bundle) {
        AppUtil.keepScreenLongLight(this);
        // The layout's title bar and value/+- rows are FreeQKRunActivity's and stay empty here;
        // gone, they leave the distance figure and its unit their room in the track.
        findViewById(R.id.toolbar_ll).setVisibility(View.GONE);
        findViewById(R.id.qk_values_ll).setVisibility(View.GONE);
        findViewById(R.id.ll).setVisibility(View.GONE);
        //按住停止按钮时显示圆环进度
        mRunStop.setOnTouchListener(this);
        //设置圆环进度接口
        mRunCirpb.setOnProgressbarChangeListener(this);

        mParams1Ll.setOnClickListener(this);
        mParams2Ll.setOnClickListener(this);
        mParams3Ll.setOnClickListener(this);

        mSpeedControllerLl.setOnClickListener(this);
        mSlopeControllerLl.setOnClickListener(this);

        mControllerSubtractBtn.setOnTouchListener(this);
        mControllerAddBtn.setOnTouchListener(this);

        // Starts the controller's data stream; runResume restarts it after a pause and the stop
        // paths end it with stopLoadData.
        mController.startLoadData();

        //设置其他的数据展示列表
        initListData();
    }

    /**
     * The nine items must stay in the order of the DISPLAY_PARAMS_TYPE constants, because a
     * chooser position is stored as the display type. It also creates the sample builders, which
     * refreshData appends to.
     */
    private void initListData() {
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bp, R.string.step_frequency, R.string.step_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bs, R.string.step_number, R.string.step_number_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_po, R.string.slope, R.string.slope_unit, false));

        try {
            // If copying fails, lists 2 and 3 stay as the empty lists from their declarations, and
            // the size checks below then mark nothing in them.
            dialogItemBeanList2 = IoUtil.deepCopy(dialogItemBeanList);
            dialogItemBeanList3 = IoUtil.deepCopy(dialogItemBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size checks skip marking a saved type that is out of range.
        if (dialogItemBeanList.size() > mDisplayParamsType1) {
            dialogItemBeanList.get(mDisplayParamsType1).setChecked(true);
        }
        if (dialogItemBeanList2.size() > mDisplayParamsType2) {
            dialogItemBeanList2.get(mDisplayParamsType2).setChecked(true);
        }
        if (dialogItemBeanList3.size() > mDisplayParamsType3) {
            dialogItemBeanList3.get(mDisplayParamsType3).setChecked(true);
        }

        spacedatas = new StringBuilder();
        speeddatas = new StringBuilder();
        jfdatas = new StringBuilder();
        pldatas = new StringBuilder();
        heartrateDatas = new StringBuffer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Speech pauses while the screen is stopped and resumes with it in onResume.
        BDVoiceHelper.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDVoiceHelper.getInstance().resume();
    }

    /**
     * Called per countdown tick: the number bounces from half to 2.2 times size and fades in over
     * one second. Values below 1 show "GO", and the voice reads the text back from the view, so it
     * speaks what is shown.
     */
    @Override
    public void onDownTimeDone(int timeSecond) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mTimerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mTimerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mTimerNum, "alpha", 0.2f, 1f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        mTimerNum.setText(timeSecond < 1 ? "GO" : String.valueOf(timeSecond));
        PlayVoice.countDownTime(StringTools.getTextviewString(mTimerNum));
    }

    /**
     * Ends the countdown: restyles the status bar, reveals away the overlay, starts the controller
     * and the session clock, and shows the current speed. Three seconds later the plan text at
     * index 0 is spoken, which leaves curBcPos at 1 for broadcastPlanType.
     */
    @Override
    public void onDownTimeFinishDone() {
        if (mDownTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            inde(mDownTimerAnim);
            mController.start();
            sportStartTime = System.currentTimeMillis();
            updateShowControllerParams();
            // The ticks do nothing; only the end after 3 s acts.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    curBcPos = 0;
                    broadcastPlanVoice();
                }
            }.start();
        }
    }

    /**
     * A null result does nothing. Otherwise the distance-total event is posted, the summary screen
     * opens with the saved record's id, and this screen closes.
     */
    @Override
    public void addSportDataResult(AddSportDataResultInfo result) {
        if (null != result) {
            EventBus.getDefault().post(new TotalKmEvent("run"));

            Intent intent = new Intent(FreeRunActivity.this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", result.getId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * The server message is appended only on a debug host; retry resends the same bean or plan
     * list through reUpSportData, quit closes without saving.
     */
    @Override
    public void addSportDataFailed(int status, String msg) {
        LogUtils.d("----------------");

        msg = (HostHelper.getInstance().isDebug() ? msg : "");

        CustomDialogTool.showDialog(this, getString(R.string.upfailed) + msg,
                getString(R.string.sure_re), getString(R.string.quit),
                (dialog, which) -> {
                    dialog.dismiss();
                    reUpSportData();
                }, (dialog, which) -> {
                    finish();
                });
    }

    /**
     * Used when a target is reached: packs the data with isHaveDone 1, stops the treadmill and the
     * data stream and resets voice progress. The upload itself is sent when the user confirms the
     * dialog.
     */
    private void showFinishDialog() {
        upSportData();
        mController.stop();
        mController.stopLoadData();
        curBcPos = 0;
        CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint),
                getString(R.string.sure), null, (dialog, which) -> {
                    dialog.dismiss();
                    reUpSportData();
                }, null);
    }

    /**
     * Reached only in target mode, where showTarget supplied targetEvent; it is read here without
     * a null check.
     */
    private void refreshDataWithTarget() {
        if (targetEvent.getTargetType() == DISPLAY_PARAMS_TYPE_KM) {
            // Distance targets use a 0–100 percent bar, e.g. 2.5 km of a 5 km target gives 50. The
            // finish dialog opens once the computed value reaches the bar max.
            int progress = (int) (TreadmillValue.currentKmForShow * 100 / Double.parseDouble(targetEvent.getTargetNum()));
            mRunPb.setProgress(progress);
            if (progress >= mRunPb.getMax()) {
                showFinishDialog();
            }
        } else if (targetEvent.getTargetType() == DISPLAY_PARAMS_TYPE_TIME) {
            // Time progress is in seconds, the same unit as the bar max set in initTargetProgress.
            mRunPb.setProgress(TreadmillValue.currentTime);
            if (TreadmillValue.currentTime >= mRunPb.getMax()) {
                showFinishDialog();
            }
        } else {
            // Calories are compared as they are against the integer max parsed from the target.
            mRunPb.setProgress(TreadmillValue.currentCalForShow);
            if (TreadmillValue.currentCalForShow >= mRunPb.getMax()) {
                showFinishDialog();
            }
        }
    }

    /**
     * Moves the plan ring, applies the current stage's speed, labels the current and next stage
     * speeds, and ends the plan when its total time is reached.
     */
    private void refreshDataWithPlan() {
        mRunSetdegreepb.setProgress(TreadmillValue.currentTime);
        // Worked case: stages of 5 min at "8.0" and 10 min at "10.5". At second 1 the scan runs,
        // tempTime becomes 300, stage 0 sets speed 80 and labels the next as 10.5. Nothing is
        // rescanned until second 301, when stage 1 sets 105 and the next label hides.
        if (TreadmillValue.currentTime > tempTime) {
            tempTime = 0;
            for (int i = 0; i < trainSettingBeanList.size(); i++) {
                tempTime += (trainSettingBeanList.get(i).getAction_time() * 60);
                if (TreadmillValue.currentTime <= tempTime) {
                    // Stage speed text is in shown units and becomes tenths, e.g. "8.5" gives 85,
                    // then is clamped to the treadmill's range.
                    int s = (int) (Float.parseFloat(trainSettingBeanList.get(i).getHz()) * 10);

                    if (s > TreadmillValue.maxSpeed) {
                        s = TreadmillValue.maxSpeed;
                    }
                    if (s < TreadmillValue.minSpeed) {
                        s = TreadmillValue.minSpeed;
                    }
                    // The stage writes the shared speed once per boundary, so +/- changes made
                    // during a stage hold until the next boundary.
                    TreadmillValue.currentSpeed = s;
                    mRunNowkm.setText(getString(R.string.current_part_speed, DoubleFormatTools.format1points(s / 10.0)));
                    // The last stage has no next speed, so its label is hidden.
                    if (i == trainSettingBeanList.size() - 1) {
                        mRunNowjp.setVisibility(View.INVISIBLE);
                        break;
                    }
                    int s2 = (int) (Float.parseFloat(trainSettingBeanList.get(i + 1).getHz()) * 10);

                    if (s2 > TreadmillValue.maxSpeed) {
                        s2 = TreadmillValue.maxSpeed;
                    }
                    if (s2 < TreadmillValue.minSpeed) {
                        s2 = TreadmillValue.minSpeed;
                    }

                    mRunNowjp.setVisibility(View.VISIBLE);
                    mRunNowjp.setText(getString(R.string.next_part_speed, DoubleFormatTools.format1points(s2 / 10.0)));
                    break;
                }
            }
        }
        // The plan completes once the run time reaches the plan total, and only once, because
        // isHaveStop is set right after. The data is uploaded with isHaveDone 2 to mark
        // the plan as done.
        if (trainInfoBean != null && TreadmillValue.currentTime >= trainInfoBean.getTotal_time() * 60 && !TreadmillValue.isHaveStop) {
            LogUtils.e("=======================> TreadmillValue.currentTime=" + TreadmillValue.currentTime + " trainInfoBean.getTotal_time()=" + trainInfoBean.getTotal_time());
            // The plan data goes out here with isHaveDone 2, and reUpSportData is called again
            // when the dialog is confirmed.
            upSportData(2);
            reUpSportData();
            mController.setHaveStop(true);
            mController.stop();
            mController.stopLoadData();
            curBcPos = 0;
            CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint),
                    getString(R.string.sure), null, (dialog, which) -> {
                        dialog.dismiss();
                        reUpSportData();
                    }, null);
        }

    }

    /**
     * Free mode has no extra progress to update.
     */
    private void refreshWithType() {
        if (mType == TYPE_TARGET) {
            refreshDataWithTarget();
        } else if (mType == TYPE_PLAN) {
            refreshDataWithPlan();
        }
    }

    /**
     * Per-tick pipeline in a fixed order: plan voice timing, readouts, mode progress, ten-second
     * sampling, heart-rate zones, and last the interval voice prompts, which are skipped when
     * voice is off.
     */
    private void refreshData() {
        broadcastPlanType(TreadmillValue.currentTime);
        // Time of this refresh in wall-clock ms.
        terTime = System.currentTimeMillis();

        showKmTimeCalData();
        refreshWithType();

        LogUtils.e(TAG, "====================> refreshData  TreadmillValue.currentTime=" + TreadmillValue.currentTime);
        //每十秒记录一次数据
        if (TreadmillValue.currentTime % 10 == 1 && TreadmillValue.currentTime > 3) {
            LogUtils.e(TAG, "====================> refreshData addData  TreadmillValue.currentTime=" + TreadmillValue.currentTime);
            // All six series are appended together, so entry n of each belongs to the same moment.
            spacedatas.append(TreadmillValue.currentPs + ",");
            speeddatas.append(TreadmillValue.currentSpeedForShow + ",");
            jfdatas.append(TreadmillValue.currentBf + ",");
            pldatas.append(TreadmillValue.currentPinlv + ",");
            distanceDatas.append(TreadmillValue.currentKm + ",");
            heartrateDatas.append(TreadmillValue.currentXinlv + ",");
        }
        // Heart-rate zones are counted once per refresh call: 171–190 anaerobic, 155–170 power,
        // 133–154 heart-lung, 114–132 fat burning, 95–113 warm-up/relax. Rates below 95 or above
        // 190 go into no zone.
        if (TreadmillValue.currentXinlv >= 171 && TreadmillValue.currentXinlv <= 190) {
            anaerobic_time++; //无氧;
        } else if (TreadmillValue.currentXinlv >= 155 && TreadmillValue.currentXinlv < 171) {
            power_time++;//力量
        } else if (TreadmillValue.currentXinlv >= 133 && TreadmillValue.currentXinlv < 155) {
            heart_lung_time++;//心肺;
        } else if (TreadmillValue.currentXinlv >= 114 && TreadmillValue.currentXinlv < 133) {
            fat_time++;//减脂;
        } else if (TreadmillValue.currentXinlv >= 95 && TreadmillValue.currentXinlv < 114) {
            warm_relax_time++;//热身放松;
        }

        if (!voiceSettingBean.isOpenVoice()) {
            return;
        }
        if (voiceSettingBean.getVoiceHzType() == 0) {//公里播报
            // Distance prompts fire when the shown distance is an exact multiple of the interval,
            // e.g. interval 1 at 2.0 km; temptKm keeps the same value from firing again while the
            // distance holds.
            if (TreadmillValue.currentKmForShow > 0 && TreadmillValue.currentKmForShow % voiceSettingBean.getVoiceHzKm() == 0
                    && TreadmillValue.currentKmForShow != temptKm) {
                showVoice();
                temptKm = TreadmillValue.currentKmForShow;
            }
        } else {//时间播报
            // Time prompts fire on whole-interval seconds, e.g. a 5-minute interval at 300, 600
            // and so on.
            if (TreadmillValue.currentTime > 0 && TreadmillValue.currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                showVoice();
            }
        }
    }

    /**
     * Works out when the text at curBcPos is due: the first curBcPos stage times in minutes are
     * summed, turned into seconds, then 5 s are taken off, or 10 s for the last one. With times
     * [5, 10, 3] and curBcPos 1 that is 295; next 895; at curBcPos 3 it is 1080 - 10 = 1070. It
     * fires only when currentTime matches exactly.
     */
    private void broadcastPlanType(int currentTime) {
        if (mPlanSportVoiceBean != null) {
            if (mPlanSportVoiceBean.getTimes() != null && mPlanSportVoiceBean.getTimes().size() != 0) {
                // Past the end of the times list nothing more is due.
                if (curBcPos > mPlanSportVoiceBean.getTimes().size()) {
                    //播报完所有的语音
                    return;
                }
                int time;
                int broadcastTimeSecond = 0;
                for (int i = 0; i < mPlanSportVoiceBean.getTimes().size(); i++) {
                    time = mPlanSportVoiceBean.getTimes().get(i);
                    if (curBcPos > mPlanSportVoiceBean.getTimes().size()) {
                        //播报完所有的语音了
                        continue;
                    }
                    if (i < curBcPos) {
                        broadcastTimeSecond += time;
                    }
                }
                broadcastTimeSecond *= 60;
                if (curBcPos == mPlanSportVoiceBean.getTimes().size()) {
                    //当是最后一个的时候，提前10秒播报
                    broadcastTimeSecond = broadcastTimeSecond - 10;
                } else {
                    broadcastTimeSecond = broadcastTimeSecond - 5;
                }
                if (currentTime > 0) {
                    // A due second at or below 0 never fires, e.g. curBcPos 0 gives -5; the first
                    // text is spoken from onDownTimeFinishDone instead.
                    if (broadcastTimeSecond > 0) {
                        if (currentTime == broadcastTimeSecond) {
                            broadcastPlanVoice();
                        }
                    }

                }
            }
        }
    }

    /**
     * Speaks the text at curBcPos and advances it; with no voice bean, no texts, or curBcPos past
     * the texts, it only logs. Exceptions from speaking are caught and printed, so they do not
     * escape into the refresh.
     */
    private void broadcastPlanVoice() {
        try {
            if (mPlanSportVoiceBean != null) {
                if (mPlanSportVoiceBean.getBdSoundTexts() != null && mPlanSportVoiceBean.getBdSoundTexts().size() != 0
                        && mPlanSportVoiceBean.getBdSoundTexts().size() > curBcPos) {
                    LogUtils.e("==========播报声音文字为:" + mPlanSportVoiceBean.getBdSoundTexts().get(curBcPos));
                    BDVoiceHelper.getInstance().speak(mPlanSportVoiceBean.getBdSoundTexts().get(curBcPos));
                    curBcPos++;
                } else {
                    LogUtils.e("==========播报声音文字为空");
                }
            } else {
                LogUtils.e("==========播报声音对象为空000");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole minutes from seconds, 0 for zero or negative input, e.g. 125 gives 2.
     */
    public int secToint(int totalSeconds) {
        if (totalSeconds <= 0) {
            return 0;
        }
        return totalSeconds / 60;
    }

    /**
     * @param displayType    展示类型
     * @param tvContent      对应内容
     * @param tvUnitContent  对应单位
     */
    private void setDisplayParamsContent(int displayType, TextView tvContent, TextView tvUnitContent) {
        // The unit always comes from the first item list, whichever slot is drawn; values are then
        // formatted per type: calories with one decimal, distance through format2point2, time and
        // pace through DateUtil, the rest as plain numbers.
        tvUnitContent.setText(dialogItemBeanList.get(displayType).getUnit());
        switch (displayType) {
            case DISPLAY_PARAMS_TYPE_BP:
                tvContent.setText(TreadmillValue.currentPinlv + "");
                break;
            case DISPLAY_PARAMS_TYPE_BS:
                tvContent.setText(TreadmillValue.currentBs + "");
                break;
            case DISPLAY_PARAMS_TYPE_HEART:
                tvContent.setText(TreadmillValue.currentXinlv + "");
                break;
            case DISPLAY_PARAMS_TYPE_CAL:
                tvContent.setText(new DecimalFormat("0.0").format(TreadmillValue.currentCal));
                break;
            case DISPLAY_PARAMS_TYPE_KM:
                tvContent.setText(DoubleFormatTools.format2point2(TreadmillValue.currentKm));
                break;
            case DISPLAY_PARAMS_TYPE_PO:
                tvContent.setText(TreadmillValue.currentPo + "");
                break;
            case DISPLAY_PARAMS_TYPE_TIME:
                tvContent.setText(DateUtil.secToTime(TreadmillValue.currentTime));
                break;
            case DISPLAY_PARAMS_TYPE_PS:
                tvContent.setText(DateUtil.secToPs(TreadmillValue.currentPs));
                break;
            case DISPLAY_PARAMS_TYPE_SPEED:
                tvContent.setText(TreadmillValue.currentSpeedForShow + "");
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the three readouts, the +/- controller value and the lap track from the shared
     * TreadmillValue fields; called each refresh and after each slope step or slot change.
     */
    private void showKmTimeCalData() {
        setDisplayParamsContent(mDisplayParamsType1, mParams1Tv, mParams1UnitTv);
        setDisplayParamsContent(mDisplayParamsType2, mParams2Tv, mParams2UnitTv);
        setDisplayParamsContent(mDisplayParamsType3, mParams3Tv, mParams3UnitTv);

        updateShowControllerParams();

        updateCircleProgressView();
    }

    /**
     * 刷新动态跑步点
     */
    private void updateCircleProgressView() {
        // Worked case against the 400 m lap: 0.95 km is 950 m, 150 m into the lap, so progress is
        // 150/400 of max; exactly 800 m shows a full lap instead of 0. Once 400 m past the last
        // lap mark, the mark moves up, the lap's duration is taken from the run clock, and a
        // second marker replays that lap at its own pace.
        long showKm = (long) (TreadmillValue.currentKmForShow * 1000);
        if (showKm % mMaxCircleDistance == 0 && showKm > 0) {
            mRunProgressView.setProgress(mRunProgressView.getMax());
        } else {
            mRunProgressView.setProgress((int) (showKm % mMaxCircleDistance / (float) mMaxCircleDistance * mRunProgressView.getMax()) % mRunProgressView.getMax());
        }

        if (showKm - mPreRunCircleDistance >= mMaxCircleDistance) {// 刚好完成了一圈了
            // The lap mark is rounded down to a whole lap, e.g. 950 gives 800, so a jump over more
            // than one lap still lands on a boundary.
            mPreRunCircleDistance = showKm - showKm % mMaxCircleDistance;
            // Lap duration in ms from run seconds, e.g. a lap ending at 240 s after one ending at
            // 120 s took 120000 ms.
            mPreRunCircleTime = (long) (TreadmillValue.currentTime * 1000) - mPreRunCircleEndTime;
            mPreRunCircleEndTime = (long) (TreadmillValue.currentTime * 1000);

            mRunProgressView.setShowPreAvatar(true);
            mFinsihCircle = true;
            mFinishCircleTime = System.currentTimeMillis();
            LogUtils.e("==========完成跑圈：m=" + showKm + " mPreRunCircleDistance=" + mPreRunCircleDistance
                    + " mPreRunCircleTime=" + mPreRunCircleTime
                    + " TreadmillValue.currentTime * 1000=" + (TreadmillValue.currentTime * 1000)
                    + " mPreRunCircleTime=" + mPreRunCircleTime);
        }

        if (mFinsihCircle) {
            // 完成一圈持续时长
            if ((mFinishCircleTime + mPreRunCircleTime) < System.currentTimeMillis()) {
                mRunProgressView.setPreProgress(mRunProgressView.getMax());
                mRunProgressView.setShowPreAvatar(false);
                mFinsihCircle = false;
            } else {
                int preShowProgress = (int) ((float) (System.currentTimeMillis() - mFinishCircleTime) / (float) mPreRunCircleTime * mRunProgressView.getMax());
                LogUtils.e("================> 上一圈进度:"+preShowProgress);
                mRunProgressView.setPreProgress(preShowProgress);
            }
        }
    }

    /**
     * Speaks distance, time and calories, each only when switched on in the voice settings.
     */
    private void showVoice() {
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) TreadmillValue.currentKmForShow,
                voiceSettingBean.isOpenTime(), TreadmillValue.currentTime,
                voiceSettingBean.isOpenCal(), TreadmillValue.currentCalForShow);
    }

    /**
     * Hides the countdown overlay with a circular reveal that shrinks from the overlay's width to
     * half the stop button's width, centred on the stop button, and sets it GONE when done. Before
     * Lollipop it is hidden at once.
     */
    public void inde(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setVisibility(View.GONE);
            return;
        }
        int runStopCX = (mRunStop.getLeft() + mRunStop.getRight()) / 2;
        int[] bottomLoction = ViewUtils.getViewLocation(mContext, mRunStop);
        // Centre x is the stop button's centre within its parent shifted by the pause row's left
        // edge; y is the second entry of its location plus the status bar height.
        int cx = runStopCX + mRunPauseRl.getLeft();
        int cy = bottomLoction[1] + DeviceUtils.getStatusBarHeight(this);
        int finalRadius = mRunStop.getWidth() / 2;
        Animator anim = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, view.getWidth(), finalRadius);
        }
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end callback sets visibility through runOnUiThread so the view change
                // happens on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
            }

        });
        anim.setDuration(1000);
        anim.start();
    }

    /**
     * A stop click arrives here only through performClick in onTouch, after a press shorter than
     * 1500 ms.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_btn:
                // While the lock dialog is up the stop button is hidden; sliding to unlock
                // restores it and hides the resume row.
                BaseLockDialog baseLockDialog = new BaseLockDialog(this);
                baseLockDialog.showDialog(new SlideLockView.SlideDoneListener() {
                    @Override
                    public void onSuccess() {
                        baseLockDialog.dismiss();
                        mRunStop.setVisibility(View.VISIBLE);
                        mRunResumeRl.setVisibility(View.GONE);
                    }
                });
                mRunStop.setVisibility(View.GONE);
                break;
            case R.id.params1_ll:
                showMyDialog(mParams1Tv);
                break;
            case R.id.params2_ll:
                showMyDialog1(mParams2Tv);
                break;
            case R.id.params3_ll:
                showMyDialog2(mParams3Tv);
                break;
            case R.id.run_stop:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            case R.id.setting_btn:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
            case R.id.speed_controller_ll:
                // Switching tabs only changes what +/- and the controller value act on, and moves
                // the underline.
                mControllerType = ControllerType.SPEED;
                mSpeedControllerLineIv.setVisibility(View.VISIBLE);
                mSlopeControllerLineIv.setVisibility(View.INVISIBLE);
                updateShowControllerParams();
                break;
            case R.id.slope_controller_ll:
                mControllerType = ControllerType.SLOPE;
                mSpeedControllerLineIv.setVisibility(View.INVISIBLE);
                mSlopeControllerLineIv.setVisibility(View.VISIBLE);
                updateShowControllerParams();
                break;
        }
    }

    /**
     * Speed is held in tenths, e.g. 85 shows "8.5"; slope shows its raw integer.
     */
    private void updateShowControllerParams() {
        if (mControllerType == ControllerType.SPEED) {
            mControllerParamTv.setText(DoubleFormatTools.format1points(TreadmillValue.currentSpeed * 0.1));
        } else {
            mControllerParamTv.setText(TreadmillValue.currentPo + "");
        }
    }

    /**
     * Opens the chooser for slot 1 with its current text; a pick leaves exactly one item checked
     * in this slot's list.
     */
    private void showMyDialog(final TextView tvValue) {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(tvValue));

        baseRunDialog.showDialog((adapter, view, position) -> {
            baseRunDialog.dissmiss();
            for (int i = 0; i < dialogItemBeanList.size(); i++) {
                if (i == position) {
                    dialogItemBeanList.get(i).setChecked(true);
                } else {
                    dialogItemBeanList.get(i).setChecked(false);
                }
            }
            // The chosen position is stored as the slot's display type and saved, so it survives
            // the next run. Only the display is redrawn; sampling and zone counting stay with
            // the tick.
            mDisplayParamsType1 = position;

            SPUtils.setRunParams1Type(mContext, mDisplayParamsType1);
            showKmTimeCalData();
        });
    }

    /**
     * Same chooser for slot 2, on its own copy of the items so checks do not carry over between
     * slots.
     */
    private void showMyDialog1(final TextView tvValue) {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList2,
                StringTools.getTextviewString(tvValue));

        baseRunDialog.showDialog((adapter, view, position) -> {
            baseRunDialog.dissmiss();
            for (int i = 0; i < dialogItemBeanList2.size(); i++) {
                if (i == position) {
                    dialogItemBeanList2.get(i).setChecked(true);
                } else {
                    dialogItemBeanList2.get(i).setChecked(false);
                }
            }
            // Stored and saved like slot 1, so the choice is restored on the next run.
            mDisplayParamsType2 = position;

            SPUtils.setRunParams2Type(mContext, mDisplayParamsType2);
            showKmTimeCalData();
        });
    }

    /**
     * Same chooser for slot 3, on the third copy of the items.
     */
    private void showMyDialog2(final TextView tvValue) {
        BaseRunDialog baseRunDialog = new BaseRunDialog(this, dialogItemBeanList3,
                StringTools.getTextviewString(tvValue));

        baseRunDialog.showDialog((adapter, view, position) -> {
            baseRunDialog.dissmiss();
            for (int i = 0; i < dialogItemBeanList3.size(); i++) {
                if (i == position) {
                    dialogItemBeanList3.get(i).setChecked(true);
                } else {
                    dialogItemBeanList3.get(i).setChecked(false);
                }
            }
            mDisplayParamsType3 = position;

            SPUtils.setRunParams3Type(mContext, mDisplayParamsType3);
            showKmTimeCalData();
        });
    }

    /**
     * 跑步停止
     */
    private void runPause() {
        // Pauses the treadmill, then swaps the pause row for the resume row: the stop button
        // shrinks, and when that ends the resume and stop buttons grow back. The controller is
        // stopped right after the animation starts, not when it ends.
        mController.pause();
        showScaleSmallAni(mRunStop, null, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRunPauseRl.setVisibility(View.GONE);
                mRunResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(mRunResume, mRunStop, null);
            }
        });
        mController.stop();
    }

    /**
     * 跑步继续
     */
    private void runResume() {
        // Resumes the treadmill, shrinks the resume and pause buttons, then shows the pause row
        // with the pause button growing back, and restarts the data stream that the stop paths
        // end.
        mController.resume();
        showScaleSmallAni(mRunResume, mRunPause, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRunPauseRl.setVisibility(View.VISIBLE);
                mRunResumeRl.setVisibility(View.GONE);
                showScaleBigAni(mRunPause, null, null);
            }
        });
        mController.startLoadData();
    }

    /**
     * Scales views to nothing about their centre in 300 ms; fillAfter keeps them shrunk until
     * another animation runs. One animation object serves both views, so they move together and
     * share the one listener.
     */
    private void showScaleSmallAni(View runStop, View runPause, Animation.AnimationListener scaleAni) {
        ScaleAnimation sa = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        if (null != scaleAni) {
            sa.setAnimationListener(scaleAni);
        }
        sa.setDuration(300);
        sa.setFillAfter(true);
        if (runStop != null) {
            runStop.startAnimation(sa);
        }
        if (runPause != null) {
            runPause.startAnimation(sa);
        }
    }

    /**
     * Mirror of showScaleSmallAni, growing views from nothing to full size about their centre.
     */
    private void showScaleBigAni(View runPause, View runStop, Animation.AnimationListener scaleAni) {
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        if (null != scaleAni) {
            sa.setAnimationListener(scaleAni);
        }
        sa.setDuration(300);
        sa.setFillAfter(true);
        if (runPause != null) {
            runPause.startAnimation(sa);
        }
        if (runStop != null) {
            runStop.startAnimation(sa);
        }
    }

    /**
     * Undoes initData: resets voice progress, unregisters from EventBus, clears the running flag,
     * releases the track view and stops and destroys speech.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        curBcPos = 0;
        EventBus.getDefault().unregister(this);
        mController.setRuning(false);
        mRunProgressView.release();
        BDVoiceHelper.getInstance().stop();
        BDVoiceHelper.getInstance().destroy();
    }

    /**
     * Every touch is consumed. On +/- buttons, press starts repeating steps and release or cancel
     * stops them. On the stop button, press fills the ring to 100 over 1500 ms; a full ring ends
     * the run through onProgressChanged, and release resets the ring.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.run_stop) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    updateAddOrSubtract(v.getId());
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    stopAddOrSubtract();
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRunCirpb.setVisibility(View.VISIBLE);
                    mRunCirpb.setProgressWithAnimation(100, 1500);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // Released before the ring is full: a tap, which pauses (onClick).
                    if (event.getEventTime() - event.getDownTime() < 1500) {
                        v.performClick();
                    }
                    // Cancelling and resetting to 0 on release means a press shorter than 1500 ms
                    // never reaches the 100 that ends the run.
                    mRunCirpb.setVisibility(View.INVISIBLE);
                    mRunCirpb.cancelProgressWithAnimation();
                    mRunCirpb.setProgress(0);
                    break;
            }
        }
        return true;
    }

    /**
     * Any running repeater is shut down first, then a new single thread posts the button id to the
     * handler at once and again 100 ms after each post, so holding for one second gives about ten
     * steps.
     */
    private void updateAddOrSubtract(int vid) {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = vid;
                // Posting through the handler moves the value changes and view updates onto the
                // main thread, off the executor's thread.
                handler.sendMessage(message);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Works when nothing is running; it redraws the controller value and drops the repeater, so
     * onPause also stops a held button.
     */
    private void stopAddOrSubtract() {
        Log.i(TAG, "onViewClicked: currentSpeed = " + TreadmillValue.currentSpeed);
        Log.i(TAG, "onViewClicked: currentPo = " + TreadmillValue.currentPo);
        updateShowControllerParams();
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }

    }

    /**
     * Runs on the main thread when a speed or slope change is posted; only the shown speed is
     * rederived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void speedPoNotify(SpeedPoNotifyEvent event) {
        reSpeed();
    }

    /**
     * Converts tenths to the shown speed, e.g. 85 to 8.5, keeping currentSpeedForShow, which
     * readouts and samples use, in step with currentSpeed.
     */
    private void reSpeed() {
        TreadmillValue.currentSpeedForShow = DoubleFormatTools.format2pointToDouble(TreadmillValue.currentSpeed * 0.1);

        updateShowControllerParams();
    }

    /**
     * Acts only when the hold ring reaches 100. Under 60 s of run time a dialog warns the data
     * cannot be saved: continue just closes it, exit stops everything and finishes without upload.
     * From 60 s on the data is packed with isHaveDone 1 and uploaded, and the success callback
     * opens the summary.
     */
    @Override
    public void onProgressChanged(CircleProgressbar progressBar, float progress, boolean fromUser) {
        if (progress == 100) {
            if (TreadmillValue.currentTime < 60) {
                CustomDialogTool.showDialog(this, null,
                        getString(R.string.cannot_savedata),
                        getString(R.string.con_sport), getString(R.string.sure_exit), null,
                        (dialog, which) -> {
                            mController.stop();
                            mController.stopLoadData();
                            curBcPos = 0;
                            finish();
                        });
            } else {
                upSportData();
                reUpSportData();
                mController.stop();
                mController.stopLoadData();
                curBcPos = 0;
            }
        }
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressBar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressBar) {

    }

    /**
     * Plain packing uses isHaveDone 1; only the plan's full-time end passes 2.
     */
    private void upSportData() {
        upSportData(1);
    }

    /**
     * Builds a fresh one-item list and bean from the shared totals, the sample strings and the
     * zone counts, with times in Unix seconds. Mode 1 is replaced by 5 for target runs, with goal
     * kind and value, or 4 for plan runs, with an add time. It only builds; reUpSportData sends.
     */
    private void upSportData(int isHaveDone) {
        this.isHaveDone = isHaveDone;
        list = new ArrayList<>();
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
        bean.setHeartrate_datas(heartrateDatas.toString());
        bean.setDistance_data(distanceDatas.toString());
        bean.setAnaerobic_time(anaerobic_time);
        bean.setPower_time(power_time);
        bean.setHeart_lung_time(heart_lung_time);
        bean.setFat_time(fat_time);
        bean.setWarm_relax_time(warm_relax_time);
        bean.setSport_start_time(sportStartTime / 1000);
        bean.setSport_end_time(System.currentTimeMillis() / 1000);
        bean.setSport_mode(1);
        // The list holds this same bean object, so the mode fields set below are also in the list
        // sent for plan runs.
        list.add(bean);
        LogUtils.d(bean.toString());
        if (mType == TYPE_TARGET) {
            bean.setSport_mode(5);
            bean.setGoal_type(goaltype);
            bean.setGoal(goal);
        } else if (mType == TYPE_PLAN) {
            bean.setSport_mode(4);
            bean.setAdd_time((int) (System.currentTimeMillis() / 1000));
        }
    }

    /**
     * Target and free runs send the single bean; plan runs send the list with the plan id, date
     * and isHaveDone, which needs trainInfoBean. In every mode upSportData must have run first.
     */
    private void reUpSportData() {
        if (mType == TYPE_TARGET) {
            presenter.addSportData(bean);
        } else if (mType == TYPE_PLAN) {
            ((RunningPresenter)(presenter)).addSportPlanData(SPUtils.getUserId(this), trainInfoBean.getPlan_id(),
                    trainInfoBean.getDate(), isHaveDone, 1, list);
        } else {
            presenter.addSportData(bean);
        }
    }

    /**
     * The back key is swallowed on press, so it does not leave the run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops any held +/- repeat when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopAddOrSubtract();
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_freerun_po;
    }

    /**
     * Title text per mode; any mode other than free or target gets the course title.
     */
    private String getTitleStr() {
        if (mType == TYPE_FREE) {
            return getString(R.string.free_ride);
        } else if (mType == TYPE_TARGET) {
            return getString(R.string.goal_ride);
        } else {
            return getString(R.string.course_ride);
        }
    }

    /**
     * Starts a free run on the device with this MAC; free mode needs no target or plan.
     */
    public static void showFree(Context context, String deviceMac) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_MAC, deviceMac);
        bundle.putInt(EXTRA_TYPE, TYPE_FREE);
        ActivityUtils.launchActivity(context, FreeRunActivity.class, bundle);
    }

    /**
     * Starts a target run; the target must be non-null, since initTargetProgress and the target
     * refresh read it without a check.
     */
    public static void showTarget(Context context, String deviceMac, RunHomeTargetEvent target) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_MAC, deviceMac);
        bundle.putParcelable(EXTRA_TARGET_BEAN, target);
        bundle.putInt(EXTRA_TYPE, TYPE_TARGET);
        ActivityUtils.launchActivity(context, FreeRunActivity.class, bundle);
    }

    /**
     * Starts a plan run; the voice bean is added only when present, and without it no plan voice
     * is spoken.
     */
    public static void showPlan(Context context, String deviceMac, UserPlanBean.TrainInfoBean trainInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_MAC, deviceMac);
        bundle.putParcelable(EXTRA_PLAN_BEAN, trainInfoBean);
        if (trainInfoBean != null && trainInfoBean.getVoiceBean() != null) {
            bundle.putSerializable(EXTRA_PLAN_VOICE_BEAN, trainInfoBean.getVoiceBean());
        }
        bundle.putInt(EXTRA_TYPE, TYPE_PLAN);
        ActivityUtils.launchActivity(context, FreeRunActivity.class, bundle);
    }

    /**
     * Selects what the +/- buttons and controller value act on; set by the tabs in onClick and
     * read by the handler.
     */
    public enum ControllerType {
        SPEED,
        SLOPE
    }
}
