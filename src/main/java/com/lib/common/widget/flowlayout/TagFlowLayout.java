/*
 * Adds adapter-built tags and tap selection to the flow layout. setAdapter and onChanged both go
 * through changeAdapter, which removes all child views, drops selected positions no longer in
 * range, asks the adapter for each view and wires its click. A tap runs doSelect before calling
 * the user's listener, so the listener sees the updated state. The selected positions and the
 * position-to-view map are shared by these methods.
 */
package com.lib.common.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.lib.common.R;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 描述：标签流式布局，标签由 TagAdapter 生成，点击可选中。
 * <p>
 * max_select limits how many tags can be selected: -1 (the default) means any number, 0 turns
 * selection off, 1 makes a new choice replace the old one, and any other limit ignores taps on
 * unselected tags once it is reached. A selected tag's view gets setSelected(true), so selector
 * drawables show it. Selection survives notifyDataChanged for positions still in range.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Overwritten from max_select in the constructor.
     */
    private int mMaxSelect = -1;
    /**
     * Insertion order matters: iterator().next() in doSelect yields the earliest selected
     * position.
     */
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();
    /**
     * Keyed by adapter position, not child index; positions whose view was null have no entry.
     */
    private final SparseArray<View> mTagViews = new SparseArray<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
            mMaxSelect = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
            ta.recycle();
        }
    }

    /**
     * Detaches the old adapter so its notifications stop rebuilding this layout, and clears
     * selection because positions referred to the old data; a null adapter leaves the layout
     * empty.
     */
    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        mSelectedPositions.clear();
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Cleared before the null check, so a null adapter still empties the layout.
        removeAllViews();
        mTagViews.clear();
        if (mTagAdapter == null) {
            return;
        }
        int count = mTagAdapter.getCount();
        // Removal goes through the iterator to change the set while walking it. Example: selected
        // {1, 4} with count 3 becomes {1}.
        Iterator<Integer> it = mSelectedPositions.iterator();
        while (it.hasNext()) {
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // No child and no map entry for a null view, so that position cannot be tapped.
            if (tagView == null) {
                continue;
            }
            addView(tagView);
            mTagViews.put(i, tagView);
            if (mSelectedPositions.contains(i)) {
                // Reapplies the state to the new view; the adapter's onSelected is not called
                // here.
                tagView.setSelected(true);
            }
            // Final copy for the anonymous listener, so each click reports its own adapter
            // position.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(View tagView, int position) {
        // With selection off, taps still reach the click listener.
        if (mMaxSelect == 0) {
            return;
        }
        // Tapping a selected tag deselects it at any limit.
        if (mSelectedPositions.contains(position)) {
            setChildSelected(position, tagView, false);
            return;
        }
        // The earliest selected position is cleared first, using its current view from the map.
        if (mMaxSelect == 1 && !mSelectedPositions.isEmpty()) {
            int old = mSelectedPositions.iterator().next();
            setChildSelected(old, mTagViews.get(old), false);
        } else if (mMaxSelect > 0 && mSelectedPositions.size() >= mMaxSelect) {
            // Example: limit 3 with {0, 2, 5} selected, so a tap on 7 changes nothing.
            return;
        }
        setChildSelected(position, tagView, true);
    }

    /**
     * The set is updated even with a null view; setSelected and the adapter hooks run only when a
     * view exists.
     */
    private void setChildSelected(int position, View view, boolean selected) {
        if (selected) {
            mSelectedPositions.add(position);
        } else {
            mSelectedPositions.remove(position);
        }
        if (view != null) {
            view.setSelected(selected);
            if (selected) {
                mTagAdapter.onSelected(position, view);
            } else {
                mTagAdapter.unSelected(position, view);
            }
        }
    }

    public interface OnTagClickListener {
        /**
         * @return true 表示已处理
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
