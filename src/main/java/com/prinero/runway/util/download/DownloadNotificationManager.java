package com.prinero.runway.util.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Progress notifications of course video downloads. One notification per notifyId, updated in
 * place on every call.
 */
public class DownloadNotificationManager {

    private static final String CHANNEL_NAME = "下载";

    /**
     * Shows or updates the notification notifyId with a progress bar at progress/max. On
     * Android 8+ the notification goes to channel channelId, created (low importance, so
     * updates make no sound) on first use.
     */
    public static void showNotificationProgress(Context context, String title, String content,
                                                int notifyId, String channelId, int progress, int max) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setProgress(max, Math.max(0, Math.min(progress, max)), false);
        manager.notify(notifyId, builder.build());
    }
}
