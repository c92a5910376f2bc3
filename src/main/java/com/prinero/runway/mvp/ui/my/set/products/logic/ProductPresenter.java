/*
 * Sits between a ProductContract.View and ProductModelImpl. Each public method starts a model
 * request, and on success hands the result to the view held by BasePresenter. Any error is shown
 * as a short toast instead. The model is created in the constructor from the given context, so a
 * presenter can make requests as soon as it is built.
 */
package com.prinero.runway.mvp.ui.my.set.products.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.ProductBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class ProductPresenter<T extends ProductContract.View> extends BasePresenter<T> {
    private ProductModelImpl productModel;

    public ProductPresenter(Context context) {
        productModel = new ProductModelImpl(context);
    }

    public void getProductList(long userId) {
        productModel.getProductList(userId, new ProductContract.Model.getProductListListener() {
            @Override
            public void onSuccess(List<ProductBean> data) {
                // The view is looked up again when the callback runs, because the result arrives
                // after the request was made, and the call is skipped when the reference yields
                // null.
                if (mViewRef.get() != null) {
                    mViewRef.get().productListSuccess(data);
                }
            }

            @Override
            public void onError(String errorMsg) {
                NToast.shortToast(errorMsg);
            }
        });
    }

    public void productClick(long userId, int product_id) {
        productModel.productClick(userId, product_id, new ProductContract.Model.productClickListener() {
            @Override
            public void onSuccess(HttpResult result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().productClickSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                NToast.shortToast(errorMsg);
            }
        });
    }


}
