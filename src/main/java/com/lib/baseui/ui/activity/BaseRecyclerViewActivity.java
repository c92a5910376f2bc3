package com.lib.baseui.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

import java.util.List;

/**
 * 分页列表页面的基类：XRecyclerView(id 由 getRecyclerId 给出) + BaseRecyclerViewAdapter。
 * <p>
 * Before initView the list view is found, given a vertical LinearLayoutManager if it has none,
 * and the adapter from getAdapter() is kept in mAdapter; the adapter is attached only by
 * setupAdapter(). Pull-to-refresh asks the presenter for the first page again and scrolling to
 * the end asks for the next page. The presenter's results come back through the
 * IListView methods below.
 */
public abstract class BaseRecyclerViewActivity<P extends IListContract.IListPresenter> extends BaseActivity<P>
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
        initListView();
        initListListener();
    }

    protected void initListView() {
        if (getRecyclerId() != 0) {
            View view = findViewById(getRecyclerId());
            if (view instanceof XRecyclerView) {
                mRecyclerView = (XRecyclerView) view;
                if (mRecyclerView.getLayoutManager() == null) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                }
            }
        }
        mAdapter = getAdapter();
        if (mAdapter != null && mRecyclerView != null) {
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
     *
     * @param isRefresh 是否是下拉刷新
     */
    protected void initData(boolean isRefresh) {
        if (getPresenter() != null) {
            getPresenter().initData(isRefresh);
        }
    }

    /**
     * 刷新结束(第一页的结果已显示)
     */
    protected void onRefreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    /**
     * 第一页：替换全部数据
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onInitSuccess(List<BaseBean> datas, boolean hasMore) {
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.setDataList(datas);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setNoMore(false);
        }
        onRefreshComplete();
    }

    /**
     * 没有更多数据；首次加载也算完成，空列表会显示空布局
     */
    @Override
    public void isNotMoreData() {
        hideLoadingDialog();
        if (mAdapter != null && !mAdapter.isInitData()) {
            mAdapter.setInitData(true);
        }
        onRefreshComplete();
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setNoMore(true);
        }
    }

    /**
     * 下一页：追加到末尾
     */
    @Override
    @SuppressWarnings("unchecked")
    public void addData(List<BaseBean> datas) {
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.addData(datas);
        }
        if (mRecyclerView != null) {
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

    /**
     * 清空列表并显示空布局
     */
    @Override
    public void showEmptyView() {
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.setInitData(true);
        }
        onRefreshComplete();
    }
}
