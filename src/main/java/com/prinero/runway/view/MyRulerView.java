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

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical ruler over a list of text entries, one tick per entry with every fifth tick long and
 * labelled. Dragging up brings later entries to the red centre line; the ruler then settles on
 * the nearest entry. The listener hears every change of the entry under the centre line.
 */
public class MyRulerView extends View {

    private static final int LABEL_EVERY = 5;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final float mTickSpacing;
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private final List<String> mData = new ArrayList<>();
    /**
     * Index under the centre line; fractional while the ruler moves.
     */
    private float mPosition = 0;
    private int mSelectedIndex = 0;
    private float mLastY;
    private boolean mFlinging = false;
    private IRulerViewSelectedListener mListener;

    public MyRulerView(Context context) {
        this(context, null);
    }

    public MyRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTickSpacing = 10 * mDensity;
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mTickPaint.setColor(0xFFBEC2C9);
        mTickPaint.setStrokeWidth(1 * mDensity);
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        mIndicatorPaint.setColor(0xFFE7372F);
        mIndicatorPaint.setStrokeWidth(2 * mDensity);
    }

    /**
     * Replaces the entries and moves to the given index (clamped). Nothing is reported.
     */
    public void setDataWithSelectedItemIndex(List<String> data, int selectedIndex) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        setSelectedItemIndex(selectedIndex);
    }

    /**
     * Moves to the index (clamped to the entries). Nothing is reported.
     */
    public void setSelectedItemIndex(int index) {
        mScroller.forceFinished(true);
        mFlinging = false;
        mSelectedIndex = clampIndex(index);
        mPosition = mSelectedIndex;
        invalidate();
    }

    public void setWheelViewSelectedListener(IRulerViewSelectedListener listener) {
        mListener = listener;
    }

    private int clampIndex(int index) {
        if (mData.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(mData.size() - 1, index));
    }

    private float clampPosition(float position) {
        if (mData.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(mData.size() - 1, position));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float longTick = width * 0.35f;
        float shortTick = width * 0.2f;

        int visible = (int) (getHeight() / 2f / mTickSpacing) + 2;
        int first = Math.max(0, (int) Math.floor(mPosition) - visible);
        int last = Math.min(mData.size() - 1, (int) Math.ceil(mPosition) + visible);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = first; i <= last; i++) {
            float y = centerY + (i - mPosition) * mTickSpacing;
            if (i % LABEL_EVERY == 0) {
                canvas.drawLine(left, y, left + longTick, y, mTickPaint);
                String label = mData.get(i);
                if (label != null) {
                    canvas.drawText(label, left + longTick + 6 * mDensity, y - (fm.ascent + fm.descent) / 2, mTextPaint);
                }
            } else {
                canvas.drawLine(left, y, left + shortTick, y, mTickPaint);
            }
        }
        canvas.drawLine(left, centerY, left + longTick + 2 * mDensity, centerY, mIndicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mLastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mPosition = clampPosition(mPosition - (y - mLastY) / mTickSpacing);
                mLastY = y;
                updateSelected();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    mScroller.fling(0, Math.round(mPosition * mTickSpacing), 0, -velocity, 0, 0,
                            0, Math.round((mData.size() - 1) * mTickSpacing));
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
            mPosition = clampPosition(mScroller.getCurrY() / mTickSpacing);
            updateSelected();
            invalidate();
        } else {
            mFlinging = false;
            settle();
        }
    }

    private void settle() {
        mPosition = clampPosition(Math.round(mPosition));
        updateSelected();
        invalidate();
    }

    private void updateSelected() {
        int index = clampIndex(Math.round(mPosition));
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.rulerViewSelectedChanged(this, index);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mScroller.forceFinished(true);
        mFlinging = false;
        super.onDetachedFromWindow();
    }
}
