/*
 * Attaches a ripple to a view through MaterialRippleLayout, with the color resolved through
 * ResHelper, alpha 0.2 and hover enabled.
 */
package com.lib.baseui.util.ripple;

import android.view.View;

import com.lib.baseui.R;
import com.lib.utils.res.ResHelper;

public class RippleLayoutManager {

    /**
     * 使用默认颜色 R.color.gray_bg 添加波纹效果
     *
     * @param view
     */
    public static void addRipple(View view){
        addRipple(view, R.color.gray_bg);
    }

    /**
     * color is a color resource id, not an ARGB value, because it is resolved through
     * ResHelper.getColor.
     */
    public static void addRipple(View view, int color){
        MaterialRippleLayout.on(view)
                .rippleColor(ResHelper.getInstance().getColor(color))
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .create();
    }
}
