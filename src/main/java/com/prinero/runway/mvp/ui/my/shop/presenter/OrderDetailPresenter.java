/*
 * Loads one order's details from orderInfo by its id and hands the response to the view, with a
 * loading dialog around the request.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.OrderDetailResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IOrderDetailContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class OrderDetailPresenter extends AbsBasePresenter<IOrderDetailContract.IView> implements IOrderDetailContract.IPresenter {

    @Override
    public void getOrderDetail(String orderId) {

        HashMap<String, Object> params = new HashMap<>();

        if (null != getView()) {
            getView().showLoadingDialog();
        }
        // The id is added after the dialog is shown; the order of these two steps has no effect,
        // since the map is only read by the post call below.
        params.put("order_id", orderId);

        HttpLoader.getInstance().post("orderInfo", params, new HttpCallback<OrderDetailResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (null != getView() && null != e) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(OrderDetailResp resp, int code, String msg) {

                if (null != getView()) {
                    // The response is passed on unchanged before the dialog is hidden, so the
                    // view's callback runs while the dialog is still showing.
                    getView().getOrderDetailCallback(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
