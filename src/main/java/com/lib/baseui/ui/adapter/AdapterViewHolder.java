package com.lib.baseui.ui.adapter;

import android.view.View;

import com.lib.baseui.ui.view.IBaseViewHolder;
import com.lib.baseui.ui.view.ViewHolderWrap;

/**
 * Holder of a static view such as the empty view: it is filled through the setters once, and has
 * no row data of its own.
 */
public class AdapterViewHolder<T> extends ViewHolderWrap implements IBaseViewHolder<T> {

    public AdapterViewHolder(View view) {
        super(view.getContext(), view);
    }

    @Override
    public <V extends View> V findViewById(int viewId) {
        return findViewById(mContentView, viewId);
    }

    @Override
    public void bindView(View view) {
        setContentView(view);
    }

    /**
     * A static view shows what the setters put in; there is no row data to bind.
     */
    @Override
    public void bindData(T data, int position, Object... extras) {
    }
}
