/*
 * Declares the operations for linking and unlinking a WeChat account. It also declares the
 * callbacks the model uses to report back and the results a view receives from the presenter.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;
import com.prinero.runway.bean.my.OwnMessageBean;

public interface AccountBindContract {
    interface Model {

        void untieWeChat(long userId, UntieWeChatModelListener listener);

        void bindWeChat(String code, long id, BindWeChatListener listener);

        interface UntieWeChatModelListener {
            /**
             * Success is the only outcome this listener can report, so a failed unbind has no way
             * back to the caller.
             */
            void onSuccess(HttpResult result);
        }

        interface BindWeChatListener {
            void onSuccess(HttpResult result);
            /**
             * Bind errors carry a numeric code and a message.
             */
            void onError(int code, String mess);
        }
    }

    interface View {

        void untieWeChatResult(HttpResult result);
        void onWxTokenDone(WxTokenBean result);
        void onWxUserInfoDone(WxUserInfoBean result);
        void bindWeChat(HttpResult result);
        void loadUserInfoCallback(OwnMessageBean userInfoBean);
    }
}
