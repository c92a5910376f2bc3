package com.prinero.runway.util;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import com.lib.utils.view.ViewUtils;
import com.prinero.runway.view.YJTextureView;

/**
 * The player engine behind YJCourseVideoPlayActivity. It is also the texture view's surface
 * listener: the first surface that becomes available is kept in mCurSurfaceTexture and starts
 * preparation. Implementations (YJMediaIjk) run the player on mMediaHandlerThread and deliver
 * callbacks through handler.
 */
public abstract class YJVideoPlayInterface implements TextureView.SurfaceTextureListener {

    /** The surface the video is drawn on; null until the texture view has one. */
    public SurfaceTexture mCurSurfaceTexture;
    /** Thread and handler the player is built and driven on. */
    public HandlerThread mMediaHandlerThread;
    public Handler mMediaHandler;
    /** Handler of the thread that called prepare(); player callbacks are posted to it. */
    public Handler handler;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void setYJTextureView(YJTextureView textureView, ViewUtils.OnDragListener onDragListener);

    /**
     * Forgets the kept surface, so the next texture view that gets one prepares the player again.
     */
    public void resetSurfaceTexture() {
        mCurSurfaceTexture = null;
    }
}
