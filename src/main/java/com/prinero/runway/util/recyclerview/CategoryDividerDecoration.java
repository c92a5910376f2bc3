package com.prinero.runway.util.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of varying size after the rows of a linear list, e.g. only where one kind of row ends
 * and the next kind begins. The listener tells the gap in dp after each row; without a listener
 * every row but the last gets the default gap.
 */
public class CategoryDividerDecoration extends RecyclerView.ItemDecoration {

    public interface OnGetItemOffsetListener {
        /** Gap in dp after the row at this position; 0 for none. */
        int getItemOffsetDP(int currentItemPosition);
    }

    private final int mOrientation;
    private final int mDefaultDp;
    private final float mDensity;
    private final OnGetItemOffsetListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayout.VERTICAL (1) or HORIZONTAL (0)
     * @param defaultDp   gap in dp used when there is no listener
     * @param color       gap colour
     */
    public CategoryDividerDecoration(Context context, int orientation, int defaultDp, int color,
                                     OnGetItemOffsetListener listener) {
        this.mOrientation = orientation;
        this.mDefaultDp = defaultDp;
        this.mDensity = context.getResources().getDisplayMetrics().density;
        this.mListener = listener;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int gapPx(int position, int itemCount) {
        int dp;
        if (mListener != null) {
            dp = mListener.getItemOffsetDP(position);
        } else {
            dp = position < itemCount - 1 ? mDefaultDp : 0;
        }
        return dp <= 0 ? 0 : (int) (dp * mDensity + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int gap = gapPx(position, state.getItemCount());
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, gap, 0);
        } else {
            outRect.set(0, 0, 0, gap);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int gap = gapPx(position, itemCount);
            if (gap == 0) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + gap,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + gap, mPaint);
            }
        }
    }
}
