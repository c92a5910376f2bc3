package com.prinero.runway.progress;

import android.content.Context;

import com.lib.baseui.widget.ProgressCancelListener;
import com.lib.baseui.widget.ProgressDialogHandler;
import com.prinero.runway.base.BasePresenter;

/**
 * Presenter that shows a cancelable "loading..." dialog while its request runs. The dialog is
 * only shown for an activity context (see ProgressDialogHandler).
 */
public class ProgressDialogPresenter<T> extends BasePresenter<T> implements ProgressCancelListener {

    protected Context mContext;
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressDialogPresenter(Context context) {
        this.mContext = context;
    }

    public void showProgressDialog() {
        if (mProgressDialogHandler == null) {
            mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true, true);
        }
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    public void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * The user cancelled the dialog; the request is left to finish, only the dialog goes.
     */
    @Override
    public void onCancelProgress() {
        dismissProgressDialog();
    }
}
