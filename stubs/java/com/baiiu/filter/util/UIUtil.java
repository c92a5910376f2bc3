// Stand-in for DropDownMenu (com.baiiu.filter), written from this project's callers.
package com.baiiu.filter.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the filter views.
 */
public class UIUtil {
    private UIUtil() {
    }

    /** dp to whole pixels. */
    public static int dp(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
