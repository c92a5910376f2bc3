/*
 * Holds the tag data and builds one view per item when TagFlowLayout asks. The layout registers
 * itself as the single change listener through the package-private setter, and notifyDataChanged
 * forwards to it so every tag view is rebuilt. onSelected and unSelected are hooks that do nothing
 * unless overridden.
 */
package com.lib.common.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：TagFlowLayout 的适配器，每条数据生成一个标签 View
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0; a given list is kept by
        // reference, so edits to it appear after notifyDataChanged.
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 生成第 position 个标签
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 标签被选中时回调
     */
    public void onSelected(int position, View view) {
    }

    /**
     * 标签取消选中时回调
     */
    public void unSelected(int position, View view) {
    }

    /**
     * 数据或显示状态变化后调用，所有标签重新生成
     */
    public void notifyDataChanged() {
        // With no layout attached, the call does nothing.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * One listener at a time; setting another replaces it, and null detaches.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
