/*
 * Runs one workout session on a Bluetooth-connected exercise machine, showing live data and
 * uploading the result when it ends. initData reads the launch extras, finds the connected
 * BleDevice by MAC, wires an IBleRunController listener and starts the presenter's countdown.
 * onDownTimeDone animates each countdown tick, and onDownTimeFinishDone hides the overlay and
 * calls startLoadData. Controller refreshData callbacks then update three user-chosen readouts and
 * a 400 m lap ring, advance the target or plan progress, sample data every ten seconds, count
 * heart-rate zones and play voice prompts. Ending by a held stop button, a reached target, a
 * finished plan or the controller's onStop builds an AddSportDataBean in upSportData and sends it
 * with reUpSportData; the presenter's answer either opens the detail screen or offers a retry.
 */
package com.prinero.runway.mvp.ui.home.device.run.type.bicycle;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.prinero.runway.util.IoUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.log.LogUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.view.ViewUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityCustomToolBar;
import com.prinero.runway.bean.event.TotalKmEvent;
import com.prinero.runway.bean.event.target.RunHomeTargetEvent;
import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;
import com.prinero.runway.bean.home.RunDialogItemBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.home.VoiceSettingBean;
import com.prinero.runway.controller.device.bicycle.ble.BleRunControllerImpl;
import com.prinero.runway.controller.device.bicycle.ble.IBleRunController;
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
import com.prinero.runway.view.progress.shape.ShapeProgressView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the presenter's view and also receives its own button clicks, touches on the
 * stop button and CircleProgressbar changes, so every user action on the session screen is routed
 * back into this class.
 */
public class FreeRideNewActivity extends BaseActivityCustomToolBar<RunningContract.View, RunningPresenter<RunningContract.View>> implements RunningContract.View, View.OnClickListener, View.OnTouchListener, CircleProgressbar.OnProgressbarChangeListener {
    private static final String TAG = "myBle";
    /**
     * Intent extra keys are written by showFree, showTarget and showPlan and read back in
     * initData. EXTRA_TARGET_BEAN is only put by showTarget and EXTRA_PLAN_BEAN only by showPlan,
     * so in the other modes those beans read back as null.
     */
    private static final String EXTRA_DEVICE_MAC = "extra_device_mac";
    private static final String EXTRA_TARGET_BEAN = "extra_target_bean";
    private static final String EXTRA_PLAN_BEAN = "extra_plan_bean";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_TITLE_TYPE = "extra_title_type";

    /**
     * Public device codes; the screen itself picks the device by the mType string ("bicycle",
     * "elliptical", "rowing") in upSportData and getTitleStr.
     */
    public static final int TYPE_BICYCLE = 0; //自行车
    public static final int TYPE_ELLIPTICAL = 1; //椭圆机
    public static final int TYPE_ROW = 2; //划船机
    /**
     * Session modes, chosen by which static launcher started the screen; initData falls back to
     * TYPE_RUN_FREE when EXTRA_TYPE is absent.
     */
    private static final int TYPE_RUN_FREE = 0;
    private static final int TYPE_RUN_TARGET = 1;
    private static final int TYPE_RUN_PLAN = 2;

    /**
     * Each value is an index into dialogItemBeanList, whose items initListData adds in the same
     * order: km, time, speed, calories, tread frequency, pace, heart rate. The chosen indexes are
     * persisted through SPUtils, one per readout slot.
     */
    public static final int DISPLAY_PARAMS_TYPE_KM = 0;
    public static final int DISPLAY_PARAMS_TYPE_TIME = 1;
    public static final int DISPLAY_PARAMS_TYPE_SPEED = 2;
    public static final int DISPLAY_PARAMS_TYPE_CAL = 3;
    public static final int DISPLAY_PARAMS_TYPE_BP = 4; //踏频
    public static final int DISPLAY_PARAMS_TYPE_PS = 5; //配速
    public static final int DISPLAY_PARAMS_TYPE_HEART = 6; //心率

    @BindView(R.id.data_ll)
    RelativeLayout mDataLl;
    @BindView(R.id.navigation_ll)
    RelativeLayout mNavigationLl;
    @BindView(R.id.params1_tv)
    TextView mParams1Tv;
    @BindView(R.id.params1_unit_tv)
    TextView mParams1UnitTv;
    @BindView(R.id.params1_ll)
    LinearLayout mParams1Ll;
    @BindView(R.id.params2_tv)
    TextView mParams2Tv;
    @BindView(R.id.params2_unit_tv)
    TextView mParams2UnitTv;
    @BindView(R.id.params2_ll)
    LinearLayout mParams2Ll;
    @BindView(R.id.params3_tv)
    TextView mParams3Tv;
    @BindView(R.id.params3_unit_tv)
    TextView mParams3UnitTv;
    @BindView(R.id.params3_ll)
    LinearLayout mParams3Ll;
    @BindView(R.id.lock_btn)
    ImageButton mLockBtn;
    @BindView(R.id.setting_btn)
    ImageButton mSettingBtn;
    @BindView(R.id.center_x_iv)
    ImageView mCenterXIv;
    @BindView(R.id.target_ll)
    LinearLayout mTargetLl;
    @BindView(R.id.run_pb)
    ProgressBar mRunPb;
    @BindView(R.id.run_goal)
    TextView mRunGoal;
    @BindView(R.id.run_goal_iv)
    ImageView mRunGoalIv;
    @BindView(R.id.plan_ll)
    LinearLayout mPlanLl;
    @BindView(R.id.run_setdegreepb)
    SetDegreeProgressbar mRunSetdegreepb;
    @BindView(R.id.run_nowkm)
    TextView mRunNowkm;
    @BindView(R.id.run_nowjp)
    TextView mRunNowjp;
    @BindView(R.id.run_progress_view)
    ShapeProgressView mRunProgressView;
    @BindView(R.id.running_ll)
    LinearLayout mRunningLl;
    @BindView(R.id.run_cirpb)
    CircleProgressbar mRunCirpb;
    @BindView(R.id.run_pause)
    RelativeLayout mRunPause;
    @BindView(R.id.run_pause_rl)
    RelativeLayout mRunPauseRl;
    @BindView(R.id.down_timer_anim)
    FrameLayout mDownTimerAnim;
    @BindView(R.id.timer_num)
    TextView mTimerNum;
    @BindView(R.id.run_resume)
    RelativeLayout mRunResume;
    @BindView(R.id.run_resume_rl)
    RelativeLayout mRunResumeRl;
    @BindView(R.id.run_stop)
    RelativeLayout mRunStop;

