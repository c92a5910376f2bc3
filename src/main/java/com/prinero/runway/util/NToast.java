package com.prinero.runway.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.prinero.runway.MyApplication;

/**
 * Short toasts on the application context. Callers run on any thread (BLE and socket callbacks
 * too), so the toast is always shown from the main thread, and a new one replaces the previous.
 * An empty text shows nothing.
 */
public class NToast {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void shortToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    public static void shortToast(int resId) {
        Context context = MyApplication.getGlobalContext();
        shortToast(context.getString(resId));
    }

    private static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context context = MyApplication.getGlobalContext();
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
