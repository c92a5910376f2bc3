/*
 * Checks whether the app's notifications are enabled and opens the system page where the user can
 * change that. The settings intent depends on the API level. From O it is the notification
 * settings action with the package extra, and from Lollipop the same action string with package
 * and uid extras. Older releases get the app details page. If starting the chosen intent throws,
 * the app details page is tried once more.
 */
package com.lib.utils.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 描述：通知权限工具
 */
public class NotificationUtil {

    /**
     * 应用的通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // The answer is whatever NotificationManagerCompat reports for this context's package.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页；系统版本不支持时打开应用详情页
     */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Before O the notification page reads these two extras.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // An activity started from a non-activity context without NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Some ROMs lack the notification page; fall back to the app details page.
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // The flag is added unconditionally here, so the fallback also starts from a
            // non-activity context.
            detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(detail);
            } catch (Exception ex) {
                // If the details page is missing too, the failure is only printed and nothing
                // opens.
                ex.printStackTrace();
            }
        }
    }
}
