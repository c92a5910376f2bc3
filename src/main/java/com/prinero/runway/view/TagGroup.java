package com.prinero.runway.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prinero.runway.bean.college.course.QueryConditionBean;

import java.util.List;

/**
 * A wrapping row of checkable tags, one per QueryConditionBean. Each tag shows the bean's title and
 * starts checked when the bean is selected. A tap flips the tag's checked state and reports the
 * tag's index in the list given to setTags together with the new state; several tags can be
 * checked at once. The beans themselves are left to the listener to update.
 */
public class TagGroup extends FlowViewGroup {

    private static final int COLOR_CHECKED = 0xFFE7372F;
    private static final int COLOR_NORMAL_TEXT = 0xFF333333;
    private static final int COLOR_CHECKED_BG = 0x1AE7372F;
    private static final int COLOR_NORMAL_BG = 0xFFF5F5F5;

    private onTagCheckChangeListener mTagCheckChangeListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all tags with one per entry of tags; null clears the group.
     */
    public void setTags(List<QueryConditionBean> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            QueryConditionBean tag = tags.get(i);
            addView(createTagView(i, tag == null ? "" : tag.title, tag != null && tag.selected));
        }
    }

    public void setOnTagClickListener(onTagCheckChangeListener listener) {
        mTagCheckChangeListener = listener;
    }

    private TextView createTagView(final int index, String title, boolean checked) {
        final TextView tagView = new TextView(getContext());
        tagView.setText(title);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine(true);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int horizontal = dp(12);
        int vertical = dp(5);
        tagView.setPadding(horizontal, vertical, horizontal, vertical);
        tagView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{COLOR_CHECKED, COLOR_NORMAL_TEXT}));
        tagView.setBackground(createTagBackground());
        tagView.setSelected(checked);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean nowChecked = !v.isSelected();
                v.setSelected(nowChecked);
                if (mTagCheckChangeListener != null) {
                    mTagCheckChangeListener.onTagCheckChange(index, nowChecked);
                }
            }
        });
        return tagView;
    }

    private StateListDrawable createTagBackground() {
        GradientDrawable checkedBg = new GradientDrawable();
        checkedBg.setCornerRadius(dp(4));
        checkedBg.setColor(COLOR_CHECKED_BG);
        checkedBg.setStroke(dp(1), COLOR_CHECKED);

        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setCornerRadius(dp(4));
        normalBg.setColor(COLOR_NORMAL_BG);
        normalBg.setStroke(dp(1), COLOR_NORMAL_BG);

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, checkedBg);
        background.addState(new int[]{}, normalBg);
        return background;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Called after a tap flipped a tag: index is the tag's position in the list given to setTags,
     * selected its new checked state.
     */
    public interface onTagCheckChangeListener {
        void onTagCheckChange(int index, boolean selected);
    }
}
