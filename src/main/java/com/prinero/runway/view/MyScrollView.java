/*
 * Keeps a vertical NestedScrollView from stealing horizontal drags from its children. On each
 * touch-down it records the start point, and on each move it compares the horizontal and vertical
 * distance from that point. A mostly horizontal drag is never intercepted; anything else goes to
 * the normal scroll-view logic.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyScrollView extends NestedScrollView {
    private float mDownPosX = 0;

    private float mDownPosY = 0;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100) and move to (130,110) gives dX 30 and dY 10, so this
                // returns false. With dX equal to dY, the parent still decides.
                final float dX = Math.abs(x - mDownPosX);
                final float dY = Math.abs(y - mDownPosY);

                // Horizontal drags are left to the children
                if (dX > dY) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(e);
    }
}
