/*
 * Stand-in for the LoopView library (com.weigan.loopview), written from this project's callers.
 * A vertical wheel of strings that loops around by default: drag or fling it, it comes to rest on
 * one item, drawn in the middle between two divider lines.
 */
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import runway.stubwidget.TextWheelView;

/** Drawing, dragging, flinging and snapping are in TextWheelView. */
public class LoopView extends TextWheelView {

    private final List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF313131, 0xFFAFAFAF, 0xFFC5C5C5);
    }

    /** Makes the wheel stop at its first and last item instead of looping around. */
    public void setNotLoop() {
        setCyclicMode(false);
        moveTo(getSelectedItem());
    }

    /** Replaces the items (a copy is kept); the selected position is kept when still valid. */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        moveTo(getSelectedItem());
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
        showItem(count == 0 ? Math.max(0, position) : Math.max(0, Math.min(count - 1, position)));
    }

    @Override
    protected int itemCount() {
        return mItems.size();
    }

    @Override
    protected Object itemAt(int index) {
        return mItems.get(index);
    }

    @Override
    protected void onSelectedItemChanged(int index) {
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }
}
