package com.lib.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 描述：吐司兼容类。同一时间只保留一个吐司，新的吐司会取消上一个，避免连续点击时排队显示
 */
public class ToastCompat {

    private static Toast sToast = null;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), duration);
    }

    /**
     * A null context or empty text shows nothing. Called off the main thread, the toast is posted
     * to the main looper.
     */
    public static void show(final Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text, duration);
                }
            });
        } else {
            showToast(context, text, duration);
        }
    }

    private static void showToast(Context context, CharSequence text, int duration) {
        try {
            if (sToast != null) {
                sToast.cancel();
            }
            // The application context keeps the toast from holding on to an activity.
            sToast = Toast.makeText(context.getApplicationContext(), text,
                    duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
