package com.prinero.runway.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured gaps between the cells of a grid or linear list, built with {@link Builder}.
 * <p>
 * The horizontal span is the height of the horizontal lines between rows, the vertical span the
 * width of the vertical lines between columns. Inside a row the vertical span is shared out so
 * every cell keeps the same width and no gap follows the last column. The gap after the last row
 * (or, in a horizontal list, after the last column) is drawn only when showLastLine is set.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    private final Paint mPaint;
    private final Rect mOffsets = new Rect();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mVerticalSpan = verticalSpan;
        mShowLastLine = showLastLine;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        computeOffsets(position, parent, state, outRect);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            computeOffsets(position, parent, state, mOffsets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            if (mOffsets.left > 0) {
                c.drawRect(left - mOffsets.left, top, left, bottom, mPaint);
            }
            if (mOffsets.right > 0) {
                c.drawRect(right, top, right + mOffsets.right, bottom, mPaint);
            }
            if (mOffsets.top > 0) {
                c.drawRect(left - mOffsets.left, top - mOffsets.top, right + mOffsets.right, top, mPaint);
            }
            if (mOffsets.bottom > 0) {
                c.drawRect(left - mOffsets.left, bottom, right + mOffsets.right, bottom + mOffsets.bottom, mPaint);
            }
        }
    }

    private void computeOffsets(int position, RecyclerView parent, RecyclerView.State state, Rect out) {
        out.set(0, 0, 0, 0);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || position >= count) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanIndex = lookup.getSpanIndex(position, spanCount);
            int spanSize = lookup.getSpanSize(position);
            boolean lastLine = lookup.getSpanGroupIndex(position, spanCount)
                    == lookup.getSpanGroupIndex(count - 1, spanCount);
            if (grid.getOrientation() == GridLayoutManager.VERTICAL) {
                // Rows run across: columns share the vertical span, rows are split by the
                // horizontal span.
                out.left = spanIndex * mVerticalSpan / spanCount;
                out.right = mVerticalSpan - (spanIndex + spanSize) * mVerticalSpan / spanCount;
                out.bottom = !lastLine || mShowLastLine ? mHorizontalSpan : 0;
            } else {
                out.top = spanIndex * mHorizontalSpan / spanCount;
                out.bottom = mHorizontalSpan - (spanIndex + spanSize) * mHorizontalSpan / spanCount;
                out.right = !lastLine || mShowLastLine ? mVerticalSpan : 0;
            }
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // One row: each item is a column.
            boolean last = position == count - 1;
            out.right = !last || mShowLastLine ? mVerticalSpan : 0;
        } else {
            // One column: each item is a row.
            boolean last = position == count - 1;
            out.bottom = !last || mShowLastLine ? mHorizontalSpan : 0;
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHorizontalSpan = 0;
        private int mVerticalSpan = 0;
        private int mColor = Color.WHITE;
        private boolean mShowLastLine = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Height of the lines between rows, from a dimension resource.
         */
        public Builder setHorizontalSpan(@DimenRes int horizontalSpan) {
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(horizontalSpan);
            return this;
        }

        /**
         * Width of the lines between columns, from a dimension resource.
         */
        public Builder setVerticalSpan(@DimenRes int verticalSpan) {
            mVerticalSpan = mContext.getResources().getDimensionPixelSize(verticalSpan);
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            mColor = color;
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        /**
         * Whether a line follows the last row (or the last column of a horizontal list).
         */
        public Builder setShowLastLine(boolean showLastLine) {
            mShowLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }
}
