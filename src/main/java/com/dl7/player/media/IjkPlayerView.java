/*
 * A FrameLayout video player that drives an IjkMediaPlayer through a TextureView surface and
 * layers cover, spinner, reload, skip-tip, volume and quality-picker views over it. Setup calls
 * fill a five-slot source array, and setMediaQuality opens the chosen URL: a fresh player is
 * created and prepareAsync runs. When preparing finishes, onPlayerPrepared applies any pending
 * seek, shows the skip tip and starts playback only if the user already asked to play. Two shared
 * flags decide whether an action runs now or waits: mIsPlayRequested holds the user's intent and
 * mIsPrepared holds player readiness. A main-looper Handler runs the progress refresh and the
 * delayed hiding of overlays.
 */
package com.dl7.player.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dl7.player.R;
import com.dl7.player.listener.OnVideoControlListener;
import com.dl7.player.listener.OnVideoFullScreenListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放控件(基于 IjkMediaPlayer)：封面、播放/暂停、进度条、清晰度切换、全屏、跳转提示。
 * <p>
 * Usage: {@code init().setTitle(..).setSkipTip(ms).enableOrientation().setVideoSource(..)
 * .setMediaQuality(q)}, and forward the activity's onResume, onPause, onDestroy,
 * onConfigurationChanged, volume keys and back key. Nothing plays until the user presses play;
 * the source for the chosen quality is prepared right away so playback starts quickly.
 * <p>
 * Full screen follows the screen orientation: the full-screen button (and, with
 * enableOrientation, turning the device) changes the activity's requested orientation, and
 * configurationChanged then resizes the view and tells the OnVideoFullScreenListener. The
 * activity must therefore handle orientation changes itself (configChanges in the manifest).
 */
public class IjkPlayerView extends FrameLayout implements View.OnClickListener {

    /**
     * Quality values are slots in mVideoSources and indexes into the media_quality string array,
     * so their order must match setVideoSource's parameters.
     */
    public static final int MEDIA_QUALITY_SMOOTH = 0;
    public static final int MEDIA_QUALITY_MEDIUM = 1;
    public static final int MEDIA_QUALITY_HIGH = 2;
    public static final int MEDIA_QUALITY_SUPER = 3;
    public static final int MEDIA_QUALITY_BD = 4;

    /**
     * Size of mVideoSources; must equal the number of MEDIA_QUALITY constants.
     */
    private static final int QUALITY_COUNT = 5;
    /**
     * Delays in milliseconds: bars auto-hide 5 s after playback starts, the skip tip after 8 s and
     * the volume readout after 1 s, and progress refreshes every second while playing.
     */
    private static final long HIDE_BAR_DELAY = 5000;
    private static final long HIDE_SKIP_DELAY = 8000;
    private static final long HIDE_TOUCH_INFO_DELAY = 1000;
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * 封面图，加载封面用
     */
    public ImageView mPlayerThumb;

    private FrameLayout mVideoBox;
    private TextureView mTextureView;
    private ProgressBar mLoadingView;
    private ImageView mPlayCircle;
    private View mReloadLayout;
    private View mWindowTopBar;
    private ImageView mBackWindow;
    private View mFullscreenTopBar;
    private TextView mTitleView;
    private View mBottomBar;
    private ImageView mPlayBtn;
    private TextView mCurTimeView;
    private SeekBar mSeekBar;
    private TextView mEndTimeView;
    private TextView mMediaQualityView;
    private ImageView mFullscreenBtn;
    private View mTouchLayout;
    private TextView mVolumeView;
    private View mSkipLayout;
    private TextView mSkipTimeView;
    private View mMediaQualityLayout;
    private ListView mMediaQualityListView;

