/*
 * Stand-in for the LoopView library (com.weigan.loopview), written from this project's callers.
 * A vertical wheel of strings that loops around by default: drag or fling it, it comes to rest on
 * one item, drawn in the middle between two divider lines.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.2f;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private final List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private boolean mLoop = true;
    private final float mItemHeight;
    /** Scroll position in px; item i is centred at i * mItemHeight. */
    private float mScrollY = 0;
    private float mLastTouchY;
    private boolean mScrolling = false;
    private int mSelectedItem = 0;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xFF313131);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize);
        mOuterPaint.setColor(0xFFAFAFAF);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFC5C5C5);
        mDividerPaint.setStrokeWidth(1);
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        mItemHeight = (fm.descent - fm.ascent) * LINE_SPACING;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** Makes the wheel stop at its first and last item instead of looping around. */
    public void setNotLoop() {
        mLoop = false;
        moveTo(mSelectedItem);
    }

    /** Replaces the items (a copy is kept); the selected position is kept when still valid. */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        moveTo(mSelectedItem);
    }

    /** Moves the wheel to position without calling the listener. */
    public void setInitPosition(int position) {
        moveTo(position);
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void moveTo(int position) {
        int count = mItems.size();
        mSelectedItem = count == 0 ? Math.max(0, position) : Math.max(0, Math.min(count - 1, position));
        mScroller.forceFinished(true);
        mScrolling = false;
        mScrollY = mSelectedItem * mItemHeight;
        invalidate();
    }

    /** Item index for a possibly out-of-range wheel position, or -1 when none is shown there. */
    private int indexAt(int position) {
        int count = mItems.size();
        if (count == 0) {
            return -1;
        }
        if (mLoop) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    private float clampScroll(float y) {
        if (mLoop) {
            return y;
        }
        return Math.max(0, Math.min((mItems.size() - 1) * mItemHeight, y));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mDividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mDividerPaint);
        if (mItems.isEmpty()) {
            return;
        }
        int first = (int) Math.floor((mScrollY - centerY) / mItemHeight) - 1;
        int last = (int) Math.ceil((mScrollY + centerY) / mItemHeight) + 1;
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2;
        for (int position = first; position <= last; position++) {
            int index = indexAt(position);
            if (index < 0) {
                continue;
            }
            String text = mItems.get(index) == null ? "" : mItems.get(index);
            float y = centerY + position * mItemHeight - mScrollY;
            boolean center = Math.abs(y - centerY) < half;
            canvas.drawText(text, centerX, y + baselineOffset, center ? mCenterPaint : mOuterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY = clampScroll(mScrollY + mLastTouchY - event.getY());
                mLastTouchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    int min = mLoop ? Integer.MIN_VALUE / 2 : 0;
                    int max = mLoop ? Integer.MAX_VALUE / 2 : (int) ((mItems.size() - 1) * mItemHeight);
                    mScroller.fling(0, Math.round(mScrollY), 0, (int) -velocity, 0, 0, min, max);
                    mScrolling = true;
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Scrolls to the nearest item, or reports the item when already on it. */
    private void snap() {
        int target = Math.round(mScrollY / mItemHeight);
        int targetY = Math.round(target * mItemHeight);
        if (Math.abs(targetY - mScrollY) >= 1) {
            mScroller.startScroll(0, Math.round(mScrollY), 0, targetY - Math.round(mScrollY), 200);
            mScrolling = true;
            postInvalidateOnAnimation();
        } else {
            mScrolling = false;
            mScrollY = targetY;
            invalidate();
            settle(target);
        }
    }

    private void settle(int position) {
        int index = indexAt(position);
        if (index < 0) {
            return;
        }
        if (mLoop) {
            // Keep the scroll position small on a looping wheel.
            mScrollY = index * mItemHeight;
        }
        if (index != mSelectedItem) {
            mSelectedItem = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!mScrolling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mScrollY = clampScroll(mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            snap();
        }
    }
}
