/*
 * Runs a per-instance countdown on a TextView, showing whole seconds left on each tick and setting
 * the final text, background and enabled state when it ends. Starting again cancels any running
 * timer first.
 */
package com.lib.utils.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时工具
 */

public class VerifyCodeUtils {

    // 倒计时器
    private CountDownTimer mCountDownTimer = null;

    /**
     * 开始倒计时
     *
     * @param textView   显示秒数的控件
     * @param bgResId    开始倒计时时的背景(为0不用设置背景，也不禁用控件)
     * @param textResId  结束倒计时显示的文字(为0不用设置)
     * @param bgFinishId 结束倒计时的背景(为0不用设置)
     * @param seconds    设置总共多少秒
     */
    public void startCounter(final TextView textView, int bgResId, final int textResId, final int bgFinishId, long seconds) {
        // Cancelling first ensures only one timer per instance writes to the view.
        cancelCounter();
        // With zero the view keeps its background and stays clickable during the count.
        if (bgResId > 0) {
            textView.setBackgroundResource(bgResId);
            textView.setEnabled(false);
        }
        mCountDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 59999 ms left shows "59s".
                textView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                if (textResId > 0) {
                    textView.setText(textResId);
                }
                if (bgFinishId > 0) {
                    textView.setBackgroundResource(bgFinishId);
                }
                // Enabled is set true even when bgResId was 0 and the view was never disabled.
                textView.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }


    /**
     * A cancelled CountDownTimer does not call onFinish, so the view keeps its last count text and
     * stays disabled.
     */
    public void cancelCounter() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
