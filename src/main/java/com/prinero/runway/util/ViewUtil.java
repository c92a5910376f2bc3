/*
 * Calls setVisibility only when the view's current state differs, so repeated calls on an already
 * visible or invisible view change nothing.
 */
package com.prinero.runway.util;

import android.view.View;

/**
 * Visibility shortcuts; a null view is ignored.
 */
public class ViewUtil {

    public static void VISIBLE(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void INVISIBLE(View view) {
        if (view != null && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
