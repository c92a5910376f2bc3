/*
 * Presenter for the login screen. It owns a LoginModelImpl built from the given context and starts
 * each request. On success it writes session data to SPUtils before telling the attached view. The
 * code and WeChat logins both store the same four values: token string, token time, user id and
 * set type. These writes sit inside the view check, so they happen only while a view is attached.
 */
package com.prinero.runway.mvp.ui.login.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.bean.login.LoginUserInfoBean;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;
import com.prinero.runway.util.LocalStorageManager;
import com.prinero.runway.util.SPUtils;

public class LoginPresenter<T extends LoginContract.View> extends BasePresenter<T> {

    /**
     * Created once in the constructor and used for every request.
     */
    private LoginContract.Model mModuel;
    /**
     * Kept for the SPUtils writes in the success callbacks.
     */
    private Context mContext;

    public LoginPresenter(Context context) {
        this.mContext=context;
        mModuel = new LoginModelImpl(mContext);
    }

    public void getVerifCode(String areaCode,String phone) {
        // Always asks with type 1, whichever route the model then picks from areaCode and phone.
        mModuel.getVerifCode(areaCode,phone, 1, new LoginContract.Model.VerifModelOnLoadListener() {
            @Override
            public void onComplete(HttpResult httpResult) {
                // Only the referenced view is checked, not mViewRef itself, so a view must already
                // be attached when a result arrives.
                if (mViewRef.get() != null) {
                    mViewRef.get().getVerifCodeDone(httpResult);
                }
            }

            @Override
            public void onError(String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onErrorDone(msg);
                }
            }
        });
    }

    public void onLogin(String areaCode,String account, int type, String code) {
        mModuel.phoneLogin(areaCode,account, type ,code, new LoginContract.Model.ModelOnLoadListener() {

            @Override


            public void onComplete(LoginBean loginBean) {
                if (mViewRef.get() != null) {
                    // Joins the token type and the access token with one space; for example, type
                    // "Bearer" and token "abc" give "Bearer abc".
                    String token = loginBean.getToken().getToken_type() + " " + loginBean.getToken().getAccess_token();
                    SPUtils.setAccessToken(mContext, token);

                    // Records when the token was saved, in milliseconds since the epoch.
                    long tokenTime = System.currentTimeMillis();
                    SPUtils.setTokenTime(mContext, tokenTime);

                    long userId = loginBean.getUser_id();
                    SPUtils.setUserId(mContext, userId);

                    // The set type is both stored and passed to onLoginDone.
                    int setType = loginBean.getSet_type();
                    SPUtils.setDataSetType(mContext,setType);
                    mViewRef.get().onLoginDone(setType);
                }
            }

            @Override
            public void onError(String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onErrorDone(msg);
                }
            }
        });
    }
    /**
     * phone travels in the model's areaCode slot and emailStr in its account slot. Nothing is
     * stored on success; the user info goes straight to the view.
     */
    public void startFullLoginWithPhone(String phone,String emailStr, int type, String code) {
        mModuel.phoneLoginFull(phone, emailStr,type ,code, new LoginContract.Model.OnLoadListener<LoginUserInfoBean>() {

            @Override
            public void onComplete(LoginUserInfoBean data) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onFullLoginDone(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onErrorDone(msg);
                }
            }
        });
    }

    public void getWxToken(String appId, String wxSecret, String code){
        mModuel.getWxToken(appId, wxSecret, code, new LoginContract.Model.WxTokenListener() {
            @Override
            public void onComplete(WxTokenBean bean) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onWxTokenDone(bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onWxTokenError(msg);
                }
            }
        });
    }

    public void getWxUserInfo(String accessToken, String openId){
        mModuel.getWxUserInfo(accessToken, openId, new LoginContract.Model.WxUserInfoListener() {
            @Override
            public void onComplete(WxUserInfoBean bean) {
                if (mViewRef.get() != null) {
                    // The nickname and head image URL are saved before the view is told.
                    SPUtils.setWxNick_name(mContext,bean.getNickname());
                    SPUtils.setWxHead_img(mContext,bean.getHeadimgurl());
                    mViewRef.get().onWxUserInfoDone(bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onWxUserInfoError(msg);
                }
            }
        });
    }

    public void weChatLogin(String code){
        mModuel.weChatLogin(code, new LoginContract.Model.WeChatLoginListener() {
            @Override
            public void onComplete(LoginBean bean) {
                if (mViewRef.get() != null) {

                    // Performs the same four writes as onLogin, followed by onWeChatLoginDone
                    // instead of onLoginDone.
                    String token = bean.getToken().getToken_type() + " " + bean.getToken().getAccess_token();
                    SPUtils.setAccessToken(mContext, token);

                    long tokenTime = System.currentTimeMillis();
                    SPUtils.setTokenTime(mContext, tokenTime);

                    long userId = bean.getUser_id();
                    SPUtils.setUserId(mContext, userId);

                    int setType = bean.getSet_type();
                    SPUtils.setDataSetType(mContext,setType);

                    mViewRef.get().onWeChatLoginDone(setType);
                }

                // Runs whether or not a view is attached, saving the shop id and token through
                // LocalStorageManager when the response has a shop.
                if(bean != null && bean.shop != null){
                    String id = bean.shop.id;
                    String token =bean.shop.token;
                    LocalStorageManager.getInstance().saveLoginData(id,token);
                }
            }

            @Override
            public void onError(String msg) {
                // WeChat login errors go to their own callback rather than to onErrorDone.
                if (mViewRef.get() != null) {
                    mViewRef.get().onWeChatLoginError(msg);
                }
            }


        });
    }

}
