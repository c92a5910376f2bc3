/*
 * Declares the change-password contract. The model sends the old, new and confirmation passwords
 * and reports an HttpResult to its listener, which the presenter hands to the view.
 */
package com.prinero.runway.mvp.ui.login.logic;

import com.prinero.runway.api.common.HttpResult;

public interface ModifyPwdContract {
    interface View {
        void changePassDone(HttpResult result);
    }

    interface Model {
        void changePass(String oldPwd,String pwd,String confirmPwd, ModelOnLoadListener loadListener);

        interface ModelOnLoadListener {
            void onComplete(HttpResult httpResult);

            void onError();
        }
    }
}
