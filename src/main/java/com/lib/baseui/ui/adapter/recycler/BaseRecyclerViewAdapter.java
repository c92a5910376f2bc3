package com.lib.baseui.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lib.baseui.ui.adapter.AdapterViewHolder;
import com.lib.baseui.ui.adapter.IAdapterView;
import com.lib.baseui.ui.adapter.IAdapterViewSetting;
import com.lib.baseui.ui.adapter.view.EmptyAdapterView;
import com.lib.baseui.ui.view.IBaseViewHolder;
import com.lib.baseui.ui.view.ViewHolderWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类给出布局(getConvertViewRsId)和 ViewHolder(createViewHoler)。
 * <p>
 * Besides the rows it can show two extra views in place of an empty list: a loading view until
 * the first load has finished (setInitData(true)), and an empty view afterwards. Both need
 * setRecyclerView to have been called first, because they are sized from the list view.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbsViewHolder> implements IAdapterViewSetting {

    /**
     * View types of the extra views; chosen far from the small type numbers subclasses use.
     */
    public static final int VIEW_TYPE_EMPTY = -10001;
    public static final int VIEW_TYPE_LOADING = -10002;

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Kept raw: screens register listeners typed for a common base (e.g. BaseBean) on adapters of
     * a narrower item type.
     */
    protected OnItemClickListener onItemClickListener;

    private View mParentView;
    private boolean mIsInitData = false;
    private final IAdapterView mEmptyAdapterView = new EmptyAdapterView().setSetting(this);
    private final LoadingAdapterView mLoadingAdapterView = new LoadingAdapterView();

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * 每种 viewType 对应的条目布局
     */
    public abstract int getConvertViewRsId(int viewType);

    /**
     * 为 convertView 创建 ViewHolder
     */
    public abstract AbsViewHolder createViewHoler(View convertView, int viewType);

    /**
     * 设置列表控件，空布局和加载布局按它的大小显示
     */
    public BaseRecyclerViewAdapter<T> setRecyclerView(View recyclerView) {
        mParentView = recyclerView;
        return this;
    }

    /**
     * 设置空布局，返回的 holder 用于设置空布局的文字、图片等。Returns null when setRecyclerView has
     * not been called.
     */
    public IBaseViewHolder setEmptyViewResId(int resId) {
        return mEmptyAdapterView.setViewResId(resId);
    }

    public IBaseViewHolder getEmptyViewHolder() {
        return mEmptyAdapterView.getViewHolder();
    }

    /**
     * 设置首次加载完成前显示的布局
     */
    public IBaseViewHolder setLoadingViewResId(int resId) {
        return mLoadingAdapterView.setViewResId(resId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Marks whether the first load has finished, which decides between the loading view and the
     * empty view for an empty list.
     */
    public void setInitData(boolean isInitData) {
        mIsInitData = isInitData;
        notifyDataSetChanged();
    }

    @Override
    public boolean isInitData() {
        return mIsInitData;
    }

    @Override
    public int getDataListSize() {
        return mDataList.size();
    }

    @Override
    public View getParentView() {
        return mParentView;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * The item at position, or null when position is outside the data (e.g. the empty view row).
     */
    public T getItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * 替换全部数据，并标记首次加载已完成
     */
    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        mIsInitData = true;
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾，并标记首次加载已完成
     */
    public void addData(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        mIsInitData = true;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDataList.add(data);
        mIsInitData = true;
        notifyDataSetChanged();
    }

    /**
     * 插入到最前面；null 也会作为一条数据插入
     */
    public void addDataToTop(T data) {
        mDataList.add(0, data);
        mIsInitData = true;
        notifyDataSetChanged();
    }

    /**
     * 整体插入到最前面，保持原有顺序
     */
    public void addDataToTop(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(0, dataList);
        }
        mIsInitData = true;
        notifyDataSetChanged();
    }

    /**
     * 清空数据；首次加载标记不变
     */
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    private boolean isShowEmptyView() {
        return mDataList.isEmpty() && mEmptyAdapterView.isShowView(0);
    }

    private boolean isShowLoadingView() {
        return mDataList.isEmpty() && mLoadingAdapterView.isShowView(0);
    }

    @Override
    public int getItemCount() {
        if (isShowLoadingView() || isShowEmptyView()) {
            return 1;
        }
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadingView()) {
            return VIEW_TYPE_LOADING;
        }
        if (isShowEmptyView()) {
            return VIEW_TYPE_EMPTY;
        }
        return 0;
    }

    @NonNull
    @Override
    public AbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY || viewType == VIEW_TYPE_LOADING) {
            if (viewType == VIEW_TYPE_EMPTY) {
                resetEmptyViewLayoutParams();
            }
            View view = viewType == VIEW_TYPE_EMPTY ? mEmptyAdapterView.getView() : mLoadingAdapterView.getView();
            if (view != null) {
                // The extra view is one instance; take it off a previous parent before reuse.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new ExtraViewHolder(view);
            }
        }
        View convertView = LayoutInflater.from(parent.getContext()).inflate(getConvertViewRsId(viewType), parent, false);
        return createViewHoler(convertView, viewType);
    }

    /**
     * EmptyAdapterView sizes its view through AbsListView.LayoutParams, while RecyclerView swaps in
     * its own params once the view is attached; the params are put back before the empty view is
     * sized again.
     */
    private void resetEmptyViewLayoutParams() {
        IBaseViewHolder holder = mEmptyAdapterView.getViewHolder();
        if (holder instanceof ViewHolderWrap) {
            View view = ((ViewHolderWrap) holder).getContentView();
            if (view != null && view.getLayoutParams() != null
                    && !(view.getLayoutParams() instanceof AbsListView.LayoutParams)) {
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position) {
        if (holder instanceof ExtraViewHolder) {
            return;
        }
        holder.bindData(getItem(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (holder instanceof ExtraViewHolder) {
            return;
        }
        holder.bindData(getItem(position), position, payloads.toArray());
    }

    /**
     * 条目点击回调：click(T) 传条目数据，click(String) 传条目中的某个标识(地址、id 等)
     */
    public interface OnItemClickListener<T> {
        void click(T data, int position);

        void click(String tag, int position);
    }

    /**
     * Holds the empty or loading view; it has no row data.
     */
    private static class ExtraViewHolder extends AbsViewHolder<Object> {
        ExtraViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object data, int position, Object... extras) {
        }
    }

    /**
     * The loading view: like the empty view, but shown while the first load has not finished.
     */
    private class LoadingAdapterView {
        private View mView;
        private IBaseViewHolder mViewHolder;

        IBaseViewHolder setViewResId(int resId) {
            if (resId == 0 || mContext == null) {
                return null;
            }
            mView = LayoutInflater.from(mContext).inflate(resId, null);
            mViewHolder = new AdapterViewHolder(mView);
            return mViewHolder;
        }

        boolean isShowView(int position) {
            return !mIsInitData && mView != null && mParentView != null && position == 0;
        }

        /**
         * Sized to fill the list view, measured first when the list has not been laid out yet.
         */
        View getView() {
            if (mView == null) {
                return null;
            }
            int width = mParentView != null ? mParentView.getWidth() : 0;
            int height = mParentView != null ? mParentView.getHeight() : 0;
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(lp);
            return mView;
        }
    }
}
