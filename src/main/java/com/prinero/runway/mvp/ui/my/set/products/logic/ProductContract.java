/*
 * Declares the callbacks between the product screen, its presenter and its model. The model loads
 * a user's product list or records a click on one product, and reports each result or an error
 * message through its own listener. The view receives only the successful results.
 */
package com.prinero.runway.mvp.ui.my.set.products.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.my.ProductBean;

import java.util.List;

public interface ProductContract {
    interface View {
        void productListSuccess(List<ProductBean>list);

        void productClickSuccess(HttpResult result);
    }

    interface Model {
        void getProductList(long userId, ProductContract.Model.getProductListListener listener);
        void productClick(long userId, int product_id, ProductContract.Model.productClickListener listener);

        interface getProductListListener {
            void onSuccess(List<ProductBean> data);

            void onError(String errorMsg);
        }

        interface productClickListener {
            void onSuccess(HttpResult result);

            void onError(String errorMsg);
        }
    }
}
