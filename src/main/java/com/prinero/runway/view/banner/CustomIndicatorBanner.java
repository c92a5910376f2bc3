package com.prinero.runway.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * Banner used on the course pages, configured by its callers (circle indicator, page margin,
 * image loader, auto play) and declared in their layouts.
 */
public class CustomIndicatorBanner extends Banner {

    public CustomIndicatorBanner(Context context) {
        this(context, null);
    }

    public CustomIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
