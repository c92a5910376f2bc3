package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;

/**
 * Presenter for the change-password screen. It builds its own ModifyPwdModelImpl and passes a
 * successful result to the attached view.
 */
public class ModifyPwdPresenter<T extends ModifyPwdContract.View> extends BasePresenter<T> {
    private ModifyPwdContract.Model mModifyPwdModel;

    public ModifyPwdPresenter(Context context) {
        mModifyPwdModel=new ModifyPwdModelImpl(context);
    }
    public void changePass(String oldPwd,String pwd,String confirmPwd){
        mModifyPwdModel.changePass(oldPwd, pwd, confirmPwd, new ModifyPwdContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(HttpResult httpResult) {
                // Only the referenced view is checked, so a view must be attached before a result
                // arrives.
                if (mViewRef.get()!=null){
                    mViewRef.get().changePassDone(httpResult);
                }
            }

            // Left empty because the model reports errors by toast and never calls onError.
            @Override
            public void onError() {

            }
        });
    }
}
