/*
 * Names the camp list's view and presenter types without adding anything to the generic list
 * contract. The view is typed to BaseBean items.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.list.logic;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface ISubtractFatCamListContract {

    interface IView extends IListContract.IListView<BaseBean> {
    }

    interface IPresenter extends IListContract.IListPresenter {
    }
}
