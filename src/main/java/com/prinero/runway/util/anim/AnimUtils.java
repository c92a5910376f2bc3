package com.prinero.runway.util.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Slides the video screens' bars out of the picture when the player goes full screen, and back
 * when it leaves full screen.
 */
public class AnimUtils {

    /** Duration of one slide in ms. */
    public static final long DURATION = 300;

    public enum MoveOrientation {
        /** Slides out to the left by its own width. */
        LEFT,
        /** Slides out upwards by its own height. */
        TOP,
        /** Slides out downwards by its own height. */
        BOTTOM,
        /** Stays visible and moves to the vertical centre of its parent. */
        CENTER
    }

    /**
     * @param moveOut true to move the view out (full screen), false to bring it back to its
     *                place in the layout
     */
    public static void moveView(View view, MoveOrientation orientation, boolean moveOut) {
        if (view == null || orientation == null) {
            return;
        }
        view.animate().cancel();
        float x = 0;
        float y = 0;
        if (moveOut) {
            switch (orientation) {
                case LEFT:
                    x = -(view.getRight());
                    break;
                case TOP:
                    y = -(view.getBottom());
                    break;
                case BOTTOM:
                    ViewParent parent = view.getParent();
                    int parentHeight = parent instanceof ViewGroup ? ((ViewGroup) parent).getHeight() : 0;
                    y = Math.max(view.getHeight(), parentHeight - view.getTop());
                    break;
                case CENTER:
                    ViewParent p = view.getParent();
                    if (p instanceof ViewGroup) {
                        float parentCenter = ((ViewGroup) p).getHeight() / 2f;
                        float viewCenter = view.getTop() + view.getHeight() / 2f;
                        y = parentCenter - viewCenter;
                    }
                    break;
            }
        }
        view.animate().translationX(x).translationY(y).setDuration(DURATION).start();
    }
}
