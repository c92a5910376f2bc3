/*
 * Keeps a single notification, under a fixed id on a low-importance channel, which progress
 * updates and the final result overwrite in place. The constructor creates the channel once on
 * Android 8 and later. Every public method quietly does nothing when the system gives no
 * NotificationManager.
 */
package ent.oneweone.cn.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The status bar notification of the app update download.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "app_update";
    private static final String CHANNEL_NAME = "应用更新";
    private static final int NOTIFY_ID = 0x0ada;

    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationUtil(Context context) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotificationChannel returns null only for a channel not yet created, so building
        // another instance does not recreate it.
        if (mManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mManager.getNotificationChannel(CHANNEL_ID) == null) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Shows or updates the download progress (percent 0-100).
     */
    public void showProgress(String title, int percent) {
        // The bar is clamped to 0-100 while the text shows the raw value. Ongoing keeps the user
        // from swiping it away during the download.
        notify(builder(title, percent + "%")
                .setOngoing(true)
                .setProgress(100, Math.max(0, Math.min(100, percent)), false));
    }

    /**
     * Replaces the progress with a final message, e.g. finished or failed.
     */
    public void showResult(String title, String message) {
        // Because this reuses NOTIFY_ID, it replaces the progress bar; auto-cancel removes it when
        // tapped.
        notify(builder(title, message).setAutoCancel(true).setOngoing(false));
    }

    public void cancel() {
        if (mManager != null) {
            mManager.cancel(NOTIFY_ID);
        }
    }

    private NotificationCompat.Builder builder(String title, String text) {
        // setOnlyAlertOnce stops each progress update from alerting again after the first.
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true);
    }

    private void notify(NotificationCompat.Builder builder) {
        if (mManager != null) {
            mManager.notify(NOTIFY_ID, builder.build());
        }
    }
}
