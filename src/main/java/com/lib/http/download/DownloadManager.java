/*
 * Downloads a url into a download folder under the app cache directory through the shared OkHttp
 * client. download checks its input, builds the target name and, unless a usable file is already
 * there, enqueues an async call; onResponse streams the body through saveToFile, which reports
 * progress and renames the finished file. Every listener call goes through a post helper onto the
 * main thread, and a null listener is allowed.
 */
package com.lib.http.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lib.http.mgr.OkHttpClientMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：文件下载(图片等小文件)，保存在应用缓存目录下
 * <p>
 * The file name is the MD5 of the url, so a url that was downloaded before is reported as done
 * at once without a new request. Data is written to a .tmp file that is renamed only when the
 * download completes, so a broken download never looks finished.
 */
public class DownloadManager {

    private static final String DOWNLOAD_DIR = "download";

    /**
     * Bound to the main looper, so callbacks fired from OkHttp's background thread still run on
     * the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    /**
     * The instance is created on the first getInstance call through class initialisation, which
     * the JVM makes thread-safe.
     */
    private static class HOLDER {
        static final DownloadManager INS = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return HOLDER.INS;
    }

    public void download(Context context, final String url, final IOnDownloadListener listener) {
        // Argument errors are posted to the listener, not thrown.
        if (context == null || TextUtils.isEmpty(url)) {
            postFailed(listener, new IllegalArgumentException("context or url is empty"));
            return;
        }
        File dir = new File(context.getCacheDir(), DOWNLOAD_DIR);
        // The exists check comes first because mkdirs returns false for a folder that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            postFailed(listener, new IOException("cannot create " + dir.getAbsolutePath()));
            return;
        }
        // Example: a url ending in /b.png?w=1 gives the 32-character hash followed by .png.
        final File target = new File(dir, md5(url) + getSuffix(url));
        // A zero-length file counts as absent and is downloaded again.
        if (target.exists() && target.length() > 0) {
            postSuccess(listener, target.getAbsolutePath());
            return;
        }

        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed url; it is
            // reported as a failure.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            postFailed(listener, e);
            return;
        }
        OkHttpClientMgr.getIns().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is reported with its code.
                    if (!response.isSuccessful() || response.body() == null) {
                        postFailed(listener, new IOException("download failed, http code " + response.code()));
                        return;
                    }
                    saveToFile(response.body(), target, listener);
                    // Success is posted only after saveToFile has renamed the file into place.
                    postSuccess(listener, target.getAbsolutePath());
                } catch (Exception e) {
                    postFailed(listener, e);
                } finally {
                    // Closes the response on every path, including the early return above.
                    response.close();
                }
            }
        });
    }

    private void saveToFile(ResponseBody body, File target, IOnDownloadListener listener) throws IOException {
        // The temp file sits in the target's folder with a .tmp suffix, so the final renameTo
        // stays on one filesystem.
        File tmp = File.createTempFile(target.getName() + ".tmp", null, target.getParentFile());
        // contentLength is -1 when the server sends no length.
        long total = body.contentLength();
        long soFar = 0;
        int lastPercent = -1;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                soFar += len;
                // Example: total 20000 and soFar 8192 give 40; with an unknown length this stays
                // 0, so progress is posted once.
                int percent = total > 0 ? (int) (soFar * 100 / total) : 0;
                // Progress is posted only when the percentage moves, not for every buffer.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(listener, soFar, total, percent);
                }
            }
            out.flush();
        } catch (IOException e) {
            // The finally block below closes the stream; the part file goes either way.
            tmp.delete();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // If the rename fails, the temp file is removed and the failure goes to the listener
        // through download's catch.
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("cannot rename " + tmp.getAbsolutePath());
        }
    }

    /**
     * Each helper posts a Runnable, so events reach the listener in the order they were posted.
     */
    private void postSuccess(final IOnDownloadListener listener, final String path) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadSuccess(path);
            }
        });
    }

    private void postProgress(final IOnDownloadListener listener, final long soFar, final long total, final int percent) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadProgress(soFar, total, percent);
            }
        });
    }

    private void postFailed(final IOnDownloadListener listener, final Throwable throwable) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(throwable);
            }
        });
    }

    /**
     * Keeps the url's extension (e.g. ".jpg") when the last path segment has one, ignoring any
     * query string, so decoders that look at the name still work.
     */
    private static String getSuffix(String url) {
        // Example: .../photo.jpeg?x=1 gives .jpeg; /v1.2/file gives nothing because its dot comes
        // before the last slash; a trailing dot or an extension over five characters gives
        // nothing.
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot < path.length() - 1 && path.length() - dot <= 6) {
            return path.substring(dot);
        }
        return "";
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, so the name is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            // The fallback hash can be negative, giving a name that starts with a minus sign.
            return String.valueOf(text.hashCode());
        }
    }
}
