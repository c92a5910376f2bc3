/*
 * Pairs the view and presenter for the paged address list. The presenter adds a load call with a
 * refresh flag, and a delete call by id.
 */
package com.prinero.runway.mvp.ui.my.shop.contract;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

/**
 * MyAddressContract
 * 我的地址
 */
public class MyAddressContract {

    public interface IView extends IListContract.IListView<BaseBean> {

        void showError(String msg);

        void delAddressItemCallback();
    }

    public interface IPresenter extends IListContract.IListPresenter {

        void getAddressData(boolean refresh);

        void delAddressItem(String id);

    }
}
