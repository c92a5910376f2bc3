/*
 * Pairs the view and presenter for order details. One request by order id leads to one callback
 * with the detail response.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.OrderDetailResp;

/**
 * 商品订单详情
 */
public interface IOrderDetailContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        void getOrderDetailCallback(OrderDetailResp result);

    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        /**
         * The order id goes through as a string with no format rule here.
         */
        void getOrderDetail(String orderId);
    }

}
