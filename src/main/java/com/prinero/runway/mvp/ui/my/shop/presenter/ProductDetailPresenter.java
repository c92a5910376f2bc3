/*
 * Drives the product detail screen's three server requests: placing an order, loading product
 * details and loading share data. Each public method puts its string arguments unchanged into a
 * parameter map, shows the view's loading dialog, and posts through the shared HttpLoader
 * singleton with its own endpoint and response type. On success the parsed response goes to the
 * matching view callback and the dialog is then hidden; on error the exception message is shown as
 * a toast. Every view access is guarded by a getView() null check, so a result that arrives while
 * getView() returns null is dropped.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.CreatOrderShopResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ProductDetailResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopShareResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IProductDetailContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailPresenter extends AbsBasePresenter<IProductDetailContract.IView>
        implements IProductDetailContract.IPresenter {
    /**
     * Sends the three order fields exactly as given, with no checks; num stays a string, so a
     * caller passing "2" sends "2".
     */
    @Override
    public void creatOrder(String good_id,String specs_id,String num) {

        Map<String, Object> params = new HashMap<>();
        params.put("good_id", good_id);
        params.put("specs_id", specs_id);
        params.put("num", num);

        if (getView() != null) {
            getView().showLoadingDialog();
        }

        // The handlers run later, when the response arrives, so each one checks the view again
        // rather than relying on the check made before posting.
        HttpLoader.getInstance().post("createOrder", params, new HttpCallback<CreatOrderShopResp>() {
            @Override
            public void onError(int code, Throwable e) {

                if (getView() != null && e!=null) {
                    getView().showToast(e.getMessage(),true);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CreatOrderShopResp baseArrResp, int code, String msg) {
                // The view receives the response before the loading dialog is hidden, so its
                // callback runs while the dialog is still up.
                if (getView() != null) {
                    getView().creatOrderCallback(baseArrResp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Requests one product's details from the goodInfo endpoint, with the same loading, success
     * and error handling as creatOrder.
     */
    @Override
    public void getProductDetail(String good_id) {

        Map<String, Object> params = new HashMap<>();
        params.put("good_id", good_id);

        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("goodInfo", params, new HttpCallback<ProductDetailResp>() {

            @Override
            public void onError(int code, Throwable e) {

                if (getView() != null && e!=null) {
                    getView().showToast(e.getMessage(),true);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ProductDetailResp baseArrResp, int code, String msg) {
                if (getView() != null) {
                    getView().getProductDetailCallback(baseArrResp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Fetches share data for a product; this endpoint is written as a versioned path starting with
     * a slash, while the other two use bare names.
     */
    @Override
    public void getShareData(String good_id) {

        Map<String, Object> params = new HashMap<>();
        params.put("good_id", good_id);

        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post("/v1/goods/share", params, new HttpCallback<ShopShareResp>() {

            @Override
            public void onError(int code, Throwable e) {

                if (getView() != null && e!=null) {
                    getView().showToast(e.getMessage(),true);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ShopShareResp baseArrResp, int code, String msg) {
                if (getView() != null) {
                    // Same order as the other handlers: deliver the result first, then hide the
                    // dialog.
                    getView().getShareDataCallback(baseArrResp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }


}
