/*
 * Posts the two requests behind the shop screen: one for the user's coin balance and order count,
 * and one for a page of goods. Each successful result is handed to the attached view. Only the
 * list request opens the progress dialog, but both requests dismiss it on success and on error.
 * Errors go to SimpleHttpCallback's default handling and never reach the view.
 */
package com.prinero.runway.mvp.ui.my.shopmall.presenter;

import android.content.Context;

import com.lib.http.callback.SimpleHttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.my.shop.ShopListBean;
import com.prinero.runway.bean.my.shop.ShopTopBean;
import com.prinero.runway.mvp.ui.my.shopmall.contract.IIntegralShopContract;
import com.prinero.runway.progress.ProgressDialogPresenter;

import java.util.HashMap;
import java.util.Map;

public class IntegralShopPresenter<T extends IIntegralShopContract.IView> extends ProgressDialogPresenter<T> {


    public IntegralShopPresenter(Context context) {
        super(context);
    }

    /**
     * Sends only user_id to the order-count endpoint, and no dialog is shown before this request.
     */
    public void getTopData(long user_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        HttpLoader.getInstance().post("/api/app/orderNum", params, new SimpleHttpCallback<ShopTopBean>() {
            @Override
            public void onSuccess(ShopTopBean shopTopBean, int resultCode, String errorMessage) {
                // The callback is skipped when the view reference yields null, but the dialog is
                // still dismissed.
                if (mViewRef.get() != null) {
                    mViewRef.get().getTopDataCallback(shopTopBean);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * page is the index counted from 1 that the activity keeps; the response is passed on as it
     * is, even when null, and the activity checks it.
     */
    public void getListData(long user_id, int page) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page);
        HttpLoader.getInstance().post("/api/app/goodList", params, new SimpleHttpCallback<ApiListResp<ShopListBean>>() {
            @Override
            public void onSuccess(ApiListResp<ShopListBean> shopListBeanApiListResp, int resultCode, String errorMessage) {
                if (mViewRef.get() != null) {
                    mViewRef.get().getListDataCallback(shopListBeanApiListResp);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                // After the default error handling the dialog is closed. The view gets no
                // callback, so its list and page cursor stay as they were.
                super.onError(errorCode, e);
                dismissProgressDialog();
            }
        });
    }
}
