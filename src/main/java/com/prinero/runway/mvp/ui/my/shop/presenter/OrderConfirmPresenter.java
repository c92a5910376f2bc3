/*
 * Backs the order confirmation screen: it finds the default shipping address, creates an order,
 * confirms the coin exchange for an order, requests payment and loads the agreement data.
 * creatOrder and exchangeCoins both return a CreatOrderShopResp, each through its own view
 * callback, and exchangeCoins takes the order id and address id from its caller. Every call
 * follows the same shape: show the dialog, send a POST or GET, then report to the view behind a
 * null check on getView().
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.CreatOrderShopResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyAddressResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IOrderConfirmContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmPresenter extends AbsBasePresenter<IOrderConfirmContract.IView> implements IOrderConfirmContract.IPresenter {


    @Override
    public void getDefaultAddress() {

        HashMap<String, Object> params = new HashMap<>();

        if (null != getView()) {
            getView().showLoadingDialog();
        }

        HttpLoader.getInstance().post("userAddressList", params, new HttpCallback<ApiListResp<MyAddressResp>>() {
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
            public void onSuccess(ApiListResp<MyAddressResp> resp, int code, String msg) {

                if (null != getView()) {
                    // The picked address, or null when none is flagged, is passed to the view, so
                    // the view has to handle a null address.
                    getView().getDefaultAddressCallback(getDefaultAddress(resp.getLists()));
                    getView().hideLoadingDialog();
                }
            }
        });

    }

    /**
     * Returns the first entry whose is_default equals the string 1, so when several are flagged
     * the earliest in server order wins. Example: flags 0, 1, 1 return the second entry. A null
     * list or no match gives null.
     */
    private MyAddressResp getDefaultAddress(List<MyAddressResp> list){

        if(null != list){
            for(MyAddressResp resp : list){
                if(resp.getIs_default().equals("1"))
                    return resp;
            }
        }
        return null;
    }

    @Override
    public void exchangeCoins(String orderId, String addressId) {

        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("address_id", addressId);

        if (null != getView()) {
            getView().showLoadingDialog();
        }


        HttpLoader.getInstance().post("confirmExchange", params, new HttpCallback<CreatOrderShopResp>() {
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
            public void onSuccess(CreatOrderShopResp resp, int code, String msg) {

                if (null != getView()) {
                    getView().exchangeCoinsCallback(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void creatOrder(String goodId, String specsId, String num) {

        Map<String, Object> params = new HashMap<>();
        params.put("good_id", goodId);
        params.put("specs_id", specsId);
        params.put("num", num);


        if (null != getView()) {
            getView().showLoadingDialog();
        }


        HttpLoader.getInstance().post("createOrder", params, new HttpCallback<CreatOrderShopResp>() {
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
            public void onSuccess(CreatOrderShopResp resp, int code, String msg) {

                if (null != getView()) {
                    getView().creatOrderCallback(resp);
                    getView().hideLoadingDialog();
                }
            }
        });

    }

    /**
     * Posts the payment type and order id to pay/transfer-pay, reading the body as a plain
     * BaseBean.
     */
    @Override
    public void getPayParams(final String type, final String orderId) {


        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("order_id", orderId);


        if (null != getView()) {
            getView().showLoadingDialog();
        }


        HttpLoader.getInstance().post("pay/transfer-pay", params, new HttpCallback<BaseBean>() {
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
            public void onSuccess(BaseBean resp, int code, String msg) {

            }
        });

    }

    @Override
    public void getAgreement() {
        HttpLoader.getInstance().get("/v1/user/get-url", null, new HttpCallback<AuthAgreementResp>() {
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
            public void onSuccess(AuthAgreementResp resp, int code, String msg) {
                if(null != getView()){
                    getView().getAgreementCallback(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
