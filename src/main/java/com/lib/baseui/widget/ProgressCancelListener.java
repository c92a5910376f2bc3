/*
 * Callback that ProgressDialogHandler invokes when its cancelable loading dialog is cancelled.
 */
package com.lib.baseui.widget;

/**
 * 描述：加载框消除监听
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
