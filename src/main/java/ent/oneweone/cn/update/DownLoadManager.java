/*
 * Runs each download on one shared background thread, so downloads queue and run one at a time.
 * downLoad only rejects a duplicate id and hands the work to download. download resets the bean,
 * streams the response body into the temp file while updating the bean's current size, then
 * replaces the final file and reports through the callback and the optional notification. The
 * notification is read when downLoad is called, so init must come before any download it should
 * show.
 */
package ent.oneweone.cn.update;

import android.util.Log;

import ent.oneweone.cn.update.bean.DownLoadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the app update APK over OkHttp. The file is written to the bean's tempPath and
 * renamed to its path when complete, so a finished APK is never a partial one. Progress goes to
 * the callback (on the download thread) and to the status bar notification set with init.
 */
public class DownLoadManager {

    private static final String TAG = "DownLoadManager";
    private static final int BUFFER_SIZE = 8 * 1024;
    /** Least time between two progress callbacks, in ms. */
    private static final long PROGRESS_INTERVAL = 200;

    /**
     * Eager singleton: one client, one executor and one running set serve the whole process.
     */
    private static final DownLoadManager INSTANCE = new DownLoadManager();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * With a single thread, a second download with a different id waits until the first one ends
     * rather than running alongside it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** Ids of downloads running now; a second request for the same id is ignored. */
    private final Set<String> mRunning = new HashSet<>();
    private NotificationUtil mNotificationUtil;

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the notification that mirrors the progress (null for none).
     */
    public DownLoadManager init(NotificationUtil notificationUtil) {
        this.mNotificationUtil = notificationUtil;
        return this;
    }

    /**
     * Starts downloading bean.url; returns at once.
     */
    public void downLoad(final DownLoadBean bean, final DownLoadStatusCallbackAdapter<DownLoadBean> callback) {
        if (bean == null) {
            return;
        }
        // mRunning is used from the caller's thread and from the download thread, so every access
        // holds its lock; add returns false when the id is already present.
        synchronized (mRunning) {
            if (!mRunning.add(bean.getId())) {
                Log.w(TAG, "already downloading " + bean.url);
                return;
            }
        }
        // Copied into a final local so that a later init call does not change the notification of
        // a download already queued.
        final NotificationUtil notification = mNotificationUtil;
        final DownLoadStatusCallbackAdapter<DownLoadBean> cb =
                callback != null ? callback : new DownLoadStatusCallbackAdapter<DownLoadBean>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(bean, cb, notification);
                } finally {
                    // The id is freed even when download throws, so a failed download can be
                    // started again.
                    synchronized (mRunning) {
                        mRunning.remove(bean.getId());
                    }
                }
            }
        });
    }

    private void download(DownLoadBean bean, DownLoadStatusCallbackAdapter<DownLoadBean> cb,
                          NotificationUtil notification) {
        // The bean is reused across attempts, so done, error and size from an earlier run are
        // cleared before onPrepare sees it.
        bean.done = false;
        bean.error = null;
        bean.setCurrentSize(0);
        cb.onPrepare(bean);
        File tempFile = new File(bean.getTempPath());
        File apkFile = new File(bean.getPath());
        Response response = null;
        try {
            File dir = tempFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            Request request = new Request.Builder().url(bean.getUrlPath()).build();
            response = mClient.newCall(request).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long length = body.contentLength();
            // contentLength is -1 when the server sends no length; appSize then stays 0 until the
            // stream ends, and no percentage is shown meanwhile.
            bean.appSize = length > 0 ? (int) length : 0;
            cb.onStart(bean);

            long lastProgressTime = 0;
            int received = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    received += read;
                    bean.setCurrentSize(received);
                    long now = System.currentTimeMillis();
                    // With lastProgressTime starting at 0, the first chunk always reports, then at
                    // most one report follows per 200 ms. Example: 5,000,000 received of an
                    // appSize of 10,000,000 gives 5000000 * 100L / 10000000 = 50 percent; the long
                    // multiplication keeps received * 100 within range.
                    if (now - lastProgressTime >= PROGRESS_INTERVAL) {
                        lastProgressTime = now;
                        cb.onProgress(bean, received);
                        if (notification != null && bean.appSize > 0) {
                            notification.showProgress(bean.appName, (int) (received * 100L / bean.appSize));
                        }
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            // Without a Content-Length, the final size is the byte count actually received, so the
            // closing onProgress and later readers see a real size.
            if (bean.appSize <= 0) {
                bean.appSize = received;
            }
            // Sent outside the throttle so that the last chunk, which the interval may have
            // skipped, is always reported.
            cb.onProgress(bean, received);

            // The old APK is deleted before the rename, and a failure at either step throws into
            // the error path below.
            if (apkFile.exists() && !apkFile.delete()) {
                throw new IOException("cannot replace " + apkFile);
            }
            if (!tempFile.renameTo(apkFile)) {
                throw new IOException("cannot rename " + tempFile + " to " + apkFile);
            }
            bean.done = true;
            if (notification != null) {
                notification.showResult(bean.appName, "下载完成");
            }
            cb.onFinished(bean);
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + bean.url, e);
            // error holds the exception's message, or its toString when the message is null, so it
            // is never null after a failure.
            bean.error = e.getMessage() == null ? e.toString() : e.getMessage();
            // The partial temp file is removed, so the next attempt writes a fresh one.
            tempFile.delete();
            if (notification != null) {
                notification.showResult(bean.appName, "下载失败");
            }
            cb.onError(bean);
        } finally {
            // Closing the response releases the connection whether the download succeeded or
            // failed; it is null only when building the request or execute threw.
            if (response != null) {
                response.close();
            }
        }
    }
}
