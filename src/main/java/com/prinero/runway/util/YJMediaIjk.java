/*
 * Plays a media URL with IjkMediaPlayer behind the YJVideoPlayInterface contract, drawing onto a
 * SurfaceTexture supplied by the listener. prepare() builds the player on its own HandlerThread.
 * Every player callback is re-posted through a Handler created on the thread that called
 * prepare(), so OnMediaPlayListener runs on that thread. The first available SurfaceTexture
 * triggers prepare(); later ones are swapped back for the stored one. Once the player is prepared
 * and a texture view has been set, horizontal drags on the view seek the playback.
 */
package com.prinero.runway.util;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.View;

import com.lib.utils.view.ViewUtils;
import com.prinero.runway.view.YJTextureView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as its own listener for every player event. Each event is forwarded to mListener, except
 * buffering percent, which is forwarded as setBufferProgress.
 */
public class YJMediaIjk extends YJVideoPlayInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener
, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,IMediaPlayer.OnBufferingUpdateListener,IMediaPlayer.OnSeekCompleteListener {

    private OnMediaPlayListener mListener;
    public YJMediaIjk(@NonNull OnMediaPlayListener mListener){
        this.mListener = mListener;
    }

    private YJTextureView mYJTextureView = null;
    private ViewUtils.OnDragListener mOnDragListener = null;

    /**
     * Null before prepare() builds it and after release(). Every public control method checks for
     * null first, so calls made early or late do nothing.
     */
    IjkMediaPlayer ijkMediaPlayer;
    private Surface mSurface;

    @Override
    public void start() {
        if(ijkMediaPlayer == null){
            return;
        }
        ijkMediaPlayer.start();
    }

    @Override
    public void prepare() {
        // Tears down any earlier player, surface and worker thread, so calling prepare() again
        // starts a fresh session instead of leaking the old one.
        release();
        //开启一个线程处理 多媒体播放
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Binds to the Looper of the calling thread, so prepare() must run on a thread that has
        // one. All listener callbacks are posted here.
        handler = new Handler();
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                ijkMediaPlayer = new IjkMediaPlayer();
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);//关闭硬解码
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                // With auto-start off, playback begins only through the explicit start() in
                // onPrepared.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                // 1024 * 1024 gives a 1 MiB cap on the player buffer.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1024 * 1024);

                ijkMediaPlayer.setOnPreparedListener(YJMediaIjk.this);
                ijkMediaPlayer.setOnVideoSizeChangedListener(YJMediaIjk.this);
                ijkMediaPlayer.setOnCompletionListener(YJMediaIjk.this);
                ijkMediaPlayer.setOnErrorListener(YJMediaIjk.this);
                ijkMediaPlayer.setOnInfoListener(YJMediaIjk.this);
                ijkMediaPlayer.setOnBufferingUpdateListener(YJMediaIjk.this);
                ijkMediaPlayer.setOnSeekCompleteListener(YJMediaIjk.this);

                try {
                    ijkMediaPlayer.setDataSource(mListener.getCurVideoUrl());
                    ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    ijkMediaPlayer.setScreenOnWhilePlaying(true);
                    // Preparation runs asynchronously, so the surface attached on the following
                    // lines is in place before onPrepared fires.
                    ijkMediaPlayer.prepareAsync();
                    mSurface = new Surface(mListener.getCurSurfaceTexture());
                    ijkMediaPlayer.setSurface(mSurface);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Routes a data-source failure through the normal error path, so the listener
                    // gets onError with MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO on the main
                    // handler.
                    YJMediaIjk.this.onError(ijkMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
                }

            }
        });

    }

    @Override
    public void pause() {
        if(ijkMediaPlayer == null){
            return;
        }
        ijkMediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        if(ijkMediaPlayer == null){
            return false;
        }
        return ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // Negative times are ignored, and any exception from the player is printed and swallowed.
        if(ijkMediaPlayer == null || time < 0){
            return;
        }
        try {
            this.ijkMediaPlayer.seekTo(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if(ijkMediaPlayer != null){
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
        if(mSurface != null){
            mSurface.release();
            mSurface = null;
        }
        if(mMediaHandlerThread != null){
            mMediaHandlerThread.quit();
        }
    }

    @Override
    public long getCurrentPosition() {
        // -1 signals that no player exists. Callers must not treat it as a real position.
        if(ijkMediaPlayer == null){
            return -1;
        }
        return ijkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if(ijkMediaPlayer == null){
            return -1;
        }
        return ijkMediaPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Negative values are dropped silently and leave the current setting in place.
        if(ijkMediaPlayer == null || leftVolume < 0 || rightVolume < 0){
            return;
        }
        ijkMediaPlayer.setVolume(leftVolume,rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        if(ijkMediaPlayer == null || speed < 0){
            return;
        }
        ijkMediaPlayer.setSpeed(speed);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Starts playback explicitly, since start-on-prepared was set to 0.
        ijkMediaPlayer.start();
        String curUrl =  mListener.getCurVideoUrl().toLowerCase();
        // For audio URLs, meaning the lowercased URL contains mp3 or wav, readiness is reported
        // here. Video reports readiness later, from onInfo on the first rendered frame.
        if(curUrl.contains("mp3") || curUrl.contains("wav")){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onPrepared();
                }
            });
        }

        // Drag seeking is wired only if setYJTextureView ran before preparation finished. Duration
        // is captured once at this point.
        if(mYJTextureView != null){
            final long duration = getDuration();
            ViewUtils.onVideoDragListener(mYJTextureView, 0.1f, duration, new ViewUtils.OnDragListener() {
                private long curPosition = -1;
                @Override
                public void onProgress(int pointerCount, int positionX, int positionY, long dragPosition) {
                    // The target is the live position plus the drag offset, clamped to
                    // 0..duration. For example, a position of 5000 with a drag of -8000 gives 0.
                    // With a duration of 60000, a position of 55000 plus a drag of 10000 gives
                    // 60000.
                    curPosition = getCurrentPosition() + dragPosition;
                    if(curPosition < 0){
                        curPosition = 0;
                    }else{
                        if(curPosition > duration){
                            curPosition = duration;
                        }
                    }
                    if(mOnDragListener != null){
                        mOnDragListener.onProgress(pointerCount,positionX,positionY,dragPosition);
                    }
                }

                @Override
                public void onClick(View view) {
                    if(mOnDragListener != null){
                        mOnDragListener.onClick(view);
                    }
                }

                @Override
                public void onDismiss() {
                    // -1 means no drag has happened, so a gesture that ends without any progress
                    // seeks nowhere.
                    if(curPosition != -1){
                        seekTo(curPosition);
                    }
                    if(mOnDragListener != null){
                        mOnDragListener.onDismiss();
                    }
                }
            });
        }

    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoSizeChanged(iMediaPlayer.getVideoWidth(),iMediaPlayer.getVideoHeight());
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int type, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onError(type,extra);
            }
        });
        // Returning true reports the error as handled by this class.
        return true;
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int type, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The first rendered video frame is what the listener sees as onPrepared. Every
                // other info code passes through unchanged.
                if(type ==  IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                    mListener.onPrepared();
                }else{
                    mListener.onInfo(type,extra);
                }
            }
        });
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSeekComplete();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture mCurSurfaceTexture, int width, int height) {
        // The first texture is kept and starts playback. Later textures are replaced by handing
        // the stored one back to the listener, so the player keeps drawing to its original
        // surface.
        if(this.mCurSurfaceTexture == null){
            this.mCurSurfaceTexture = mCurSurfaceTexture;
            prepare();
        }else{
            mListener.setSurfaceTexture(this.mCurSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture itself, which keeps the
        // stored texture usable if the view comes back.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAutoCompletion();
            }
        });
    }

    @Override
    public void setYJTextureView(YJTextureView mYJTextureView, ViewUtils.OnDragListener mOnDragListener) {
        this.mYJTextureView = mYJTextureView;
        this.mOnDragListener = mOnDragListener;
    }

    /**
     * The getters are called on the media thread during prepare(). All event methods are called on
     * the Handler created in prepare().
     */
    public interface OnMediaPlayListener{

        void onSeekComplete();

        void onAutoCompletion();

        void onError(int what,int statusCode);

        void onInfo(int what,int statusCode);

        void onPrepared();

        String getCurVideoUrl();

        SurfaceTexture getCurSurfaceTexture();

        void setSurfaceTexture(SurfaceTexture mSurfaceTexture);

        void onVideoSizeChanged(int width,int height);

        void setBufferProgress(int bufferProgress);
    }

}
