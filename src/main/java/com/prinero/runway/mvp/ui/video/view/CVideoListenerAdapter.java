package com.prinero.runway.mvp.ui.video.view;

import com.prinero.runway.view.video.player.listener.CVideoListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * CVideoListener with every callback doing nothing, so a screen overrides only the ones it needs.
 * onInfo and onError return false: the event is not consumed.
 */
public class CVideoListenerAdapter implements CVideoListener {

    @Override
    public void onProgress(IMediaPlayer mp, long duration, long currentPosition) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
    }
}
