/*
 * Binds the generic list contract to BaseBean items and adds a setter for the content that the
 * next load posts.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;

public interface IContactsContract {
    interface IView extends IListContract.IListView<BaseBean>{

    }
    interface IPresenter extends IListContract.IListPresenter{
        void setRequestContent(String content);
    }
}
