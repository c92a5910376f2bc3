/*
 * Holder that binds a root view, finds its children by id and fills them from an item.
 */
package com.lib.baseui.ui.view;

import android.view.View;

public interface IBaseViewHolder<T> extends IViewHolderWrap<IViewHolderWrap> {

    <V extends View> V findViewById(int viewId);

    void bindView(View view);

    void bindData(T data, int position, Object... extras);
}
