/*
 * Stand-in for the ijkplayer library (tv.danmaku.ijk.media.player), written from this project's
 * callers. Instead of the native ffmpeg player it is a thin wrapper over android.media.MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * IMediaPlayer over android.media.MediaPlayer. Callbacks arrive on the Looper of the thread that
 * built the player (or the main Looper when that thread has none), as MediaPlayer delivers them.
 * Options set with setOption are kept; "start-on-prepared" (default 1) is honoured, the codec and
 * format tuning options have no MediaPlayer equivalent.
 * As ijkplayer does, a source that cannot be opened is reported through onError when it is
 * prepared (not thrown by setDataSource), and the first frame of a started video with a surface
 * is reported as onInfo(MEDIA_INFO_VIDEO_RENDERING_START).
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Overlay pixel format RV32, as a little-endian fourcc. */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final MediaPlayer mPlayer;
    private final Map<String, Long> mPlayerOptions = new HashMap<>();
    private final Map<String, Long> mOtherOptions = new HashMap<>();

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /** what/extra of onError for a source that could not be opened. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler mHandler;
    private boolean mPrepared = false;
    private boolean mReleased = false;
    private boolean mSourceFailed = false;
    private boolean mHasSurface = false;
    private boolean mRenderingStartReported = false;
    private float mSpeed = 1.0f;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                applySpeed();
                Long startOnPrepared = mPlayerOptions.get("start-on-prepared");
                if (startOnPrepared == null || startOnPrepared != 0) {
                    start();
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
                }
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    // MediaPlayer reports square pixels.
                    mOnVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (mRenderingStartReported) {
                        return true;
                    }
                    mRenderingStartReported = true;
                }
                return mOnInfoListener != null && mOnInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    /**
     * Stores an option for the given category. Options must be set before setDataSource and
     * prepareAsync to take effect.
     */
    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER) {
            mPlayerOptions.put(name, value);
        } else {
            // Options outside the player category are stored under a key of the form category:name
            // (category 2, name x gives "2:x") and are read nowhere in this class, whereas
            // ijkplayer hands them to its native player.
            mOtherOptions.put(category + ":" + name, value);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (mReleased) {
            return;
        }
        try {
            mPlayer.setDataSource(path);
            mSourceFailed = false;
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            mSourceFailed = true;
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mReleased) {
            return;
        }
        mPrepared = false;
        if (mSourceFailed) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mReleased && mOnErrorListener != null) {
                        mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                }
            });
            return;
        }
        mPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        if (mReleased) {
            return;
        }
        mPlayer.start();
        if (mPrepared && mHasSurface && !mRenderingStartReported) {
            // This is posted for the next turn of the handler's looper and fires if the player is
            // playing by then, without waiting for a frame to be drawn. MediaPlayer's own
            // rendering-start info, if it arrives first, sets the same flag and suppresses this
            // report.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mReleased && !mRenderingStartReported && mPlayer.isPlaying()) {
                        mRenderingStartReported = true;
                        if (mOnInfoListener != null) {
                            mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mReleased) {
            return;
        }
        mPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        if (mReleased) {
            return false;
        }
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mReleased) {
            return;
        }
        // MediaPlayer.seekTo takes an int, so any position above Integer.MAX_VALUE milliseconds is
        // capped at that value. ijkplayer passes the long through unchanged.
        mPlayer.seekTo((int) Math.min(msec, Integer.MAX_VALUE));
    }

    @Override
    public long getCurrentPosition() {
        if (mReleased) {
            return 0;
        }
        try {
            return mPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (mReleased || !mPrepared) {
            return 0;
        }
        try {
            return mPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        return mReleased ? 0 : mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mReleased ? 0 : mPlayer.getVideoHeight();
    }

    /**
     * Releases the underlying MediaPlayer. Later calls on this object do nothing.
     */
    @Override
    public void release() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        mPrepared = false;
        mPlayer.release();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mReleased) {
            return;
        }
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * Sets the playback rate. Before the player is prepared the value is kept and applied once
     * preparation ends.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPrepared && !mReleased) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (mSpeed == 1.0f) {
            return;
        }
        try {
            boolean playing = mPlayer.isPlaying();
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            // Setting a non-zero speed starts a paused MediaPlayer; keep the previous state.
            if (!playing) {
                mPlayer.pause();
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (mReleased) {
            return;
        }
        mPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mReleased) {
            return;
        }
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSurface(Surface surface) {
        if (mReleased) {
            return;
        }
        mPlayer.setSurface(surface);
        mHasSurface = surface != null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
