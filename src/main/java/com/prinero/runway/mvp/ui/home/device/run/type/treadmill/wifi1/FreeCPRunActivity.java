/*
 * Drives a treadmill session over a Wi-Fi link in one of three modes (free, target or plan),
 * chosen by the EXTRA_TYPE intent extra set by the static show* launchers. initData picks an
 * IWifiRunController implementation from the connect type, registers its callbacks, starts it and
 * subscribes to EventBus, which feeds raw treadmill JSON to the controller. The controller's
 * refreshData callback updates the three user-chosen readouts, the 400 m lap ring, the target or
 * plan progress, heart-rate zone counters, sampled data series and voice prompts. A session ends
 * through the long-press stop ring, a reached target or a completed plan: upSportData builds an
 * AddSportDataBean from the shared counters and reUpSportData sends it through the presenter,
 * whose result callbacks open the detail screen or offer a retry. Speed and slope are edited by
 * holding add/subtract buttons, which post repeated messages to the main-thread handler and send
 * the final value to the controller on release.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.util.IoUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.log.LogUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.view.ViewUtils;
import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivityCustomToolBar;
import com.prinero.runway.bean.PlanSportVoiceBean;
import com.prinero.runway.bean.event.DisTreadmilEvent;
import com.prinero.runway.bean.event.TotalKmEvent;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.bean.event.target.RunHomeTargetEvent;
import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;
import com.prinero.runway.bean.home.RunDialogItemBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.home.VoiceSettingBean;
import com.prinero.runway.controller.device.treadmill.wifi.IWifiRunController;
import com.prinero.runway.controller.device.treadmill.wifi.WifiRunControllerWithJfImpl;
import com.prinero.runway.controller.device.treadmill.wifi.WifiRunControllerWithQkImpl;
import com.prinero.runway.mvp.ui.home.device.run.dialog.BaseRunDialog;
import com.prinero.runway.mvp.ui.home.device.run.done.SportDoneDetailActivity;
import com.prinero.runway.mvp.ui.home.device.run.setting.VoiceSettingActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.logic.RunningContract;
import com.prinero.runway.mvp.ui.home.device.run.type.logic.RunningPresenter;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth.FreeRunActivity;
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wifi跑步.
 */
