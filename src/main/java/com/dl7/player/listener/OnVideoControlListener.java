/*
 * Called by the player view when playback starts, pauses or completes.
 */
package com.dl7.player.listener;

/**
 * 播放控制回调：播放开始、暂停时通知
 */
public interface OnVideoControlListener {

    void play();

    void pause();
}
