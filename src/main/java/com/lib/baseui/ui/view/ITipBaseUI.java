/*
 * Declares the loading, tip dialog and toast feedback a screen offers, plus a destroy hook; tip
 * dialogs report back through TipCallback with a code and an object.
 */
package com.lib.baseui.ui.view;

public interface ITipBaseUI {

    /**
     * 显示loading对话框
     */
    void showLoadingDialog();

    /**
     * 显示提示对话框
     */
    void showTipDialog(String title, String tip, TipCallback callback);

    /**
     * 隐藏loading对话框
     */
    void hideLoadingDialog();

    /**
     * 显示吐司
     */
    void showToast(String tip, boolean isLong);

    /**
     * 当View被销毁时回调
     */
    void onTipDestroy();

    interface TipCallback {
        void onTipCallback(int code, Object object);
    }
}
