/*
 * Pairs the view and presenter for a paged list with no members beyond the base list contract.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IExchangeRecordContract {

    interface IPresenter extends IListContract.IListPresenter {

    }

    interface IView extends IListContract.IListView<BaseBean> {

    }
}
