/*
 * Pairs the view and presenter for a paged coin-record list. The view also takes a coin total
 * through setCoins.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IBabyCoinsRecordListContract {

    interface IPresenter extends IListContract.IListPresenter {

    }

    interface IView extends IListContract.IListView<BaseBean> {

        void setCoins(String coins);

    }
}
