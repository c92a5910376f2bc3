/*
 * Plays one course video full screen while showing live workout numbers from a connected
 * treadmill, bike, rower or elliptical. init reads the course bean from the intent. setViewsValue
 * then loads the video and asks the presenter for rankings, barrage and a suggested speed, and
 * onStart calls startSport to check the saved device link. A one-second connection timer re-checks
 * that link and pushes distance, calories, speed or cadence and heart rate to the footer through
 * onDeviceConnected, while a 500 ms timer polls BLE machines whose replies arrive in
 * onCharacteristicChanged. Treadmill flags are raised by event-bus start events and BLE machine
 * flags by startSport; resetData clears both.
 */
package com.prinero.runway.mvp.ui.video;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.log.LogUtils;
import com.lib.utils.string.StringUtils;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.Constant;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.SportToJsDataBean;
import com.prinero.runway.bean.college.course.CourseChapterBean;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.bean.event.video.VideoStartSportEvent;
import com.prinero.runway.bean.event.video.VideoStopSportEvent;
import com.prinero.runway.data.bean.socket.WebSocketActionBean;
import com.prinero.runway.data.bean.socket.WebSocketTopBean;
import com.prinero.runway.data.resp.video.LoadWebSocketActionListResp;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.video.dialog.VideoPlayerDialog;
import com.prinero.runway.mvp.ui.video.logic.VideoPlayerNewConstract;
import com.prinero.runway.mvp.ui.video.logic.VideoPlayerNewPresenter;
import com.prinero.runway.mvp.ui.video.view.CVideoListenerAdapter;
import com.prinero.runway.mvp.ui.video.view.VideoPlayerMvView;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.YJUtils;
import com.prinero.runway.util.anim.AnimUtils;
import com.prinero.runway.util.danmaku.DanmuViewWrapper;
import com.prinero.runway.util.websocket.WebSocketClient;
import com.prinero.runway.view.course.VideoUserTopListView;
import com.prinero.runway.view.video.player.player.CVideoPlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the presenter's view contract and the BLE notify and write listeners, so presenter
 * results and device callbacks all land on this activity.
 */
