package com.prinero.runway.util.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.prinero.runway.event.college.DownloadCourseEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Offline copies of course videos. Every video URL has one fixed local file (the MD5 of the URL
 * plus its extension, in the app's movies folder), so a screen can tell whether a chapter was
 * downloaded by checking that file. Downloads run through FileDownloader, which must have been
 * set up in the Application. Each step is also posted on EventBus as a DownloadCourseEvent for
 * the course, which the course detail screen shows in its download dialog.
 */
public class SaveMediaUtils {

    private static final String VIDEO_DIR = "video";

    /**
     * Callbacks of one video download, on the main thread.
     */
    public interface DownloadListener {
        void onStart();

        void onProgressing(long soFarBytes, long totalBytes);

        /** path is the finished local file. */
        void onComplete(String path);

        void onFailed();
    }

    /**
     * The local file a video URL is (or would be) downloaded to; "" for an empty URL.
     */
    public static String getVideoDownloadPath(Context context, String videoUrl) {
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        return new File(getVideoDir(context), FileDownloadUtils.md5(videoUrl) + extensionOf(videoUrl)).getAbsolutePath();
    }

    /**
     * Starts downloading videoUrl to its local file and returns the running task (null for an
     * empty URL, after onFailed). courseId is kept as the task's tag.
     */
    public static BaseDownloadTask saveVideo(Context context, String videoUrl, final int courseId, final DownloadListener listener) {
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            if (listener != null) {
                listener.onFailed();
            }
            return null;
        }
        final String path = getVideoDownloadPath(context, videoUrl);
        BaseDownloadTask task = FileDownloader.getImpl().create(videoUrl)
                .setPath(path)
                .setTag(courseId)
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(100)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        if (listener != null) {
                            listener.onStart();
                        }
                        EventBus.getDefault().post(new DownloadCourseEvent(0, courseId, 0, 0, null));
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        if (listener != null) {
                            listener.onProgressing(soFarBytes, totalBytes);
                        }
                        EventBus.getDefault().post(new DownloadCourseEvent(1, courseId, soFarBytes, totalBytes, null));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (listener != null) {
                            listener.onComplete(task.getTargetFilePath());
                        }
                        EventBus.getDefault().post(new DownloadCourseEvent(2, courseId, task.getLargeFileSoFarBytes(),
                                task.getLargeFileTotalBytes(), task.getTargetFilePath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFailed();
                        }
                        EventBus.getDefault().post(new DownloadCourseEvent(3, courseId, 0, 0, null));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // the same file is already being downloaded by another task
                    }
                });
        task.start();
        return task;
    }

    private static File getVideoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), VIDEO_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * ".mp4" style extension of the URL's last path segment, ignoring any query; ".mp4" when the
     * URL has none.
     */
    private static String extensionOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1 && name.length() - dot <= 6) {
            return name.substring(dot);
        }
        return ".mp4";
    }
}
