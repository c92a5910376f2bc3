/*
 * Contract for the My page: the model loads the user's own data by id and reports it or an error
 * code and text, and the view gets the data, an error message and a page-state flag.
 */
package com.prinero.runway.mvp.ui.my.logic;

import com.prinero.runway.bean.my.OwnMessageBean;

/**
 * 我的界面
 */
public interface MyFragmentContract {
    interface View {
        void ownMessageDone(OwnMessageBean ownMessageBean);
        void ownMessageError(String msg);
        void setPageState(boolean state);
    }
    interface Model{
        void ownMessage(long userId, ModelOnLoadListener modelOnLoadListener);
        interface ModelOnLoadListener {
            void onComplete(OwnMessageBean ownMessageBean);
            void onError(int errorCode, String errorStr);//回调失败消息
        }
    }
}
