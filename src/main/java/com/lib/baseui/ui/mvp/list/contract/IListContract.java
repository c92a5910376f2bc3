/*
 * Defines a paged list pair: the presenter loads or refreshes data and pages further, while the
 * view receives the first page with a more-pages flag, appended items, clearing and an empty
 * state.
 */
package com.lib.baseui.ui.mvp.list.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

import java.util.List;

public interface IListContract {
    interface IListPresenter extends IBaseMvpContract.IBaseMvpPresenter {

        /**
         * 初始化数据
         */
        void initData(boolean isRefresh);

        /**
         * 加载更多
         */
        void loadMore();

        /**
         * 判断是否可以加载更多
         */
        boolean isLoadMore();
    }

    interface IListView<B> extends IBaseMvpContract.IBaseMvpView<IListPresenter> {
        void onInitSuccess(List<B> datas, boolean hasMore);

        void isNotMoreData();

        void addData(List<B> datas);

        void addData(B data);

        void clearData();

        void showEmptyView();
    }
}
