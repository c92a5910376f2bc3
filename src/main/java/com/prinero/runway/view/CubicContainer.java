/*
 * Provides a RelativeLayout that lays itself and its children out as a square whose side is the
 * width it is offered.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CubicContainer  extends RelativeLayout {

    public CubicContainer(Context context) {
        super(context);
    }

    public CubicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CubicContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Square layout: the measured width is used for both dimensions
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures itself first so that getMeasuredWidth is set. getDefaultSize returns the spec's
        // size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so an unbounded width gives a 0-wide
        // square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // For example, an AT_MOST 300 width becomes EXACTLY 300 and is passed as both specs, so
        // the children are laid out in 300 by 300.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
