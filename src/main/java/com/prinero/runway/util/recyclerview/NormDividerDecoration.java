/*
 * getItemOffsets reserves space and onDraw paints coloured bands, so the two must pick the same
 * positions: a trailing gap after every row but the last, and a leading gap on position 0 when the
 * header flag is set. The gap size is converted from dp to pixels once, in the constructor, and
 * both methods use that value. Only the two orientation constants are told apart; any value other
 * than HORIZONTAL is laid out as vertical.
 */
package com.prinero.runway.util.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the rows of a linear list, filled with one colour. For a vertical list the
 * gap is below each row except the last; for a horizontal list it is right of each item except
 * the last.
 */
public class NormDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerSize;
    private final boolean mDrawHeaderDivider;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation       LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     * @param dividerDp         gap size in dp
     * @param color             gap colour
     * @param drawHeaderDivider also leave a gap before the first row
     */
    public NormDividerDecoration(Context context, int orientation, int dividerDp, int color, boolean drawHeaderDivider) {
        this.mOrientation = orientation;
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, which
        // truncates to 3.
        this.mDividerSize = (int) (dividerDp * context.getResources().getDisplayMetrics().density + 0.5f);
        this.mDrawHeaderDivider = drawHeaderDivider;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position gets no inset, and onDraw skips it in the same way.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The item count comes from the state, not the number of attached children, so only the
        // last adapter item loses its trailing gap, not the last visible child.
        int itemCount = state.getItemCount();
        int before = (position == 0 && mDrawHeaderDivider) ? mDividerSize : 0;
        // With 5 items, positions 0 to 3 get the gap after them and position 4 gets 0, as does the
        // only row of a one-item list.
        int after = position < itemCount - 1 ? mDividerSize : 0;
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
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
            // The margins are added because the reserved insets lie outside the child's margins,
            // so the band fills exactly that space.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && mDrawHeaderDivider) {
                    int right = child.getLeft() - lp.leftMargin;
                    // The header band covers the mDividerSize pixels just before the first item's
                    // left margin.
                    c.drawRect(right - mDividerSize, top, right, bottom, mPaint);
                }
                if (position < itemCount - 1) {
                    int left = child.getRight() + lp.rightMargin;
                    c.drawRect(left, top, left + mDividerSize, bottom, mPaint);
                }
            } else {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && mDrawHeaderDivider) {
                    int bottom = child.getTop() - lp.topMargin;
                    c.drawRect(left, bottom - mDividerSize, right, bottom, mPaint);
                }
                if (position < itemCount - 1) {
                    // The band spans the list's padded width, from this row's bottom margin down
                    // to where the next row's space begins.
                    int top = child.getBottom() + lp.bottomMargin;
                    c.drawRect(left, top, right, top + mDividerSize, mPaint);
                }
            }
        }
    }
}
