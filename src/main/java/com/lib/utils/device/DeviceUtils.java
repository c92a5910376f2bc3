/*
 * Static Android helpers for screen metrics, activity state, url opening and the clipboard. Pixel
 * conversion and status bar height read the context's resources, or the system resources when the
 * context is null. The liveness check unwraps ContextWrapper layers through findActivity. openView
 * and copyText do nothing on a null context or missing text, while isActivityDestroy treats a null
 * context as destroyed.
 */
package com.lib.utils.device;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * 描述：设备相关工具
 */
public class DeviceUtils {

    /**
     * dp 转 px。A null context falls back to the system display metrics.
     */
    public static float dip2px(Context context, float dpValue) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // The result is not rounded: 10 dp at density 2.75 gives 27.5 px.
        return dpValue * resources.getDisplayMetrics().density;
    }

    /**
     * 获取状态栏高度，取不到时返回 0
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // getIdentifier returns 0 when no such dimen exists, and the check below turns that into a
        // height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * True when the context is null, or is (or wraps) an activity that is finishing or destroyed.
     * Any other context, such as the application, counts as alive.
     */
    public static boolean isActivityDestroy(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        // Every Activity is a ContextWrapper, so stepping through base contexts finds an activity
        // hidden inside other wrappers. Reaching a base context that is not a wrapper ends the
        // loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 用系统能处理该地址的页面打开(浏览器、应用的 scheme 等)，没有可处理的页面时什么都不做
     */
    public static void openView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-activity context without NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyText(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
