package com.lib.baseui.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * What an {@link IAdapterView} needs to know about its adapter.
 */
public interface IAdapterViewSetting {

    /**
     * True once the first load has finished, so an empty list really means no data.
     */
    boolean isInitData();

    int getDataListSize();

    /**
     * The list view the adapter is attached to.
     */
    View getParentView();

    Context getContext();
}