@Presenter(VideoPlayerNewPresenter.class)
public class VideoPlayerNewActivity extends BaseActivity<VideoPlayerNewConstract.IPresenter>
        implements VideoPlayerNewConstract.IView, BleUtils.NotifyListener, BleUtils.WriteListener {
    @BindView(R.id.danmakuView)
    DanmakuView mDanmakuView;
    @BindView(R.id.send_comment_tv)
    TextView mSendCommentTv;
    @BindView(R.id.back_tv)
    TextView mBackTv;
    @BindView(R.id.player_start_btn)
    ImageButton mPlayerStartBtn;
    @BindView(R.id.videoPlayer)
    CVideoPlayerView mVideoPlayer;
    @BindView(R.id.touping_btn)
    ImageButton mToupingBtn;
    @BindView(R.id.danmu_btn)
    ImageButton mDanmuBtn;
    @BindView(R.id.device_disconnect_ll)
    LinearLayout mDeviceDisconnectLl;
    @BindView(R.id.device_disconnect_tv)
    TextView mDeviceDisconnectTv;
    @BindView(R.id.player_km_tv)
    TextView mPlayerKmTv;
    @BindView(R.id.player_km_unit_tv)
    TextView mPlayerKmUnitTv;
    @BindView(R.id.player_kcal_tv)
    TextView mPlayerKcalTv;
    @BindView(R.id.player_kcal_unit_tv)
    TextView mPlayerKcalUnitTv;
    @BindView(R.id.player_speed_tv)
    TextView mPlayerSpeedTv;
    @BindView(R.id.player_speed_unit_tv)
    TextView mPlayerSpeedUnitTv;
    @BindView(R.id.player_heart_tv)
    TextView mPlayerHeartTv;
    @BindView(R.id.player_heart_unit_tv)
    TextView mPlayerHeartUnitTv;
    @BindView(R.id.suggested_speed_tv)
    TextView mSuggestedSpeedTv;
    @BindView(R.id.player_seek_bar)
    SeekBar mPlayerSeekBar;
    @BindView(R.id.video_play_loading_progress)
    ProgressBar mVideoPlayLoadingProgress;
    @BindView(R.id.player_duration_tv)
    TextView mPlayerDurationTv;
    @BindView(R.id.video_user_top_container)
    VideoUserTopListView mVideoUserTopContainer;
    @BindView(R.id.video_player_connect_mv_view)
    VideoPlayerMvView mVideoPlayerConnectMvView;
    @BindView(R.id.video_player_header_ll)
    RelativeLayout mVideoPlayerHeaderLl;
    @BindView(R.id.video_player_footer_ll)
    RelativeLayout mVideoPlayerFooterLl;
    @BindView(R.id.device_connect_tip_close_btn)
    ImageButton mDeviceConnectTipCloseBtn;

    /**
     * Created in initView; the lifecycle methods null-check it before use.
     */
    private DanmuViewWrapper mDanmuViewWrapper;
    /**
     * Set true in onPrepared and flipped by the play button; it decides which action the next tap
     * performs.
     */
    private boolean mIsPlaying = false;
    /**
     * Toggled by taps on the player; the same value tells AnimUtils whether to slide the ranking
     * list, header and footer out or back.
     */
    private boolean mIsFullPlayer = false;//是否全屏播放
    private boolean mIsDanmu = true; //是否弹幕
    /**
     * Once the user closes the banner, startSport and testConnect no longer make it visible again
     * for this activity.
     */
    private boolean mIsCloseDeviceConnect = false; //是否关闭设备连接提示
    private WebSocketClient mSocketClient = null;
    /**
     * Filled by loadSysBarrageCallback; only the content strings are handed to the comment dialog.
     */
    private List<WebSocketActionBean> mCommentList = new ArrayList<>();
    /**
     * Compared with the current time in toQkData; the heart rate is zeroed when this is more than
     * 2000 ms old.
     */
    private long xinlvTime;


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_video_player_new;
    }


    @Override
    public void onClickDispatch(View v) {
        // initListener registers this activity on every clickable view, so all taps are routed
        // here by view id.
        switch (v.getId()) {
            case R.id.back_tv: {
                finish();
                break;
            }
            case R.id.player_start_btn: {
                // The icon is set before mIsPlaying flips, so the pause drawable appears when
                // playback pauses and the start drawable when it resumes.
                if (mIsPlaying) {
                    mPlayerStartBtn.setImageResource(R.drawable.btn_player_pause);
                    mVideoPlayer.pause();
                } else {
                    mVideoPlayer.start();
                    mPlayerStartBtn.setImageResource(R.drawable.btn_player_start);
                }
                mIsPlaying = !mIsPlaying;
                break;
            }
            case R.id.videoPlayer: { //全屏
                // Each tap on the video flips the flag first, then the three overlays are moved to
                // match it.
                mIsFullPlayer = !mIsFullPlayer;
                AnimUtils.moveView(mVideoUserTopContainer, AnimUtils.MoveOrientation.LEFT, mIsFullPlayer);
                AnimUtils.moveView(mVideoPlayerHeaderLl, AnimUtils.MoveOrientation.TOP, mIsFullPlayer);
                AnimUtils.moveView(mVideoPlayerFooterLl, AnimUtils.MoveOrientation.BOTTOM, mIsFullPlayer);
                break;
            }
            case R.id.touping_btn: {
                mVideoPlayerConnectMvView.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.send_comment_tv: {
                showCommentDialog();
                break;
            }
            case R.id.suggested_speed_tv: {
                // The tip hides on tap even if the stored speed cannot be parsed.
                mSuggestedSpeedTv.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(mRcmdSpeed) && StringUtils.isNumber(mRcmdSpeed)) {
                    // Applies the suggestion as an int in tenths, e.g. "6.5" becomes 65; showSpeed
                    // has already checked the value is numeric.
                    TreadmillValue.currentSpeed = (int) (Float.parseFloat(mRcmdSpeed) * 10);
                }
                break;
            }
            case R.id.danmu_btn: {
                if (mIsDanmu) {
                    mDanmuBtn.setImageResource(R.drawable.ic_danmu_defautl);
                    mDanmuViewWrapper.hide();
                } else {
                    mDanmuBtn.setImageResource(R.drawable.ic_danmu_selected);
                    mDanmuViewWrapper.show();
                }
                mIsDanmu = !mIsDanmu;
                break;
            }
            case R.id.device_disconnect_ll: {
                // Opens the device list with a machine-type key taken from the course appliance,
                // so the user can connect the matching machine.
                Intent intent = new Intent(mContext, TreadmillListActivity.class);
                String data = "";
                switch (mCourseDetailBean.getAppliance()) {
                    case Constant.APPLIANCE_TREADMILL:
                        data = "run";
                        break;
                    case Constant.APPLIANCE_BICYCLE:
                        data = "bicycle";
                        break;
                    case Constant.APPLIANCE_ROWING:
                        data = "rowing";
                        break;
                    case Constant.APPLIANCE_ELLIPTICAL:
                        data = "elliptical";
                        break;
                }
                intent.putExtra("intent_ok", data);
                startActivity(intent);
                break;
            }
            case R.id.device_connect_tip_close_btn: {
                mDeviceDisconnectLl.setVisibility(View.GONE);
                // Remembered so later disconnect checks leave the banner hidden.
                mIsCloseDeviceConnect = true;
                break;
            }
        }
    }

    @Override
    public void init() {
        // Global flag set for the life of this screen and cleared again in onDestroy.
        TreadmillValue.isVideo = true;
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.transparent);
        StatusBarCompat.setStatusBarFullScreen(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Casts the serializable "key_bean" extra; only the first program chapter is used, and
            // a null or empty program leaves mCourseChapterBean null.
            mCourseDetailBean = (CourseDetailBean) getIntent().getExtras().getSerializable("key_bean");
            if (mCourseDetailBean.getProgram() != null && mCourseDetailBean.getProgram().size() > 0) {
                mCourseChapterBean = mCourseDetailBean.getProgram().get(0);
            }
        }
    }

    @Override
    public void initView() {
        mDanmuViewWrapper = new DanmuViewWrapper(mDanmakuView);
    }

    @Override
    public void initListener() {
        // Every listener is this activity, so each click ends up in onClickDispatch.
        mDeviceDisconnectLl.setOnClickListener(this);
        mDeviceConnectTipCloseBtn.setOnClickListener(this);
        mSuggestedSpeedTv.setOnClickListener(this);
        mSendCommentTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        mPlayerStartBtn.setOnClickListener(this);
        mVideoPlayer.setOnClickListener(this);
        mToupingBtn.setOnClickListener(this);
        mDanmuBtn.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // Without a course or chapter nothing can play, so the screen closes with an error toast
        // before any player or presenter work starts.
        if (mCourseDetailBean == null || mCourseChapterBean == null) {
            finish();
            ToastUtils.show(R.string.toast_fat_scale_params_error);
            return;
        }
        initVideoPlayer();
        // The presenter receives the course id and chapter id as strings built by concatenation.
        getPresenter().init(mCourseDetailBean.getId() + "", mCourseChapterBean.id + "");
        // Kind id 2 opens the web socket with the stored user id and loads the system barrage;
        // every other kind shows the seek bar and loads recorded rankings, barrage and suggested
        // speed.
        if (mCourseDetailBean.getKind_id() == 2) {
            getPresenter().initWebSocket(SPUtils.getUserIdString(mContext));
            getPresenter().loadSysBarrage();
        } else {
            initVideo();
            getPresenter().loadRecordRankingList();
            getPresenter().loadRecordBarrageList();
            getPresenter().loadRecordSpeed();
        }
        // The spinner stays visible until onPrepared hides it.
        mVideoPlayLoadingProgress.setVisibility(View.VISIBLE);
        //设备连接状态
        mDeviceDisconnectTv.setText(getString(R.string.video_player_new_device_disconnect,
                Constant.getDeviceTypeName(mCourseDetailBean.getAppliance())));
        // Starts the continuous refresh of the remaining-time label; onDestroy stops it through
        // releaseLooper.
        initLooper();
    }


    /**
     * 初始化player
     */
    private void initVideoPlayer() {
        LogUtils.e("" + (mCourseDetailBean.getKind_id() == 2 ? "" : ""));
        mVideoPlayer.setVideoListener(mVideListenerAdapter);
        // Uses the first chapter's video path; if load throws IOException, only a toast is shown
        // and the player stays unloaded.
        mVideoPlayer.setPath(mCourseChapterBean.video);
        try {
            mVideoPlayer.load();
        } catch (IOException e) {
            ToastUtils.show(R.string.video_play_no_url);
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback and barrage resume on each return to the foreground and pause again in onPause.
        if (mVideoPlayer != null)
            mVideoPlayer.start();
        if (mDanmuViewWrapper != null)
            mDanmuViewWrapper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null)
            mVideoPlayer.pause();
        if (mDanmuViewWrapper != null)
            mDanmuViewWrapper.puase();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mDanmuViewWrapper != null)
            mDanmuViewWrapper.release();
    }

    @Override
    protected void onDestroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
            mVideoPlayer.release();
        }
        if (mDanmuViewWrapper != null)
            mDanmuViewWrapper.release();
        // Stops the frame looper and both RxJava timers so their callbacks no longer touch views
        // after destruction.
        releaseLooper();
        if (conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
        }
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        getPresenter().release();
        // Clears the global video flag that init raised.
        TreadmillValue.isVideo = false;
        // last: it unbinds the views and drops the presenter
        super.onDestroy();
    }

    private void showCommentDialog() {
        // Copies only the comment text from the barrage list gathered by loadSysBarrageCallback.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mCommentList.size(); i++) {
            list.add(mCommentList.get(i).getContent());
        }
        VideoPlayerDialog.showCommentListDialog(this, list, mSocketClient);
    }

    private void initVideo() {
        // Used on the non-kind-2 path: hides comment sending and shows the seek bar that
        // onProgress drives.
        mSendCommentTv.setVisibility(View.GONE);
        mPlayerSeekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initWebSocketCallback(boolean isInit) {
        LogUtils.e("长链接初始化:" + isInit);
    }

    /**
     * Set only by showSpeed after its number check; read when the suggested-speed tip is tapped.
     */
    private String mRcmdSpeed = "";

    @Override
    public void showSpeed(String rcmdSpeed) {
        // Empty or non-numeric values are ignored, so the tip keeps its previous state and text.
        if (TextUtils.isEmpty(rcmdSpeed) || !StringUtils.isNumber(rcmdSpeed)) return;
        this.mRcmdSpeed = rcmdSpeed;
        mSuggestedSpeedTv.setVisibility(View.VISIBLE);
        mSuggestedSpeedTv.setText(getString(R.string.video_player_new_suggested_speed, rcmdSpeed));

    }

    @Override
    public void updateUserTop(List<WebSocketTopBean> data, boolean isSave) {
        // A null or empty list leaves the ranking container untouched; the first non-empty list
        // makes it visible.
        if (data == null || data.size() == 0) return;
        if (mVideoUserTopContainer.getVisibility() != View.VISIBLE) {
            mVideoUserTopContainer.setVisibility(View.VISIBLE);
        }
        mVideoUserTopContainer.bindData(data, isSave);
    }

    @Override
    public void sendDanmu(String content) {
        if (mDanmuViewWrapper != null)
            mDanmuViewWrapper.addDanmaku(content);
    }

    @Override
    public void loadSysBarrageCallback(LoadWebSocketActionListResp resp) {
        if (resp != null && resp.getLists() != null) {
            // Appends, so each callback adds to earlier entries rather than replacing them.
            mCommentList.addAll(resp.getLists());
        }
    }

    @Override
    public long getVideoCurrentPosition() {
        // Integer division by 1000 drops the remainder, e.g. 65432 becomes 65.
        return mVideoCurrentPosition / 1000;
    }

    @Override
    public void liveComplete() {
        ToastUtils.show("");
        finish();
    }

    /**
     * Both are written by onProgress and read by the looper to compute the remaining-time label.
     */
    private long mVideoDuration = 0;
    private long mVideoCurrentPosition = 0;
    /**
     * Player callbacks: onPrepared starts playback and hides the spinner, and onProgress stores
     * duration and position and drives the seek bar.
     */
    private CVideoListenerAdapter mVideListenerAdapter = new CVideoListenerAdapter() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mVideoPlayer.start();
            mIsPlaying = true;
            mVideoPlayLoadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onProgress(IMediaPlayer player, long duration, long currentPosition) {
            mVideoDuration = duration;
            mVideoCurrentPosition = currentPosition;
            if (mPlayerSeekBar.getVisibility() == View.VISIBLE) {
                // SeekBar takes int values, so max is the duration when it fits in an int and
                // Integer.MAX_VALUE otherwise; for a duration of 300000 the bar uses max 300000
                // and the progress equals the position.
                int max = Integer.MAX_VALUE;
                if (duration <= max) {
                    max = (int) duration;
                }
                // scale the position down when the duration does not fit into an int
                int progress = (int) (duration > max ? (float) currentPosition / ((float) duration / max) : currentPosition);

                // setMax is called only when the value changes, not on every progress tick.
                if (mPlayerSeekBar.getMax() != max) {
                    mPlayerSeekBar.setMax(max);
                }
                mPlayerSeekBar.setProgress(progress);
            }
        }
    };

    private ValueAnimator mLooperAnimator = null;

    @Override
    protected void onStart() {
        super.onStart();
        startSport();
    }

    /**
     * Releasing first means a second call cannot leave an older animator running.
     */
    private void initLooper() {
        releaseLooper();
        // The animated values and the 1000 ms duration are not read by the listener; with infinite
        // repeat the update listener fires on each animation frame, so updateView runs until
        // releaseLooper cancels it.
        mLooperAnimator = ValueAnimator.ofFloat(1, 1000);
        mLooperAnimator.setDuration(1000);
        mLooperAnimator.setInterpolator(new LinearInterpolator());
        mLooperAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLooperAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateView();
            }
        });
        mLooperAnimator.start();
    }

    private void releaseLooper() {
        if (mLooperAnimator != null) {
            mLooperAnimator.cancel();
            mLooperAnimator = null;
        }
    }

    private void updateView() {
        updateDurationView();
    }

    private void updateDurationView() {
        if (mVideoDuration == 0) {
            mPlayerDurationTv.setText("00:00");
        }
        // Shows the remaining time, duration minus position, formatted by YJUtils.stringForTime.
        mPlayerDurationTv.setText(YJUtils.stringForTime(mVideoDuration - mVideoCurrentPosition));
    }


    private CourseDetailBean mCourseDetailBean;
    private CourseChapterBean mCourseChapterBean;
    /**
     * blueIsRunning marks a BLE treadmill session, and qkIsRunning and cpIsRunning mark the two
     * Wi-Fi connection types; the connection timer pushes data only for the flags that are set.
     */
    private boolean blueIsRunning = false, qkIsRunning = false, cpIsRunning = false;
    /**
     * One-second connection timer from toConnectInfo; null means it is not running.
     */
    private Disposable conDisposable;
    private String deviceMac;
    /**
     * Fixed speed text parsed by toQkData to accumulate simulated distance.
     */
    private String speed = "0.8";
    private SportToJsDataBean bluebean;
    private int currentXinlv = 0;
    /**
     * Displayed speed; starts at 0.8, is set to 0 by resetData and is overwritten by BLE
     * notifications.
     */
    private double currentSpeed = 0.8;
    private double currentKm;
    private int currentTime = 0, currentCal, currentPinlv;
    private double showCurrentKm;
    private boolean isError;
    /**
     * 500 ms BLE polling timer started by reumeTime.
     */
    private Disposable mDisposable;
    /**
     * The connected BLE device whose MAC matches deviceMac; every notify and write targets it.
     */
    private BleDevice connectbleDevice;
    private boolean isPause = false;
    private String currentPo = "1";
    /**
     * Flipped on each poll so getRowingData alternates between its two writes.
     */
    private boolean isGetKmData = true;
    private boolean mStandby;
    /**
     * Raised by startSport for a connected bike, rower or elliptical; the connection timer then
     * shows the values parsed from notifications.
     */
    private boolean blueIsRiding = false;


    /**
     * 开始运动
     */
    private void startSport() {
        // onStart calls this each time the activity becomes visible; any raised flag means a
        // session is active, so it returns without re-checking.
        if (blueIsRunning || blueIsRiding || qkIsRunning
                || cpIsRunning) {
            return;
        }
        // Each case reads the saved MAC for the course appliance; without a connection the banner
        // appears unless the user closed it.
        switch (mCourseDetailBean.getAppliance()) {
            case Constant.APPLIANCE_TREADMILL:
                deviceMac = SPUtils.getTreadmillMac(this);
                // The treadmill counts as connected over BLE or Wi-Fi and only starts the
                // connection timer; its data flags are raised later by videoStartSport.
                if (BleUtils.is_connected(deviceMac) || TreadmillValue.isWifiConnected) {
                    mDeviceDisconnectLl.setVisibility(View.GONE);
                    NToast.shortToast("");
                    toConnectInfo();
                } else {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("");
                }
                break;
            case Constant.APPLIANCE_BICYCLE:
                deviceMac = SPUtils.getBicycleMac(this);
                if (BleUtils.is_connected(deviceMac)) {
                    mDeviceDisconnectLl.setVisibility(View.GONE);
                    toConnectInfo();
                    NToast.shortToast("");
                    // The last connected device with a matching MAC wins; with no match,
                    // connectbleDevice keeps its earlier value.
                    for (BleDevice item : BleManager.getInstance().getAllConnectedDevice()) {
                        if (TextUtils.equals(item.getMac(), deviceMac)) {
                            connectbleDevice = item;
                        }
                    }
                    // Subscribes this activity to notifications, then raises blueIsRiding so the
                    // timer shows ride data, and starts the 500 ms poll.
                    BleUtils.notifyByte(connectbleDevice, this);
                    blueIsRiding = true;
                    reumeTime();
                } else {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("");
                }
                break;
            case Constant.APPLIANCE_ROWING:
                deviceMac = SPUtils.getRowingMac(this);
                if (BleUtils.is_connected(deviceMac)) {
                    mDeviceDisconnectLl.setVisibility(View.GONE);
                    toConnectInfo();
                    NToast.shortToast("");
                    for (BleDevice item : BleManager.getInstance().getAllConnectedDevice()) {
                        if (TextUtils.equals(item.getMac(), deviceMac)) {
                            connectbleDevice = item;
                        }
                    }
                    BleUtils.notifyByte(connectbleDevice, this);
                    blueIsRiding = true;
                    // Rowing and elliptical also send the prepare write before polling begins.
                    prepareRowing();
                    reumeTime();
                } else {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("");
                }
                break;
            case Constant.APPLIANCE_ELLIPTICAL:
                deviceMac = SPUtils.getEllipticalMac(this);
                if (BleUtils.is_connected(deviceMac)) {
                    mDeviceDisconnectLl.setVisibility(View.GONE);
                    toConnectInfo();
                    NToast.shortToast("");
                    for (BleDevice item : BleManager.getInstance().getAllConnectedDevice()) {
                        if (TextUtils.equals(item.getMac(), deviceMac)) {
                            connectbleDevice = item;
                        }
                    }
                    BleUtils.notifyByte(connectbleDevice, this);
                    blueIsRiding = true;
                    prepareRowing();
                    reumeTime();
                } else {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("");
                }
                break;
        }

    }

    /**
     * 创建定时器检测连接状态
     */
    private void toConnectInfo() {
        // Only one timer is kept; testConnect disposes it and sets it null on disconnect, so a
        // later startSport can create it again.
        if (conDisposable == null) {
            // Starts at once and ticks every 1000 ms on the main thread, so its callbacks can
            // update views directly.
            conDisposable = Observable.interval(
                    0,
                    1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Checked first: on a disconnect resetData clears all four flags, so
                            // none of the pushes below run in that tick.
                            testConnect();
                            if (blueIsRunning) {
                                toBlueToothData();
                            }
                            if (qkIsRunning) {
                                toQkData();
                            }
                            if (cpIsRunning) {
                                toCPData();
                            }
                            if (blueIsRiding) {
                                toBlueToothRideData();
                            }
                        }
                    });
        }
    }

    private void testConnect() {
        // Same MAC lookup as startSport; for the treadmill a Wi-Fi link also counts as connected.
        switch (mCourseDetailBean.getAppliance()) {
            case Constant.APPLIANCE_TREADMILL:
                deviceMac = SPUtils.getTreadmillMac(this);
                if (!BleUtils.is_connected(deviceMac)
                        && !TreadmillValue.isWifiConnected) {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("设备连接已断开");
                    // On disconnect the sport state is cleared and the timer stops itself.
                    resetData();
                    if (conDisposable != null) {
                        conDisposable.dispose();
                        conDisposable = null;
                    }
                }
                break;
            case Constant.APPLIANCE_BICYCLE:
                deviceMac = SPUtils.getBicycleMac(this);
                if (!BleUtils.is_connected(deviceMac)) {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("设备连接已断开");
                    resetData();
                    if (conDisposable != null) {
                        conDisposable.dispose();
                        conDisposable = null;
                    }
                }
                break;
            case Constant.APPLIANCE_ROWING:
                deviceMac = SPUtils.getRowingMac(this);
                if (!BleUtils.is_connected(deviceMac)) {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("设备连接已断开");
                    resetData();
                    if (conDisposable != null) {
                        conDisposable.dispose();
                        conDisposable = null;
                    }
                }
                break;
            case Constant.APPLIANCE_ELLIPTICAL:
                deviceMac = SPUtils.getEllipticalMac(this);
                if (!BleUtils.is_connected(deviceMac)) {
                    if (!mIsCloseDeviceConnect)
                        mDeviceDisconnectLl.setVisibility(View.VISIBLE);
                    NToast.shortToast("设备连接已断开");
                    resetData();
                    if (conDisposable != null) {
                        conDisposable.dispose();
                        conDisposable = null;
                    }
                }
                break;
        }
    }

    /**
     * 重置
     */
    private void resetData() {
        // Clears the local flags and TreadmillValue's global running flags, zeros the counters and
        // stops the BLE poll; showCurrentKm and the footer text keep their last values.
        blueIsRunning = false;
        qkIsRunning = false;
        cpIsRunning = false;
        blueIsRiding = false;
        TreadmillValue.isRunning = false;
        TreadmillValue.ble_isRunning = false;
        currentSpeed = 0;
        currentKm = 0;
        currentTime = 0;
        currentCal = 0;
        currentXinlv = 0;
        currentPinlv = 0;
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void toCPData() {
        // Shows the stored counters with cadence fixed at 0.
        onDeviceConnected(showCurrentKm, currentCal, currentSpeed, 0, currentXinlv);
    }


    private void toQkData() {
        // Runs once per second from the connection timer, so each call adds one second at the
        // fixed speed: 0.8 km/h adds 0.8/3600 km and reaches 0.8 km after 3600 calls.
        currentTime++;
        float v = Float.parseFloat(speed);
        currentKm = currentKm + (v * 1.0f / 3600);
        showCurrentKm = DoubleFormatTools.format2pointToDouble(currentKm);
        // Calories are 70 per km, truncated to an int: 0.8 km gives 56.
        currentCal = (int) (currentKm * 100 * 0.7);
        if (System.currentTimeMillis() - xinlvTime > 2000) {
            currentXinlv = 0;
        }

        // Displays currentSpeed, not the fixed speed text used for the distance.
        onDeviceConnected(showCurrentKm, currentCal, currentSpeed, 0, currentXinlv);
    }

    private void toBlueToothData() {
        // BLE treadmill values come from TreadmillValue's shared fields; this method only reads
        // them.
        onDeviceConnected(TreadmillValue.currentKmForShow, TreadmillValue.currentCalForShow, TreadmillValue.currentSpeedForShow, 0, TreadmillValue.currentXinlv);
    }

    private void toBlueToothRideData() {
        // Shows the values last parsed by rowingNotify; for these machines pinlv fills the speed
        // slot.
        onDeviceConnected(currentKm, currentCal, currentSpeed, currentPinlv, currentXinlv);
    }

    /**
     * 设备已经连接
     *
     * @param km      公里数
     * @param kcal    千卡
     * @param speed   速度
     * @param pinlv   频率
     * @param heartRate 心率
     */
    private void onDeviceConnected(double km, int kcal, double speed, int pinlv, int heartRate) {
        // Only the treadmill shows speed in the third slot; bike and elliptical show cadence
        // there, and rowing shows paddle frequency, each with its own unit. An unknown appliance
        // updates nothing.
        switch (mCourseDetailBean.getAppliance()) {
            case Constant.APPLIANCE_TREADMILL:
                mPlayerKmUnitTv.setText(R.string.distance_km);
                mPlayerKmTv.setText("" + km);
                mPlayerKcalUnitTv.setText(R.string.calories_kcal);
                mPlayerKcalTv.setText("" + kcal);
                mPlayerSpeedUnitTv.setText(R.string.speed_kmh);
                mPlayerSpeedTv.setText("" + speed);
                mPlayerHeartUnitTv.setText(R.string.heart_rate_bpm);
                mPlayerHeartTv.setText("" + heartRate);
                break;
            case Constant.APPLIANCE_BICYCLE:
                mPlayerKmUnitTv.setText(R.string.distance_km);
                mPlayerKmTv.setText("" + km);
                mPlayerKcalUnitTv.setText(R.string.calories_kcal);
                mPlayerKcalTv.setText("" + kcal);
                mPlayerSpeedUnitTv.setText(R.string.cadence_rpm);
                mPlayerSpeedTv.setText("" + pinlv);
                mPlayerHeartUnitTv.setText(R.string.heart_rate_bpm);
                mPlayerHeartTv.setText("" + heartRate);
                break;
            case Constant.APPLIANCE_ROWING:
                mPlayerKmUnitTv.setText(R.string.distance_km);
                mPlayerKmTv.setText("" + km);
                mPlayerKcalUnitTv.setText(R.string.calories_kcal);
                mPlayerKcalTv.setText("" + kcal);
                mPlayerSpeedUnitTv.setText(R.string.paddle_frequency_tempo);
                mPlayerSpeedTv.setText("" + pinlv);
                mPlayerHeartUnitTv.setText(R.string.heart_rate_bpm);
                mPlayerHeartTv.setText("" + heartRate);
                break;
            case Constant.APPLIANCE_ELLIPTICAL:
                mPlayerKmUnitTv.setText(R.string.distance_km);
                mPlayerKmTv.setText("" + km);
                mPlayerKcalUnitTv.setText(R.string.calories_kcal);
                mPlayerKcalTv.setText("" + kcal);
                mPlayerSpeedUnitTv.setText(R.string.cadence_rpm);
                mPlayerSpeedTv.setText("" + pinlv);
                mPlayerHeartUnitTv.setText(R.string.heart_rate_bpm);
                mPlayerHeartTv.setText("" + heartRate);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoStartSport(VideoStartSportEvent event) {
        // Wi-Fi type 1 raises cpIsRunning and type 2 raises qkIsRunning, and any other type
        // changes nothing; without Wi-Fi a BLE treadmill run starts silently.
        if (TreadmillValue.isWifiConnected) {
            int connectWifiType = SPUtils.getConnectWifiType(mContext);
            if (connectWifiType == 1) {
                cpIsRunning = true;
                TreadmillValue.isRunning = true;
                ToastUtils.show("开始startCPRowing");
            } else if (connectWifiType == 2) {
                qkIsRunning = true;
                TreadmillValue.isRunning = true;
                ToastUtils.show("开始startQkRowing");
            }
        } else {
            blueIsRunning = true;
            TreadmillValue.ble_isRunning = true;
            TreadmillValue.startRunNoVoice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoStopSport(VideoStopSportEvent event) {
        if (TreadmillValue.isWifiConnected) {
            int connectWifiType = SPUtils.getConnectWifiType(mContext);
            if (connectWifiType == 1) {
                ToastUtils.show("停止stopCPRowing");
            } else if (connectWifiType == 2) {
                ToastUtils.show("停止stopQkRowing");
            }
        } else {
            TreadmillValue.stopRunNoVoice();
        }
        // After the stop, counters are cleared and the footer is set to zeros.
        resetData();
        onDeviceConnected(0, 0, 0, 0, 0);
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        // Logs each byte as a signed decimal (0xFF prints -1) and also in hex, then parses the
        // frame.
        StringBuilder sb = new StringBuilder();
        String s = BytesUtil.bytes2Hex(data);
        for (Byte item : data) {
            sb.append(String.valueOf(item)).append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:data --> " + sb.toString());
        Log.i(TAG, "" + s);
        rowingNotify(data);
    }


    /**
     * 划船机数据通知
     *
     * @param data
     */
    private void rowingNotify(byte[] data) {

        // data[1] selects the frame kind and data[2] the subkind; the 0x02 and 0x03 subkinds read
        // up to data[12], so a shorter array throws ArrayIndexOutOfBoundsException.
        switch (data[1]) {
            case 0x42:
                Log.i(TAG, "" + data[2]);
                switch (data[2]) {
                    case 0x00:
                        Log.i(TAG, "");
                        NToast.shortToast("蓝牙设备待机中");
                        break;
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, "" + data[3] + "");
                        break;
                    case 0x02:
                        Log.i(TAG, "");

                        // copyOfRange excludes its end index: speed is bytes 3 and 4, cadence 6
                        // and 7, the last pair 9 and 10, while bytes 5, 8, 11 and 12 are read
                        // singly.
                        byte[] realTimeSpeed = Arrays.copyOfRange(data, 3, 5);//实时速度
                        byte[] realTimePinlv = Arrays.copyOfRange(data, 6, 8);//实时频率
                        byte[] realTimeOther = Arrays.copyOfRange(data, 9, 11);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(realTimeSpeed));
                        Log.i(TAG, "" + data[5]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(realTimePinlv));
                        Log.i(TAG, "" + data[8]);//心率
                        Log.i(TAG, "" + BytesUtil.bytes2Int(realTimeOther));
                        Log.i(TAG, "" + data[11]);
                        Log.i(TAG, "" + data[12]);
                        // The raw speed is scaled by 0.01 before formatting, e.g. 1234 gives
                        // 12.34, which is then passed to format1pointToDouble.
                        currentSpeed = DoubleFormatTools.format1pointToDouble(
                                BytesUtil.bytes2Int(realTimeSpeed) * 0.01);
                        // Masking treats the signed byte as unsigned, e.g. a stored -106 gives
                        // 150.
                        currentXinlv = (data[8] & 0xFF);
                        currentPinlv = BytesUtil.bytes2Int(realTimePinlv);
                        break;
                    case 0x03: //运动暂停
                        Log.i(TAG, "");
                        byte[] pauseSpeed = Arrays.copyOfRange(data, 3, 5);//暂停时速度
                        byte[] pausePinlv = Arrays.copyOfRange(data, 6, 8);//暂停时频率
                        byte[] pauseOther = Arrays.copyOfRange(data, 9, 11);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(pauseSpeed));
                        Log.i(TAG, "" + data[5]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(pausePinlv));
                        Log.i(TAG, "" + data[8]);//心率
                        Log.i(TAG, "" + BytesUtil.bytes2Int(pauseOther));
                        Log.i(TAG, "" + data[11]);
                        Log.i(TAG, "" + data[12]);
                        // Same layout as the live frame; the values are kept and a pause toast is
                        // shown.
                        currentSpeed = DoubleFormatTools.format1pointToDouble(
                                BytesUtil.bytes2Int(pauseSpeed) * 0.01);
                        currentXinlv = (data[8] & 0xFF);
                        currentPinlv = BytesUtil.bytes2Int(pausePinlv);
                        NToast.shortToast("运动已经暂停");
                        break;
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    case 0x21:
                        Log.i(TAG, "");
                        break;
                }
                break;
            case 0x43:
                // End summary: time from bytes 3 and 4, distance from 5 and 6, calories from 7 and
                // 8.
                byte[] endTimeByte = Arrays.copyOfRange(data, 3, 5);//本次运动的时间
                byte[] endKmByte = Arrays.copyOfRange(data, 5, 7);//本次运动的公里数
                byte[] endKcalByte = Arrays.copyOfRange(data, 7, 9);//本次运动的卡路里数
                byte[] endOtherByte = Arrays.copyOfRange(data, 9, 11);

                Log.i(TAG, "" + BytesUtil.bytes2Int(endTimeByte));
                Log.i(TAG, "" + BytesUtil.bytes2Int(endKmByte));
                Log.i(TAG, "" + BytesUtil.bytes2Int(endKcalByte));
                Log.i(TAG, "" + BytesUtil.bytes2Int(endOtherByte));
                currentTime = BytesUtil.bytes2Int(endTimeByte);
                // Distance is scaled by 0.001, e.g. a raw 2500 gives 2.5 before formatting.
                currentKm = DoubleFormatTools.format1pointToDouble(
                        BytesUtil.bytes2Int(endKmByte) * 0.001);
                // The round trip through a string returns the same int.
                currentCal = Integer.parseInt(String.valueOf(BytesUtil.bytes2Int(endKcalByte)));


                break;
            case 0x44:
                // Only subkind 0x01 triggers the start write.
                if (data[2] == 0x01) {
                    startRowing();
                }
                break;
        }
    }

    private void reumeTime() {
        // Polls every 500 ms on the main thread until resetData or onDestroy disposes it.
        mDisposable = Observable.interval(
                0,
                500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getRowingData();
                    }
                });
    }

    private void prepareRowing() {
        byte[] bytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }

    private void startRowing() {
        byte[] bytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }

    private void getRowingData() {
        byte[] bytes = new byte[]{};
        // Picks one of the two writes per call; the flag flips after each call.
        if (isGetKmData) {
            BleUtils.writeByte(connectbleDevice, bytes, this);
        } else {
            BleUtils.writeByte(connectbleDevice, bytes, this);
        }
        isGetKmData = !isGetKmData;
    }

    private void stopRowing() {
        byte[] bytes = new byte[]{};
        BleUtils.writeByte(connectbleDevice, bytes, this);
    }


    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Logs the written bytes in hex.
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        if (exception.getCode() == 102 &&
                exception.toString().contains("This device not connect")) {
        }
    }
}
