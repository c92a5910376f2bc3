package com.lib.baseui.ui.adapter.listview;

import android.view.View;

import com.lib.baseui.ui.view.IBaseViewHolder;
import com.lib.baseui.ui.view.ViewHolderWrap;

/**
 * ListView 的 ViewHolder 基类：创建时调用一次 bindView() 查找控件，每次显示时调用 bindData 绑定数据。
 */
public abstract class AbsViewHolder<T> extends ViewHolderWrap implements IBaseViewHolder<T> {

    public View itemView;

    public AbsViewHolder(View itemView) {
        super(itemView.getContext(), itemView);
        this.itemView = itemView;
        bindView(itemView);
    }

    @Override
    public <V extends View> V findViewById(int viewId) {
        return findViewById(mContentView, viewId);
    }

    /**
     * Runs once from the constructor; the holder then calls {@link #bindView()} so subclasses can
     * look up their views.
     */
    @Override
    public void bindView(View view) {
        if (view != mContentView) {
            itemView = view;
            setContentView(view);
        }
        bindView();
    }

    /**
     * Hook for caching the row's views; it runs inside the constructor, before the subclass's own
     * fields are initialised, so lookups stored here must not be in fields with initializers.
     */
    public void bindView() {
    }

    @Override
    public abstract void bindData(T data, int position, Object... extras);
}
