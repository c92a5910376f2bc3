/*
 * Static helpers that change an activity's status bar through its Window flags and the decor
 * view's system UI visibility bits. Each method returns at once for a null activity, and API-level
 * checks decide which calls run at all. The two-argument light-mode method edits only the
 * light-status-bar bit, while the three-argument form first moves the layout into or out of
 * immersive mode and then delegates to it. Because the helpers read, modify and write the existing
 * bits, the last call that touches a given bit decides it.
 */
package com.lib.baseui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描述：状态栏设置(颜色、浅色模式、沉浸式)。
 * <p>
 * Colours need Android 5.0 and light mode (dark icons) needs 6.0; on older systems those calls
 * do nothing, and the immersive layout falls back to a translucent status bar on 4.4.
 */
public class StatusBarCompat {

    /**
     * 按颜色资源设置状态栏颜色
     */
    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        // ContextCompat.getColor resolves the resource to an ARGB int, and an unknown id throws.
        setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 设置状态栏颜色(ARGB 值)
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Window.setStatusBarColor only takes effect when the translucent flag is off and the
        // window draws system bar backgrounds, so both flag changes come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 沉浸式：内容延伸到状态栏下面，状态栏透明(仍然显示)。Content that must stay clear of it has
     * to leave DeviceUtils.getStatusBarHeight of space at the top itself.
     */
    public static void setStatusBarFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // The existing bits are kept and the two layout flags are ORed in, so a light-mode bit
            // set earlier survives.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 no colour can be set, so the translucent flag is the only way to draw under
            // the bar; below 4.4 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 浅色模式：true 时状态栏图标、文字为深色(用于浅色背景)，false 时为白色
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write changes only the light-status-bar bit. For example, a window with
        // LAYOUT_FULLSCREEN set stays immersive after light mode is toggled.
        int flags = decorView.getSystemUiVisibility();
        if (isLightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 浅色模式，同时设置是否沉浸式(内容延伸到透明状态栏下面)
     *
     * @param isFullScreen true 同 {@link #setStatusBarFullScreen}；false 时内容回到状态栏下方
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode, boolean isFullScreen) {
        if (activity == null) {
            return;
        }
        if (isFullScreen) {
            setStatusBarFullScreen(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // This clears exactly the two layout bits that setStatusBarFullScreen adds; the window
            // flags and transparent colour set there are left unchanged.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // This runs after the layout change in both branches. It does nothing below 6.0, so below
        // 5.0 with isFullScreen false the call changes nothing at all.
        setStatusBarLightMode(activity, isLightMode);
    }
}
