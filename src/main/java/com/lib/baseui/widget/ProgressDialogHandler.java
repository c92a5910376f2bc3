/*
 * Shows and hides an indeterminate loading dialog in response to Handler messages.
 * SHOW_PROGRESS_DIALOG builds a new MaterialDialog when none is visible and the show flag is set.
 * DISMISS_PROGRESS_DIALOG dismisses that dialog and clears the reference. The dialog reference pd
 * is the only state that changes after construction: it is null until the first show and after
 * each dismiss. All dialog work runs on the thread of the looper this Handler is bound to.
 */
package com.lib.baseui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lib.utils.device.DeviceUtils;

/**
 * 描述：进度条Handler处理
 */
public class ProgressDialogHandler extends Handler{

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    private MaterialDialog pd;
    private Context context;
    /**
     * Used twice: passed to the builder, and checked again inside the cancel listener before the
     * callback is called.
     */
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;
    /**
     * When false, SHOW messages never create a dialog, but DISMISS still runs.
     */
    private boolean show;

    /**
     * 初始化进度框
     *
     * @param context
     * @param mProgressCancelListener
     * @param cancelable
     * @param show
     */
    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
                                 boolean cancelable, boolean show) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.show = show;
    }

    private void initProgressDialog() {
        // A context that is not an Activity never gets a dialog.
        if (context instanceof Activity) {
            // Nothing is shown once the Activity is finishing.
            if (!((Activity) context).isFinishing()) {
                // A dialog is built only when none exists or the existing one is hidden, so
                // repeated SHOW messages do not stack dialogs.
                if (pd == null) {
                    if (show) {
                        showProgressDialog();
                    }
                } else {
                    if (!pd.isShowing() && show) {
                        showProgressDialog();
                    }
                }
            }
        }
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {
        // A second guard: a destroyed Activity can fail the isDestroy check even when it is not
        // finishing.
        if(!DeviceUtils.isActivityDestroy(context)){
            pd = new MaterialDialog.Builder(context)
                    .content("loading...")
                    .cancelable(cancelable)
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (cancelable && mProgressCancelListener != null) {
                                mProgressCancelListener.onCancelProgress();
                            }
                        }
                    })
                    .contentGravity(GravityEnum.CENTER)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        }

    }

    /**
     * 移除加载框
     */
    private void dismissProgressDialog() {
        // 屏蔽错误弹框
        try {
            if (pd != null) {
                pd.dismiss();
                // Clearing pd lets the next SHOW message build a fresh dialog instead of reusing a
                // dismissed one.
                pd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }

}
