package com.lib.utils.device;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述：软键盘工具
 */
public class KeyboardUtils {

    /**
     * 隐藏软键盘。The view only supplies the window token, so any view of the window works.
     */
    public static void hideIMM(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
