/*
 * Callbacks a screenshot run reports through: a start notice, then a bitmap result or a failure
 * code and message.
 */
package com.lib.utils.screenshot.callback;

import android.graphics.Bitmap;

public interface ScreenshotListener {
    void onPreStart();

    void onSuccess(Bitmap bitmap, boolean maybeMoreP);

    void onFail(int code, String msg);
}
