package com.norsaro.utils;

import android.util.Log;

/**
 * Log output of the live-room module, under one tag so the engine's messages can be filtered.
 */
public class Logger {
    private static final String TAG = "NorsaroRoom";

    public static void LogI(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
