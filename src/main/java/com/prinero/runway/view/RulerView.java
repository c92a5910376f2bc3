package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Horizontal ruler for picking a whole number such as a height in cm or a weight in kg. Every
 * small tick is one unit and every tenth tick is a long, labelled one. The callers give the start
 * in big scales of ten units: setFirstScale(6.5f) starts the ruler at 65. The value under the
 * red centre line is reported as text ("65") while the ruler moves and once it has settled on a
 * tick.
 */
public class RulerView extends View {

    /**
     * Units per big scale.
     */
    private static final int UNITS_PER_SCALE = 10;
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 250;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTickSpacing;
    private final float mDensity;
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    /**
     * Value under the centre line, in units; fractional while the ruler moves.
     */
    private float mValue = 5 * UNITS_PER_SCALE;
    private int mLastReported;
    private float mLastX;
    private boolean mFlinging = false;
    private OnChooseResulterListener mListener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTickSpacing = 8 * mDensity;
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mTickPaint.setColor(0xFFBEC2C9);
        mTickPaint.setStrokeWidth(1 * mDensity);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mIndicatorPaint.setColor(0xFFE7372F);
        mIndicatorPaint.setStrokeWidth(2 * mDensity);
        mLastReported = Math.round(mValue);
    }

    /**
     * Moves the ruler to the value given in big scales (6.5f is 65), rounded to a whole unit.
     * Nothing is reported.
     */
    public void setFirstScale(float firstScale) {
        mScroller.forceFinished(true);
        mFlinging = false;
        mValue = clamp(Math.round(firstScale * UNITS_PER_SCALE));
        mLastReported = Math.round(mValue);
        invalidate();
    }

    public void setOnChooseResulterListener(OnChooseResulterListener listener) {
        mListener = listener;
    }

    private float clamp(float value) {
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float longTick = height * 0.45f;
        float midTick = height * 0.3f;
        float shortTick = height * 0.2f;

        int visible = (int) (getWidth() / 2f / mTickSpacing) + 2;
        int first = Math.max(MIN_VALUE, (int) Math.floor(mValue) - visible);
        int last = Math.min(MAX_VALUE, (int) Math.ceil(mValue) + visible);
        for (int i = first; i <= last; i++) {
            float x = centerX + (i - mValue) * mTickSpacing;
            float length;
            if (i % UNITS_PER_SCALE == 0) {
                length = longTick;
                canvas.drawText(String.valueOf(i), x, top + longTick - mTextPaint.ascent() + 4 * mDensity, mTextPaint);
            } else if (i % (UNITS_PER_SCALE / 2) == 0) {
                length = midTick;
            } else {
                length = shortTick;
            }
            canvas.drawLine(x, top, x, top + length, mTickPaint);
        }
        canvas.drawLine(centerX, top, centerX, top + longTick + 4 * mDensity, mIndicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mLastX = x;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings larger values to the centre.
                mValue = clamp(mValue - (x - mLastX) / mTickSpacing);
                mLastX = x;
                reportScroll();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    mScroller.fling(Math.round(mValue * mTickSpacing), 0, -velocity, 0,
                            Math.round(MIN_VALUE * mTickSpacing), Math.round(MAX_VALUE * mTickSpacing), 0, 0);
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
            mValue = clamp(mScroller.getCurrX() / mTickSpacing);
            reportScroll();
            invalidate();
        } else {
            mFlinging = false;
            settle();
        }
    }

    /**
     * Snaps to the nearest tick and reports the final value.
     */
    private void settle() {
        mValue = clamp(Math.round(mValue));
        invalidate();
        mLastReported = Math.round(mValue);
        if (mListener != null) {
            mListener.onEndResult(String.valueOf(mLastReported));
        }
    }

    private void reportScroll() {
        int current = Math.round(mValue);
        if (current != mLastReported) {
            mLastReported = current;
            if (mListener != null) {
                mListener.onScrollResult(String.valueOf(current));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mScroller.forceFinished(true);
        mFlinging = false;
        super.onDetachedFromWindow();
    }

    /**
     * Values as text, e.g. "65".
     */
    public interface OnChooseResulterListener {
        /**
         * The ruler has settled on this value.
         */
        void onEndResult(String result);

        /**
         * The value under the centre line changed while the ruler moves.
         */
        void onScrollResult(String result);
    }
}
