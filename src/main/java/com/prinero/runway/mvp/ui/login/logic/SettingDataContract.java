/*
 * Declares the model and view callbacks for loading the label list and for updating the user
 * profile in one of two steps identified by type.
 */
package com.prinero.runway.mvp.ui.login.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.LabelListBean;

import java.util.HashMap;
import java.util.List;

public interface SettingDataContract {
    interface Model {
        void getLabelList(ModelOnLoadListener modelOnLoadListener);
        void updateUser(int type, HashMap map,MessageModelOnLoadListener messageModelOnLoadListener);
        interface ModelOnLoadListener{
            void onComplete(List<LabelListBean> labelListData);
            void onError(String msg);
        }
        /**
         * Has no error callback: the model delivers failures through onComplete as a result that
         * holds the error code and message.
         */
        interface MessageModelOnLoadListener{
            void onComplete(int type, HttpResult httpResult);
        }
    }
    interface View{
        void getLabelListDone(List<LabelListBean> data);
        void updateUserDone(int type,HttpResult httpResult);
    }
}
