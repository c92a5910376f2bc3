/*
 * Static helpers that read the default display's metrics through WindowManager and return its
 * width or height in pixels; MyCalendarView sizes itself from the width.
 */
package com.prinero.runway.view.calendar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Description : 屏幕大小
 */

public class ScreenUtil {

    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The value is in pixels, and the display's own metrics are returned, not the size of any
        // view.
        return outMetrics.widthPixels;
    }
    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
