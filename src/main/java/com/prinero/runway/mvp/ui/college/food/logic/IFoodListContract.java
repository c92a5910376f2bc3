package com.prinero.runway.mvp.ui.college.food.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.food.FoodBean;
import com.prinero.runway.bean.common.ApiListResp;

/**
 * 模块IView与IPresenter契约类
 */

public interface IFoodListContract {

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        /**
         * 筛选搜索加载所有食物
         *
         * @param categoryId 分类ID
         * @param keyword    关键字
         * @param elementId  元素类型
         * @param sortId     排序规则
         * @param page       页数
         */
        void loadAllFood(int categoryId, String keyword, int elementId, int sortId, int page);
    }

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * bean is null when the request failed, after an error toast. Otherwise it is the whole
         * response, not just its list.
         */
        void loadAllFoodResult(ApiListResp<FoodBean> bean);
    }

}
