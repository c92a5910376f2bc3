/*
 * Drives the register screen: it asks the model for a verification code, registers by phone or
 * binds a phone to a user, and notifies the view if it is still attached. Registration and binding
 * both store the same four values in SPUtils: the token string, the time it was saved, the user id
 * and the set type. Later requests can read these values back. The view is reached through
 * mViewRef, and each use is guarded by a null check. Error messages are shown as toasts, except
 * for verification-code failures, which are ignored.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.util.LocalStorageManager;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

public class RegisterPresenter<T extends RegisterContract.View> extends BasePresenter<T> {

    private static final String TAG = "RegisterPresenter";
    private RegisterContract.Model mRegisterModel;
    /**
     * Kept for SPUtils writes in the callbacks; the same context also builds the model.
     */
    private Context context;

    public RegisterPresenter(Context context) {
        mRegisterModel = new RegisterModelImpl(context);
        this.context=context;
    }

    public void getVerifCode(String phoneNumber, String email) {
        // Always passes 1 as the sex argument. A response counts as success only when its code is
        // 1; any other code shows no toast and does not reach the view.
        mRegisterModel.getVerifCode(phoneNumber,email, 1,new RegisterContract.Model.VerifModelOnLoadListener() {
            @Override
            public void onComplete(HttpResult resp) {
                if (resp.code == 1) {
                    NToast.shortToast(R.string.get_verification_code_success);
                    if (mViewRef.get() != null) {
                        mViewRef.get().getVerifCode(resp);
                    }
                }

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void phoneRegister(String phoneNumber, String password, String verificationCode, String inviteCode) {
        mRegisterModel.phoneRegister(phoneNumber, password,verificationCode,inviteCode,new RegisterContract.Model.ModelOnLoadListener() {
            // The token is stored as its type and value joined by one space, so type "Bearer" and
            // token "abc" give "Bearer abc". These values are saved before the view check, so they
            // are stored even if the view has been detached.
            @Override
            public void onComplete(LoginBean userResp) {
                //login success
                //access_token 存入本地
                String token = userResp.getToken().getToken_type() + " " + userResp.getToken().getAccess_token();
                SPUtils.setAccessToken(context, token);
                //用户token获取时间存入本地
                long currentTimeMillis = System.currentTimeMillis();
                SPUtils.setTokenTime(context, currentTimeMillis);
                //user id存入本地
                long user_id = userResp.getUser_id();
                SPUtils.setUserId(context,user_id);
                //set type存入本地
                int set_type=userResp.getSet_type();
                SPUtils.setDataSetType(context,set_type);
                if (mViewRef.get() != null) {
                    mViewRef.get().phoneRegisterDone(userResp);
                }
            }

            @Override
            public void onError(String message) {
                NToast.shortToast(message);
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void  bindPhone( long user_id,String phone){
        mRegisterModel.bindPhone( user_id, phone, new RegisterContract.Model.BindPhoneListener() {
            @Override
            public void onComplete(LoginBean userLoginResp) {
                // Unlike phoneRegister, the session is stored only while the view is attached. The
                // shop id and token below are saved either way, whenever the response carries a
                // shop.
                if (mViewRef.get()!=null) {
                    //access_token 存入本地
                    String tokenString = userLoginResp.getToken().getToken_type() + " " + userLoginResp.getToken().getAccess_token();
                    SPUtils.setAccessToken(context, tokenString);
                    //用户token获取时间存入本地
                    long timer = System.currentTimeMillis();
                    SPUtils.setTokenTime(context, timer);
                    //user id存入本地
                    long loginUserId = userLoginResp.getUser_id();
                    SPUtils.setUserId(context, loginUserId);
                    //set type存入本地
                    int set_type=userLoginResp.getSet_type();
                    SPUtils.setDataSetType(context,set_type);
                    mViewRef.get().bindPhone(userLoginResp);
                }
                if(userLoginResp!=null){
                    if (userLoginResp.shop!=null){
                        String shopId = userLoginResp.shop.id;
                        String shopToken = userLoginResp.shop.token;
                        LocalStorageManager.getInstance().saveLoginData(shopId,shopToken);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (mViewRef.get()!=null) {
                    NToast.shortToast(message);
                }
            }
        });

    }
}
