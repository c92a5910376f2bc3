/*
 * Lets a user drag an activity's window rightward from its left edge, then on release either
 * slides it off screen and notifies a listener or springs it back. The activity passes each touch
 * event to dispatchTouchEvent. That method keeps the down point and the mDragTouch flag across
 * events, shifts the decor view's X on each qualifying move, and chooses an outcome on release.
 * onDestory stops the slide-off animation and drops the view and the listener.
 */
package com.lib.baseui.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.lib.common.host.HostHelper;
import com.lib.utils.device.DeviceUtils;

/**
 * How to use?
 * <p>
 * In OnCreate:
 * swipeBackManager = new SwipeBackManager(this, this);
 * <p>
 * In OnDestory:
 * swipeBackManager.onDestory()
 * <p>
 * In dispatchTouchEvent:
 * if(swipeBackManager.dispatchTouchEvent(ev)) {
 *  return true;
 * }
 */
public class SwipeBackManager {

    /**
     * Window root view whose X is shifted to show the drag; cleared in onDestory.
     */
    private View decorView;

    private float startX;
    private float startY;

    private float endX;
    private float endY;

    private float distanceY;
    private float distanceX;

    private int screenWidth;

    /**
     * Holds only the slide-off animator from moveOn; backOrigin's animator is never stored here,
     * so cancelAnimator does not reach it.
     */
    private ValueAnimator mAnimator = null;
    /**
     * Set once a move has shifted the view; the release animates only when it is true, and it is
     * reset after every release.
     */
    private boolean mDragTouch = false;
    /**
     * A drag counts only if the finger went down within 20 dp of the left edge, converted to
     * pixels.
     */
    private final int TOUCH_LEFT_INSIDE = (int) DeviceUtils.dip2px(HostHelper.getInstance().getAppContext(), 20f);
    private OnSwipeBackListener mOnSwipBackListener;

    public SwipeBackManager(Activity activity, OnSwipeBackListener listener) {
        mOnSwipBackListener = listener;

        decorView = activity.getWindow().getDecorView();

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Display width in pixels, used as the slide-off target and for the one-third release
        // threshold.
        screenWidth = outMetrics.widthPixels;
    }

    public void onDestory() {
        cancelAnimator();
        mOnSwipBackListener = null;
        decorView = null;
    }

    /**
     * Returns true only for moves that drag the view, so the caller can consume them; every other
     * event returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = ev.getX();
                endY = ev.getY();
                distanceX = endX - startX;
                distanceY = Math.abs(endY - startY);

                // Needs a rightward move that is more horizontal than vertical, from a start
                // inside the edge zone; e.g. with a 60 px zone, down at x=10 and move to x=100
                // with a y change of 30 sets X to 90.
                if (endX - startX > 0 && distanceY < distanceX && startX < TOUCH_LEFT_INSIDE) {
                    decorView.setX(distanceX);
                    mDragTouch = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                endX = ev.getX();
                distanceX = endX - startX;
                endY = ev.getY();
                distanceY = Math.abs(endY - startY);

                // A drag past one third of the width slides the window off, e.g. 400 px on a 1080
                // px screen (threshold 360); a shorter horizontal drag springs back.
                if (endX - startX > 0 && distanceY < distanceX && distanceX > screenWidth / 3 && mDragTouch) {
                    moveOn(distanceX);
                } else if (endX - startX > 0 && distanceY < distanceX && mDragTouch) {
                    backOrigin(distanceX);
                } else {
                    // Any other release, such as a tap or a leftward move, returns the view to 0
                    // at once.
                    decorView.setX(0);
                }

                mDragTouch = false;
                break;
        }
        return false;
    }

    private void backOrigin(float distance) {
        cancelAnimator();
        // Animates the X property from the release distance back to 0 over 300 ms.
        ObjectAnimator.ofFloat(decorView, "X", new float[]{distance, 0}).setDuration(300).start();
    }

    private void moveOn(float distance) {
        cancelAnimator();
        // Runs 300 ms from the release distance to the screen width, and each animated value is
        // copied to the view's X.
        ValueAnimator animator = ValueAnimator.ofFloat(distance, (float) screenWidth);
        mAnimator = animator;
        animator.setDuration(300);
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                decorView.setX((float) animation.getAnimatedValue());
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may already have been cleared by onDestory.
                if (mOnSwipBackListener != null) {
                    mOnSwipBackListener.onSwipeBackFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // Listeners go first, so a cancelled slide never reports onSwipeBackFinish.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            // Cleared so later calls do nothing until moveOn stores a new animator.
            mAnimator = null;
        }
    }

    public interface OnSwipeBackListener {
        /**
         * Called when the slide-off animation ends, with the window moved to the screen width.
         */
        void onSwipeBackFinish();
    }
}
