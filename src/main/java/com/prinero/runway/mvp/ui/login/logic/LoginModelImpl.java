/*
 * Performs the login screen's network calls through the inherited apiUtil. Each method builds an
 * ObserverOnNextListener that forwards success or the error message to the caller's listener. It
 * stores that listener in the inherited getResultOnNext field and passes it into a new
 * ProgressSubscriber for the request. Unlike the forgotten-password model, every error here
 * reaches the listener, so the presenter decides how to show it. Both code-based logins first put
 * the single code into a phone or e-mail slot according to type.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;
import android.text.TextUtils;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.bean.login.LoginUserInfoBean;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;
import com.prinero.runway.util.LztLog;

public class LoginModelImpl extends BaseModel implements LoginContract.Model {

    /**
     * Log tag for the LztLog calls.
     */
    private static final String TAG = "LoginModelImpl";
    private Context mContext;

    public LoginModelImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void getVerifCode(String areaCode,String account, int type, final VerifModelOnLoadListener
                             loadLoginListener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                loadLoginListener.onComplete(httpResult);
            }

            // Errors are only forwarded to loadLoginListener.onError; the view shows the toast.
            @Override
            public void onError(int i, String msg) {
                loadLoginListener.onError(msg);
            }
        };

        // Routes the request as the forgotten-password model does: the area code wins, then the
        // account. If both are empty nothing is sent and the listener never fires.
        if (!TextUtils.isEmpty(areaCode)) {
            apiUtil.getVerifCode(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, false)
                    , areaCode, type);
        } else if (!TextUtils.isEmpty(account)) {
            apiUtil.getEmailVerifCode(new ProgressSubscriber<HttpResult>(getResultOnNext,
                    mContext, false)
                    , account, type);
        }

    }

    @Override
    public void phoneLogin(String areaCode,String account, int type, String code, final ModelOnLoadListener loadListener) {
        // Both slots start empty, so the request always carries both fields, and only the slot
        // matching type gets the code.
        String phoneCode="";
        String emailCode="";

        // type 1: phone code, type 3: e-mail code
        if (type==1){
            // Any type other than 1 or 3 sends both codes empty. For example, type 2 with code
            // 1234 sends phoneCode "" and emailCode "".
            phoneCode=code;
        }else if (type==3){
            emailCode=code;
        }

        // Failures are logged and forwarded to the listener.
        getResultOnNext = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                // Only the fact of success is logged, not the response.
                LztLog.i(TAG, "onNext");
                loadListener.onComplete(loginBean);
            }

            @Override
            public void onError(int i,String msg) {
                LztLog.i(TAG, "msg: " + msg);
                loadListener.onError(msg);
            }
        };

            // This call passes true as the subscriber's last argument, while the verification and
            // WeChat calls pass false.
            apiUtil.phoneLogin(new ProgressSubscriber<LoginBean>(getResultOnNext, mContext, true)
                    ,areaCode, account, type,phoneCode, emailCode);


    }

    @Override
    public void phoneLoginFull(String areaCode,String account, int type, String code, final OnLoadListener loadListener) {
        // Splits the code the same way as phoneLogin: type 3 with code 5678 sends phoneCode "" and
        // emailCode "5678".
        String phoneCode="";
        String emailCode="";

        // type 1: phone code, type 3: e-mail code
        if (type==1){
            phoneCode=code;
        }else if (type==3){
            emailCode=code;
        }

        getResultOnNext = new ObserverOnNextListener<LoginUserInfoBean>() {
            @Override
            public void onNext(LoginUserInfoBean data) {
                // The data is passed on unlogged. Because loadListener is the raw OnLoadListener
                // type, it accepts any object here.
                loadListener.onComplete(data);
            }

            @Override
            public void onError(int i,String msg) {
                LztLog.i(TAG, "msg: " + msg);
                loadListener.onError(msg);
            }
        };

            apiUtil.phoneLoginFull(new ProgressSubscriber<LoginUserInfoBean>(getResultOnNext, mContext, true)
                    , areaCode, account, type,phoneCode,emailCode);

    }

    @Override
    public void getWxToken(String appId, String wxSecret, String code, final WxTokenListener wxTokenListener) {
        // Exchanges the WeChat code for a token using the given app id and secret, and hands the
        // result straight to wxTokenListener.
        getResultOnNext = new ObserverOnNextListener<WxTokenBean>() {
            @Override
            public void onNext(WxTokenBean wxTokenBean) {
                wxTokenListener.onComplete(wxTokenBean);
            }

            @Override
            public void onError(int i,String msg) {
                wxTokenListener.onError(msg);
            }
        };
        apiUtil.getWxToken(new ProgressSubscriber<WxTokenBean>(getResultOnNext, mContext, false)
                , appId, wxSecret, code);
    }

    @Override
    public void getWxUserInfo(String accessToken, String openId, final WxUserInfoListener wxUserInfoListener) {
        // Fetches the WeChat profile for the token and open id. The presenter later stores the
        // nickname and head image from it.
        getResultOnNext = new ObserverOnNextListener<WxUserInfoBean>() {
            @Override
            public void onNext(WxUserInfoBean wxUserInfoBean) {
                wxUserInfoListener.onComplete(wxUserInfoBean);
            }

            @Override
            public void onError(int i, String msg) {
                wxUserInfoListener.onError(msg);
            }
        };
        apiUtil.getWxUserInfo(new ProgressSubscriber<WxUserInfoBean>(getResultOnNext, mContext, false)
                , accessToken, openId);
    }

    @Override
    public void weChatLogin(String code, final WeChatLoginListener weChatLoginListener) {

        // Sends only the WeChat code to the server login; storing the returned token is left to
        // the presenter.
        getResultOnNext = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                weChatLoginListener.onComplete(loginBean);
            }

            @Override
            public void onError(int code, String msg) {
                weChatLoginListener.onError(msg);
            }
        };

        apiUtil.weChatLogin(new ProgressSubscriber<LoginBean>(getResultOnNext, mContext, false), code);
    }

}
