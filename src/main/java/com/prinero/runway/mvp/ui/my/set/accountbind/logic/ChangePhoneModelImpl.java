/*
 * Sends verification-code and change-phone requests through the inherited apiUtil and reports back
 * through a VerifModelOnLoadListener. Each call stores a new ObserverOnNextListener in the shared
 * getResultOnNext field and wraps it in a ProgressSubscriber. The two calls differ in who shows
 * errors and in the flag passed to ProgressSubscriber.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.util.NToast;

public class ChangePhoneModelImpl extends BaseModel implements ChangePhoneContract.Model {
    private Context mContext;

    public ChangePhoneModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getVerifCode(String phone, int type, VerifModelOnLoadListener onVerifLoadListener) {


        // Overwrites the inherited getResultOnNext field; the subscriber below receives this
        // instance.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult jsonObject) {
                onVerifLoadListener.onComplete(jsonObject);
            }

            @Override
            public void onError(int code, String mess) {
                    // Errors from this request are shown as a toast here and also passed to
                    // onVerifLoadListener.onError.
                    NToast.shortToast(mess);
                    onVerifLoadListener.onError(mess);
            }
        };

        // The flag passed to ProgressSubscriber is false here and true in changePhone.
        apiUtil.getVerifCode(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, false), phone, type);


    }

    @Override
    public void changePhone(long userId, String phone, String verifCode, VerifModelOnLoadListener listener) {
        // Builds the same kind of wrapper as getVerifCode, for the change-phone request.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult jsonObject) {
                listener.onComplete(jsonObject);
            }

            @Override
            public void onError(int code, String mess) {
                // Unlike getVerifCode, errors go only to the listener, which decides how to show them.
                listener.onError(mess);

            }
        };

        // The user id, the new phone number and the code go to apiUtil.changePhone in that order.
        apiUtil.changePhone(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, true), userId, phone, verifCode);
    }
}
