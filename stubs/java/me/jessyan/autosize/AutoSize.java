/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize), written from this project's
 * callers. The real library rewrites the activity's display density so a design width fills the
 * screen; this stand-in keeps the device's own density, so layouts use plain dp sizes.
 */
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Leaves activity's density unchanged: dp values keep their normal size whatever designSize
     * is given.
     */
    public static void autoConvertDensity(Activity activity, float designSize, boolean isBaseOnWidth) {
        // Intentionally keeps the given density; see the class comment.
    }
}
