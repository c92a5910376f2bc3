/*
 * Loads one page of the food list from the server using the chosen category, element, sort and an
 * optional keyword, then hands the parsed response to the attached view.
 */
package com.prinero.runway.mvp.ui.college.food.logic.presenter;

import android.text.TextUtils;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.food.FoodBean;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.food.logic.IFoodListContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * MVP Presenter层实现(模块)
 * 食物列表页
 */

public class FoodListPresenter extends AbsBasePresenter<IFoodListContract.IView> implements IFoodListContract.IPresenter {

    @Override
    public void loadAllFood(int categoryId, String keyword, int elementId, int sortId, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty keyword is left out of the request, while the four numeric values are
        // always sent, including zeros.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("category_id", categoryId);
        params.put("element", elementId);
        params.put("order", sortId);
        params.put("page", page);

        // On error the view first gets a toast with the exception message and then a null result,
        // so loadAllFoodResult has to accept null.
        HttpLoader.getInstance().get("/api/app/footList", params, new HttpCallback<ApiListResp<FoodBean>>() {
            @Override
            public void onError(int code, Throwable e) {
                // Both callbacks check getView() first, so a response that arrives when no view is
                // attached is dropped.
                if (getView() != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().loadAllFoodResult(null);
                }
            }

            @Override
            public void onSuccess(ApiListResp<FoodBean> baseApiBean, int code, String msg) {
                if (getView() != null) {
                    getView().loadAllFoodResult(baseApiBean);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
