/*
 * Declares the view callbacks that the presenter invokes with the top-data and paged-list
 * responses, plus a presenter interface with a single getData method.
 */
package com.prinero.runway.mvp.ui.my.shopmall.contract;

import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.my.shop.ShopListBean;
import com.prinero.runway.bean.my.shop.ShopTopBean;

public interface IIntegralShopContract {

    public interface IView {

        void getTopDataCallback(ShopTopBean shopTopBean);

        void getListDataCallback(ApiListResp<ShopListBean> shopListBeanApiListResp);
    }

    public interface IPresenter {

        void getData();
    }
}
