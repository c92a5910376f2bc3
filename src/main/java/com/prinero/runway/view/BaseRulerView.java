package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Common part of RulerView and MyRulerView: a ruler that moves along one axis under a fixed red
 * centre line, one tick per whole position. It handles dragging, flinging and snapping to the
 * nearest tick; the subclasses draw the ticks and labels and tell their listeners.
 */
abstract class BaseRulerView extends View {

    final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float mDensity;
    final float mTickSpacing;
    /**
     * True for a ruler that moves along the y axis, false for the x axis.
     */
    private final boolean mVertical;
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    /**
     * Tick under the centre line; fractional while the ruler moves.
     */
    float mPosition = 0;
    private float mLastTouch;
    private boolean mFlinging = false;

    BaseRulerView(Context context, AttributeSet attrs, int defStyleAttr, float tickSpacingDp, boolean vertical) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTickSpacing = tickSpacingDp * mDensity;
        mVertical = vertical;
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mTickPaint.setColor(0xFFBEC2C9);
        mTickPaint.setStrokeWidth(1 * mDensity);
        mIndicatorPaint.setColor(0xFFE7372F);
        mIndicatorPaint.setStrokeWidth(2 * mDensity);
    }

    /**
     * Lowest position the ruler can reach.
     */
    abstract int getMinPosition();

    /**
     * Highest position the ruler can reach.
     */
    abstract int getMaxPosition();

    /**
     * The position changed while the ruler moves.
     */
    abstract void onPositionScrolled();

    /**
     * The ruler has snapped to the tick now in mPosition.
     */
    abstract void onPositionSettled();

    float clampPosition(float position) {
        return Math.max(getMinPosition(), Math.min(getMaxPosition(), position));
    }

    /**
     * Stops a running fling where it is, without snapping or reporting.
     */
    void stopFling() {
        mScroller.forceFinished(true);
        mFlinging = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float touch = mVertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopFling();
                mLastTouch = touch;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left (or up) brings larger positions to the centre.
                mPosition = clampPosition(mPosition - (touch - mLastTouch) / mTickSpacing);
                mLastTouch = touch;
                onPositionScrolled();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) (mVertical ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity());
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    int start = Math.round(mPosition * mTickSpacing);
                    int min = Math.round(getMinPosition() * mTickSpacing);
                    int max = Math.round(getMaxPosition() * mTickSpacing);
                    if (mVertical) {
                        mScroller.fling(0, start, 0, -velocity, 0, 0, min, max);
                    } else {
                        mScroller.fling(start, 0, -velocity, 0, min, max, 0, 0);
                    }
                    invalidate();
                } else {
                    settle();
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (!mFlinging) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mPosition = clampPosition((mVertical ? mScroller.getCurrY() : mScroller.getCurrX()) / mTickSpacing);
            onPositionScrolled();
            invalidate();
        } else {
            mFlinging = false;
            settle();
        }
    }

    /**
     * Snaps to the nearest tick and lets the subclass report it.
     */
    private void settle() {
        mPosition = clampPosition(Math.round(mPosition));
        invalidate();
        onPositionSettled();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFling();
        super.onDetachedFromWindow();
    }
}
