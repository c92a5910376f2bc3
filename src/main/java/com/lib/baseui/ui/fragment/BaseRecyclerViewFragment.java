/*
 * Sets up an XRecyclerView during initBaseViews and maps the presenter's list callbacks onto the
 * adapter and XRecyclerView's refresh and load-more states. The adapter is created and given the
 * list view here, but it is attached only when the subclass calls setupAdapter. Pull-to-refresh
 * and load-more come from XRecyclerView's LoadingListener. The callbacks close those states and
 * mark the adapter's first load finished, which moves an empty list from the loading view to the
 * empty view.
 */
package com.lib.baseui.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

import java.util.List;

/**
 * 分页列表 Fragment 的基类，与 BaseRecyclerViewActivity 相同：XRecyclerView(getRecyclerId) +
 * BaseRecyclerViewAdapter(getAdapter，保存在 mAdapter，由 setupAdapter 设置给列表)。
 */
public abstract class BaseRecyclerViewFragment<P extends IListContract.IListPresenter> extends BaseFragment<P>
        implements IListContract.IListView<BaseBean> {

    protected BaseRecyclerViewAdapter mAdapter;
    protected XRecyclerView mRecyclerView;

    /**
     * 列表控件的 id；0 表示子类自己管理列表控件
     */
    public abstract int getRecyclerId();

    /**
     * 列表的适配器，在 init() 之后调用一次，结果保存在 mAdapter
     */
    public abstract BaseRecyclerViewAdapter getAdapter();

    @Override
    protected void initBaseViews() {
        super.initBaseViews();
        // Runs first because initListListener needs mRecyclerView to have been found.
        initListView();
        initListListener();
    }

    protected void initListView() {
        if (getRecyclerId() != 0 && mRootView != null) {
            View view = mRootView.findViewById(getRecyclerId());
            if (view instanceof XRecyclerView) {
                mRecyclerView = (XRecyclerView) view;
                // Keeps a layout manager already set on the view and otherwise defaults to a
                // vertical LinearLayoutManager.
                if (mRecyclerView.getLayoutManager() == null) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                }
            }
        }
        // Called even when no list view was found, so mAdapter can exist without one.
        mAdapter = getAdapter();
        if (mAdapter != null && mRecyclerView != null) {
            // The adapter shows its loading and empty views only after setRecyclerView, because
            // isShowView requires a parent view.
            mAdapter.setRecyclerView(mRecyclerView);
        }
    }

    protected void initListListener() {
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    initData(true);
                }

                @Override
                public void onLoadMore() {
                    if (getPresenter() != null) {
                        getPresenter().loadMore();
                    } else {
                        // With no presenter, the load-more state is ended at once so the footer
                        // does not stay loading.
                        mRecyclerView.loadMoreComplete();
                    }
                }
            });
        }
    }

    /**
     * 把适配器设置给列表控件；任意一个为空时跳过
     */
    protected void setupAdapter() {
        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 从第一页加载；没有 presenter 时不做任何事
     */
    protected void initData(boolean isRefresh) {
        if (getPresenter() != null) {
            getPresenter().initData(isRefresh);
        }
    }

    protected void onRefreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onInitSuccess(List<BaseBean> datas, boolean hasMore) {
        hideLoadingDialog();
        if (mAdapter != null) {
            // setDataList also marks the adapter's first load as done.
            mAdapter.setDataList(datas);
        }
        if (mRecyclerView != null) {
            // A new first page re-enables load-more after an earlier setNoMore(true).
            mRecyclerView.setNoMore(false);
        }
        onRefreshComplete();
    }

    @Override
    public void isNotMoreData() {
        hideLoadingDialog();
        if (mAdapter != null && !mAdapter.isInitData()) {
            // Without this, an empty list would keep showing the loading view; setInitData also
            // redraws the list.
            mAdapter.setInitData(true);
        }
        onRefreshComplete();
        if (mRecyclerView != null) {
            // Both refresh and load-more are closed, since this callback can answer either
            // request.
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setNoMore(true);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addData(List<BaseBean> datas) {
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.addData(datas);
        }
        if (mRecyclerView != null) {
            // Ends only the load-more footer; the refresh state is not touched here.
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addData(BaseBean data) {
        if (mAdapter != null) {
            mAdapter.addData(data);
        }
    }

    @Override
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
    }

    @Override
    public void showEmptyView() {
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.clearData();
            // clearData keeps the first-load flag. For example, when the first load returns
            // nothing, this call replaces the loading view with the empty view.
            mAdapter.setInitData(true);
        }
        onRefreshComplete();
    }
}
