/*
 * Draws a rounded track with a round thumb and tracks a drag on the thumb in onTouchEvent, storing
 * the drag as a horizontal offset. onDraw turns that offset into the thumb's position. Geometry
 * comes from the current size and padding on every call, so the thumb radius and travel follow the
 * height and width. Releasing at the far end resets the offset and calls the listener. A release
 * short of it, or a cancelled gesture, hands the offset to slideBack, which animates it to 0. A
 * new touch cancels that animation.
 */
package com.prinero.runway.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock bar: a round thumb at the left end of a rounded track. Dragging the thumb all
 * the way to the right end and letting go calls the SlideDoneListener and puts the thumb back; a
 * release anywhere short of the end slides the thumb back to the start.
 */
public class SlideLockView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private final Path mArrowPath = new Path();
    /**
     * Gap between the thumb and the track edge; 4dp, e.g. 8 px at density 2.
     */
    private final float mThumbInset;

    /**
     * How far the thumb has been moved from the start, in px.
     */
    private float mThumbOffset = 0;
    /**
     * Finger position minus thumb offset at the down event, so the thumb keeps its grip point.
     */
    private float mDownDelta = 0;
    private boolean mDragging = false;
    private ValueAnimator mBackAnimator;
    private SlideDoneListener mListener;

    public SlideLockView(Context context) {
        this(context, null);
    }

    public SlideLockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbInset = 4 * density;
        mTrackPaint.setStyle(Paint.Style.FILL);
        mTrackPaint.setColor(0x4DFFFFFF);
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(0xFFFFFFFF);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(2 * density);
        mArrowPaint.setStrokeCap(Paint.Cap.ROUND);
        mArrowPaint.setColor(0xFFE7372F);
    }

    public void setOnListener(SlideDoneListener listener) {
        mListener = listener;
    }

    private float getThumbRadius() {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the content height minus the inset; a content height of 56 with inset 8 gives 20,
        // and never less than 0.
        return Math.max(0, height / 2 - mThumbInset);
    }

    /**
     * Longest distance the thumb can travel.
     */
    private float getMaxOffset() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Content width minus the thumb diameter and both insets; width 300 with radius 20 and
        // inset 8 gives 300 - 56 = 244.
        return Math.max(0, width - 2 * (getThumbRadius() + mThumbInset));
    }

    private float getThumbCenterX() {
        // At offset 0 the centre sits inset + radius from the left padding (28 in the example); at
        // the full 244 it is 272, leaving the same 8 px gap on the right.
        return getPaddingLeft() + mThumbInset + getThumbRadius() + mThumbOffset;
    }

    private float getThumbCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTrackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        float corner = mTrackRect.height() / 2;
        canvas.drawRoundRect(mTrackRect, corner, corner, mTrackPaint);

        float radius = getThumbRadius();
        float cx = getThumbCenterX();
        float cy = getThumbCenterY();
        canvas.drawCircle(cx, cy, radius, mThumbPaint);
        // A chevron on the thumb points the way to slide.
        float arm = radius / 3;
        mArrowPath.reset();
        mArrowPath.moveTo(cx - arm / 2, cy - arm);
        mArrowPath.lineTo(cx + arm / 2, cy);
        mArrowPath.lineTo(cx - arm / 2, cy + arm);
        canvas.drawPath(mArrowPath, mArrowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The hit circle is the thumb grown by the inset, so touches just outside the
                // drawn thumb still grab it.
                float dx = x - getThumbCenterX();
                float dy = event.getY() - getThumbCenterY();
                float radius = getThumbRadius() + mThumbInset;
                // Only a touch on the thumb starts a slide.
                if (dx * dx + dy * dy > radius * radius) {
                    // Returning false on the down event means this view receives no more events of
                    // the gesture.
                    return false;
                }
                // Stops a running slide-back so the finger takes over from the thumb's current
                // offset.
                cancelBackAnimator();
                mDragging = true;
                // Down at x = 40 with offset 0 stores 40; moving to x = 140 then gives offset 100.
                mDownDelta = x - mThumbOffset;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Clamped to 0..getMaxOffset(), so the thumb never leaves the track.
                    mThumbOffset = Math.max(0, Math.min(getMaxOffset(), x - mDownDelta));
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    mThumbOffset = Math.max(0, Math.min(getMaxOffset(), x - mDownDelta));
                    // The getMaxOffset() > 0 test stops a track with no room to slide from
                    // counting as unlocked on a mere tap.
                    if (getMaxOffset() > 0 && mThumbOffset >= getMaxOffset()) {
                        // Reached the end: unlocked.
                        mThumbOffset = 0;
                        invalidate();
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                    } else {
                        slideBack();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    slideBack();
                    return true;
                }
                return false;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is in
                // progress.
                return mDragging;
        }
    }

    private void slideBack() {
        cancelBackAnimator();
        // Already at the start: only a redraw is needed and no animator is created.
        if (mThumbOffset <= 0) {
            invalidate();
            return;
        }
        mBackAnimator = ValueAnimator.ofFloat(mThumbOffset, 0);
        mBackAnimator.setDuration(200);
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the offset directly, so onDraw follows the animation.
                mThumbOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mBackAnimator.start();
    }

    private void cancelBackAnimator() {
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
            mBackAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from updating a detached view, and the thumb starts from the left if
        // the view is attached again.
        cancelBackAnimator();
        mThumbOffset = 0;
        super.onDetachedFromWindow();
    }

    /**
     * Called once the thumb has been slid to the end and released.
     */
    public interface SlideDoneListener {
        void onSuccess();
    }
}
