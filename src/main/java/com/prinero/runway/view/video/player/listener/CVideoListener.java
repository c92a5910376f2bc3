/*
 * Combines seven IMediaPlayer callback listeners into one type and adds a progress callback that
 * reports the duration and current playback position.
 */
package com.prinero.runway.view.video.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface CVideoListener extends IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {

    void onProgress(IMediaPlayer mp, long duration, long currentPosition);
}
