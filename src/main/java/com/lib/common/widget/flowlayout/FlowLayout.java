/*
 * Lays child views out in rows from left to right and starts a new row when the next child,
 * counted with its margins, would pass the content width. onMeasure and onLayout each walk the
 * children with the same wrap rule: the first sums rows to size the view, the second gathers a row
 * and hands it to layoutLine, which shifts it by gravity and places each child. The layout-params
 * overrides make every child carry MarginLayoutParams, which the casts in both passes depend on.
 */
package com.lib.common.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lib.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：流式布局，子 View 从左到右排列，一行放不下时换行。
 * <p>
 * Each row is aligned by tag_gravity: left (-1, the default), center (0) or right (1). Child
 * margins are honoured.
 */
public class FlowLayout extends ViewGroup {

    public static final int GRAVITY_LEFT = -1;
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_RIGHT = 1;

    /**
     * Compared only against GRAVITY_CENTER and GRAVITY_RIGHT in layoutLine, so any other value
     * lays rows out from the left.
     */
    private int mGravity = GRAVITY_LEFT;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
            // The attribute comes from the TagFlowLayout styleable, which the tag subclass also
            // reads for max_select.
            mGravity = ta.getInt(R.styleable.TagFlowLayout_tag_gravity, GRAVITY_LEFT);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Content width that rows wrap against.
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole parent spec less padding and its own
            // margins, not against the space left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 lets a child wider than the whole width take a row of its own instead
            // of leaving an empty row. Example: available 300, row at 250, child 80 gives 330 >
            // 300, so the 250 row is closed and the child starts the next one. Under UNSPECIFIED
            // nothing wraps and every child stays on one row.
            if (widthMode != MeasureSpec.UNSPECIFIED && lineWidth > 0 && lineWidth + childWidth > available) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is folded in here; with no visible
        // children both stay 0 and the size is just the padding.
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY keeps the given size; otherwise the widest row plus padding, capped by the limit
        // under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final laid-out width, so rows break where the measured width allows.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure without the UNSPECIFIED case; if the two rules drift
            // apart, the height measured no longer matches the rows laid out.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                layoutLine(line, lineWidth, top, available);
                top += lineHeight;
                // The list is reused, so it is cleared only after layoutLine has placed the
                // finished row.
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Places the last row; with no visible children the list is empty and nothing is laid out.
        layoutLine(line, lineWidth, top, available);
    }

    /**
     * lineWidth includes margins, so gravity aligns the rows' margin boxes. Example: available 300
     * and lineWidth 200 shift the row by 50 for center and by 100 for right.
     */
    private void layoutLine(List<View> line, int lineWidth, int top, int available) {
        int left = getPaddingLeft();
        if (mGravity == GRAVITY_CENTER) {
            left += (available - lineWidth) / 2;
        } else if (mGravity == GRAVITY_RIGHT) {
            left += available - lineWidth;
        }
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Children are top-aligned within the row at the row top plus their own top margin.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            // Advances by the full margin box, so the next child's left margin begins after this
            // child's right margin.
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin params, so their layout_margin attributes are
        // read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Existing margins are copied; params without margins keep only width and height, with
        // margins of 0.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when a child is added, so the casts never see a plain
        // LayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
