/*
 * Pairs the view and presenter for order confirmation. Creating an order and exchanging coins both
 * return a CreatOrderShopResp through separate callbacks. The default address and the agreement
 * each have their own callback. The view receives only results, never requests.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.CreatOrderShopResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyAddressResp;

/**
 * 确认订单
 */
public interface IOrderConfirmContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        void creatOrderCallback(CreatOrderShopResp result);

        void exchangeCoinsCallback(CreatOrderShopResp result);

        void getDefaultAddressCallback(MyAddressResp result);

        void getAgreementCallback(AuthAgreementResp result);

    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        /**
         * The count is passed as a string, so any number check must happen before this call or on
         * the server.
         */
        void creatOrder(String goodsId, String attribute, String count);

        void exchangeCoins(String goodsId, String count);

        void getDefaultAddress();

        /**
         * getPayParams has no matching callback declared in IView.
         */
        void getPayParams(String payType, String orderId);

        void getAgreement();
    }

}
