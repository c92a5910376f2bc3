/*
 * Presenter for the forgotten-password screen. It builds its own ForgetPwdModelImpl from the given
 * context and forwards each model result to the attached view. Results are dropped when no view is
 * attached or the view has been collected.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.login.LoginBean;

public class ForgetPwdPresenter<T extends ForgetPwdContract.View> extends BasePresenter<T> {
    private ForgetPwdContract.Model mForgetPwdModel;

    public ForgetPwdPresenter( Context context) {
        mForgetPwdModel = new ForgetPwdModelImpl(context);
    }

    public void getVerifCode(String areaCode,String account, int type) {
        mForgetPwdModel.getVerifCode(areaCode, account, type, new ForgetPwdContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(HttpResult httpResult) {
                // Both the reference and its target are checked, so a result that arrives after
                // the view is gone is ignored.
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().getVerifCodeDone(httpResult);
                }
            }

            // Left empty; the shown model reports failures by toast and never calls onError.
            @Override
            public void onError() {

            }
        });
    }

    public void checkVerifCode(String areaCode,String account, int type, String code) {
        mForgetPwdModel.checkVerifCode(areaCode, account, type, code, new ForgetPwdContract.Model.ModelOnLoadLoginListener() {


            @Override
            public void onComplete(LoginBean loginBean) {
                // Passes the login data straight to the view. Nothing is stored here, unlike in
                // LoginPresenter.onLogin.
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().checkVerifCodeDone(loginBean);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

}
