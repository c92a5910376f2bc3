/*
 * Defines how the food search screen and its presenter talk to each other. The presenter runs
 * keyword searches, keeps a local history of searched words and fetches hot search entries, and
 * the view receives each result.
 */
package com.prinero.runway.mvp.ui.college.food.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.food.FoodBean;

import java.util.List;

/**
 * 模块IView与IPresenter契约类
 * 食物搜索页
 */

public interface ISearchContract {

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        /**
         * 点击开始搜索
         */
        void startSearch(String searchContent, int status, int orderId, int page);

        /**
         * 添加搜索记录
         */
        void addSearchKeyword(String searchHistory);

        /**
         * 刷新搜索历史
         */
        void loadAllSearchResult();

        /**
         * 清空搜索记录
         */
        void clearAllSearchKeyword();

        /**
         * 加载热门搜索词
         */
        void loadHotSearchResult();
    }

    /**
     * SearchPresenter passes null to the search and hot-search callbacks when a request fails, so
     * implementations have to accept null.
     */
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * 搜索结果
         */
        void onSearchResult(List<FoodBean> beans);

        /**
         * 刷新搜索历史
         */
        void onRefreshSearchHistory(List<String> history);

        /**
         * 加载热门搜索词的结果
         */
        void onLoadHotSearchResult(List<FoodBean> beans);
    }
}
