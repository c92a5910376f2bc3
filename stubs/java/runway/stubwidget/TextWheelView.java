/*
 * Part of the library stand-ins (com.contrarywind.view.WheelView, com.weigan.loopview.LoopView),
 * written from this project's callers. A vertical wheel of text items: drag or fling it, it comes
 * to rest on one item, which is drawn in the middle between two divider lines. Subclasses supply
 * the items, the colours and their own public API.
 */
package runway.stubwidget;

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

public abstract class TextWheelView extends View {

    /**
     * Fixed here, whereas the library wheels let callers set the visible item count and the line
     * spacing multiplier.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.2f;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private boolean mCyclic = true;
    private final float mItemHeight;
    /** Scroll position in px; item i is centred at i * mItemHeight. */
    private float mScrollY = 0;
    private float mLastTouchY;
    private boolean mScrolling = false;
    private int mSelectedItem = 0;

    protected TextWheelView(Context context, AttributeSet attrs, int centerColor, int outerColor,
            int dividerColor) {
        super(context, attrs);
        // Both paints get a fixed 18sp text size, whereas the library wheels take a text size from
        // their callers.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(centerColor);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize);
        mOuterPaint.setColor(outerColor);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(dividerColor);
        mDividerPaint.setStrokeWidth(1);
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        mItemHeight = (fm.descent - fm.ascent) * LINE_SPACING;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    protected abstract int itemCount();

    /** The item at index; drawn as its toString(), or as "" when null. */
    protected abstract Object itemAt(int index);

    /** Called when the wheel comes to rest on another item than the selected one. */
    protected abstract void onSelectedItemChanged(int index);

    /** Whether the wheel loops around (the default) or stops at its first and last item. */
    protected final void setCyclicMode(boolean cyclic) {
        mCyclic = cyclic;
    }

    protected final int getSelectedItem() {
        return mSelectedItem;
    }

    /** Moves the wheel to index (not checked) without calling onSelectedItemChanged. */
    protected final void showItem(int index) {
        mSelectedItem = index;
        mScroller.forceFinished(true);
        mScrolling = false;
        mScrollY = mSelectedItem * mItemHeight;
        invalidate();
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
            Object item = itemAt(index);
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
            onSelectedItemChanged(index);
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