    /**
     * Stays null when no connected device has the launch MAC; it is passed to mController.init as
     * found.
     */
    private BleDevice connectbleDevice;
    private String deviceMac;
    /**
     * One option list per readout slot. The second and third are deep copies of the first, so each
     * slot's picker keeps its own checked flag. If the copy throws, they remain the empty lists
     * created here, and no item in them gets checked.
     */
    private List<RunDialogItemBean> dialogItemBeanList, dialogItemBeanList2 = new ArrayList<>(), dialogItemBeanList3 = new ArrayList<>();
    private List<UserPlanBean.TrainSettingBean> trainSettingBeanList;
    /**
     * End, in seconds from session start, of the plan segment last matched in refreshDataWithPlan;
     * the segment texts are only recomputed once currentTime passes it.
     */
    private int tempTime = 0;
    /**
     * Target kind sent with the upload: 1 km, 2 time, 3 kcal; goal is the matching amount as text,
     * with time given in whole minutes.
     */
    private int goaltype;
    private String goal;
    private List<AddSportDataBean> list;
    private AddSportDataBean bean;

    /**
     * Comma-separated series filled by refreshData every ten seconds: pace, speed, currentNum,
     * currentPinlv and (below) distance. Each value is followed by a comma, so a non-empty series
     * ends with one, e.g. "5.2,6.1,".
     */
    private StringBuilder spacedatas;
    private StringBuilder speeddatas;
    private StringBuilder jfdatas;
    private StringBuilder pldatas;
    private StringBuilder distanceDatas = new StringBuilder();


    /**
     * Heart-rate zone counters. Each refresh whose reading falls in a zone adds one, so they count
     * refreshes rather than measured seconds.
     */
    private int anaerobic_time = 0;
    private int power_time = 0;
    private int heart_lung_time = 0;
    private int fat_time = 0;
    private int warm_relax_time = 0;
    /**
     * Completion flag handed to addSportPlanData. upSportData sets it: 1 from the controller's
     * onStop, 2 when the plan's total time is reached, -1 for the other endings.
     */
    private int isHaveDone;

    /**
     * Overwritten in initData from EXTRA_TITLE_TYPE; upSportData and getTitleStr branch on it.
     */
    private String mType = "bicycle"; //设备类型
    private RunHomeTargetEvent targetEvent = null;
    private UserPlanBean.TrainInfoBean trainInfoBean = null;
    private int mRunType = TYPE_RUN_FREE; //运动类型：自由运动   目标运动  计划运动
    private VoiceSettingBean voiceSettingBean;
    /**
     * Owns the BLE session. getDataBean supplies the live values, most of them as text that this
     * class parses; currentTime is in whole seconds.
     */
    private IBleRunController mController = new BleRunControllerImpl();
    /**
     * The anonymous controller listener calls self.refreshData(), because a plain refreshData()
     * inside it would resolve to the listener's own method and call itself.
     */
    private FreeRideNewActivity self = this;

    //配置选择的数据类型
    private int mDisplayParamsType1 = 0;
    /**
     * Readout slot types default to km, time and speed until initData loads the stored choices.
     */
    private int mDisplayParamsType2 = 1;
    private int mDisplayParamsType3 = 2;

    /**
     * Wall-clock milliseconds at the end of the countdown, so the countdown is not part of the
     * session; uploaded divided by 1000 as seconds.
     */
    private long sportStartTime;
    /**
     * Last kilometre value that triggered a distance voice prompt, so repeated refreshes at the
     * same value prompt only once.
     */
    private double temptKm;
    /**
     * Set as soon as a finish dialog is shown; refreshData then returns at once, so later data
     * cannot reopen the dialog or change the values about to be uploaded.
     */
    private boolean isHaveStop;


    @Override
    protected RunningPresenter<RunningContract.View> createPresenter() {
        return new RunningPresenter<>(this);
    }


    @Override
    protected int returnContentView() {
        return R.layout.activity_freerow;
    }

