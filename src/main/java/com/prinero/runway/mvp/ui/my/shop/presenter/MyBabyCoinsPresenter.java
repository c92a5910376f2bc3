/*
 * Fetches two independent things for the baby coins screen with GET requests that send no
 * parameters: the agreement data and the user's coin summary. Each result goes to its own view
 * callback, and neither call reads anything from the other, so they can run in either order.
 */
package com.prinero.runway.mvp.ui.my.shop.presenter;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyBabyCoinsResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IMyBabyCoinsContract;

import io.reactivex.disposables.Disposable;

public class MyBabyCoinsPresenter extends AbsBasePresenter<IMyBabyCoinsContract.IView> implements IMyBabyCoinsContract.IPresenter {


    @Override
    public void getAgreement() {
        // The path starts with a slash and is sent as a GET with null parameters, unlike the POST
        // endpoints elsewhere in this package. No loading dialog is shown first, yet both
        // callbacks hide one.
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
                    // The response is handed over as received, before the dialog is hidden.
                    getView().getAgreementCallback(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }


    @Override
    public void getBabyCoins() {
        // Same pattern for the coin summary; the whole MyBabyCoinsResp goes to
        // getBabyCoinsCallback.
        HttpLoader.getInstance().get("/v1/baby-coin/mine", null, new HttpCallback<MyBabyCoinsResp>() {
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
            public void onSuccess(MyBabyCoinsResp resp, int code, String msg) {
                if(null != getView()){
                    getView().getBabyCoinsCallback(resp);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

}
