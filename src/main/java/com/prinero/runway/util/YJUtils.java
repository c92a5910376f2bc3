package com.prinero.runway.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Helpers for the course video player: time texts, per-URL resume positions and network type.
 */
public class YJUtils {

    private static final String PROGRESS_PREFS = "YJVD_PROGRESS";

    /**
     * Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on; negative or absurd values give
     * "00:00". For example 65000 gives "01:05".
     */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The time still to play, as stringForTime text.
     */
    public static String getLeftTimeStr(long position, long duration) {
        return stringForTime(duration - position);
    }

    /**
     * Remembers where playback of url stopped.
     */
    public static void saveProgress(Context context, String url, long progress) {
        if (context == null || url == null) {
            return;
        }
        context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit()
                .putLong("newVersion:" + url, progress).apply();
    }

    /**
     * The remembered position for url; 0 when there is none.
     */
    public static long getSavedProgress(Context context, String url) {
        if (context == null || url == null) {
            return 0;
        }
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE)
                .getLong("newVersion:" + url, 0);
    }

    /**
     * Forgets the position of url; a null url forgets all positions.
     */
    public static void clearSavedProgress(Context context, String url) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit();
        if (url == null) {
            editor.clear();
        } else {
            editor.remove("newVersion:" + url);
        }
        editor.apply();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