    /**
     * Reads the launch extras, binds the controller to the device and starts the countdown. The
     * controller listener must be set before initValues and the timer start, because the
     * controller reports pause, stop and data refreshes through it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        targetEvent = getIntent().getParcelableExtra(EXTRA_TARGET_BEAN);
        deviceMac = getIntent().getStringExtra(EXTRA_DEVICE_MAC);
        trainInfoBean = getIntent().getParcelableExtra(EXTRA_PLAN_BEAN);
        mRunType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_RUN_FREE);
        mType = getIntent().getStringExtra(EXTRA_TITLE_TYPE);

        // Scans every connected device and keeps the last whose MAC equals deviceMac; with no
        // match connectbleDevice stays null.
        for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
            if (TextUtils.equals(device.getMac(), deviceMac)) {
                connectbleDevice = device;
            }
        }

        //获取配置参数的类型
        mDisplayParamsType1 = SPUtils.getRunParams1Type(mContext);
        // Stored slot choices replace the km/time/speed defaults; initListData marks them checked
        // if they are within the list.
        mDisplayParamsType2 = SPUtils.getRunParams2Type(mContext);
        mDisplayParamsType3 = SPUtils.getRunParams3Type(mContext);

        // The listener maps controller events onto the screen: onPause only swaps the pause/resume
        // buttons, onStop builds the upload with flag 1 and sends it, onFinish closes the screen,
        // and refreshData drives all the live display updates.
        mController.init(connectbleDevice);
        mController.setOnControllerListener(new IBleRunController.OnBaseControllerListener() {
            @Override
            public void requestPermission() {
                new RxPermissions(FreeRideNewActivity.this)
                        .request(Manifest.permission.BLUETOOTH)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean value) {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {
                runPause();
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onStop() {
                upSportData(1);
                reUpSportData();
            }

            @Override
            public void refreshData() {
                self.refreshData();
            }
        });

        // Shows the target or plan progress area; in plan mode it reads trainInfoBean, which only
        // showPlan supplies.
        initValues();

        // The countdown overlay stays up until inde() hides it in onDownTimeFinishDone.
        mDownTimerAnim.setVisibility(View.VISIBLE);
        presenter.startTimer();
        String settingStr = SPUtils.getVoiceSetting(this);
        // An empty stored string yields a default VoiceSettingBean; otherwise the stored JSON is
        // parsed into one.
        voiceSettingBean = TextUtils.isEmpty(settingStr) ? new VoiceSettingBean() : GsonJsonTools.json2Obj(settingStr, VoiceSettingBean.class);

        // Registers for VoiceSettingBean events handled by refreshVoiceSetting; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    private void initValues() {
        // Free mode needs no extra setup; target mode requires targetEvent and plan mode requires
        // trainInfoBean from the matching launcher.
        switch (mRunType) {
            case TYPE_RUN_FREE: //自由运动   初始化只需要展示运动数据即可
                break;
            case TYPE_RUN_TARGET: //目标运动
                mTargetLl.setVisibility(View.VISIBLE);
                initTargetProgress();
                break;
            case TYPE_RUN_PLAN: //计划运动
                mPlanLl.setVisibility(View.VISIBLE);
                trainSettingBeanList = trainInfoBean.getTrain_setting();
                initPlanProgressData();
                break;
        }
    }


    //初始化目标进度条
    private void initTargetProgress() {
        // Sets the bar maximum and upload goal for the target kind. Km uses a 0–100 percentage
        // bar; time uses seconds from DateUtil.timeToSec and stores whole minutes by integer
        // division, so 1800 s gives "30" and 90 s gives "1"; calories use Integer.parseInt, which
        // throws on text such as "12.5".
        if (targetEvent.getTargetType() == 0) {
            mRunGoal.setText(getString(R.string.target_km, targetEvent.getTargetNum()));
            mRunPb.setMax(100);
            goaltype = 1;
            goal = targetEvent.getTargetNum();
        } else if (targetEvent.getTargetType() == 1) {
            mRunGoal.setText(getString(R.string.target_other, targetEvent.getTargetNum()));
            mRunPb.setMax(DateUtil.timeToSec(targetEvent.getTargetNum()));
            goaltype = 2;
            goal = DateUtil.timeToSec(targetEvent.getTargetNum()) / 60 + "";
        } else {
            mRunGoal.setText(getString(R.string.target_kcal, targetEvent.getTargetNum()));
            mRunPb.setMax(Integer.parseInt(targetEvent.getTargetNum()));
            goaltype = 3;
            goal = targetEvent.getTargetNum();
        }
    }

    //初始化计划进度条   最大进度
    private void initPlanProgressData() {
        // Collects each segment's action_time to draw the segment marks. Progress is in seconds,
        // so the maximum is total_time × 60, e.g. 45 gives 2700, and refreshDataWithPlan can pass
        // currentTime straight in.
        List<Integer> degreeList = new ArrayList<>();
        for (UserPlanBean.TrainSettingBean trainSettingBean : trainSettingBeanList) {
            degreeList.add(trainSettingBean.getAction_time());
        }
        mRunSetdegreepb.setDegree(degreeList, trainInfoBean.getTotal_time());
        mRunSetdegreepb.setProgressMax(trainInfoBean.getTotal_time() * 60);
    }

    /**
     * Delivered on the main thread, so the setting swap cannot race the voice checks in
     * refreshData, which also run on the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(VoiceSettingBean voiceSettingBean) {
        this.voiceSettingBean = voiceSettingBean;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The stop button gets a touch listener rather than a click listener, so ending the
        // session means holding it until the ring in onTouch fills.
        AppUtil.keepScreenLongLight(this);
        mParams1Ll.setOnClickListener(this);
        mParams2Ll.setOnClickListener(this);
        mParams3Ll.setOnClickListener(this);
        mSettingBtn.setOnClickListener(this);
        mLockBtn.setOnClickListener(this);
        mRunResume.setOnClickListener(this);
        mRunPause.setOnClickListener(this);
        mRunStop.setOnTouchListener(this);
        mRunCirpb.setOnProgressbarChangeListener(this);
        initListData();
    }

    private void initListData() {
        // Items are added in DISPLAY_PARAMS_TYPE order, so a picker position equals the readout
        // type stored for that slot.
        dialogItemBeanList = new ArrayList<>();
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_km, R.string.kilometre, R.string.kilometre, true));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_time, R.string.time, R.string.time_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_speed, R.string.speed, R.string.speed_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_cal, R.string.calorie, R.string.calories_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_tp, R.string.tread_frequency, R.string.tread_frequency_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_ps, R.string.pace, R.string.pace_unit, false));
        dialogItemBeanList.add(new RunDialogItemBean(R.mipmap.run_heart, R.string.heart_rate, R.string.heart_rate_unit, false));
        try {

            // Deep copies give slots two and three their own item objects; with shared objects,
            // checking an item in one slot's picker would check it in the others.
            dialogItemBeanList2 = IoUtil.deepCopy(dialogItemBeanList);
            dialogItemBeanList3 = IoUtil.deepCopy(dialogItemBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guards against a stored index outside the list; in that case no item is checked by this
        // step.
        if (dialogItemBeanList.size() > mDisplayParamsType1) {
            dialogItemBeanList.get(mDisplayParamsType1).setChecked(true);
        }
        if (dialogItemBeanList2.size() > mDisplayParamsType2) {
            dialogItemBeanList2.get(mDisplayParamsType2).setChecked(true);
        }
        if (dialogItemBeanList3.size() > mDisplayParamsType3) {
            dialogItemBeanList3.get(mDisplayParamsType3).setChecked(true);
        }

        // The sample series start empty here; refreshData appends to them and upSportData reads
        // them.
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
     * Called for each countdown tick. At 2 the controller is prepared ahead of startLoadData,
     * which only runs after the countdown finishes. Each tick scales the number from 0.5× to 2.2×
     * with a bounce and fades it in over 1000 ms; values below 1 show "GO", and the voice reads
     * whatever text is shown.
     */
    @Override
    public void onDownTimeDone(int downTime) {
        if (downTime == 2) {
            mController.prepare();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mTimerNum, "scaleX", 0.5f, 2.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mTimerNum, "scaleY", 0.5f, 2.2f);
        animatorX.setInterpolator(new BounceInterpolator());
        animatorY.setInterpolator(new BounceInterpolator());

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mTimerNum, "alpha", 0.2f, 1.0f);
        animatorSet.playTogether(animatorX, animatorY, animatorAlpha);
        animatorSet.setDuration(1000);
        animatorSet.start();

