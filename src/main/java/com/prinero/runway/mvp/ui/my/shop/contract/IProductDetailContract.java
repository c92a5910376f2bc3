/*
 * Pairs the view and presenter for product details. Each of the three presenter calls has its own
 * view callback: the detail load, share data for the same goods id, and order creation.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.CreatOrderShopResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ProductDetailResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopShareResp;

/**
 * 商品详情
 */
public interface IProductDetailContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        void getProductDetailCallback(ProductDetailResp result);

        void creatOrderCallback(CreatOrderShopResp result);

        void getShareDataCallback(ShopShareResp result);

    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void getProductDetail(String goodsId);

        void getShareData(String goodsId);

        /**
         * Same signature as the order-confirm contract, so both screens create orders with the
         * same string arguments.
         */
        void creatOrder(String goodsId, String attribute, String count);

    }
}
