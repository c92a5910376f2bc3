/*
 * Plays one video file or stream with an IjkMediaPlayer and shows it in a child TextureView.
 * load() builds a fresh player wired to the inner PlayerListener, which sets mPrepared and records
 * the video size; start(), pause() and stop() act on the player only once mPrepared is true. The
 * surface and the player can appear in either order: the texture callback hands a new Surface to
 * an existing player, and load() hands an existing Surface to the new player. mProgressTask
 * reposts itself through the view's message queue while playing; pause, release, completion, error
 * and detaching remove it.
 */
package com.prinero.runway.view.video.player.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.prinero.runway.view.video.player.listener.CVideoListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video player view: an IjkMediaPlayer drawing into a TextureView that is fitted, keeping the
 * video's ratio, inside this view. Use setVideoListener and setPath, then load(); once the
 * listener hears onPrepared, start() plays. While playing, onProgress reports the duration and
 * the current position (ms) every half second.
 */
public class CVideoPlayerView extends FrameLayout {

    /**
     * Milliseconds between progress reports, so two reports a second.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final TextureView mTextureView;
    /**
     * Null until load() and again after release().
     */
    private IjkMediaPlayer mPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; null while the texture is not available.
     */
    private Surface mSurface;
    private String mPath;
    private CVideoListener mVideoListener;
    /**
     * Set only by onPrepared and cleared by releasePlayer, so it guards every call that needs a
     * prepared player.
     */
    private boolean mPrepared = false;
    /**
     * Video size in px from onVideoSizeChanged; 0 means unknown, and fitTextureView then leaves
     * the texture at match_parent.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Reports once, then reposts itself only while isPlaying is true; after a pause the chain ends
     * and start() begins a new one.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared) {
                reportProgress();
                if (mPlayer.isPlaying()) {
                    postDelayed(this, PROGRESS_INTERVAL);
                }
            }
        }
    };

    private final PlayerListener mPlayerListener = new PlayerListener();

    public CVideoPlayerView(Context context) {
        this(context, null);
    }

    public CVideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CVideoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created in code and added centred, so fitTextureView can shrink it inside the
        // FrameLayout.
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Frees any older Surface before wrapping the new texture, so only one Surface is
                // held at a time.
                releaseSurface();
                mSurface = new Surface(surfaceTexture);
                // If load() ran before the texture existed, the player gets its surface here.
                if (mPlayer != null) {
                    mPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Detaches the player before the Surface it draws on is released.
                if (mPlayer != null) {
                    mPlayer.setSurface(null);
                }
                releaseSurface();
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoListener(CVideoListener listener) {
        mVideoListener = listener;
    }

    /**
     * The video to play on the next load(): a URL or a local file path.
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Releases any earlier player and prepares the path set with setPath. Preparing runs in the
     * background; the listener's onPrepared follows.
     *
     * @throws IOException when no path is set or the player cannot open it
     */
    public void load() throws IOException {
        // Checked before the old player is released, so an empty path leaves the current video
        // untouched.
        if (TextUtils.isEmpty(mPath)) {
            throw new IOException("video path is empty");
        }
        // Also clears mPrepared and stops progress reports, so start() waits for the new player's
        // onPrepared.
        releasePlayer();
        IjkMediaPlayer player = new IjkMediaPlayer();
        // The screen starts playback itself from onPrepared.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        // One PlayerListener handles every player event.
        player.setOnPreparedListener(mPlayerListener);
        player.setOnCompletionListener(mPlayerListener);
        player.setOnBufferingUpdateListener(mPlayerListener);
        player.setOnSeekCompleteListener(mPlayerListener);
        player.setOnVideoSizeChangedListener(mPlayerListener);
        player.setOnErrorListener(mPlayerListener);
        player.setOnInfoListener(mPlayerListener);
        // Stored before setDataSource; if that throws, the IOException propagates and mPlayer
        // keeps this unprepared player until the next load() or release() frees it.
        mPlayer = player;
        player.setDataSource(mPath);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
        // Null when the texture is not available yet; the texture callback sets it later.
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        player.prepareAsync();
    }

    /**
     * Plays once the video is prepared; before that it does nothing.
     */
    public void start() {
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
            // Removing before posting keeps a single progress chain when start() is called while
            // already playing.
            removeCallbacks(mProgressTask);
            post(mProgressTask);
        }
    }

    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // The progress task is removed even when nothing was paused.
        removeCallbacks(mProgressTask);
    }

    /**
     * Stops playback and goes back to the beginning. The video stays loaded, so start() plays it
     * again from the start.
     */
    public void stop() {
        // Pauses first; the seek then fires onSeekComplete, which reports the new position.
        pause();
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(0);
        }
    }

    /**
     * Frees the player. load() has to run again before anything plays.
     */
    public void release() {
        releasePlayer();
        releaseSurface();
    }

    private void releasePlayer() {
        removeCallbacks(mProgressTask);
        mPrepared = false;
        if (mPlayer != null) {
            // Copied to a local and cleared first, so mPlayer is already null while release()
            // runs.
            IjkMediaPlayer player = mPlayer;
            mPlayer = null;
            player.release();
        }
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void reportProgress() {
        if (mVideoListener != null && mPlayer != null) {
            mVideoListener.onProgress(mPlayer, mPlayer.getDuration(), mPlayer.getCurrentPosition());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits on every layout, since the view's size may have changed.
        fitTextureView(right - left, bottom - top);
    }

    /**
     * Sizes the texture to the largest rectangle with the video's ratio that fits the view.
     */
    private void fitTextureView(int width, int height) {
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        int w;
        int h;
        // Cross-multiplying in long compares the two ratios without division or overflow. A
        // 1920x1080 video in a 1000x1000 view: 1920*1000 > 1000*1080, so w = 1000 and h =
        // 1000*1080/1920 = 562; a 1080x1920 video gives h = 1000, w = 562.
        if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
            w = width;
            h = (int) ((long) width * mVideoHeight / mVideoWidth);
        } else {
            h = height;
            w = (int) ((long) height * mVideoWidth / mVideoHeight);
        }
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        // Sets the params only when the size changed, since setLayoutParams requests a new layout,
        // which calls this method again.
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            lp.gravity = Gravity.CENTER;
            mTextureView.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the progress chain while detached; the player itself is not released.
        removeCallbacks(mProgressTask);
        super.onDetachedFromWindow();
    }

    /**
     * Keeps the view's state in step with the player and passes every event on to the listener.
     */
    private class PlayerListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
            IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set before the listener runs, so the listener's onPrepared can call start().
            mPrepared = true;
            if (mVideoListener != null) {
                mVideoListener.onPrepared(mp);
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Ends the chain and sends one last report so the listener sees the final position.
            removeCallbacks(mProgressTask);
            reportProgress();
            if (mVideoListener != null) {
                mVideoListener.onCompletion(mp);
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (mVideoListener != null) {
                mVideoListener.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            reportProgress();
            if (mVideoListener != null) {
                mVideoListener.onSeekComplete(mp);
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            mVideoWidth = width;
            mVideoHeight = height;
            // Uses the view's current size; while it is still 0 the fit waits for onLayout.
            fitTextureView(getWidth(), getHeight());
            if (mVideoListener != null) {
                mVideoListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Stops reports; without a listener the error counts as unhandled (false).
            removeCallbacks(mProgressTask);
            return mVideoListener != null && mVideoListener.onError(mp, what, extra);
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return mVideoListener != null && mVideoListener.onInfo(mp, what, extra);
        }
    }
}
