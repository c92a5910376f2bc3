/*
 * Process-wide static countdown: one timer at a time, logging each tick and passing the
 * milliseconds left to the listener, then calling onDoTask at the end.
 */
package com.lib.utils.timer;

import android.os.CountDownTimer;

import com.lib.common.log.LogUtils;

public class ViewTimerUtils {

    /**
     * Static, so a startCounter call from any caller cancels the previous caller's countdown.
     */
    private static CountDownTimer mCountDownTimer;

    public static void startCounter(long seconds, ViewTimerListener mViewTimerListener) {
        cancelCounter();
        // seconds is long, so seconds * 1000 is long arithmetic; ticks arrive once per second.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.e("======millisUntilFinished:" + millisUntilFinished);
                if (mViewTimerListener != null) {
                    mViewTimerListener.onProgress(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mViewTimerListener != null) {
                    mViewTimerListener.onDoTask();
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Cancelling does not call onDoTask.
     */
    public static void cancelCounter() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
