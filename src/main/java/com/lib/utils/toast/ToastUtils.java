/*
 * Shows toasts from any thread by posting to a main-looper handler, turning resource ids and
 * throwables into message strings first; the shorter overloads pass duration 0.
 */
package com.lib.utils.toast;

import android.os.Handler;
import android.os.Looper;

import com.lib.common.host.HostHelper;
import com.lib.common.util.ToastCompat;
import com.lib.utils.res.ResHelper;

public class ToastUtils {

    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void show(int resId) {
        show(resId, 0);
    }

    public static void show(int resId, int duration) {
        // The resource string is looked up on the calling thread, before posting.
        show(ResHelper.getInstance().getString(resId), duration);
    }

    public static void show(Throwable e) {
        show(e, 0);
    }

    public static void show(Throwable e, int duration) {
        // A null throwable shows an empty message; a throwable's own message may still be null.
        show(e == null ? "" : e.getMessage(), duration);
    }

    public static void show(String msg) {

        show(msg, 0);
    }

    public static void show(final String msg, final int duration) {

        // Posting even from the main thread defers the toast until the current message finishes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastCompat.show(HostHelper.getInstance().getAppContext(), msg, duration);
            }
        });
    }
}
