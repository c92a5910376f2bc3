/*
 * Stand-in for the Android-PickerView WheelView library (com.contrarywind), written from this
 * project's callers. A vertical wheel of text items: drag or fling it, it comes to rest on one
 * item, which is drawn in the middle between two divider lines.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import runway.stubwidget.TextWheelView;

/** Drawing, dragging, flinging and snapping are in TextWheelView. */
public class WheelView extends TextWheelView {

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    /** Options mode (several linked wheels). This wheel draws no labels, so only recorded. */
    private boolean mIsOptions = false;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF2A2A2A, 0xFFA8A8A8, 0xFFD5D5D5);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
    }

    /** Moves the wheel to index without calling the listener. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        showItem(count == 0 ? 0 : Math.max(0, Math.min(count - 1, index)));
    }

    public void setCyclic(boolean cyclic) {
        setCyclicMode(cyclic);
        setCurrentItem(getSelectedItem());
    }

    public void setIsOptions(boolean options) {
        mIsOptions = options;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected Object itemAt(int index) {
        return mAdapter.getItem(index);
    }

    @Override
    protected void onSelectedItemChanged(int index) {
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }
}
