package com.prinero.runway.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Null messages are logged as "null".
 */
public class LztLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