public class FreeCPRunActivity
        extends BaseActivityCustomToolBar<RunningContract.View, RunningPresenter<RunningContract.View>>
        implements RunningContract.View, View.OnClickListener, View.OnTouchListener,
        CircleProgressbar.OnProgressbarChangeListener {

    /**
     * 显示参数的类型.
     */
    public static final int DISPLAY_PARAMS_TYPE_KM = 0;
    /**
     * These indexes match the item order built in initListData, so a stored display type doubles
     * as a position in each picker list.
     */
    public static final int DISPLAY_PARAMS_TYPE_TIME = 1;
    public static final int DISPLAY_PARAMS_TYPE_SPEED = 2;
    public static final int DISPLAY_PARAMS_TYPE_CAL = 3;
    public static final int DISPLAY_PARAMS_TYPE_BP = 4;
    public static final int DISPLAY_PARAMS_TYPE_PS = 5;
    public static final int DISPLAY_PARAMS_TYPE_BS = 6;
    public static final int DISPLAY_PARAMS_TYPE_HEART = 7;
    public static final int DISPLAY_PARAMS_TYPE_PO = 8;

    /**
     * Chosen by the EXTRA_WIFI_CONNECT_TYEP extra; initData builds the Jf controller for JIAN_FENG
     * (the default) and the Qk controller for any other value, and only QK loads recent data once
     * the countdown ends.
     */
    public static final int CONNECT_TYPE_JIAN_FENG = 0;
    public static final int CONNECT_TYPE_QK = 1;
    private static final String TAG = "WifiConnect";
    /**
     * Intent extra keys shared by the show* launchers and initData.
     */
    private static final String EXTRA_DEVICE_MAC = "extra_device_mac";
    private static final String EXTRA_TARGET_BEAN = "extra_target_bean";
    private static final String EXTRA_WIFI_CONNECT_TYEP = "extra_wifi_connect_tyep";
    private static final String EXTRA_PLAN_BEAN = "extra_plan_bean";
    private static final String EXTRA_PLAN_VOICE_BEAN = "extra_plan_voice_bean";
    private static final String EXTRA_IS_DOWNTIME = "extra_is_downtime";
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Values of the EXTRA_TYPE extra; they select the layout panel in initValues, the progress
     * logic in refreshWithType and the sport_mode and upload call in upSportData and
     * reUpSportData.
     */
    private static final int TYPE_FREE = 0;
    private static final int TYPE_TARGET = 1;
    private static final int TYPE_PLAN = 2;

    @BindView(R.id.params1_tv)
    TextView mParams1Tv;
    @BindView(R.id.params2_tv)
    TextView mParams2Tv;
    @BindView(R.id.params3_tv)
    TextView mParams3Tv;
    @BindView(R.id.params2_ll)
    LinearLayout mParams2Ll;
    @BindView(R.id.params1_ll)
    LinearLayout mParams1Ll;
    @BindView(R.id.params3_ll)
    LinearLayout mParams3Ll;
    @BindView(R.id.run_stop)
    RelativeLayout mRunStop;
    @BindView(R.id.run_resume)
    RelativeLayout mRunResume;
    @BindView(R.id.run_pause)
    RelativeLayout mRunPause;
    @BindView(R.id.run_goal)
    TextView mRunGoal;
    @BindView(R.id.run_nowkm)
    TextView mRunNowkm;
    @BindView(R.id.run_nowjp)
    TextView mRunNowjp;
    @BindView(R.id.run_pb)
    ProgressBar mRunPb;
    @BindView(R.id.run_cirpb)
    CircleProgressbar mRunCirpb;
    @BindView(R.id.run_goal_iv)
    ImageView mRunGoalIv;
    @BindView(R.id.speed_controller_line_iv)
    ImageView mSpeedControllerLineIv;
    @BindView(R.id.slope_controller_line_iv)
    ImageView mSlopeControllerLineIv;
    @BindView(R.id.center_x_iv)
    ImageView mCenterXIv;
    @BindView(R.id.down_timer_anim)
    FrameLayout mDownTimerAnim;
    @BindView(R.id.navigation_ll)
    RelativeLayout mNavigationLl;
    @BindView(R.id.timer_num)
    TextView mTimerNum;
    @BindView(R.id.params1_unit_tv)
    TextView mParams1UnitTv;
    @BindView(R.id.params2_unit_tv)
    TextView mParams2UnitTv;
    @BindView(R.id.params3_unit_tv)
    TextView mParams3UnitTv;
    @BindView(R.id.setting_btn)
    ImageButton mSettingBtn;
    @BindView(R.id.target_ll)
    LinearLayout mTargetLl;
    @BindView(R.id.plan_ll)
    LinearLayout mPlanLl;
    @BindView(R.id.data_ll)
    RelativeLayout mDataLl;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar mRunSetdegreepb;
    @BindView(R.id.running_ll)
    LinearLayout mRunningLl;
    @BindView(R.id.run_pause_rl)
    RelativeLayout mRunPauseRl;
    @BindView(R.id.run_resume_rl)
    RelativeLayout mRunResumeRl;
    @BindView(R.id.lock_btn)
    ImageButton mLockBtn;
    @BindView(R.id.controller_param_tv)
    TextView mControllerParamTv;
    @BindView(R.id.controller_unit_tv)
    TextView mControllerUnitTv;
    @BindView(R.id.run_progress_view)
    ShapeProgressView mRunProgressView;
    @BindView(R.id.speed_controller_ll)
    LinearLayout mSpeedControllerLl;
    @BindView(R.id.slope_controller_ll)
    LinearLayout mSlopeControllerLl;
    @BindView(R.id.controller_subtract_btn)
    ImageButton mControllerSubtractBtn;
    @BindView(R.id.controller_add_btn)
    ImageButton mControllerAddBtn;
    /**
     * Readouts 2 and 3 use deep copies of the first list so each picker keeps its own checked
     * item.
     */
    private List<RunDialogItemBean> dialogItemBeanList2 = new ArrayList<>();
    private List<RunDialogItemBean> dialogItemBeanList3 = new ArrayList<>();
    private List<RunDialogItemBean> dialogItemBeanList;
    private int currentTypeKm = 0;
    private int currentTypeTime = 1;
    private int currentTypeCal = 3;
    /**
     * Heart-rate zone counters: each refreshData call with a readable heart rate adds one to the
     * band it falls in (95-113, 114-132, 133-154, 155-170, 171-190); values outside 95..190 are
     * not counted.
     */
    private int anaerobic_time = 0;// 无氧 1
    private int power_time = 0;// 有氧 2
    private int heart_lung_time = 0;// 心肺 3
    private int fat_time = 0;// 燃脂 4
    private int warm_relax_time = 0;// 热身恢复 5
    private boolean isStop = false;
    private boolean mIsButtonDown = false;
    private boolean isPause = false;
    /**
     * Set once the start countdown has finished; when the launch extra is already true, initData
     * skips starting the countdown timer.
     */
    private boolean mIsDownTime = false;
    /**
     * Comma-terminated samples appended in refreshData whenever the elapsed second count ends in 1
     * (1, 11, 21 s and so on) and uploaded as strings.
     */
    private StringBuilder spacedatas, speeddatas, jfdatas, pldatas, distanceDatas;
    private RunHomeTargetEvent targetEvent = null;
    private String deviceMac;
    /**
     * Goal codes sent with target runs: 1 distance, 2 time in whole minutes, 3 calories.
     */
    private int goaltype;
    private String goal;
    /**
     * Last built upload; reUpSportData resends these same objects on retry rather than rebuilding
     * them.
     */
    private List<AddSportDataBean> list;
    private AddSportDataBean bean;
    private int isHaveDone;
    private UserPlanBean.TrainInfoBean trainInfoBean = null;
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList = null;
    /**
     * Elapsed second at which the current plan segment ends; refreshDataWithPlan only searches
     * segments again once the time passes it.
     */
    private int tempTime = 0;
    private int mType = TYPE_FREE;// 类型. 0 自由跑. 1 目标跑. 2 参加训练.
    private IWifiRunController mController = null;
    /**
     * Lets the anonymous listener reach the activity's own refreshData, since the listener
     * declares a method of the same name.
     */
    private FreeCPRunActivity self = this;
    private Disposable mDisposable;
    private int mTime;
    /**
     * True while an add/subtract button is held and for one second after release, so device data
     * doesn't overwrite the value being edited.
     */
    private boolean mTouchKeying = false;
    private int mConnectType = CONNECT_TYPE_JIAN_FENG;//0为CONNECT_TYPE_JIAN_FENG，1为CONNECT_TYPE_QK
    /**
     * Wall-clock milliseconds when the countdown finished; uploaded as whole seconds.
     */
    private long sportStartTime;
  /*语音*/
    private VoiceSettingBean voiceSettingBean;
    /**
     * Last time and distance that triggered a voice report, so repeated refreshes at the same
     * value don't repeat it.
     */
    private int voiceCurrentTime;
    private double voiceCurrentKm;
    /*计划语音播报*/
    private PlanSportVoiceBean mPlanSportVoiceBean;
    /**
     * Index of the next plan voice text; it advances after each spoken text and resets to 0
     * whenever the controller is stopped.
     */
    private int curBcPos;// 计数当前的语音播报位置
    /**
     * Speed is held in tenths (65 means 6.5) and slope as an integer step; both are resynced from
     * the device when a button press starts.
     */
    private int setSpeed = 8;// 设置速度
    private int setPo = 0;// 设置坡度
    private ScheduledExecutorService scheduledExecutor;
    /*=============================  显示参数类型  =============================*/
    private int mDisplayParamsType1 = DISPLAY_PARAMS_TYPE_KM;
    private int mDisplayParamsType2 = DISPLAY_PARAMS_TYPE_TIME;
    private int mDisplayParamsType3 = DISPLAY_PARAMS_TYPE_SPEED;
    /*=============================  环形进度条  =============================*/
    private long mPreRunCircleTime = 0;// 前一圈花费时间
    private long mPreRunCircleEndTime = 0;// 前一圈结束的时间
    private long mPreRunCircleDistance = 0;// 前一圈的距离
    private int mMaxCircleDistance = 400;// 一圈的距离(米)
    /**
     * Selects whether the center readout and add/subtract buttons work on speed or slope.
     */
    private FreeRunActivity.ControllerType mControllerType = FreeRunActivity.ControllerType.SPEED;
    /**
     * Guards the target-finished path so it uploads and shows its dialog once, although
     * refreshData keeps firing afterwards.
     */
    private boolean showFinish = true;

    /*=============================  完成一圈判断  =============================*/
    private boolean mFinsihCircle = false;// 是否刚好完成了一圈
    private long mFinishCircleTime = 0;// 完成一圈的那个时间


    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_running;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the launch extras; targetEvent and trainInfoBean stay null unless the matching
        // launcher supplied them.
        mConnectType = getIntent().getIntExtra(EXTRA_WIFI_CONNECT_TYEP, CONNECT_TYPE_JIAN_FENG);
        targetEvent = getIntent().getParcelableExtra(EXTRA_TARGET_BEAN);// 目标跑数据
        deviceMac = getIntent().getStringExtra(EXTRA_DEVICE_MAC);
        trainInfoBean = getIntent().getParcelableExtra(EXTRA_PLAN_BEAN);// 计划跑数据
        mPlanSportVoiceBean = (PlanSportVoiceBean) getIntent().getSerializableExtra(EXTRA_PLAN_VOICE_BEAN);
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_FREE);// 类型.
        mIsDownTime = getIntent().getBooleanExtra(EXTRA_IS_DOWNTIME, false);// 是否已经是运动的状态.
        if (mConnectType == CONNECT_TYPE_JIAN_FENG) {
            mController = new WifiRunControllerWithJfImpl();
        } else {
            mController = new WifiRunControllerWithQkImpl();
        }
        // The global running flag is cleared again in onDestroy.
        mController.setRuning(true);
        TreadmillValue.isRunning = true;
        /*设置显示参数的类型*/
        mDisplayParamsType1 = SPUtils.getRunParams1Type(mContext);// 参数1显示的内容
        mDisplayParamsType2 = SPUtils.getRunParams2Type(mContext);// 参数2显示的内容
        mDisplayParamsType3 = SPUtils.getRunParams3Type(mContext);// 参数3显示的内容

        // Needs mController from above; the listener is in place before mController.start() below.
        initListener();
        // initValues relies on targetEvent or trainInfoBean being read above for the target and
        // plan modes.
        initValues();

        /*百度语音*/
        BDVoiceHelper.getInstance().init(mContext, handler);

        // The countdown overlay is hidden later by the circular reveal in inde once
        // onDownTimeFinishDone fires.
        mDownTimerAnim.setVisibility(View.VISIBLE);
        if (!mIsDownTime) {
            presenter.startTimer();
        }

        mController.start();

        String voices = SPUtils.getVoiceSetting(this);
        // An empty stored setting yields a default VoiceSettingBean; later edits arrive through
        // refreshVoiceSetting.
        voiceSettingBean = TextUtils.isEmpty(voices) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(voices, VoiceSettingBean.class);

        // Subscribes to treadmill data, disconnect and voice-setting events; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initValues() {
        // Free mode shows neither the target nor the plan panel; plan mode needs a non-null
        // trainInfoBean.
        if (mType == TYPE_TARGET) {
            /*目标跑*/
            mTargetLl.setVisibility(View.VISIBLE);
            initTargetProgress();
        } else if (mType == TYPE_PLAN) {
            /*计划跑*/
            mPlanLl.setVisibility(View.VISIBLE);
            trainSettingBeanList = trainInfoBean.getTrain_setting();
            initPlanProgressData();
        }
    }

    private void initTargetProgress() {
        // Distance targets use a 0..100 percent bar; time targets use seconds from
        // DateUtil.timeToSec (1800 gives goal "30" minutes); calorie targets parse the number
        // itself as the bar max.
        if (targetEvent.getTargetType() == 0) {
            mRunGoal.setText(getString(R.string.target_km, targetEvent.getTargetNum()));
            mRunPb.setMax(100);
            goaltype = 1;
            goal = targetEvent.getTargetNum();
        } else if (targetEvent.getTargetType() == 1) {
            mRunGoal.setText(getString(R.string.target_other, targetEvent.getTargetNum()));
            mRunPb.setMax(DateUtil.timeToSec(targetEvent.getTargetNum()));
            goaltype = 2;
            goal = (DateUtil.timeToSec(targetEvent.getTargetNum()) / 60) + "";
        } else {
            mRunGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            mRunPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    private void initPlanProgressData() {
        // Segment lengths are in minutes; the progress max is in seconds, so a 30-minute plan
        // gives 1800.
        List<Integer> list = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean bean : trainSettingBeanList) {
            list.add(bean.getAction_time());
        }
        mRunSetdegreepb.setDegree(list,
                trainInfoBean.getTotal_time());
        mRunSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    private void initListener() {
        // onStart shows the pause button, onPause swaps to resume and stop, onStop builds and
        // uploads a record, onFinish closes the screen and refreshData forwards each data update.
        mController.setOnControllerListener(new IWifiRunController.OnBaseControllerListener() {
            @Override
            public void onStart() {
                mRunPauseRl.setVisibility(View.VISIBLE);
                mRunResumeRl.setVisibility(View.GONE);
                showScaleBigAni(mRunPause, null, null);
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
                mRunPauseRl.setVisibility(View.GONE);
                mRunResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(mRunResume, mRunStop, null);
            }

            @Override
            public void onStop() {
                upSportData();
                reUpSportData();
            }

            @Override
            public void onFinish() {
               FreeCPRunActivity.this.finish();
            }

            @Override
            public void refreshData() {
                self.refreshData();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the countdown-finished flag in the saved state bundle.
        outState.putBoolean(EXTRA_IS_DOWNTIME, mIsDownTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // 设置屏幕常亮
        AppUtil.keepScreenLongLight(this);
        /*暂停/继续按钮*/
        mRunPause.setOnClickListener(this);
        mRunResume.setOnClickListener(this);
        /*长按停止按钮*/
        mRunStop.setOnTouchListener(this);
        mRunCirpb.setOnProgressbarChangeListener(this);
        /*设置参数1的数据*/
        mParams1Ll.setOnClickListener(this);
        /*设置参数2的数据*/
        mParams2Ll.setOnClickListener(this);
        /*设置参数3的数据*/
        mParams3Ll.setOnClickListener(this);

        mSpeedControllerLl.setOnClickListener(this);
        mSlopeControllerLl.setOnClickListener(this);
        mControllerSubtractBtn.setOnTouchListener(this);
        mControllerAddBtn.setOnTouchListener(this);
        initListData();
    }

    /*获取跑步机返回数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TreadmilDataEvent event) {
        // Raw JSON is passed unparsed to the active controller.
        String json = event.getJson();
        mController.notifyData(json);
    }

    /*跑步机连接断开事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisEvent(DisTreadmilEvent event) {
        // A dropped link stops the controller and closes the screen without uploading anything.
        mController.stop();
        curBcPos = 0;
        this.finish();
    }

    private void initListData() {
        // Item order must match the DISPLAY_PARAMS_TYPE constants, since setDisplayParamsContent
        // looks up units by that index.
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bp, R.string.step_frequency, R.string.step_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_bs, R.string.step_number, R.string.step_number_unit,
                false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate,
                R.string.heart_rate_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_po, R.string.slope,
                R.string.slope_unit, false));
        try {
            // If copying throws, lists 2 and 3 stay the empty lists from their field initializers
            // and the size checks below skip marking them.
            dialogItemBeanList2 = IoUtil.deepCopy(dialogItemBeanList);
            dialogItemBeanList3 = IoUtil.deepCopy(dialogItemBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Size checks skip a stored type outside 0..8.
        if (dialogItemBeanList.size() > mDisplayParamsType1) {
            dialogItemBeanList.get(mDisplayParamsType1).setChecked(true);
        }
        if (dialogItemBeanList2.size() > mDisplayParamsType2) {
            dialogItemBeanList2.get(mDisplayParamsType2).setChecked(true);
        }
        if (dialogItemBeanList3.size() > mDisplayParamsType3) {
            dialogItemBeanList3.get(mDisplayParamsType3).setChecked(true);
        }

        // Fresh sample buffers per screen instance; upSportData reads them.
        spacedatas = new StringBuilder();
        speeddatas = new StringBuilder();
        jfdatas = new StringBuilder();
        pldatas = new StringBuilder();
        distanceDatas = new StringBuilder();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Voice output is paused while the screen is hidden and resumed in onResume.
        BDVoiceHelper.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDVoiceHelper.getInstance().resume();
    }

    @Override
    public void onDownTimeDone(int time) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mTimerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mTimerNum, "scaleY", 0.5f, 2.2f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mTimerNum, "alpha", 0.2f, 1f);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();

        String timeStr = "";
        // A remaining value below 1 shows and speaks "GO" instead of a number.
        if (time < 1) {
            timeStr = "GO";
        } else {
            timeStr = String.valueOf(time);
        }
        mTimerNum.setText(timeStr);

        PlayVoice.countDownTime(timeStr);
    }

    @Override
    public void onDownTimeFinishDone() {
        // Marks the countdown done before the overlay is removed.
        mIsDownTime = true;// 标记下计时已经完成了.
        if (mDownTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            // Status bar is restyled, then the overlay shrinks away into the pause button.
            inde(mDownTimerAnim);
            PlayVoice.startSports();
            if (mConnectType == CONNECT_TYPE_QK) {
                //加载最近数据
                mController.startLoadData();
            }
            // The session start is taken only here, so the upload's start time excludes the
            // countdown.
            sportStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void addSportDataResult(AddSportDataResultInfo result) {
        // A null result leaves the user on this screen; otherwise the total-distance event is
        // posted and the new record id is passed to the detail screen under "intent_ok".
        if (result != null) {
            EventBus.getDefault().post(new TotalKmEvent("run"));
            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", result.getId());
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void addSportDataFailed(int errorCode, String msg) {
        // Retry resends the bean and list already built; quit closes the screen without saving.
        CustomDialogTool.showDialog(this, getString(R.string.upfailed), getString(R.string.sure_re),
                getString(R.string.quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        reUpSportData();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FreeCPRunActivity.this.finish();
                    }
                });
    }

    private void showFinishDialog() {
        // The record is built before the controller stops, but it is only sent once the user
        // confirms the dialog.
        if (showFinish) {
            showFinish = false;
            upSportData();
            mController.stop();
            mController.stopLoadData();
            curBcPos = 0;
            CustomDialogTool.showDialog(this, null, getString(R.string.goal_finished_hint), getString(R.string.sure),
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            reUpSportData();
                        }
                    }, null);
        }
    }

    private void refreshDataWithTarget() {
        // For distance, progress is a percent: 2.5 km against a target of "5" gives 50, and 100
        // shows the finish dialog.
        if (targetEvent.getTargetType() == 0) {
            if (!TextUtils.isEmpty(DoubleFormatTools.format1points(mController.getDataBean().currentKm))) {
                int target =
                        (int) (Double.parseDouble(mController.getDataBean().currentKm + "") * 100 / Double.parseDouble(targetEvent.getTargetNum()));
                mRunPb.setProgress(target);
                if (target >= mRunPb.getMax()) {
                    showFinishDialog();
                }
            }
        } else if (targetEvent.getTargetType() == 1) {
            mRunPb.setProgress(mController.getDataBean().currentTime);
            // For time and calorie targets the bar max is the target itself. The finish dialog
            // fires once the value reaches the max.
            if (mController.getDataBean().currentTime >= mRunPb.getMax()) {
                showFinishDialog();
            }
        } else {
            if (!TextUtils.isEmpty(mController.getDataBean().currentCal + "")) {
                mRunPb.setProgress(mController.getDataBean().currentCal);
                if (mController.getDataBean().currentCal >= mRunPb.getMax()) {
                    showFinishDialog();
                }
            }
        }
    }

    private void refreshDataWithPlan() {
        // The segmented bar is driven by elapsed seconds against its max of total_time * 60.
        mRunSetdegreepb.setProgress(mController.getDataBean().currentTime);
        // Example: segments of 5, 10 and 5 minutes at 400 s; the loop ends segment 0 at 300 s and
        // segment 1 at 900 s, picks segment 1, and leaves tempTime at 900 so no search runs again
        // until 901 s.
        if (mController.getDataBean().currentTime > tempTime) {
            tempTime = 0;
            for (int i = 0; i < trainSettingBeanList.size(); i++) {
                tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                if (mController.getDataBean().currentTime <= tempTime) {
                    trainSettingBeanList.get(i).getDistance();
                    // The segment's target speed comes from its hz string, shown as current; the
                    // next segment's speed is shown unless this is the last one.
                    float currentSpeed = Float.parseFloat(trainSettingBeanList.get(i).getHz());
                    mRunNowkm.setText(getString(R.string.current_part_speed, DoubleFormatTools.format1points(currentSpeed)));

                    if (i == trainSettingBeanList.size() - 1) {
                        mRunNowjp.setVisibility(View.INVISIBLE);
                    } else {
                        mRunNowjp.setVisibility(View.VISIBLE);
                        float nextSpeed = Float.parseFloat(trainSettingBeanList.get(i + 1).getHz());
                        mRunNowjp.setText(getString(R.string.next_part_speed, DoubleFormatTools.format1points(nextSpeed)));
                    }


                    // 速度扩大10倍后下发
                    int setSpeed = (int) (Float.parseFloat(trainSettingBeanList.get(i).getHz()) * 10);
                    int setPo = Integer.parseInt(mController.getDataBean().currentPo);

                    Log.i(TAG, "refreshData: wifi_speed_max = " + TreadmillValue.wifi_speed_max);
                    Log.i(TAG, "refreshData: getHz = " + setSpeed);
                    Log.i(TAG, "refreshData: setPo = " + setPo);
                    if (setSpeed > TreadmillValue.wifi_speed_max) {
                        setSpeed = TreadmillValue.wifi_speed_max;
                    }
                    Log.i(TAG, "refreshData: setPo = " + setSpeed);
                    mController.setData(setSpeed,setPo);
                    break;
                }
            }
        }

        // The plan ends once the elapsed seconds reach total_time * 60. The dialog
        // appears only while TreadmillValue.isHaveStop is false.
        if (mController.getDataBean().currentTime >= trainInfoBean.getTotal_time() * 60) {
            if (!TreadmillValue.isHaveStop) {
                // Marks the run as stopped before stopping the controller.
                mController.setHaveStop(true);

                mController.stop();
                mController.stopLoadData();
                curBcPos = 0;
                CustomDialogTool.showDialog(this, null,
                        getString(R.string.train_finished_hint), getString(R.string.sure),
                        null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Plan completion builds the record with isHaveDone 2 at confirm
                                // time, unlike other endings, which use 1.
                                upSportData(2);
                                reUpSportData();
                            }
                        }, null);
            }
        }
    }

    private void refreshWithType() {
        if (mType == TYPE_TARGET) {
            refreshDataWithTarget();
        } else if (mType == TYPE_PLAN) {
            refreshDataWithPlan();
        }
    }

    private void refreshData() {
        // Readouts first, then mode progress, then plan voice, which reads the global
        // TreadmillValue.currentTime rather than the controller's data bean.
        showKmTimeCalData();
        refreshWithType();
        broadcastPlanType(TreadmillValue.currentTime);//百度语音播报

        // Samples the series once every ten seconds, at seconds ending in 1.
        if (mController.getDataBean().currentTime % 10 == 1) {
            distanceDatas.append(mController.getDataBean().currentKm + ",");
            spacedatas.append(mController.getDataBean().currentPs + ",");
            speeddatas.append(mController.getDataBean().currentSpeed + ",");
            jfdatas.append(TreadmillValue.wifi_currentBf + ",");
            pldatas.append(mController.getDataBean().currentPinlv + ",");
        }

        if (!TextUtils.isEmpty(mController.getDataBean().currentXinlv)) {
            // The heart-rate string must parse as an int when non-empty.
            int xinlv = Integer.parseInt(mController.getDataBean().currentXinlv);
            if (xinlv >= 171 && xinlv <= 190) {
                anaerobic_time++;
            } else if (xinlv >= 155 && xinlv < 171) {
                power_time++;
            } else if (xinlv >= 133 && xinlv < 155) {
                heart_lung_time++;
            } else if (xinlv >= 114 && xinlv < 133) {
                fat_time++;
            } else if (xinlv >= 95 && xinlv < 114) {
                warm_relax_time++;
            }
        }

        /*是否有声音播放*/
        if (voiceSettingBean.isOpenVoice()) {
            /*声音间隔类型 0 公里 其他 时长*/
            if (voiceSettingBean.getVoiceHzType() == 0) {
                // Distance mode speaks when the distance is an exact multiple of the interval and
                // differs from the last one spoken.
                if (mController.getDataBean().currentKm > 0
                        && (mController.getDataBean().currentKm % voiceSettingBean.getVoiceHzKm() == 0)
                        && voiceCurrentKm != mController.getDataBean().currentKm) {
                    voiceCurrentKm = mController.getDataBean().currentKm;
                    showVoice();
                }
            } else {
                // Time mode speaks every voiceHzTime minutes: an interval of 5 fires at 300, 600,
                // 900 s and so on, once per second value.
                if (mController.getDataBean().currentTime > 0 && (mController.getDataBean().currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0)
                        && voiceCurrentTime != mController.getDataBean().currentTime) {
                    voiceCurrentTime = mController.getDataBean().currentTime;
                    showVoice();
                }
            }
        }
    }

    /****
     * 百度语音 计划跑步播报进度内容处理
     */
    private void broadcastPlanType(int currentTime) {
        // 计划跑语音播报 (时间间隔 => 内容)
        if (mPlanSportVoiceBean != null && mPlanSportVoiceBean.getTimes() != null && mPlanSportVoiceBean.getTimes().size() != 0 && curBcPos <= mPlanSportVoiceBean.getTimes().size()) {
            // totalT sums the first curBcPos segment lengths in minutes and converts them to
            // seconds. With times [5, 10]: curBcPos 0 gives 0, so the first text plays at the
            // first positive second; curBcPos 1 gives 300 s.
            int totalT = 0;
            for (int index = 0; index < mPlanSportVoiceBean.getTimes().size(); index++) {
                int t = mPlanSportVoiceBean.getTimes().get(index);
                if (curBcPos <= mPlanSportVoiceBean.getTimes().size()) {
                    if (index < curBcPos) {
                        totalT = totalT + t;
                    }
                }
            }
            totalT = totalT * 60;
            /*最后一节播报时 计算总时长 - 10秒 (让 当运动完成时 播报已经完)*/
            LogUtils.e("=====totalT:" + totalT);
            if (curBcPos == mPlanSportVoiceBean.getTimes().size()) {
                // When curBcPos equals the list size, e.g. 2 with [5, 10], the target becomes 900
                // - 10 = 890 s.
                totalT = totalT - 10;
            }

            if (currentTime > 0 && currentTime >= totalT) {
                broadcastPlanVoice();
            }
        }
    }

    /*计划语音播报*/
    private void broadcastPlanVoice() {
        try {
            if (mPlanSportVoiceBean != null) {
                // Speaks only when a text exists at curBcPos; the index advances after each text,
                // so every text plays at most once per run.
                if (mPlanSportVoiceBean.getBdSoundTexts() != null && mPlanSportVoiceBean.getBdSoundTexts().size() != 0 && mPlanSportVoiceBean.getBdSoundTexts().size() > curBcPos) {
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
     * 秒转化为分
     */
    public int secToint(int second) {
        // Whole minutes, rounded down: 125 gives 2; zero or negative gives 0.
        if (second <= 0) {
            return 0;
        }

        return second / 60;
    }

    private void setDisplayParamsContent(int type, TextView paramsTv, TextView paramsUnitTv) {
        // The unit label is taken from the first picker list at the same index as the value type.
        paramsUnitTv.setText(dialogItemBeanList.get(type).getUnit());
        switch (type) {
            case DISPLAY_PARAMS_TYPE_KM:// km
                paramsTv.setText(DoubleFormatTools.format2point2(mController.getDataBean().currentKm));
                break;
            case DISPLAY_PARAMS_TYPE_TIME:// 时间
                paramsTv.setText(DateUtil.secToTime(mController.getDataBean().currentTime));
                break;
            case DISPLAY_PARAMS_TYPE_SPEED:// 速度
                paramsTv.setText(mController.getDataBean().currentSpeed + "");
                break;
            case DISPLAY_PARAMS_TYPE_CAL:// 卡路里
                paramsTv.setText(mController.getDataBean().currentCal + "");
                break;
            case DISPLAY_PARAMS_TYPE_BP:// 步频
                paramsTv.setText(mController.getDataBean().currentPinlv + "");
                break;
            case DISPLAY_PARAMS_TYPE_PS:// 配速
                paramsTv.setText(DateUtil.secToPs(mController.getDataBean().currentPs));
                break;
            case DISPLAY_PARAMS_TYPE_BS:// 步数
                paramsTv.setText(mController.getDataBean().currentNum + "");
                break;
            case DISPLAY_PARAMS_TYPE_HEART:// 心率
                paramsTv.setText(mController.getDataBean().currentXinlv + "");
                break;
            case DISPLAY_PARAMS_TYPE_PO:// 坡度
                paramsTv.setText(mController.getDataBean().currentPo + "");
                break;
            default:
                break;
        }
    }

    private void showKmTimeCalData() {
        /*params1*/
        setDisplayParamsContent(mDisplayParamsType1, mParams1Tv, mParams1UnitTv);
        /*params2*/
        setDisplayParamsContent(mDisplayParamsType2, mParams2Tv, mParams2UnitTv);
        /*params3*/
        setDisplayParamsContent(mDisplayParamsType3, mParams3Tv, mParams3UnitTv);
        /*速度或者坡度*/
        updateShowControllerParams();
        /*环形进度条*/
        updateCircleProgressView();
    }

    /*** 环形进度条 ***/
    private void updateCircleProgressView() {
        // Distance in whole meters: 0.5 km gives 500, and 500 % 400 = 100 fills a quarter of the
        // ring; an exact multiple such as 800 shows it full instead of empty.
        long runDistance = (long) (mController.getDataBean().currentKm * 1000);

        if (runDistance % mMaxCircleDistance == 0 && runDistance > 0) {
            mRunProgressView.setProgress(mRunProgressView.getMax());
        } else {
            int p = (int) (((runDistance) % mMaxCircleDistance) / (float) mMaxCircleDistance * mRunProgressView.getMax());
            p = p % mRunProgressView.getMax();
            mRunProgressView.setProgress(p);
        }

        /*计算上一圈的时间，和显示上一圈坐标点*/
        if ((runDistance - mPreRunCircleDistance) >= mMaxCircleDistance) {
            mPreRunCircleDistance = (runDistance - runDistance % mMaxCircleDistance);
            mPreRunCircleTime = (mController.getDataBean().currentTime * 1000) - mPreRunCircleEndTime;

            mPreRunCircleEndTime = mController.getDataBean().currentTime * 1000;
            mRunProgressView.setShowPreAvatar(true);

            mFinsihCircle = true;
            mFinishCircleTime = System.currentTimeMillis();

            LogUtils.e("==========完成跑圈：m=" + runDistance + " mPreRunCircleDistance=" + mPreRunCircleDistance + " mPreRunCircleTime="
                    + mPreRunCircleTime + " mController.getDataBean().currentTime * 1000=" + mController.getDataBean().currentTime * 1000
                    + " mPreRunCircleTime=" + mPreRunCircleTime);
        }

        if (mFinsihCircle) {
            // The ghost marker replays the previous lap at its own pace: progress is wall time
            // since the lap ended divided by that lap's duration, and once the duration has passed
            // it is shown full and hidden.
            if (mFinishCircleTime + mPreRunCircleTime < System.currentTimeMillis()) {
                mRunProgressView.setPreProgress(mRunProgressView.getMax());

                mRunProgressView.setShowPreAvatar(false);
                mFinsihCircle = false;
            } else {
                int p = (int) ((float) (System.currentTimeMillis() - mFinishCircleTime) / mPreRunCircleTime * mRunProgressView.getMax());
                LogUtils.e("================> 上一圈进度:" + p);

                mRunProgressView.setPreProgress(p);
            }
        }
    }

    private void showVoice() {
        // Speaks whichever of distance, time and calories the settings enable, using current
        // values.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), (float) mController.getDataBean().currentKm, voiceSettingBean.isOpenTime()
                , mController.getDataBean().currentTime,
                voiceSettingBean.isOpenCal(), mController.getDataBean().currentCal);
    }

    public void inde(final View view) {
        // 5.0才能使用
        int cx;
        int cy;
        int finalRadius;
        Animator anim;
        // Below API 21 the overlay is simply hidden, since circular reveal needs that level.
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.GONE);
        } else {
            cx = (mRunPause.getLeft() + mRunPause.getRight()) / 2;
            // The reveal centers on the pause button's on-screen position, horizontally centered
            // and at its top edge, shrinking from the overlay's width to half the button width.
            int[] pos = ViewUtils.getViewLocation(mContext, mRunPause);
            cx = pos[0] + mRunPause.getWidth() / 2;
            cy = pos[1];
            finalRadius = mRunPause.getWidth() / 2;
            anim = null;
            if (Build.VERSION.SDK_INT >= 21 && !DeviceUtils.isActivityDestroy(mContext)) {
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, view.getWidth(), finalRadius);
            }
            // 页面已销毁时不做动画
            if (anim == null) {
                return;
            }
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The overlay is only removed from layout after the one-second reveal ends.
                    view.setVisibility(View.GONE);
                }
            });

            anim.setDuration(1000);
            anim.start();
        }
    }

    private void showMyDialog(final TextView titleTv) {
        // Picking an item checks only that item, persists it as readout 1's type and redraws all
        // readouts; showMyDialog1 and showMyDialog2 do the same for readouts 2 and 3 with their
        // own lists.
        final BaseRunDialog baseDialog = new BaseRunDialog(this, dialogItemBeanList,
                StringTools.getTextviewString(titleTv));
        baseDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList.get(i).setChecked(false);
                    }
                }
                mDisplayParamsType1 = position;
                SPUtils.setRunParams1Type(mContext, mDisplayParamsType1);
                showKmTimeCalData();
            }
        });
    }

    private void showMyDialog1(final TextView titleTv) {
        final BaseRunDialog baseDialog = new BaseRunDialog(this, dialogItemBeanList2,
                StringTools.getTextviewString(titleTv));
        baseDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseDialog.dissmiss();
                for (int i = 0; i < dialogItemBeanList2.size(); i++) {
                    if (i == position) {
                        dialogItemBeanList2.get(i).setChecked(true);
                    } else {
                        dialogItemBeanList2.get(i).setChecked(false);
                    }
                }
                mDisplayParamsType2 = position;
                SPUtils.setRunParams2Type(mContext, mDisplayParamsType2);
                showKmTimeCalData();
            }
        });
    }

    private void showMyDialog2(final TextView titleTv) {
        final BaseRunDialog baseDialog = new BaseRunDialog(this, dialogItemBeanList3,
                StringTools.getTextviewString(titleTv));
        baseDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseDialog.dissmiss();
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

            }
        });
    }

    private void runPause() {
        // The current speed string must parse as a float; the button swap happens only after the
        // shrink animation ends.
        mController.pause(Float.parseFloat(mController.getDataBean().currentSpeed));
        showScaleSmallAni(mRunPause, null, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRunPauseRl.setVisibility(View.GONE);
                mRunResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(mRunResume, mRunStop, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void runResume() {
        // A controller in standby is started afresh instead of resumed at the current speed.
        if (mController.getStandby()) {
            mController.start();
        } else {
            mController.resume(Float.parseFloat(mController.getDataBean().currentSpeed));//根据当前速度
        }
        showScaleSmallAni(mRunResume, mRunStop, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRunPauseRl.setVisibility(View.VISIBLE);
                mRunResumeRl.setVisibility(View.GONE);
                showScaleBigAni(mRunPause, null, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.params1_ll:
                showMyDialog(mParams1Tv);
                break;
            case R.id.params2_ll:
                showMyDialog1(mParams2Tv);
                break;
            case R.id.params3_ll:
                showMyDialog2(mParams3Tv);
                break;
            case R.id.setting_btn:
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
            case R.id.run_pause:
                runPause();
                break;
            case R.id.run_resume:
                runResume();
                break;
            case R.id.lock_btn://平台锁
                // Locking hides the stop button until the slide-to-unlock succeeds, which brings
                // it back and hides the resume panel.
                final BaseLockDialog baseLockDialog = new BaseLockDialog(FreeCPRunActivity.this);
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
            case R.id.run_stop:
                runPause();
                break;
            case R.id.speed_controller_ll:
                // Switching speed or slope moves the underline, changes the unit label and
                // refreshes the center readout.
                mControllerType = FreeRunActivity.ControllerType.SPEED;
                mSpeedControllerLineIv.setVisibility(View.VISIBLE);
                mSlopeControllerLineIv.setVisibility(View.INVISIBLE);
                mControllerUnitTv.setText(R.string.kmh);
                updateShowControllerParams();
                break;
            case R.id.slope_controller_ll:
                mControllerType = FreeRunActivity.ControllerType.SLOPE;
                mSpeedControllerLineIv.setVisibility(View.INVISIBLE);
                mSlopeControllerLineIv.setVisibility(View.VISIBLE);
                mControllerUnitTv.setText(R.string.slope_unit);
                updateShowControllerParams();
                break;
            default:
                break;
        }
    }

    private void showScaleSmallAni(View view1, View view2, Animation.AnimationListener listener) {
        // Shrinks to nothing about the view's center in 300 ms; fill-after keeps the final scale,
        // and the same animation object drives both views, so the listener fires for that shared
        // run.
        ScaleAnimation sa = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            sa.setAnimationListener(listener);
        }
        sa.setDuration(300);
        sa.setFillAfter(true);
        if (view1 != null) {
            view1.startAnimation(sa);
        }
        if (view2 != null) {
            view2.startAnimation(sa);
        }
    }

    private void showScaleBigAni(View view1, View view2, Animation.AnimationListener listener) {
        // Mirror of showScaleSmallAni: grows from nothing to full size about the center.
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (listener != null) {
            sa.setAnimationListener(listener);
        }
        sa.setDuration(300);
        sa.setFillAfter(true);
        if (view1 != null) {
            view1.startAnimation(sa);
        }
        if (view2 != null) {
            view2.startAnimation(sa);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Holding stop fills the ring to 100 over 1.5 s, which ends the run via onProgressChanged;
        // releasing earlier cancels and empties it.
        if (v.getId() == R.id.run_stop) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRunCirpb.setVisibility(View.VISIBLE);// 显示环形bar
                    mRunCirpb.setProgressWithAnimation(100, 1500);
                    break;
                case MotionEvent.ACTION_UP:
                    mRunCirpb.setVisibility(View.INVISIBLE);// 隐藏环形bar
                    mRunCirpb.cancelProgressWithAnimation();
                    mRunCirpb.setProgress(0);
                    break;
                default:
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press starts the repeat stepping; the readout is frozen against device
                    // updates from here.
                    mTouchKeying = true;
                    updateAddOrSubtract(v.getId());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel with no repeat running does nothing; otherwise it falls through and
                    // is handled like a release.
                    if (scheduledExecutor == null) {
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    // Release stops stepping and sends the final value; the readout stays frozen
                    // one more second before device data may show again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTouchKeying = false;
                        }
                    }, 1000);
                    stopAddOrSubtract();
                    break;
                default:
                    break;
            }
        }
        // Consumes every touch on these views.
        return true;
    }

    /**
     * Static launchers; each passes the device MAC, mode and connect type, plus the target or plan
     * bean where needed.
     */
    public static void showFree(Context context, String deviceMac, int wifiConnectType) {
        Bundle b = new Bundle();
        b.putString(EXTRA_DEVICE_MAC, deviceMac);
        b.putInt(EXTRA_TYPE, TYPE_FREE);// 自由跑
        b.putInt(EXTRA_WIFI_CONNECT_TYEP, wifiConnectType);
        ActivityUtils.launchActivity(context, FreeCPRunActivity.class, b);
    }

    public static void showTarget(Context context, final String deviceMac,
                                  RunHomeTargetEvent targetEvent, int wifiConnectType) {
        Bundle b = new Bundle();
        b.putString(EXTRA_DEVICE_MAC, deviceMac);
        b.putParcelable(EXTRA_TARGET_BEAN, targetEvent);
        b.putInt(EXTRA_TYPE, TYPE_TARGET);// 目标跑
        b.putInt(EXTRA_WIFI_CONNECT_TYEP, wifiConnectType);
        ActivityUtils.launchActivity(context, FreeCPRunActivity.class, b);
    }

    public static void showPlan(final Context context, final String deviceMac,
                                UserPlanBean.TrainInfoBean trainInfoBean, int wifiConnectType) {
        Bundle b = new Bundle();
        b.putString(EXTRA_DEVICE_MAC, deviceMac);
        b.putParcelable(EXTRA_PLAN_BEAN, trainInfoBean);
        // The plan voice bean is added only when the plan carries one, leaving mPlanSportVoiceBean
        // null otherwise.
        if (trainInfoBean != null && trainInfoBean.getVoiceBean() != null) {
            b.putSerializable(EXTRA_PLAN_VOICE_BEAN, trainInfoBean.getVoiceBean());
        }
        b.putInt(EXTRA_TYPE, TYPE_PLAN);// 计划
        b.putInt(EXTRA_WIFI_CONNECT_TYEP, wifiConnectType);
        ActivityUtils.launchActivity(context, FreeCPRunActivity.class, b);
    }

    private void updateAddOrSubtract(final int viewId) {
        // Resyncs from the device only when the last set command is more than 2 s old; a current
        // speed of "6.5" becomes 65.
        if (System.currentTimeMillis() - TreadmillValue.wifi_set_speed_time > 2000) {
            setPo = Integer.parseInt(mController.getDataBean().currentPo);
            setSpeed = (int) (Float.parseFloat(mController.getDataBean().currentSpeed) * 10f);//扩大10倍后匹配速度字符串
        }
        // A new executor per press steps immediately and then every 150 ms, posting the button id
        // to the main-thread handler.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = viewId;
                handler.sendMessage(msg);
            }
        }, 0, 150, TimeUnit.MILLISECONDS);
    }

    private void stopAddOrSubtract() {
        // shutdownNow stops further steps; the final speed and slope are then sent to the device
        // in one call.
        mIsButtonDown = false;
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        mController.setData(setSpeed, setPo);
    }

    private void reSpeed() {
        if (mControllerType == FreeRunActivity.ControllerType.SPEED) {
            // Tenths back to display units: 65 shows "6.5".
            mControllerParamTv.setText(DoubleFormatTools.format1points(setSpeed * 0.1));//扩大10倍的速度在此缩小显示
        } else {
            mControllerParamTv.setText(setPo + "");
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves speed or slope by one step; at a limit it returns without
            // redrawing, and any other what value is ignored.
            switch (msg.what) {
                case R.id.controller_add_btn:
                    if (mControllerType == FreeRunActivity.ControllerType.SPEED) {
                        if (setSpeed >= TreadmillValue.maxSpeed) {
                            return;
                        }
                        setSpeed++;
                        reSpeed();
                    } else {
                        if (setPo >= TreadmillValue.wifi_incline_max) {
                            return;
                        }
                        setPo++;
                        reSpeed();
                    }
                    break;
                case R.id.controller_subtract_btn:
                    if (mControllerType == FreeRunActivity.ControllerType.SPEED) {
                        // Speed never steps below TreadmillValue.minSpeed or to a negative value
                        // from 0.
                        if (setSpeed <= TreadmillValue.minSpeed || setSpeed == 0) {
                            return;
                        }
                        setSpeed--;
                        reSpeed();
                    } else {
                        if (setPo <= TreadmillValue.wifi_incline_min) {
                            return;
                        }
                        setPo--;
                        reSpeed();
                    }
                    break;
            }
        }
    };

    private void updateShowControllerParams() {
        // Skipped while the user is editing, so the edited value stays on screen.
        if (mTouchKeying) {
            return;
        }
        if (mControllerType == FreeRunActivity.ControllerType.SPEED) {//根据当前选着状态，更新显示内容
            mControllerParamTv.setText(mController.getDataBean().currentSpeed);
        } else {
            mControllerParamTv.setText(mController.getDataBean().currentPo);
        }
    }

    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        // Fires when the hold ring completes; the record is always built first, with isHaveDone 1.
        if (progress == 100) {
            upSportData();
            //如果运动时间小于60s，则不保存运动记录
            if (mController.getDataBean().currentTime < 60) {
                // Runs under 60 s offer continuing (the dialog just closes) or exiting, which
                // stops everything and closes without uploading.
                CustomDialogTool.showDialog(this, null, getString(R.string.cannot_savedata),
                        getString(R.string.con_sport), getString(R.string.sure_exit), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mController.stopLoadData();
                                mController.stop();
                                curBcPos = 0;
                                FreeCPRunActivity.this.finish();
                            }
                        });
            } else {
                // Only QK connections had recent-data loading started, so only they stop it here.
                if (mConnectType == CONNECT_TYPE_QK) {
                    mController.stopLoadData();
                }
                mController.stop();
                curBcPos = 0;
                reUpSportData();
            }
        }
    }

    @Override
    public void onStartTracking(CircleProgressbar circleProgressBar) {

    }

    @Override
    public void onStopTracking(CircleProgressbar circleProgressBar) {

    }

    private AddSportDataBean upSportData() {
        // Default builder used by every ending except plan completion, with isHaveDone 1.
        return upSportData(1);
    }

    private AddSportDataBean upSportData(int isHaveDone) {
        // Builds one record from the controller's current totals and the accumulated series and
        // zone counters, replacing any earlier bean and list.
        this.isHaveDone = isHaveDone;
        list = new ArrayList<>();
        bean = new AddSportDataBean();
        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(1);
        bean.setEquip_id(2);
        bean.setTotal_kilometer(mController.getDataBean().currentKm);
        bean.setTotal_time(mController.getDataBean().currentTime);
        bean.setTotal_kcal(mController.getDataBean().currentCal);
        // The step count string must parse as an int.
        bean.setTotal_step(Integer.parseInt(mController.getDataBean().currentNum));
        bean.setSpace_data(spacedatas.toString());// 配速
        bean.setSpeed_data(speeddatas.toString());// 速度
        bean.setStride_data(jfdatas.toString());// 步幅
        bean.setRate_stride_data(pldatas.toString());// 频率
        bean.setDistance_data(distanceDatas.toString());// 距离时间点
        bean.setAnaerobic_time(anaerobic_time);
        bean.setPower_time(power_time);
        bean.setHeart_lung_time(heart_lung_time);
        bean.setFat_time(fat_time);
        bean.setWarm_relax_time(warm_relax_time);
        // Start and end times are whole Unix seconds; sport_mode is 1 for free runs and is
        // overwritten below to 5 for target and 4 for plan.
        bean.setSport_start_time((int) (sportStartTime / 1000));
        bean.setSport_end_time((int) (System.currentTimeMillis() / 1000));
        bean.setSport_mode(1);
        Logger.d(bean.toString());

        if (mType == TYPE_TARGET) {
            bean.setSport_mode(5);
            bean.setGoal_type(goaltype);
            bean.setGoal(goal);
        } else if (mType == TYPE_PLAN) {
            bean.setSport_mode(4);
            bean.setAdd_time((int) (System.currentTimeMillis() / 1000));
        }
        list.add(bean);
        return bean;
    }

    private void reUpSportData() {
        // Free and target runs send the single bean; plan runs send the list with the plan id,
        // date and completion flag.
        if (mType == TYPE_TARGET) {
            presenter.addSportData(bean);
        } else if (mType == TYPE_PLAN) {
            presenter.addSportPlanData(SPUtils.getUserId(this),
                    trainInfoBean.getPlan_id(), trainInfoBean.getDate(), isHaveDone, 1, list);
        } else {
            presenter.addSportData(bean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is swallowed so a run can only end through the stop ring, a finish dialog or a
            // disconnect.
            return true;// 屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the global running flag, stops the controller and data loading, unsubscribes,
        // kills any repeat stepping and releases the ring and voice engine.
        super.onDestroy();
        TreadmillValue.isRunning = false;
        if (mController != null) {
            mController.setRuning(false);
            mController.stop();
            mController.stopLoadData();
            curBcPos = 0;
        }
        EventBus.getDefault().unregister(this);
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        if (mRunProgressView != null) {
            mRunProgressView.release();
        }
        /**百度语音*/
        BDVoiceHelper.getInstance().stop();
        BDVoiceHelper.getInstance().destroy();
    }

    private String getTitleStr() {
        // Free gives free_ride, target gives goal_ride, and any other type gives course_ride.
        if (mType == TYPE_FREE) {
            return getString(R.string.free_ride);
        } else if (mType == TYPE_TARGET) {
            return getString(R.string.goal_ride);
        } else {
            return getString(R.string.course_ride);
        }
    }

}
