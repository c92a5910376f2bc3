/*
 * Declares the callbacks between the forgotten-password screen, its presenter and its model. The
 * model requests or checks a verification code and reports through one of two listeners, and the
 * view receives either the raw result or the login data.
 */
package com.prinero.runway.mvp.ui.login.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.login.LoginBean;

public interface ForgetPwdContract {
    interface View {
        void getVerifCodeDone(HttpResult result);//获取验证码

        void checkVerifCodeDone(LoginBean loginBean);
    }

    interface Model {
        void getVerifCode(String countryId, String account, int type, ModelOnLoadListener loadListener);//获取验证码

        void checkVerifCode(String countryId, String account, int type, String code
                , ModelOnLoadLoginListener loginListener);


        interface ModelOnLoadListener {
            void onComplete(HttpResult httpResult);

            void onError();
        }

        /**
         * Has the same shape as ModelOnLoadListener but carries the LoginBean returned when a code
         * is checked.
         */
        interface ModelOnLoadLoginListener {
            void onComplete(LoginBean loginBean);

            void onError();
        }
    }
}
