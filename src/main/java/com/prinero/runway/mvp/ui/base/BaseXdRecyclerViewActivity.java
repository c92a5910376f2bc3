/*
 * Base list activity that ties a bound refresh layout to a list presenter. A pull-down calls the
 * presenter's initData(false) and a pull-up calls loadMore, each after an overridable pre-hook.
 * Loading starts by asking the layout to auto-refresh, which fires that same pull-down path.
 * Results return through addData and onRefreshComplete, which mark the layout as holding data or
 * empty and end its load-more or refresh animation. The list gets a vertical linear layout manager
 * and the inherited adapter.
 */
package com.prinero.runway.mvp.ui.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.List;

public abstract class BaseXdRecyclerViewActivity<P extends IListContract.IListPresenter> extends BaseRecyclerViewActivity<P> {

    @BindView(R.id.yj_refresh_layout)
    public YJRefreshLayout mRefreshLayout;

    @BindView(R.id.yj_data_listview)
    public RecyclerView mListView;

    /**
     * Returns 0 because the list view comes from the bound field, not from an id lookup by the
     * parent.
     */
    @Override
    public int getRecyclerId() {
        return 0;
    }

    @Override
    public void init() {

    }

    /**
     * The isRefresh flag is ignored; every call goes to the no-argument initData, which
     * auto-refreshes the layout.
     */
    @Override
    protected void initData(boolean isRefresh) {
        initData();
    }

    @Override
    public void initListener() {

    }

    /**
     * Registers one listener for both gestures after the parent's own setup; it is skipped if the
     * layout was not bound.
     */
    @Override
    protected void initListListener() {
        super.initListListener();
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Subclass hook runs before the presenter is asked, so it can prepare state
                    // for the next page.
                    onPreLoadMore();
                    if (getPresenter() != null) {
                        getPresenter().loadMore();
                    }
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    onPreRefresh();
                    if (getPresenter() != null) {
                        // Passes false to the presenter on a pull-down.
                        getPresenter().initData(false);
                    }
                }
            });
        }
    }

    /**
     * Empty by default; override to act just before a pull-down reaches the presenter.
     */
    protected void onPreRefresh() {

    }

    protected void onPreLoadMore() {

    }

    protected void setEnableLoadMore(boolean isEnableLoadMore) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(isEnableLoadMore);
        }
    }

    protected void setEnableRefresh(boolean isEnableRefresh) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(isEnableRefresh);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListView() {
        super.initListView();
        if (mListView != null) {
            mListView.setLayoutManager(new LinearLayoutManager(BaseXdRecyclerViewActivity.this));
        }
    }

    @Override
    protected void setupAdapter() {
        if(mListView != null && mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClickDispatch(View v) {

    }


    /**
     * A page with items marks success, while a null or empty page marks empty with false. Either
     * way the load-more animation is ended.
     */
    @Override
    public void addData(List dataList) {
        super.addData(dataList);
        if (dataList != null && dataList.size() > 0) {
            mRefreshLayout.onLoadDataSuccess();
        } else {
            mRefreshLayout.onLoadDataEmpty(false);
        }
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Judges emptiness by the adapter's whole data size after the parent finishes, so 0 items
     * shows the empty state with true.
     */
    @Override
    protected void onRefreshComplete() {
        super.onRefreshComplete();
        if (mAdapter.getDataListSize() > 0) {
            mRefreshLayout.onLoadDataSuccess();
        } else {
            mRefreshLayout.onLoadDataEmpty(true);
        }
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        mRefreshLayout.onLoadDataEmpty(true);
    }

    @Override
    public void isNotMoreData() {
        super.isNotMoreData();
        mRefreshLayout.onLoadDataEmpty(false);
    }

    /**
     * Starting a refresh through the layout makes the first load run the same onRefresh callback
     * as a manual pull-down.
     */
    protected void initData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }


}
