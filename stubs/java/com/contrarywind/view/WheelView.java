/*
 * Stand-in for the Android-PickerView WheelView library (com.contrarywind), written from this
 * project's callers. A vertical wheel of text items: drag or fling it, it comes to rest on one
 * item, which is drawn in the middle between two divider lines.
 */
package com.contrarywind.view;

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

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.2f;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    /** Options mode (several linked wheels). This wheel draws no labels, so only recorded. */
    private boolean mIsOptions = false;
    private final float mItemHeight;
    /** Scroll position in px; item i is centred at i * mItemHeight. */
    private float mScrollY = 0;
    private float mLastTouchY;
    private boolean mScrolling = false;
    private int mSelectedItem = 0;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xFF2A2A2A);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize);
        mOuterPaint.setColor(0xFFA8A8A8);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFD5D5D5);
        mDividerPaint.setStrokeWidth(1);
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        mItemHeight = (fm.descent - fm.ascent) * LINE_SPACING;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mScrolling = false;
        setCurrentItem(0);
    }

    /** Moves the wheel to index without calling the listener. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        mSelectedItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        mScroller.forceFinished(true);
        mScrolling = false;
        mScrollY = mSelectedItem * mItemHeight;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setCurrentItem(mSelectedItem);
    }

    public void setIsOptions(boolean options) {
        mIsOptions = options;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** Item index for a possibly out-of-range wheel position, or -1 when none is shown there. */
    private int indexAt(int position) {
        int count = itemCount();
        if (count == 0) {
            return -1;
        }
        if (mCyclic) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    private float clampScroll(float y) {
        if (mCyclic) {
            return y;
        }
        return Math.max(0, Math.min((itemCount() - 1) * mItemHeight, y));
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
        if (itemCount() == 0) {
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
            Object item = mAdapter.getItem(index);
            String text = item == null ? "" : item.toString();
            float y = centerY + position * mItemHeight - mScrollY;
            boolean center = Math.abs(y - centerY) < half;
            canvas.drawText(text, centerX, y + baselineOffset, center ? mCenterPaint : mOuterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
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
                    int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) ((itemCount() - 1) * mItemHeight);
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
        if (mCyclic) {
            // Keep the scroll position small on a cyclic wheel.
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
