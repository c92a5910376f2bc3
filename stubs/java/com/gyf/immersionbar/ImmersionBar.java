// Stand-in for ImmersionBar (com.gyf.immersionbar), written from this project's callers; not the
// library's own source.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status-bar settings of one activity. with() returns the same instance for an activity, so the
 * settings made by earlier calls stay until reset(); nothing reaches the window before init().
 */
public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> sBars = new WeakHashMap<>();

    private final Activity mActivity;

    private int mStatusBarColor;
    private boolean mFitsSystemWindows;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private BarHide mBarHide;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        resetValues();
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(activity, bar);
        }
        return bar;
    }

    private void resetValues() {
        mStatusBarColor = Color.TRANSPARENT;
        mFitsSystemWindows = false;
        mStatusBarDarkFont = false;
        mStatusBarAlpha = 0f;
        mBarHide = null;
    }

    /**
     * Clears every setting made on this activity so far.
     */
    public ImmersionBar reset() {
        resetValues();
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    /**
     * Makes the activity's content keep clear of the status bar.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * Dark status-bar icons, for light bar colours.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status-bar icons; where the system cannot draw dark icons (before Android 6.0) the bar
     * colour is darkened by statusAlpha instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, @FloatRange(from = 0f, to = 1f) float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = isDarkFont ? statusAlpha : 0f;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    /**
     * Applies the settings to the activity's window.
     */
    public void init() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();

        int color = mStatusBarColor;
        if (mStatusBarDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && mStatusBarAlpha > 0f) {
            color = blendWithBlack(color, mStatusBarAlpha);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

        int uiFlags = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mStatusBarDarkFont) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        uiFlags &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (mBarHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else if (mBarHide == BarHide.FLAG_HIDE_BAR) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(uiFlags);

        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(mFitsSystemWindows);
            root.requestApplyInsets();
        }
    }

    private static int blendWithBlack(int color, float alpha) {
        float keep = 1f - alpha;
        int red = (int) (Color.red(color) * keep);
        int green = (int) (Color.green(color) * keep);
        int blue = (int) (Color.blue(color) * keep);
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
