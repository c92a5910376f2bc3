package ent.oneweone.cn.update;

import android.util.Log;

/**
 * Callbacks of one DownLoadManager download, called on the download thread in this order:
 * onPrepare, onStart (size known), onProgress (repeatedly), then onFinished, onError or
 * onCancel. Override what you need; the defaults only log.
 */
public class DownLoadStatusCallbackAdapter<T> {

    public static final String TAG = "DownLoadStatus";

    public void onPrepare(T t) {
        Log.d(TAG, "prepare " + t);
    }

    public void onStart(T t) {
        Log.d(TAG, "start " + t);
    }

    /**
     * @param currentSize bytes received so far
     */
    public void onProgress(T t, int currentSize) {
        Log.v(TAG, "progress " + currentSize);
    }

    public void onFinished(T t) {
        Log.d(TAG, "finished " + t);
    }

    public void onError(T t) {
        Log.e(TAG, "error " + t);
    }

    public void onCancel(T t) {
        Log.d(TAG, "cancel " + t);
    }
}
