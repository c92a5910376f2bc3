/*
 * Defines a paged message list screen that can also change a notification type's status. The
 * presenter reports the type, the status and the outcome back to the view.
 */
package com.prinero.runway.mvp.ui.message.logic;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.entity.BaseBean;
import com.prinero.runway.data.bean.message.MessageBean;

import java.util.List;

public interface MessageContract {
    interface IView extends IListContract.IListView<BaseBean> {
        /**
         * Receives the page's items as the data-package MessageBean, together with the page number
         * they belong to.
         */
        void getDataCallback(List<MessageBean> info, int page);

        void onUpdateNotifyStateCallback(int type, int status, boolean success);
    }

    interface IPresenter extends IListContract.IListPresenter {
        void setType(int type);

        void updateNotifyState(int type, int status);
    }
}
