package com.prinero.runway.util;

import android.content.Context;

/**
 * dp to pixel conversion against the given context's screen density.
 */
public class DesnityUtil {

    /**
     * Rounded to the nearest pixel: 10dp at density 3 gives 30.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
