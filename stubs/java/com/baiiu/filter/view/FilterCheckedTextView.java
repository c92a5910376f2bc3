// Stand-in for DropDownMenu (com.baiiu.filter), written from this project's callers.
package com.baiiu.filter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.baiiu.filter.util.UIUtil;

/**
 * A row of a filter list: one line of text that takes the checked colour while its row is the
 * checked one.
 */
public class FilterCheckedTextView extends CheckedTextView {
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_CHECKED = 0xFFE7372F;

    public FilterCheckedTextView(Context context) {
        this(context, null);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setMinHeight(UIUtil.dp(context, 44));
        int padding = UIUtil.dp(context, 15);
        setPadding(padding, 0, padding, 0);
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{COLOR_CHECKED, COLOR_NORMAL}));
    }
}
