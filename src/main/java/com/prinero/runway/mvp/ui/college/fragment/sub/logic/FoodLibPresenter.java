/*
 * Loads every food category with a GET to the category list endpoint, sending an empty parameter
 * map, and passes the list response to the attached view. Both callbacks check getView(), so
 * responses that arrive after the view has detached are ignored.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.food.FoodCategory;
import com.prinero.runway.bean.common.ApiListResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class FoodLibPresenter extends AbsBasePresenter<IFoodLibContract.IView> implements IFoodLibContract.IPresenter {

    @Override
    public void loadAllFoodCategory() {
        HashMap<String, Object> params = new HashMap<>();
        // The body is parsed as ApiListResp<FoodCategory>, so the view receives the wrapper rather
        // than a bare list.
        HttpLoader.getInstance().get("/api/app/footCategoryList", params, new HttpCallback<ApiListResp<FoodCategory>>() {
            @Override
            public void onError(int errCode, Throwable throwable) {
                if (getView() != null) {
                    // On error the view first shows a toast with the error message and then
                    // receives null in place of the list response.
                    getView().showToast(throwable.getMessage(), true);
                    getView().loadAllFoodCategoryResult(null);
                }
            }

            @Override
            public void onSuccess(ApiListResp<FoodCategory> data, int code, String msg) {
                if (getView() != null) {
                    getView().loadAllFoodCategoryResult(data);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }
}