        mTimerNum.setText(downTime < 1 ? "GO" : String.valueOf(downTime));

        PlayVoice.countDownTime(StringTools.getTextviewString(mTimerNum));
    }

    /**
     * Runs once the countdown ends. The null check skips everything when the overlay view is not
     * bound; otherwise it restores the status bar, plays the reveal that hides the overlay,
     * announces the start, starts data loading and records sportStartTime.
     */
    @Override
    public void onDownTimeFinishDone() {
        if (mDownTimerAnim != null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black_0b1a30)
                    .fitsSystemWindows(true)
                    .init();
            inde(mDownTimerAnim);
            PlayVoice.startSports();
            //开始运行
            mController.startLoadData();
            sportStartTime = System.currentTimeMillis();
        }
    }


    /**
     * A null result does nothing. On success it posts TotalKmEvent, opens the detail screen with
     * the saved record's id under "intent_ok" and closes this one.
     */
    @Override
    public void addSportDataResult(AddSportDataResultInfo resultInfo) {
        if (resultInfo != null) {
            EventBus.getDefault().post(new TotalKmEvent("bicycle"));

            Intent intent = new Intent(this, SportDoneDetailActivity.class);
            intent.putExtra("intent_ok", resultInfo.getId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Retry calls reUpSportData, which resends the bean and list already built by upSportData
     * without reading new data; quit closes the screen without saving.
     */
    @Override
    public void addSportDataFailed(int eCode, String eMsg) {
        CustomDialogTool.showDialog(
                this,
                getString(R.string.upfailed),
                getString(R.string.sure_re),
                getString(R.string.quit),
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
                }
        );
    }


    //目标完成弹窗
    private void showFinishDialog() {
        // isHaveStop is set before anything else so no further refresh can reopen this dialog. The
        // controller stops, and the single button builds the upload with flag -1 and sends it.
        isHaveStop = true;
        mController.stop();
        mController.stopLoadData();
        CustomDialogTool.showDialog(
                this,
                null,
                getString(R.string.goal_finished_hint),
                getString(R.string.sure),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        upSportData();
                        reUpSportData();
                    }
                }, null);
    }

    /**
     * 根据目标刷新界面
     */
    private void refreshDataWithTarget() {
        // Chooses the progress rule from the target kind set in initTargetProgress; each branch
        // opens the finish dialog once its value reaches the bar maximum.
        if (targetEvent.getTargetType() == 0) {//公里
            if (!TextUtils.isEmpty(mController.getDataBean().currentKm)) {
                // Km progress is a percentage because the bar maximum is 100. For example, 3.7 of
                // 5 km gives 74. The finish dialog opens once the truncated value reaches 100.
                int progress = (int) ((Double.parseDouble(mController.getDataBean().currentKm) * 100) / Double.parseDouble(targetEvent.getTargetNum()));
                mRunPb.setProgress(progress);
                if (progress >= mRunPb.getMax()) {
                    showFinishDialog();
                }
            }
        } else if (targetEvent.getTargetType() == 1) { //时长
            // Time targets compare elapsed seconds directly with the maximum in seconds, e.g. 1800
            // s finishes a 30-minute target.
            mRunPb.setProgress(mController.getDataBean().currentTime);
            if (mController.getDataBean().currentTime >= mRunPb.getMax()) {
                showFinishDialog();
            }
        } else { //卡路里
            if (!TextUtils.isEmpty(mController.getDataBean().currentCal)) {
                // The bar shows truncated calories, but completion compares the parsed float, e.g.
                // "200.0" finishes a 200 kcal target.
                mRunPb.setProgress((int) Float.parseFloat(mController.getDataBean().currentCal));
                if (Float.parseFloat(mController.getDataBean().currentCal) >= mRunPb.getMax()) {
                    showFinishDialog();
                }
            }

        }
    }

    private void refreshDataWithPlan() {
        // The plan bar takes currentTime in seconds, matching the maximum set in
        // initPlanProgressData.
        mRunSetdegreepb.setProgress(mController.getDataBean().currentTime);

        // Segment texts are rescanned only after currentTime passes the stored segment end. The
        // scan sums each action_time × 60 and stops at the first running total that is at least
        // currentTime. With segments of 5 and 10 minutes, 301 s shows the second segment and
        // stores 900, so no scan runs again until 901 s.
        if (mController.getDataBean().currentTime > tempTime) {
            tempTime = 0;
            for (int i = 0; i < trainSettingBeanList.size(); i++) {
                tempTime += trainSettingBeanList.get(i).getAction_time() * 60;
                if (mController.getDataBean().currentTime <= tempTime) {
                    mRunNowkm.setText(getString(R.string.current_part_distance, DoubleFormatTools.format2points(trainSettingBeanList.get(i).getDistance())));
                    // getHz() is text parsed as a double, so non-numeric text throws here.
                    mRunNowjp.setText(getString(R.string.current_part_paddle_frequency, DoubleFormatTools.format1points(Double.parseDouble(trainSettingBeanList.get(i).getHz()))));
                    break;
                }
            }
        }

        // The plan ends once currentTime reaches total_time × 60. For example, a 45-minute plan
        // ends at 2700 s.
        if (mController.getDataBean().currentTime >= trainInfoBean.getTotal_time() * 60) {
            // Same stop sequence as showFinishDialog, but the upload is built with flag 2, marking
            // the plan as completed.
            isHaveStop = true;
            mController.stop();
            mController.stopLoadData();
            CustomDialogTool.showDialog(
                    this,
                    null,
                    getString(R.string.train_finished_hint),
                    getString(R.string.sure),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            upSportData(2);
                            reUpSportData();
                        }
                    }, null);
        }
    }

    //根据不同的类型去刷新界面
    private void refreshWithType() {
        // Free mode keeps only the live readouts; target and plan modes add their own progress and
        // completion checks.
        switch (mRunType) {
            case TYPE_RUN_FREE: //自由运动   展示的都是实时的数据
                break;
            case TYPE_RUN_TARGET: //目标运动   需要切换成目标数据
                refreshDataWithTarget();
                break;
            case TYPE_RUN_PLAN: //计划运动  需要切换成计划数据
                refreshDataWithPlan();
                break;
        }
    }

    /**
     * The readouts and lap ring update on every accepted refresh; mode progress, sampling, heart
     * zones and voice prompts wait until mController.isGetKmData() reports true.
     */
    private void refreshData() {
        if (isHaveStop) {
            return;
        }
        showKmTimeCalData();
        if (mController.isGetKmData()) {
            refreshWithType();
            // A sample is appended on each refresh whose currentTime ends in 1 (1, 11, 21 s and so
            // on), so the number of samples depends on how refreshes land on those seconds.
            if (mController.getDataBean().currentTime % 10 == 1) {//每10秒保存一次运动数据
                spacedatas.append(mController.getDataBean().currentPs + ",");
                speeddatas.append(mController.getDataBean().currentSpeed + ",");
                jfdatas.append(mController.getDataBean().currentNum + ",");
                pldatas.append(mController.getDataBean().currentPinlv + ",");
                distanceDatas.append(mController.getDataBean().currentKm + ",");
            }
            // Each refresh with a heart-rate reading adds one tick to a zone: 171–190 anaerobic,
            // 155–170 power, 133–154 heart-lung, 114–132 fat, 95–113 warm-up/relax. A reading in
            // none of these ranges adds to no counter. Integer.parseInt throws on text that is not
            // an integer.
            if (!TextUtils.isEmpty(mController.getDataBean().currentXinlv)) {
                int heartRate = Integer.parseInt(mController.getDataBean().currentXinlv);
                if (heartRate >= 171 && heartRate <= 190) {
                    ++anaerobic_time;
                } else if (heartRate >= 155 && heartRate < 171) {
                    ++power_time;
                } else if (heartRate >= 133 && heartRate < 155) {
                    ++heart_lung_time;
                } else if (heartRate >= 114 && heartRate < 133) {
                    ++fat_time;
                } else if (heartRate >= 95 && heartRate < 114) {
                    ++warm_relax_time;
                }
            }
            // Distance prompts fire when the parsed km is above zero, an exact multiple of
            // getVoiceHzKm and different from temptKm. For example, with an interval of 1, "2.00"
            // prompts once and sets temptKm to 2.0. Time prompts fire when currentTime is a
            // multiple of the interval in seconds: with 5 minutes, at 300, 600 s and so on.
            if (voiceSettingBean.isOpenVoice()) {
                if (voiceSettingBean.getVoiceHzType() == 0) { //提示方式为按距离提示
                    if (!TextUtils.isEmpty(mController.getDataBean().currentKm)) {
                        if (Double.parseDouble(mController.getDataBean().currentKm) > 0 && Double.parseDouble(mController.getDataBean().currentKm) % voiceSettingBean.getVoiceHzKm() == 0 && Double.parseDouble(mController.getDataBean().currentKm) != temptKm) {
                            showVoice();
                            temptKm = Double.parseDouble(mController.getDataBean().currentKm);
                        }
                    }
                } else { //按时间提示
                    if (mController.getDataBean().currentTime > 0 && mController.getDataBean().currentTime % (voiceSettingBean.getVoiceHzTime() * 60) == 0) {
                        showVoice();
                    }
                }
            }
        }

    }

    /**
     * The unit always comes from the first list; all three lists share the same units. type must
     * be a valid index (0–6), or get() throws; a valid index without a matching case leaves only
     * the unit set. Pace text comes from DateUtil.secToPs applied to currentPs.
     */
    private void setDisplayParamsContent(int type, TextView contentTv, TextView unitTv) {
        unitTv.setText(dialogItemBeanList.get(type).getUnit());
        switch (type) {
            case DISPLAY_PARAMS_TYPE_KM:
                contentTv.setText(mController.getDataBean().currentKm);
                break;
            case DISPLAY_PARAMS_TYPE_TIME:
                contentTv.setText(mController.getDataBean().currentTimeHMS);
                break;
            case DISPLAY_PARAMS_TYPE_SPEED:
                contentTv.setText(mController.getDataBean().currentSpeed);
                break;
            case DISPLAY_PARAMS_TYPE_CAL:
                contentTv.setText(mController.getDataBean().currentCal);
                break;
            case DISPLAY_PARAMS_TYPE_BP:
                contentTv.setText(mController.getDataBean().currentPinlv);
                break;
            case DISPLAY_PARAMS_TYPE_PS:
                contentTv.setText(DateUtil.secToPs(mController.getDataBean().currentPs));
                break;
            case DISPLAY_PARAMS_TYPE_HEART:
                contentTv.setText(mController.getDataBean().currentXinlv);
                break;
            default:
                break;
        }
    }

    //里程 - 时间 - 卡路里配置
    private void showKmTimeCalData() {
        //里程    时间    卡路里  配置   后面自由配置

        setDisplayParamsContent(mDisplayParamsType1, mParams1Tv, mParams1UnitTv);
        // Fills all three slots from their stored types, then redraws the lap ring from the same
        // data.
        setDisplayParamsContent(mDisplayParamsType2, mParams2Tv, mParams2UnitTv);
        setDisplayParamsContent(mDisplayParamsType3, mParams3Tv, mParams3UnitTv);

        updateCircleProgressView();
    }

    //更新跑圈view
    private void updateCircleProgressView() {
        //如果当前时间没有完成一圈  那么显示当前进度就可以了
        //如果当前时间已经完成  那么保存当前的进度和时间  做一个显示控制   然后当前的进度单独处理
        long currentDistance = (long) (Float.parseFloat(mController.getDataBean().currentKm) * 1000);
        // Laps are mMaxCircleDistance (400) metres, with km converted to whole metres. 1.25 km
        // gives 1250 m; 1250 % 400 = 50, so the ring shows 50/400 of its maximum. An exact
        // multiple above zero, e.g. 800 m, shows a full ring instead of an empty one.
        if (currentDistance % mMaxCircleDistance == 0 && currentDistance > 0) {
            mRunProgressView.setProgress(mRunProgressView.getMax());
        } else {
            mRunProgressView.setProgress((int) (((float) (currentDistance % mMaxCircleDistance) / mMaxCircleDistance * mRunProgressView.getMax())) % mRunProgressView.getMax());
        }
        // A lap is complete once distance since the last lap start reaches 400. The start snaps to
        // the last multiple (1250 gives 1200), the lap time is the session time at this moment in
        // ms minus the previous lap end, and the previous-lap marker is switched on.
        long tempDistance = currentDistance - mPreRunCircleDistance;
        if (tempDistance >= mMaxCircleDistance) { //完成一圈  保存当前的圈数时间
            mPreRunCircleDistance = currentDistance - currentDistance % mMaxCircleDistance;
            mPreRunCircleTime = mController.getDataBean().currentTime * 1000 - mPreRunCircleEndTime;
            mPreRunCircleEndTime = mController.getDataBean().currentTime * 1000;
            mRunProgressView.setShowPreAvatar(true);
            mFinsihCircle = true;
            mFinishCircleTime = System.currentTimeMillis();
            LogUtils.e("==========完成跑圈：m=" + currentDistance + " mPreRunCircleDistance=" + mPreRunCircleDistance + " mPreRunCircleTime=" + mPreRunCircleTime + " mController.getDataBean().currentTime * 1000=" + mController.getDataBean().currentTime * 1000 + " mPreRunCircleTime=" + mPreRunCircleTime);
        }
        // The previous-lap marker replays that lap at its own pace. progress = elapsed ms since
        // completion / lap ms × max; with a 120000 ms lap, 30 s after completion it sits at a
        // quarter of the way. Once the lap time has passed, the marker moves to the end and is
        // hidden.
        if (mFinsihCircle) { //完成了一圈   设置旧的进度
            if (mFinishCircleTime + mPreRunCircleTime < System.currentTimeMillis()) { //时间到 - 到终点
                mRunProgressView.setPreProgress(mRunProgressView.getMax());
                mRunProgressView.setShowPreAvatar(false);
                mFinsihCircle = false;
            } else { //未到终点  设置相应的进度
                long delayTime = System.currentTimeMillis() - mFinishCircleTime;
                int preProgress = (int) (((float) delayTime / mPreRunCircleTime) * mRunProgressView.getMax());
                LogUtils.e("================> 上一圈进度:" + preProgress + " delayTime=" + delayTime + " mPreRunCircleTime=" + mPreRunCircleTime + " mRunProgressView.getMax()=" + mRunProgressView.getMax());
                mRunProgressView.setPreProgress(preProgress);
            }
        }
    }

    private void showVoice() {
        // Passes each enabled flag with its current value; km and calories are parsed from text as
        // floats, so these two fields must hold numbers when a prompt fires.
        PlayVoice.sportsAll(voiceSettingBean.isOpenKm(), Float.parseFloat(mController.getDataBean().currentKm), voiceSettingBean.isOpenTime(), mController.getDataBean().currentTime, voiceSettingBean.isOpenCal(), Float.parseFloat(mController.getDataBean().currentCal));
    }

    /**
     * Lap state for updateCircleProgressView: duration of the last completed lap in ms, session
     * time at its end in ms, and metres where the current lap began.
     */
    private long mPreRunCircleTime = 0;
    private long mPreRunCircleEndTime = 0;
    private long mPreRunCircleDistance = 0;
    /**
     * Lap length in metres; both the ring fraction and the lap completion check use it.
     */
    private int mMaxCircleDistance = 400;
    private boolean mFinsihCircle = false; //是否完成了一圈
    /**
     * Wall-clock ms when the last lap completed; the previous-lap marker's progress is measured
     * from it.
     */
    private long mFinishCircleTime = 0;

    /**
     * Locking hides the stop button until the slider is completed; unlocking shows it again and
     * hides the resume row. Pausing stops data loading and pauses the controller before swapping
     * the buttons. Each readout slot opens its own picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn: //设置
                IntentUtils.startActivity(this, VoiceSettingActivity.class);
                break;
            case R.id.lock_btn: //锁屏
                BaseLockDialog baseLockDialog = new BaseLockDialog(FreeRideNewActivity.this);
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
            case R.id.run_pause: //暂停
                mController.stopLoadData();
                mController.pause();
                runPause();
                break;
            case R.id.run_resume: //恢复
                runResume();
                break;
            case R.id.run_stop: //结束
                runPause();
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
        }
    }

    /**
     * The picker opens with the slot's current text. Picking an item dismisses the dialog, checks
     * only the chosen item, stores the position as the slot type in both the field and SPUtils,
     * and redraws the readouts at once.
     */
    private void showMyDialog(TextView mKmTv) {
        BaseRunDialog baseRunDialog = new BaseRunDialog(FreeRideNewActivity.this, dialogItemBeanList, StringTools.getTextviewString(mKmTv));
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
                mDisplayParamsType1 = position;
                SPUtils.setRunParams1Type(mContext, mDisplayParamsType1);
                showKmTimeCalData();
            }
        });
    }

    /**
     * Works as showMyDialog does, but for the second slot, with its own list copy and preference
     * key.
     */
    private void showMyDialog1(TextView mTimeTv) {
        BaseRunDialog baseRunDialog = new BaseRunDialog(FreeRideNewActivity.this, dialogItemBeanList2, StringTools.getTextviewString(mTimeTv));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                baseRunDialog.dissmiss();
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

    /**
     * Works as showMyDialog does, but for the third slot, with its own list copy and preference
     * key.
     */
    private void showMyDialog2(TextView mCalorieTv) {
        BaseRunDialog baseRunDialog = new BaseRunDialog(FreeRideNewActivity.this, dialogItemBeanList3, StringTools.getTextviewString(mCalorieTv));
        baseRunDialog.showDialog(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
            }
        });
    }

    //点击暂停
    private void runPause() {
        // Changes only the UI and never the controller. The stop button shrinks; when that ends
        // the pause row is hidden, the resume row shown and both resume and pause grow back.
        showScaleSmallAni(mRunStop, null, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRunPauseRl.setVisibility(View.GONE);
                mRunResumeRl.setVisibility(View.VISIBLE);
                showScaleBigAni(mRunResume, mRunPause, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //点击暂停后点击恢复
    private void runResume() {
        // The controller starts before the buttons animate, and data loading restarts without
        // waiting for the animation. When resume and pause have shrunk, the pause row returns and
        // the stop button grows.
        PlayVoice.resumeSports();
        mController.start();
        showScaleSmallAni(mRunResume, mRunPause, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRunPauseRl.setVisibility(View.VISIBLE);
                mRunResumeRl.setVisibility(View.GONE);
                showScaleBigAni(mRunStop, null, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mController.startLoadData();
    }

    /**
     * 显示缩小动画效果
     */
    private void showScaleSmallAni(View v, View v2, Animation.AnimationListener l)
    {
        //1:先创建缩放动画对象
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0,//控件从有到无
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // A single 300 ms animation shrinks the views to nothing about their centres. fillAfter
        // keeps them collapsed after it ends, and it runs on both views when both are given, with
        // the listener shared by both.
        if (l != null) {
            scaleAnimation.setAnimationListener(l);
        }
        scaleAnimation.setDuration(300);//设置时间
        scaleAnimation.setFillAfter(true);//设置动画结束后保持动画状态
        if (v != null) {
            v.startAnimation(scaleAnimation);//开始动画
        }
        if (v2 != null) {
            v2.startAnimation(scaleAnimation);
        }
    }

    /**
     * 显示放大动画效果
     */
    private void showScaleBigAni(View v, View v2, Animation.AnimationListener l)
    {
        //1:先创建缩放动画对象
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,//控件从无到有
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Mirror of showScaleSmallAni: grows the views from nothing to full size over 300 ms and
        // keeps them there after the animation ends.
        if (l != null) {
            scaleAnimation.setAnimationListener(l);
        }
        scaleAnimation.setDuration(300);//设置时间
        scaleAnimation.setFillAfter(true);//设置动画结束后保持动画状态
        if (v != null) {
            v.startAnimation(scaleAnimation);//开始动画
        }
        if (v2 != null) {
            v2.startAnimation(scaleAnimation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.stopLoadData();
        EventBus.getDefault().unregister(this);
        mRunProgressView.release();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //长按结束运动事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing fills the ring to 100 over 1500 ms; releasing earlier hides it, cancels the
        // fill and resets it to 0. Only a full fill reaches onProgressChanged's end logic, and
        // returning true consumes every touch on the stop button.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mRunCirpb.setVisibility(View.VISIBLE);
                mRunCirpb.setProgressWithAnimation(100.0f, 1500);
                break;
            case MotionEvent.ACTION_UP:
                mRunCirpb.setVisibility(View.INVISIBLE);
                mRunCirpb.cancelProgressWithAnimation();
                mRunCirpb.setProgress(0);
                break;
        }
        return true;
    }


    @Override
    public void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser) {
        if (progress == 100f) {
            if (mController.getDataBean().currentTime < 60) {
                CustomDialogTool.showDialog(FreeRideNewActivity.this,
                        null,
                        getString(R.string.cannot_savedata),
                        getString(R.string.con_sport),
                        getString(R.string.sure_exit),
                        null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mController.stop();
                                mController.stopLoadData();
                                finish();
                            }
                        });
            } else {
                upSportData();
                reUpSportData();
                mController.stop();
                mController.stopLoadData();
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
     * The -1 flag marks an ending that was not the plan completing.
     */
    private void upSportData() {
        upSportData(-1);
    }

    /**
     * Builds a new bean and a one-item list from the current data and keeps both in fields, so a
     * retry resends them unchanged. km, calories and currentNum are parsed from text, so each must
     * hold a number. Start and end times go in seconds.
     */
    private void upSportData(int isHave) {
        isHaveDone = isHave;
        list = new ArrayList<>();
        bean = new AddSportDataBean();

        bean.setUser_id(SPUtils.getUserId(this));
        bean.setSport_type(2);
        bean.setEquip_id(3);
        bean.setTotal_kilometer(Double.parseDouble(mController.getDataBean().currentKm));
        bean.setTotal_time(mController.getDataBean().currentTime);
        bean.setTotal_kcal(Float.parseFloat(mController.getDataBean().currentCal));
        bean.setTotal_step(Integer.parseInt(mController.getDataBean().currentNum));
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
        bean.setSport_mode(1);
        Logger.d(bean.toString());
        // The list holds the same bean object, so the device and mode values set below also reach
        // the list used for plan uploads.
        list.add(bean);

        // Replaces the bicycle values set above; any other mType keeps sport_type 2 and equip_id
        // 3.
        switch (mType) {
            case "bicycle": //自行车
                bean.setSport_type(2);
                bean.setEquip_id(3);
                break;
            case "elliptical": //椭圆机
                bean.setSport_type(10);
                bean.setEquip_id(7);
                break;
            case "rowing": //划船机
                bean.setSport_type(3);
                bean.setEquip_id(5);
                break;
        }

        // Mode 1 stays for free sessions; target sessions send mode 5 with the goal kind and
        // amount, plan sessions mode 4 with the current time in seconds.
        switch (mRunType) {
            case TYPE_RUN_FREE:
                //自由      （不需要传参）
                break;
            case TYPE_RUN_TARGET: //目标
                bean.setSport_mode(5);
                bean.setGoal_type(goaltype);
                bean.setGoal(goal);
                break;
            case TYPE_RUN_PLAN: //计划
                bean.setSport_mode(4);
                bean.setAdd_time((int) (System.currentTimeMillis() / 1000));
                break;
        }
    }

    /**
     * Sends what upSportData last built, so upSportData must run first. Plan sessions use the plan
     * endpoint with the list, plan id, date and isHaveDone; every other mode sends the single
     * bean.
     */
    private void reUpSportData() {
        switch (mRunType) {
            case TYPE_RUN_FREE: //自由
                presenter.addSportData(bean);
                break;
            case TYPE_RUN_TARGET: //目标
                presenter.addSportData(bean);
                break;
            case TYPE_RUN_PLAN: //计划
                presenter.addSportPlanData(SPUtils.getUserId(FreeRideNewActivity.this), trainInfoBean.getPlan_id(), trainInfoBean.getDate(), isHaveDone, 3, list);
                break;
            default:
                presenter.addSportData(bean);
                break;
        }
    }


    /**
     * Starts a free session; without target or plan beans, only the live readouts are shown.
     */
    public static void showFree(Context context, String deviceMac, String titleType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_MAC, deviceMac);
        bundle.putInt(EXTRA_TYPE, TYPE_RUN_FREE);
        bundle.putString(EXTRA_TITLE_TYPE, titleType);
        ActivityUtils.launchActivity(context, FreeRideNewActivity.class, bundle);
    }

    /**
     * Starts a target session; initTargetProgress reads the target type and amount from
     * runHomeTargetEvent.
     */
    public static void showTarget(Context context, String deviceMac, RunHomeTargetEvent runHomeTargetEvent, String titleType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_MAC, deviceMac);
        bundle.putParcelable(EXTRA_TARGET_BEAN, runHomeTargetEvent);
        bundle.putInt(EXTRA_TYPE, TYPE_RUN_TARGET);
        bundle.putString(EXTRA_TITLE_TYPE, titleType);

        ActivityUtils.launchActivity(context, FreeRideNewActivity.class, bundle);
    }

    /**
     * Starts a plan session; trainInfoBean supplies the segments, the total time and the plan ids
     * used for the upload.
     */
    public static void showPlan(Context context, String deviceMac, UserPlanBean.TrainInfoBean trainInfoBean, String titleType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_MAC, deviceMac);
        bundle.putParcelable(EXTRA_PLAN_BEAN, trainInfoBean);
        bundle.putInt(EXTRA_TYPE, TYPE_RUN_PLAN);
        bundle.putString(EXTRA_TITLE_TYPE, titleType);

        ActivityUtils.launchActivity(context, FreeRideNewActivity.class, bundle);
    }

    /**
     * Maps device and mode to a title string. Each inner switch returns in every branch, so
     * control never falls into the next device case; an unknown mode gets the plan title, and an
     * unknown device gets free_ride.
     */
    private String getTitleStr() {
        switch (mType) {
            case "bicycle": //自行车
                switch (mRunType) {
                    case TYPE_RUN_FREE:
                        return getString(R.string.free_ride);
                    case TYPE_RUN_TARGET:
                        return getString(R.string.goal_ride);
                    default:
                    case TYPE_RUN_PLAN:
                        return getString(R.string.course_ride);
                }
            case "elliptical": //椭圆机
                switch (mRunType) {
                    case TYPE_RUN_FREE:
                        return getString(R.string.free_practice);
                    case TYPE_RUN_TARGET:
                        return getString(R.string.goal_prac);
                    default:
                    case TYPE_RUN_PLAN:
                        return getString(R.string.course_prac);
                }
            case "rowing": //划船机
                switch (mRunType) {
                    case TYPE_RUN_FREE:
                        return getString(R.string.free_rowing);
                    case TYPE_RUN_TARGET:
                        return getString(R.string.goal_rowing);
                    default:
                    case TYPE_RUN_PLAN:
                        return getString(R.string.planed_train);
                }
            default:
                return getString(R.string.free_ride);
        }
    }


    /**
     * Hides the countdown overlay with a circular reveal that shrinks from the view's width to
     * half the stop button's width, centred on the stop button. Below API 21 the view is hidden at
     * once. x is the stop button's centre plus the pause row's left offset; y is the second value
     * from ViewUtils.getViewLocation plus the status bar height. The view is set to GONE when the
     * 1000 ms animation ends.
     */
    public void inde(View view) {
        if (Build.VERSION.SDK_INT < 21) {//21 5.0 系统版本大于等于api21，才可以使用
            view.setVisibility(View.GONE);
            return;
        }
        int centerX = (mRunStop.getLeft() + mRunStop.getRight()) / 2;
        View runStopView = mRunStop;
        int centerY = ViewUtils.getViewLocation(mContext,runStopView)[1] + DeviceUtils.getStatusBarHeight(this);

        centerX += mRunPauseRl.getLeft();

        int rStop = runStopView.getWidth()/2;

        Animator anim = null;
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                anim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, view.getWidth(), rStop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
}
