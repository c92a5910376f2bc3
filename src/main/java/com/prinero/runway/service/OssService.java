package com.prinero.runway.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.bean.UpFileBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Uploads a local file (avatar, repair photo or video) and hands back its public URL. The file
 * goes to the app backend's uploadFile call (ApiUtil.uploadFile, multipart part "file"), which
 * stores it and answers with the URL. Results arrive on the main thread.
 */
public class OssService {

    private static final String TAG = "OssService";

    private final Context mContext;

    public OssService(Context context) {
        this.mContext = context == null ? null : context.getApplicationContext();
    }

    public interface OssUploadFileListener {
        /** The file is stored; url is where it can be loaded from. */
        void uploadSuccess(String url);

        void uploadFaild();
    }

    /**
     * Uploads the file at localPath. objectName is the caller's name for the upload (used in the
     * log); the backend decides the stored name. A missing file fails at once.
     */
    public void uploadFile(final String objectName, String localPath, final OssUploadFileListener listener) {
        if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
            Log.e(TAG, "upload " + objectName + ": no file at " + localPath);
            if (listener != null) {
                listener.uploadFaild();
            }
            return;
        }
        ApiUtil.getInstance().uploadFile(new Observer<UpFileBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UpFileBean upFileBean) {
                String url = upFileBean == null ? null : upFileBean.getUrl();
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    Log.e(TAG, "upload " + objectName + ": no url in the answer");
                    listener.uploadFaild();
                } else {
                    listener.uploadSuccess(url);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "upload " + objectName + " failed: " + e);
                if (listener != null) {
                    listener.uploadFaild();
                }
            }

            @Override
            public void onComplete() {
            }
        }, new File(localPath));
    }
}
