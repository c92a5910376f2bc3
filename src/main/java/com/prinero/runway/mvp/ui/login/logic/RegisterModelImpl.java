/*
 * Sends the verification-code, phone-registration and phone-binding requests for the register
 * screen and turns each response into a call on the caller's listener. Every method first replaces
 * the inherited getResultOnNext callback with one that wraps the given listener. It then passes
 * that callback to a new ProgressSubscriber for the matching apiUtil call, so each request keeps
 * the callback built for it. Failures reach the listener as the message only, and the error code
 * is dropped.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.login.LoginBean;

public class RegisterModelImpl extends BaseModel implements RegisterContract.Model {
    private static final String TAG = "RegisterModelImpl";

    private Context mContext;
    private CountDownTimer mTimer;

    public RegisterModelImpl(Context context) {
        this.mContext = context;
    }


    /**
     * Phone takes priority: when both a phone number and an email are given, only the phone code
     * is requested. When both are empty nothing is sent and the listener is never called, so
     * callers must supply one.
     */
    @Override
    public void getVerifCode(String phoneNumber,String email,int sex, final VerifModelOnLoadListener modelOnLoadListener) {

        // Assigned before the request is built, since the subscriber below is constructed from the
        // current value of this shared field.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult userLoginResp) {
                modelOnLoadListener.onComplete(userLoginResp);
            }

            @Override
            public void onError(int errorCode, String message) {
                modelOnLoadListener.onError(message);
            }
        };
        if(!TextUtils.isEmpty(phoneNumber)) {
            apiUtil.getVerifCode(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, false), phoneNumber,sex);
        }else if(!TextUtils.isEmpty(email)){
            apiUtil.getEmailVerifCode(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, false), email,sex);
        }
    }

    @Override
    public void phoneRegister(String phoneNumber, String psd, String verificationCode, String inviteCode,final ModelOnLoadListener modelOnLoadListener) {
        getResultOnNext = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean userResp) {
                modelOnLoadListener.onComplete(userResp);
            }

            @Override
            public void onError(int errorCode, String message) {
                modelOnLoadListener.onError(message);
            }
        };
        apiUtil.phoneRegister(new ProgressSubscriber<LoginBean>(getResultOnNext, mContext, false), phoneNumber,psd,verificationCode,inviteCode);
    }

    @Override
    public void bindPhone(long user_id, String phone, final BindPhoneListener bindPhoneListener) {
        getResultOnNext=new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean userLoginResp) {
                bindPhoneListener.onComplete(userLoginResp);
            }

            @Override
            public void onError(int errorCode, String message) {
               bindPhoneListener.onError(message);
            }
        };
        apiUtil.bindPhone(new ProgressSubscriber<LoginBean>(getResultOnNext,mContext,false),user_id,phone);
    }
}
