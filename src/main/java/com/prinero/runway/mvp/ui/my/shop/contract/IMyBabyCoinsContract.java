/*
 * Pairs the view and presenter for the coin summary screen. Each presenter call has one matching
 * view callback: getBabyCoins returns a MyBabyCoinsResp, and getAgreement returns an agreement
 * response.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyBabyCoinsResp;

/**
 * desc   : 我的宝贝金币
 */

public interface IMyBabyCoinsContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void getBabyCoinsCallback(MyBabyCoinsResp result);

        void getAgreementCallback(AuthAgreementResp result);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void getBabyCoins();

        void getAgreement();
    }

}