    /**
     * All delayed UI work goes through this one handler, so onDestroy can cancel every pending
     * runnable with a single call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until a non-empty URL is opened and again after releasePlayer; uses either check for
     * null or run only after preparing has finished.
     */
    private IMediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; created when the texture becomes available and
     * handed to whichever player exists then or is opened later.
     */
    private Surface mSurface;
    private AudioManager mAudioManager;
    private OrientationEventListener mOrientationListener;

    /**
     * Indexed by quality constant; null or empty entries mark a quality as unavailable, and both
     * setMediaQuality and the picker list skip them.
     */
    private final String[] mVideoSources = new String[QUALITY_COUNT];
    private int mCurQuality = MEDIA_QUALITY_SMOOTH;
    /**
     * URL of the current or next player; setMediaQuality compares against it to avoid reopening
     * the same source, and start and reload reopen it.
     */
    private String mCurUrl;

    /**
     * True only between the prepared callback and the next release or error; gates every player
     * call that needs a prepared player.
     */
    private boolean mIsPrepared = false;
    /**
     * The user's intent to play: set by start, cleared by pause and completion. It picks the play
     * button icon and lets onPlayerPrepared start playback later.
     */
    private boolean mIsPlayRequested = false;
    /**
     * Remembers across onPause and onResume that playback should resume.
     */
    private boolean mIsPlayingBeforePause = false;
    private boolean mIsFullscreen = false;
    private boolean mIsBackEnable = true;
    private boolean mIsSeeking = false;
    private boolean mIsBarShowing = true;
    /**
     * Position in ms applied once the next prepare finishes; 0 means start from the beginning.
     */
    private long mSeekToAfterPrepared = 0;
    /**
     * Skip tip target in ms, 0 disables it; mIsSkipShown makes the tip appear at most once per
     * setSkipTip call.
     */
    private int mSkipPosition = 0;
    private boolean mIsSkipShown = false;
    /**
     * Set after a button-driven orientation request so sensor readings don't undo it at once;
     * cleared when the device is physically turned to match.
     */
    private boolean mIsOrientationLocked = false;
    /**
     * Height restored on leaving full screen; captured from the layout params on entering it.
     */
    private int mOriginHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private OnVideoFullScreenListener mOnVideoFullScreenListener;
    private OnVideoControlListener mOnVideoControlListener;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and looks up the children; an id absent from the layout
     * leaves its field null, which is why later code null-checks views.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        mVideoBox = findViewById(R.id.fl_video_box);
        mPlayerThumb = findViewById(R.id.iv_thumb);
        mLoadingView = findViewById(R.id.pb_loading);
        mPlayCircle = findViewById(R.id.iv_play_circle);
        mReloadLayout = findViewById(R.id.fl_reload_layout);
        mWindowTopBar = findViewById(R.id.window_top_bar);
        mBackWindow = findViewById(R.id.iv_back_window);
        mFullscreenTopBar = findViewById(R.id.fullscreen_top_bar);
        mTitleView = findViewById(R.id.tv_title);
        mBottomBar = findViewById(R.id.ll_bottom_bar);
        mPlayBtn = findViewById(R.id.iv_play);
        mCurTimeView = findViewById(R.id.tv_cur_time);
        mSeekBar = findViewById(R.id.player_seek);
        mEndTimeView = findViewById(R.id.tv_end_time);
        mMediaQualityView = findViewById(R.id.tv_media_quality);
        mFullscreenBtn = findViewById(R.id.iv_fullscreen);
        mTouchLayout = findViewById(R.id.fl_touch_layout);
        mVolumeView = findViewById(R.id.tv_volume);
        mSkipLayout = findViewById(R.id.ll_skip_layout);
        mSkipTimeView = findViewById(R.id.tv_skip_time);
        mMediaQualityLayout = findViewById(R.id.fl_media_quality);
        mMediaQualityListView = findViewById(R.id.lv_media_quality);
    }

    /**
     * 初始化：视频画面、按钮、进度条。Call once before setting the source.
     */
    public IjkPlayerView init() {
        // The guard means repeated init calls add only one TextureView; index 0 places the video
        // beneath the overlay children already in the box.
        if (mTextureView == null && mVideoBox != null) {
            mTextureView = new TextureView(getContext());
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
            mVideoBox.addView(mTextureView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        setClick(mPlayCircle);
        setClick(mPlayBtn);
        setClick(mBackWindow);
        setClick(findViewById(R.id.iv_back));
        setClick(mFullscreenBtn);
        setClick(mMediaQualityView);
        setClick(mReloadLayout);
        setClick(findViewById(R.id.tv_reload));
        setClick(findViewById(R.id.iv_cancel_skip));
        setClick(findViewById(R.id.tv_do_skip));
        setClick(mMediaQualityLayout);
        setClick(mVideoBox);
        // The seek bar works in thousandths of the duration; updateProgress and the seek listener
        // both scale by 1000.
        if (mSeekBar != null) {
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        }
        // Resets overlays to the idle state: the window top bar and play circle over the cover,
        // with spinner, reload, volume, skip and picker hidden.
        setVisible(mFullscreenTopBar, false);
        setVisible(mWindowTopBar, true);
        setVisible(mBackWindow, mIsBackEnable);
        setVisible(mLoadingView, false);
        setVisible(mReloadLayout, false);
        setVisible(mTouchLayout, false);
        setVisible(mSkipLayout, false);
        setVisible(mMediaQualityLayout, false);
        setVisible(mPlayCircle, true);
        setVisible(mPlayerThumb, true);
        updatePlayButton();
        return this;
    }

    private void setClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //****************************************** setup ******************************************

    public IjkPlayerView setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        return this;
    }

    /**
     * 跳转提示：准备好后提示可以跳到 targetTime(毫秒)，如上次的播放位置。0 关闭提示
     */
    public IjkPlayerView setSkipTip(int targetTime) {
        // Negative values clamp to 0, which disables the tip; resetting mIsSkipShown lets a new
        // target show once more.
        mSkipPosition = Math.max(0, targetTime);
        mIsSkipShown = false;
        return this;
    }

    /**
     * 随设备方向自动进入/退出全屏
     */
    public IjkPlayerView enableOrientation() {
        // The listener is created once and reused; onPause disables it and onResume re-enables it.
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    handleOrientation(orientation);
                }
            };
        }
        // Without an orientation sensor the listener stays disabled, and full screen then changes
        // only through the button or back key.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
        return this;
    }

    /**
     * 各清晰度的播放地址：流畅、清晰、高清、超清、蓝光，没有的传 null
     */
    public IjkPlayerView setVideoSource(String mediaSmooth, String mediaMedium, String mediaHigh,
                                        String mediaSuper, String mediaBd) {
        mVideoSources[MEDIA_QUALITY_SMOOTH] = mediaSmooth;
        mVideoSources[MEDIA_QUALITY_MEDIUM] = mediaMedium;
        mVideoSources[MEDIA_QUALITY_HIGH] = mediaHigh;
        mVideoSources[MEDIA_QUALITY_SUPER] = mediaSuper;
        mVideoSources[MEDIA_QUALITY_BD] = mediaBd;
        // Rebuilds the picker so it lists only qualities that now have a source; nothing is opened
        // until setMediaQuality is called.
        initMediaQualityList();
        return this;
    }

    /**
     * 选择清晰度并准备对应的地址。A quality without a source falls back to the first one that has
     * one; the playing position is kept when switching during playback.
     */
    public IjkPlayerView setMediaQuality(int quality) {
        // Example: sources only at HIGH and BD, request SUPER (empty): the loop picks HIGH (index
        // 2), the first non-empty slot. If every slot is empty, nothing changes.
        int selected = -1;
        if (quality >= 0 && quality < QUALITY_COUNT && !TextUtils.isEmpty(mVideoSources[quality])) {
            selected = quality;
        } else {
            for (int i = 0; i < QUALITY_COUNT; i++) {
                if (!TextUtils.isEmpty(mVideoSources[i])) {
                    selected = i;
                    break;
                }
            }
        }
        if (selected < 0) {
            return this;
        }
        mCurQuality = selected;
        String[] names = getResources().getStringArray(R.array.media_quality);
        // Guards against a string array shorter than the quality count.
        if (mMediaQualityView != null && selected < names.length) {
            mMediaQualityView.setText(names[selected]);
        }
        String url = mVideoSources[selected];
        // Reopening happens only when the URL differs, so re-selecting the current quality, or one
        // sharing its address, keeps the existing player.
        if (!TextUtils.equals(url, mCurUrl)) {
            // The position carries over only from a prepared player; otherwise the new source
            // starts at 0.
            long position = mIsPrepared && mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
            openVideo(url, position);
        }
        return this;
    }

    /**
     * false 隐藏小屏时左上角的返回按钮
     */
    public IjkPlayerView setBackEnable(boolean isBackEnable) {
        mIsBackEnable = isBackEnable;
        // In full screen the back button is left alone; configurationChanged reapplies
        // mIsBackEnable on the next switch.
        if (!mIsFullscreen) {
            setVisible(mBackWindow, isBackEnable);
        }
        return this;
    }

    public void setOnVideoFullScreenListener(OnVideoFullScreenListener listener) {
        mOnVideoFullScreenListener = listener;
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        mOnVideoControlListener = listener;
    }

    //****************************************** player ******************************************

    private void openVideo(String url, long startPosition) {
        // Releasing first also clears mIsPrepared and stops the progress refresh, so no state from
        // the old player remains when the new one is set up.
        releasePlayer();
        mCurUrl = url;
        // Recorded before the empty check; an empty URL leaves no player, and start later reopens
        // mCurUrl from 0.
        mSeekToAfterPrepared = startPosition;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IjkMediaPlayer player = new IjkMediaPlayer();
        // The view starts playback itself once the user asked for it (see onPlayerPrepared).
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mMediaPlayer = player;
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                onPlayerPrepared();
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                onPlayerCompleted();
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                showReload();
                // Returning true marks the error handled; showReload keeps the playback position
                // for a retry.
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering start shows the spinner; buffering end or the first rendered frame
                // hides it, and the first frame also removes the cover. Returning false leaves the
                // info unconsumed.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setVisible(mLoadingView, true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    setVisible(mLoadingView, false);
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        setVisible(mPlayerThumb, false);
                    }
                }
                return false;
            }
        });
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // If the texture isn't available yet, onSurfaceTextureAvailable attaches the surface
        // later.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        // A failure to set the source or begin preparing shows the reload overlay instead of
        // propagating.
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            showReload();
        }
    }

    /**
     * Runs after every prepare, including after quality switches and reloads; the seek comes
     * before start so playback resumes at the saved position.
     */
    private void onPlayerPrepared() {
        mIsPrepared = true;
        setVisible(mReloadLayout, false);
        if (mSeekToAfterPrepared > 0) {
            mMediaPlayer.seekTo(mSeekToAfterPrepared);
            mSeekToAfterPrepared = 0;
        }
        updateProgress();
        // The tip shows only on the first prepare after setSkipTip.
        showSkipTipIfNeeded();
        // Playback starts only if the user pressed play while preparing; otherwise the prepared
        // player waits for start.
        if (mIsPlayRequested) {
            startInternal();
        }
    }

    private void onPlayerCompleted() {
        // Clearing the intent turns the button back to play; bars stay visible with no auto-hide.
        mIsPlayRequested = false;
        mHandler.removeCallbacks(mProgressRunnable);
        updatePlayButton();
        setVisible(mPlayCircle, true);
        showBars(false);
        if (mOnVideoControlListener != null) {
            mOnVideoControlListener.pause();
        }
    }

    /**
     * 开始播放；未准备好时准备完成后开始
     */
    private void start() {
        // The intent is recorded first so onPlayerPrepared can start playback if preparing is
        // still under way.
        mIsPlayRequested = true;
        setVisible(mPlayCircle, false);
        setVisible(mReloadLayout, false);
        // The player is null before any non-empty source was opened or after onDestroy; it is then
        // reopened from position 0.
        if (mMediaPlayer == null) {
            openVideo(mCurUrl, 0);
        }
        // A prepared player starts now; otherwise the spinner shows until onPlayerPrepared calls
        // startInternal.
        if (mIsPrepared) {
            startInternal();
        } else {
            setVisible(mLoadingView, true);
        }
        updatePlayButton();
    }

    /**
     * Shared by start and onPlayerPrepared; an IllegalStateException from the player switches to
     * the reload overlay instead.
     */
    private void startInternal() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            showReload();
            return;
        }
        setVisible(mLoadingView, false);
        setVisible(mPlayerThumb, false);
        setVisible(mPlayCircle, false);
        updatePlayButton();
        // Removing before posting keeps a single progress loop even if startInternal runs twice.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        showBars(true);
        if (mOnVideoControlListener != null) {
            mOnVideoControlListener.play();
        }
    }

    private void pause() {
        mIsPlayRequested = false;
        // The player is paused only when prepared and playing, but the UI is reset to the paused
        // look in every case and the bars stay up.
        if (mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mHandler.removeCallbacks(mProgressRunnable);
        setVisible(mLoadingView, false);
        setVisible(mPlayCircle, true);
        updatePlayButton();
        showBars(false);
        if (mOnVideoControlListener != null) {
            mOnVideoControlListener.pause();
        }
    }

    private boolean isPlaying() {
        return mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * Before prepare the position is queued for onPlayerPrepared; negative targets clamp to 0.
     */
    private void seekTo(long position) {
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.seekTo(Math.max(0, position));
            updateProgress();
        } else {
            mSeekToAfterPrepared = Math.max(0, position);
        }
    }

    /**
     * Also clears mIsPrepared, so anything gated on it waits for the next prepare.
     */
    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mIsPrepared = false;
    }

    /**
     * The current position is saved before mIsPrepared is dropped, so retrying resumes where
     * playback failed; mIsPlayRequested is kept, so the button still shows pause.
     */
    private void showReload() {
        if (mIsPrepared && mMediaPlayer != null) {
            mSeekToAfterPrepared = mMediaPlayer.getCurrentPosition();
        }
        mIsPrepared = false;
        mHandler.removeCallbacks(mProgressRunnable);
        setVisible(mLoadingView, false);
        setVisible(mPlayCircle, false);
        setVisible(mReloadLayout, true);
        updatePlayButton();
    }

    private void updatePlayButton() {
        if (mPlayBtn != null) {
            mPlayBtn.setImageResource(mIsPlayRequested ? R.mipmap.ic_video_pause : R.mipmap.ic_video_play);
        }
    }

    //****************************************** skip tip ******************************************

    private void showSkipTipIfNeeded() {
        // Returns when already shown, when disabled, or when the layout has no tip view.
        if (mIsSkipShown || mSkipPosition <= 0 || mSkipLayout == null) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        // A target at or past the end is not offered; an unknown duration (0 or less) does not
        // block the tip.
        if (duration > 0 && mSkipPosition >= duration) {
            return;
        }
        mIsSkipShown = true;
        if (mSkipTimeView != null) {
            mSkipTimeView.setText(generateTime(mSkipPosition));
        }
        setVisible(mSkipLayout, true);
        mHandler.removeCallbacks(mHideSkipRunnable);
        // The tip hides itself after HIDE_SKIP_DELAY unless cancel or skip is pressed first.
        mHandler.postDelayed(mHideSkipRunnable, HIDE_SKIP_DELAY);
    }

    private final Runnable mHideSkipRunnable = new Runnable() {
        @Override
        public void run() {
            setVisible(mSkipLayout, false);
        }
    };

    //****************************************** progress ******************************************

    private final Runnable mProgressRunnable = new Runnable() {
        // Refreshes once, then reschedules itself only while playing, so the loop ends by itself
        // on pause, completion or error.
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private void updateProgress() {
        // Skipped while the user drags the thumb, so the bar is not pulled back under the finger.
        if (mMediaPlayer == null || !mIsPrepared || mIsSeeking) {
            return;
        }
        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        if (mSeekBar != null && duration > 0) {
            // Example: position 30000 of duration 120000 gives progress 250 of 1000. The product
            // is computed as long, so long videos don't overflow before the division.
            mSeekBar.setProgress((int) (position * 1000 / duration));
        }
        if (mCurTimeView != null) {
            mCurTimeView.setText(generateTime(position));
        }
        if (mEndTimeView != null) {
            mEndTimeView.setText(generateTime(duration));
        }
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While dragging, only the time label previews the target; the seek itself waits for
            // the touch to end.
            if (fromUser && mMediaPlayer != null && mIsPrepared && mCurTimeView != null) {
                mCurTimeView.setText(generateTime(mMediaPlayer.getDuration() * progress / 1000));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancelling the auto-hide keeps the bars visible during the drag.
            mIsSeeking = true;
            mHandler.removeCallbacks(mHideBarRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mIsSeeking = false;
            if (mMediaPlayer != null && mIsPrepared) {
                // Example: progress 500 on a 90000 ms video seeks to 45000 ms.
                seekTo(mMediaPlayer.getDuration() * seekBar.getProgress() / 1000);
            }
            // The bars schedule their auto-hide again only if still playing.
            showBars(isPlaying());
        }
    };

    /**
     * 毫秒转 mm:ss，一小时以上为 h:mm:ss。For example 61000 gives "01:01".
     */
    private static String generateTime(long time) {
        // Negative times show as 00:00. Example: 3725000 ms is 3725 s, so hours 1, minutes 62 % 60
        // = 2, seconds 5, giving 1:02:05.
        int totalSeconds = (int) (Math.max(0, time) / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    //****************************************** bars ******************************************

    /**
     * Shows the top and bottom bars; with autoHide they disappear again after a few seconds.
     */
    private void showBars(boolean autoHide) {
        // Only the top bar for the current mode is shown; any pending hide is cancelled first so a
        // new delay starts fresh.
        mIsBarShowing = true;
        setVisible(mBottomBar, true);
        setVisible(mIsFullscreen ? mFullscreenTopBar : mWindowTopBar, true);
        mHandler.removeCallbacks(mHideBarRunnable);
        if (autoHide) {
            mHandler.postDelayed(mHideBarRunnable, HIDE_BAR_DELAY);
        }
    }

    /**
     * Also closes the quality picker, so it never stays open without the bars.
     */
    private void hideBars() {
        mIsBarShowing = false;
        setVisible(mBottomBar, false);
        setVisible(mFullscreenTopBar, false);
        setVisible(mWindowTopBar, false);
        setVisible(mMediaQualityLayout, false);
    }

    private final Runnable mHideBarRunnable = new Runnable() {
        @Override
        public void run() {
            hideBars();
        }
    };

    //****************************************** media quality ******************************************

    private void initMediaQualityList() {
        // Lists qualities with a source in constant order; qualities maps list position back to
        // the quality value. Example: sources at SMOOTH and HIGH give positions 0 to 0 and 1 to 2.
        if (mMediaQualityListView == null) {
            return;
        }
        String[] names = getResources().getStringArray(R.array.media_quality);
        final List<Integer> qualities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < QUALITY_COUNT && i < names.length; i++) {
            if (!TextUtils.isEmpty(mVideoSources[i])) {
                qualities.add(i);
                labels.add(names[i]);
            }
        }
        mMediaQualityListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
        mMediaQualityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setVisible(mMediaQualityLayout, false);
                // The intent is read before setMediaQuality, since opening a new player resets
                // preparation; start then waits for the new source to prepare.
                boolean wasPlaying = mIsPlayRequested;
                setMediaQuality(qualities.get(position));
                if (wasPlaying) {
                    start();
                }
            }
        });
    }

    //****************************************** full screen ******************************************

    private Activity getActivity() {
        // Unwraps ContextWrapper layers until an Activity is found; returns null if the chain ends
        // without one.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void toggleFullScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The lock stops handleOrientation from reverting this request until the device is
        // physically turned to match.
        mIsOrientationLocked = true;
        // Only the orientation is requested here; the resize happens in configurationChanged once
        // the activity reports the new configuration.
        activity.setRequestedOrientation(mIsFullscreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Device turned to landscape while playing enters full screen; turned back upright leaves it.
     */
    private void handleOrientation(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Readings are degrees from 0 to 359; landscape means within 30 of 90 or 270, portrait
        // within 30 of 0, and readings in the gaps change nothing.
        boolean landscape = (orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300);
        boolean portrait = orientation <= 30 || orientation >= 330;
        // After a button-driven change, readings are ignored until the device matches the request;
        // for example, after requesting landscape, the lock clears on a reading in 60-120 or
        // 240-300.
        if (mIsOrientationLocked) {
            boolean wantLandscape = activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if ((landscape && wantLandscape) || (portrait && !wantLandscape)) {
                mIsOrientationLocked = false;
            }
            return;
        }
        // Automatic full screen happens only while playback is requested; readings 60-120 choose
        // reverse landscape and 240-300 normal landscape.
        if (landscape && !mIsFullscreen && mIsPlayRequested) {
            activity.setRequestedOrientation(orientation <= 120
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (portrait && mIsFullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 屏幕方向变化时由 Activity 调用：横屏全屏，竖屏恢复
     */
    public void configurationChanged(Configuration newConfig) {
        // Landscape means full screen, so landscape requests from the button or the sensor end up
        // here; a repeated configuration with the same orientation returns early.
        boolean fullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (fullscreen == mIsFullscreen) {
            return;
        }
        mIsFullscreen = fullscreen;
        Activity activity = getActivity();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (fullscreen) {
            if (lp != null) {
                // The original height is saved only on entering, so leaving restores it;
                // MATCH_PARENT then fills the window.
                mOriginHeight = lp.height;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);
            }
            if (activity != null) {
                // Hides the status bar while in full screen.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            if (lp != null) {
                lp.height = mOriginHeight;
                setLayoutParams(lp);
            }
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mFullscreenBtn != null) {
            mFullscreenBtn.setImageResource(fullscreen ? R.mipmap.ic_fullscreen_exit : R.mipmap.ic_fullscreen);
        }
        // The top bars swap with the mode but stay hidden if the bars were hidden; the picker is
        // closed.
        setVisible(mFullscreenTopBar, fullscreen && mIsBarShowing);
        setVisible(mWindowTopBar, !fullscreen && mIsBarShowing);
        // Back button visibility is reapplied from mIsBackEnable in both modes.
        setVisible(mBackWindow, mIsBackEnable);
        setVisible(mMediaQualityLayout, false);
        if (mOnVideoFullScreenListener != null) {
            mOnVideoFullScreenListener.onFullScreen(fullscreen);
        }
    }

    /**
     * 返回键：全屏时退出全屏并返回 true，否则返回 false 由 Activity 处理
     */
    public boolean onBackPressed() {
        // Leaving full screen requests portrait; the resize follows in configurationChanged.
        if (mIsFullscreen) {
            toggleFullScreen();
            return true;
        }
        return false;
    }

    //****************************************** volume ******************************************

    /**
     * 音量键：调整媒体音量并显示当前音量，返回 true；其他按键返回 false
     */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        if (mAudioManager == null) {
            return false;
        }
        // Flag 0 shows no system volume UI; the view shows its own percentage. Example: level 7 of
        // max 15 gives 700 / 15 = 46%.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mVolumeView != null && max > 0) {
            mVolumeView.setText((current * 100 / max) + "%");
            setVisible(mVolumeView, true);
            setVisible(mTouchLayout, true);
            mHandler.removeCallbacks(mHideTouchInfoRunnable);
            mHandler.postDelayed(mHideTouchInfoRunnable, HIDE_TOUCH_INFO_DELAY);
        }
        // Returns true whenever the volume was adjusted, even if the percentage label is absent.
        return true;
    }

    private final Runnable mHideTouchInfoRunnable = new Runnable() {
        @Override
        public void run() {
            setVisible(mTouchLayout, false);
        }
    };

    //****************************************** lifecycle ******************************************

    public void onResume() {
        // The sensor listener is re-enabled only if enableOrientation created it.
        if (mOrientationListener != null && mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
        // Resumes only when onPause stopped active playback, not after a pause by the user.
        if (mIsPlayingBeforePause) {
            mIsPlayingBeforePause = false;
            start();
        }
    }

    public void onPause() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // Only an active play request is remembered; pause then stops the player and notifies the
        // listener.
        if (mIsPlayRequested) {
            mIsPlayingBeforePause = true;
            pause();
        }
    }

    public void onDestroy() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        // Cancels every pending runnable before releasing, so none runs against a released player.
        mHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        // The surface is released along with the player.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    //****************************************** click ******************************************

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The play circle and the play button toggle the same intent.
        if (id == R.id.iv_play_circle || id == R.id.iv_play) {
            if (mIsPlayRequested) {
                pause();
            } else {
                start();
            }
        } else if (id == R.id.iv_back_window) {
            // The small-screen back button finishes the activity directly.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.iv_back) {
            // The full-screen back icon goes through onBackPressed, which leaves full screen.
            onBackPressed();
        } else if (id == R.id.iv_fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.tv_media_quality) {
            // Toggles the picker open or closed.
            setVisible(mMediaQualityLayout, mMediaQualityLayout != null
                    && mMediaQualityLayout.getVisibility() != View.VISIBLE);
        } else if (id == R.id.fl_media_quality) {
            setVisible(mMediaQualityLayout, false);
        } else if (id == R.id.fl_reload_layout || id == R.id.tv_reload) {
            // Retry resumes from the live position if still prepared, otherwise from the position
            // showReload saved, and requests playback.
            long position = mMediaPlayer != null && mIsPrepared ? mMediaPlayer.getCurrentPosition() : mSeekToAfterPrepared;
            openVideo(mCurUrl, position);
            start();
        } else if (id == R.id.iv_cancel_skip) {
            mHandler.removeCallbacks(mHideSkipRunnable);
            setVisible(mSkipLayout, false);
        } else if (id == R.id.tv_do_skip) {
            mHandler.removeCallbacks(mHideSkipRunnable);
            setVisible(mSkipLayout, false);
            // Seeks now or queues the seek until prepared, and starts playback if it isn't already
            // requested.
            seekTo(mSkipPosition);
            if (!mIsPlayRequested) {
                start();
            }
        } else if (id == R.id.fl_video_box) {
            // Tapping the video toggles the bars; shown bars auto-hide only while playback is
            // requested.
            if (mIsBarShowing) {
                hideBars();
            } else {
                showBars(mIsPlayRequested);
            }
        }
    }

    //****************************************** surface ******************************************

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Created each time the texture becomes available; an existing player gets it now, and
            // a player opened later gets it in openVideo.
            mSurface = new Surface(surface);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The player is detached before the surface is released; returning true lets the
            // TextureView release the SurfaceTexture itself.
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
}
