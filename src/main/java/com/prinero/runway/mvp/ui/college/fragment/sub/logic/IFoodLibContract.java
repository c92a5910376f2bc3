/*
 * Pairs the food-library view and presenter. The presenter's loadAllFoodCategory answers through
 * loadAllFoodCategoryResult on the view, with the list response on success or null on failure.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.food.FoodCategory;
import com.prinero.runway.bean.common.ApiListResp;

public interface IFoodLibContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * 获取食物分类列表回调
         */
        void loadAllFoodCategoryResult(ApiListResp<FoodCategory> foodCategoryApiListResp);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        /**
         * 加载食物库所有分类
         */
        void loadAllFoodCategory();
    }
}
