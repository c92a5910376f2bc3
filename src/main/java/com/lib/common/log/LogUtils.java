/*
 * Logging facade whose logcat methods emit only when HostHelper reports debug mode, plus f, which
 * appends text to a daily file in the app's external files directory whatever the debug mode.
 * Where no tag is given, the tag is CommonLog; d(tag, message) is the only method that also falls
 * back to it for an empty tag. f returns the file name, an empty string when there is no context
 * or external directory, and null when an exception occurs.
 */
package com.lib.common.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lib.common.host.HostHelper;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    private static final String TAG = "CommonLog";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        // isDebug is false until HostHelper.init runs, so nothing is logged before that.
        if (!HostHelper.getInstance().isDebug()) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            Log.d(TAG, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (!HostHelper.getInstance().isDebug()) {
            return;
        }
        Log.e(tag, message);
    }

    public static void e(Throwable throwable) {
        if (!HostHelper.getInstance().isDebug()) {
            return;
        }
        // A null throwable logs an empty message; otherwise only getMessage is logged, with no
        // stack trace.
        Log.e(TAG, throwable == null ? "" : throwable.getMessage());
    }

    public static void e(String message) {
        if (!HostHelper.getInstance().isDebug()) {
            return;
        }
        Log.e(TAG, message);
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        if (!HostHelper.getInstance().isDebug()) {
            return;
        }
        Log.i(tag, message);
    }

    public static void v(String tag, String message) {
        if (!HostHelper.getInstance().isDebug()) {
            return;
        }
        Log.v(tag, message);
    }

    public static void w(String tag, String message) {
        if (!HostHelper.getInstance().isDebug()) {
            return;
        }
        Log.w(tag, message);
    }


    /**
     * Day-level pattern, so every f call on the same day appends to the same file.
     */
    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public static String f(String info) {
        try {
            Context ctx = HostHelper.getInstance().getAppContext();
            if (ctx == null) {
                return "";
            }
            // getExternalFilesDir returns null when shared storage is unavailable.
            File file = ctx.getExternalFilesDir("");
            if (file == null) {
                return "";
            }
            // Name shape is "file-" + yyyy-MM-dd + ".log".
            String filename = "file-" + formatter.format(new Date()) + ".log";
            String status = Environment.getExternalStorageState();
            // When storage is not mounted, nothing is written, but the file name is still
            // returned.
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                String rootPath = ctx.getExternalFilesDir("").getAbsolutePath();
                File dir = new File(rootPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File f = new File(dir, filename);
                if (!f.exists()) {
                    f.createNewFile();
                }
                // true opens the file in append mode; info is written with no newline or
                // separator, so callers must add their own.
                FileWriter fw = new FileWriter(f.getAbsoluteFile(), true);
                try {
                    fw.write(info);
                } finally {
                    // Closing in finally releases the handle even if write throws; the exception
                    // still reaches the outer catch.
                    fw.close();
                }
            }
            return filename;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        // null separates a write failure from the empty string returned when the context or
        // directory is missing.
        return null;
    }
}
