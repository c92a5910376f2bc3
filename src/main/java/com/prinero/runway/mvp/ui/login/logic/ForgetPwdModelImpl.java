/*
 * Sends the forgotten-password network calls through the inherited apiUtil. Each request is
 * wrapped in a ProgressSubscriber built with a listener stored in the inherited getResultOnNext
 * field. Successful responses go to the caller's listener, and errors end in a toast. Each call
 * replaces that field, but each subscriber already holds the listener it was built with.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;
import android.text.TextUtils;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.util.NToast;

public class ForgetPwdModelImpl extends BaseModel implements ForgetPwdContract.Model {
    private Context mContext;

    public ForgetPwdModelImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void getVerifCode(String areaCode,String account, int type, final ModelOnLoadListener
            modelOnLoadListener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                modelOnLoadListener.onComplete(result);
            }

            // Errors appear only as a toast, so the listener only ever receives onComplete.
            @Override
            public void onError(int code, String msg) {
                NToast.shortToast(msg);
            }
        };

        // A non-empty area code picks the phone route, which sends only areaCode and type.
        // Otherwise a non-empty account picks the e-mail route. When both are empty no request is
        // made and the listener is never called.
        if (!TextUtils.isEmpty(areaCode)) {
            apiUtil.getVerifCode(new ProgressSubscriber<HttpResult>(getResultOnNext,mContext, false)
                    , areaCode, type);
        } else if (!TextUtils.isEmpty(account)) {
            apiUtil.getEmailVerifCode(new ProgressSubscriber<HttpResult>(getResultOnNext,
                    mContext, false)
                    , account, type);
        }

    }

    @Override
    public void checkVerifCode(String areaCode,String account, int type, String code, final ModelOnLoadLoginListener
            loadLoginListener) {
        // Overwrites the listener left by any earlier call; the new subscriber below takes this
        // one.
        getResultOnNext = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
               loadLoginListener.onComplete(loginBean);
            }

            @Override
            public void onError(int code, String msg) {
                // As in getVerifCode, a failure only shows the message, so loadLoginListener hears
                // nothing.
                NToast.shortToast(msg);
            }
        };
            // Unlike getVerifCode, this sends the area code and the account together with type and
            // code, with no check for empty values.
            apiUtil.phoneLoginCheckCode(new ProgressSubscriber<LoginBean>(getResultOnNext,
                    mContext, false)
                    ,areaCode, account, type, code);
    }
}
