/*
 * Wires a ListView and a SwipeRefreshLayout to a BaseListViewAdapter during initBaseViews, then
 * turns the presenter's paging callbacks into adapter updates. Pull-to-refresh asks the presenter
 * for the first page. Stopping a scroll at the last row asks for the next page. mIsLoadingMore
 * keeps at most one next-page request pending. The page callbacks clear that flag, and the
 * first-page, no-more and empty callbacks also stop the refresh spinner.
 */
package com.lib.baseui.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lib.baseui.ui.adapter.listview.BaseListViewAdapter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

import java.util.List;

/**
 * 分页列表 Fragment 的基类(ListView 版)：ListView(getListViewId) + SwipeRefreshLayout
 * (getSwipeLayoutId) + BaseListViewAdapter(getAdapter，保存在 mAdapter)。
 * <p>
 * Either id may be 0 when the layout has no such view; the adapter is still created, so a
 * subclass can lay the rows out itself. Scrolling to the last row loads the next page while the
 * adapter's isLoadMore() is true.
 */
public abstract class BaseListFragment<P extends IListContract.IListPresenter> extends BaseFragment<P>
        implements IListContract.IListView<BaseBean> {

    protected BaseListViewAdapter mAdapter;
    protected ListView mListView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * A next page has been asked for and not answered yet.
     */
    private boolean mIsLoadingMore = false;

    public abstract int getListViewId();

    public abstract int getSwipeLayoutId();

    public abstract BaseListViewAdapter getAdapter();

    @Override
    protected void initBaseViews() {
        super.initBaseViews();
        // Created before the ids are checked, so mAdapter exists even when the layout has no
        // ListView.
        mAdapter = getAdapter();
        if (getListViewId() != 0 && mRootView != null) {
            View view = mRootView.findViewById(getListViewId());
            if (view instanceof ListView) {
                mListView = (ListView) view;
                mListView.setAdapter(mAdapter);
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Fires only once scrolling stops with the last row visible. For example,
                        // with 20 rows and last visible position 19, 19 >= 19 calls loadMore. It
                        // also fires on any idle when every row fits on screen.
                        if (scrollState == SCROLL_STATE_IDLE
                                && view.getLastVisiblePosition() >= view.getCount() - 1) {
                            loadMore();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
            }
        }
        if (getSwipeLayoutId() != 0 && mRootView != null) {
            View view = mRootView.findViewById(getSwipeLayoutId());
            if (view instanceof SwipeRefreshLayout) {
                mSwipeRefreshLayout = (SwipeRefreshLayout) view;
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh reloads from the first page with isRefresh true.
                        initData(true);
                    }
                });
            }
        }
    }

    private void loadMore() {
        // Skips when a request is already pending, there is no adapter, the adapter has no further
        // pages, or there is no presenter.
        if (mIsLoadingMore || mAdapter == null || !mAdapter.isLoadMore() || getPresenter() == null) {
            return;
        }
        // Set before the request; only a later paging callback clears it, so no further page is
        // asked for until the presenter answers.
        mIsLoadingMore = true;
        getPresenter().loadMore();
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
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onInitSuccess(List<BaseBean> datas, boolean hasMore) {
        hideLoadingDialog();
        mIsLoadingMore = false;
        if (mAdapter != null) {
            mAdapter.setDataList(datas);
            // hasMore decides whether the next stop at the last row asks for another page.
            mAdapter.setLoadMore(hasMore);
        }
        onRefreshComplete();
    }

    @Override
    public void isNotMoreData() {
        hideLoadingDialog();
        mIsLoadingMore = false;
        if (mAdapter != null) {
            // Blocks loadMore until a later first page reports hasMore again.
            mAdapter.setLoadMore(false);
        }
        onRefreshComplete();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addData(List<BaseBean> datas) {
        hideLoadingDialog();
        mIsLoadingMore = false;
        if (mAdapter != null) {
            // Appends the page but leaves the refresh spinner as it is, unlike the first-page
            // callback.
            mAdapter.addData(datas);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addData(BaseBean data) {
        if (mAdapter != null) {
            // A single added row does not touch the loading flag or the dialog.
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
        mIsLoadingMore = false;
        if (mAdapter != null) {
            // An empty result clears the rows and ends the pending request and spinner like the
            // other end-of-load callbacks.
            mAdapter.clearData();
        }
        onRefreshComplete();
    }
}
