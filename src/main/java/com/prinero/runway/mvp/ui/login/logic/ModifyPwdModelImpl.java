/*
 * Sends the change-password request through the inherited apiUtil and hands the HttpResult to the
 * caller's listener. A failure only shows its message as a toast, so the listener's onError is
 * never called.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.util.NToast;

public class ModifyPwdModelImpl extends BaseModel implements ModifyPwdContract.Model {
    private Context mContext;

    public ModifyPwdModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void changePass(String oldPwd, String pwd, String confirmPwd, final ModelOnLoadListener modelOnLoadListener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                modelOnLoadListener.onComplete(result);
            }

            @Override
            public void onError(int code, String msg) {
                NToast.shortToast(msg);
            }
        };
        // All three passwords are sent as given; no match check between pwd and confirmPwd is made
        // here.
        apiUtil.changePass(new ProgressSubscriber<HttpResult>(getResultOnNext,mContext, false)
                , oldPwd, pwd, confirmPwd);
    }
}
