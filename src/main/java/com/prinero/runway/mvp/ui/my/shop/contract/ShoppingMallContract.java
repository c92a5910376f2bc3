/*
 * Pairs the view and presenter for the shop list using only the base list contract.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

/**
 * desc   : 商城接口
 */

public interface ShoppingMallContract {

    interface IView extends IListContract.IListView<BaseBean> {
    }

    interface IPresenter extends IListContract.IListPresenter {
    }

}
