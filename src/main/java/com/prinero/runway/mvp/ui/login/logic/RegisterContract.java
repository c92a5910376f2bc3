/*
 * Declares the registration contract: requesting a code, registering with country code, account,
 * code and password, and binding a phone to a user id. Each model call reports to a listener that
 * carries a result or an error message. The view has a matching callback for each, plus
 * onDownTimeDone.
 */
package com.prinero.runway.mvp.ui.login.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.login.LoginBean;

public interface RegisterContract {
    interface View {

        void getVerifCode(HttpResult result);

        void phoneRegisterDone(LoginBean result);

        void bindPhone(LoginBean loginBean);

        void onDownTimeDone(String msg);
    }

    interface Model {
        void getVerifCode(String countryCode,String account, int type, VerifModelOnLoadListener loadLoginRegisterListener);

        void phoneRegister(String countryCode, String account,String code,
                           String pwd, ModelOnLoadListener loadListener);

        /**
         * Identifies the user by numeric id and, like registration, reports a LoginBean.
         */
        void bindPhone(long user_id,String account, BindPhoneListener bindPhoneListener);


        interface ModelOnLoadListener {
            void onComplete(LoginBean loginBean);

            void onError(String msg);
        }

        interface BindPhoneListener {
            void onComplete(LoginBean loginBean);

            void onError(String msg);
        }

        interface VerifModelOnLoadListener {
            void onComplete(HttpResult httpResult);

            void onError(String msg);
        }
    }
}
