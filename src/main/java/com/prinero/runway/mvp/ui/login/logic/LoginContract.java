/*
 * Declares the contract for the login screen. The presenter calls the model for verification
 * codes, a code-based login, a fuller login that returns user info, and a WeChat flow of token,
 * user info and server login. Each model call reports to its own listener with either a success
 * value or an error message. The view has a matching done or error callback for each.
 */
package com.prinero.runway.mvp.ui.login.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.bean.login.LoginUserInfoBean;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;

public interface LoginContract {

    interface View {

        void getVerifCodeDone(HttpResult result);

        /**
         * Receives the set type that the presenter has just stored from the login response.
         */
        void onLoginDone(int set);

        void onFullLoginDone(LoginUserInfoBean data);

        void onWxTokenDone(WxTokenBean bean);

        void onWxTokenError(String msg);

        void onWxUserInfoDone(WxUserInfoBean bean);

        void onWxUserInfoError(String msg);

        /**
         * Shared error callback for code requests and both code-based logins.
         */
        void onErrorDone(String msg);

        void onWeChatLoginDone(int setType);
        void onWeChatLoginError(String msg);
    }

    interface Model {

        void getVerifCode(String areaCode,String account, int type, VerifModelOnLoadListener loadLoginListener);

        void phoneLogin(String areaCode,String account, int type, String code, ModelOnLoadListener loadListener);

        void phoneLoginFull(String areaCode,String account, int type, String code, OnLoadListener loadListener);

        void getWxToken(String appId, String wxSecret, String code, WxTokenListener wxTokenListener);

        void getWxUserInfo(String accessToken, String openId, WxUserInfoListener wxUserInfoListener);

        void weChatLogin(String code, WeChatLoginListener wxUserInfoListener);

        /**
         * Generic listener. phoneLoginFull declares it as a raw type, and the presenter supplies
         * LoginUserInfoBean as the type argument.
         */
        interface OnLoadListener<T> {
            void onComplete(T data);

            void onError(String msg);
        }

        interface ModelOnLoadListener {
            void onComplete(LoginBean loginBean);

            void onError(String msg);
        }

        interface WxTokenListener {
            void onComplete(WxTokenBean bean);

            void onError(String msg);
        }

        interface WxUserInfoListener {
            void onComplete(WxUserInfoBean bean);

            void onError(String msg);
        }

        interface VerifModelOnLoadListener {
            void onComplete(HttpResult httpResult);
            void onError(String msg);
        }

        interface WeChatLoginListener {
            void onComplete(LoginBean loginBean);

            void onError(String msg);
        }
    }
}
