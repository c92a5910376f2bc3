package com.prinero.runway.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring progress from 0 to 100, drawn clockwise from the top. The run screens fill it while the
 * stop button is held (setProgressWithAnimation(100, 1500)) and stop the run when the listener
 * reports 100; releasing the button cancels the animation and resets it to 0.
 */
public class CircleProgressbar extends View {

    private static final float MAX_PROGRESS = 100f;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mStrokeWidth;
    private float mProgress = 0;
    private ValueAnimator mAnimator;
    private OnProgressbarChangeListener mListener;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = 4 * getResources().getDisplayMetrics().density;

        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);
        mBackgroundPaint.setColor(0x33FFFFFF);

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFE7372F);
    }

    public void setOnProgressbarChangeListener(OnProgressbarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Sets the progress at once, clamped to 0..100, and reports it to the listener.
     */
    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    private void updateProgress(float progress, boolean fromUser) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, fromUser);
        }
    }

    /**
     * Moves the progress from its current value to the given one over duration milliseconds,
     * reporting every step. The listener's onStartTracking and onStopTracking bracket the
     * animation, and onStopTracking also follows a cancel.
     */
    public void setProgressWithAnimation(float progress, int duration) {
        cancelAnimator();
        final float target = Math.max(0, Math.min(MAX_PROGRESS, progress));
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mStopped = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                stop();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                stop();
            }

            private void stop() {
                if (mStopped) {
                    return;
                }
                mStopped = true;
                if (mListener != null) {
                    mListener.onStopTracking(CircleProgressbar.this);
                }
            }
        });
        if (mListener != null) {
            mListener.onStartTracking(this);
        }
        mAnimator.start();
    }

    /**
     * Stops a running animation where it is. The progress is left unchanged.
     */
    public void cancelProgressWithAnimation() {
        cancelAnimator();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // Keep the ring round inside a non-square view.
        float size = Math.min(mRect.width(), mRect.height());
        float cx = mRect.centerX();
        float cy = mRect.centerY();
        mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
        if (mProgress > 0) {
            canvas.drawArc(mRect, -90, 360 * mProgress / MAX_PROGRESS, false, mProgressPaint);
        }
    }

    /**
     * Progress reports. fromUser is false for every change made through the setters.
     */
    public interface OnProgressbarChangeListener {
        void onProgressChanged(CircleProgressbar progressbar, float progress, boolean fromUser);

        void onStartTracking(CircleProgressbar progressbar);

        void onStopTracking(CircleProgressbar progressbar);
    }
}
