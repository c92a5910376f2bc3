package com.lib.baseui.ui.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lib.baseui.ui.view.IBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：子类给出布局(getConvertViewRsId)和 ViewHolder(createViewHoler)，
 * 复用 convertView 时只在 viewType 相同时复用。
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Whether another page may follow; the list screen loads the next page at the bottom only
     * while this is true.
     */
    private boolean mIsLoadMore = true;

    public BaseListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * 每种 viewType 对应的条目布局
     */
    public abstract int getConvertViewRsId(int itemViewType);

    /**
     * 为 convertView 创建 ViewHolder
     */
    public abstract IBaseViewHolder createViewHoler(View convertView, int itemViewType);

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * The item at position, or null outside the data.
     */
    @Override
    public T getItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A convertView is reused only when it was made for the same view type. The parent may be
     * null, in which case the row is inflated without layout params from a parent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        IBaseViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof HolderTag
                && ((HolderTag) convertView.getTag()).viewType == viewType) {
            holder = ((HolderTag) convertView.getTag()).holder;
        } else {
            Context context = parent != null ? parent.getContext() : mContext;
            convertView = LayoutInflater.from(context).inflate(getConvertViewRsId(viewType), parent, false);
            holder = createViewHoler(convertView, viewType);
            convertView.setTag(new HolderTag(viewType, holder));
        }
        if (holder != null) {
            holder.bindData(getItem(position), position);
        }
        return convertView;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getDataListSize() {
        return mDataList.size();
    }

    /**
     * 替换全部数据
     */
    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    private static class HolderTag {
        final int viewType;
        final IBaseViewHolder holder;

        HolderTag(int viewType, IBaseViewHolder holder) {
            this.viewType = viewType;
            this.holder = holder;
        }
    }
}
