/*
 * Contract for the coupon list: the view is a plain list view over BaseBean items, and the
 * presenter adds only setType, which chooses the coupon set to load.
 */
package com.prinero.runway.mvp.ui.my.coupon.logic;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IMyCouponContract {
    interface IView extends IListContract.IListView<BaseBean> {

    }

    interface IPresenter extends IListContract.IListPresenter {
        void setType(int type);
    }
}
