package com.lib.baseui.ui.adapter;

import android.view.View;

import com.lib.baseui.ui.view.IBaseViewHolder;

/**
 * An extra view an adapter can show in place of its rows (e.g. the empty view), configured from
 * the adapter through {@link IAdapterViewSetting}.
 */
public interface IAdapterView {

    /**
     * Whether this view takes the row at position.
     */
    boolean isShowView(int position);

    /**
     * Inflates the view from a layout and returns a holder to fill it; null when it cannot be
     * inflated yet.
     */
    IBaseViewHolder setViewResId(int resId);

    IBaseViewHolder getViewHolder();

    /**
     * The view, sized for its parent, or null when none was inflated.
     */
    View getView();

    IAdapterView setSetting(IAdapterViewSetting adapterViewSetting);
}
