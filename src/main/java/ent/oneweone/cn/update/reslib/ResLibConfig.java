package ent.oneweone.cn.update.reslib;

import android.content.Context;

/**
 * Resource helpers of the update dialogs.
 */
public class ResLibConfig {

    /**
     * A dimension resource in whole pixels (e.g. R.dimen.px90).
     */
    public static int px(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
