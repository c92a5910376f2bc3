/*
 * An RxJava Observer that shows a progress dialog for the length of one request and forwards its
 * results to an ObserverOnNextListener. The dialog is shown in onSubscribe and dismissed on
 * completion or error, both through messages to ProgressDialogHandler. onError turns socket
 * timeouts, refused connections and APIException into a code and message for the listener.
 * Cancelling the dialog disposes the subscription.
 */
package com.prinero.runway.api;

import android.content.Context;

import com.lib.baseui.widget.ProgressCancelListener;
import com.lib.baseui.widget.ProgressDialogHandler;
import com.prinero.runway.R;
import com.prinero.runway.api.common.APIException;
import com.prinero.runway.api.inter.ObserverOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 封装进度条
 */

public class ProgressSubscriber<T> implements Observer<T>, ProgressCancelListener {

    private ObserverOnNextListener mObserverOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;

    private Context context;

    private Disposable mDisposable;

    /**
     * canCancel is passed to the dialog handler; the dialog is created with this object as its
     * cancel listener.
     */
    public ProgressSubscriber(ObserverOnNextListener mObserverOnNextListener, Context context, boolean canCancel) {
        this.mObserverOnNextListener = mObserverOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true, canCancel);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Sends a message to the handler instead of touching the dialog directly, so the
            // dialog is handled on the handler's thread.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Setting the handler to null makes any later show or dismiss call do nothing, so the
            // dialog is only dismissed once.
            mProgressDialogHandler = null;
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the Disposable so that cancelling the dialog can stop the request.
        this.mDisposable = d;
        showProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        String message = null;
        // The code stays -1 unless the error is an APIException, which carries the server's code.
        int code = -1;
        if (e instanceof SocketTimeoutException) {
            // A timeout or refused connection gets a localized message instead of the exception
            // text.
            message = context.getString(R.string.network_error_timeout);
        } else if (e instanceof ConnectException) {
            message = context.getString(R.string.network_error_disconnect);
        } else if (e instanceof APIException) {
            message = ((APIException)e).getMessage();
            code = ((APIException)e).getCode();
        } else {
            message = e.getMessage();
        }
        mObserverOnNextListener.onError(code,message);
    }

    @Override
    public void onNext(T t) {
        if(mObserverOnNextListener!=null){
            mObserverOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        //调用此方法，说明已经终止流程，不需要执行根接着的操作
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
