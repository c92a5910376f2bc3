/*
 * Connects the account-binding view to three back ends. WeChat unbind and bind go through
 * AccountBindModelImpl, while WeChat token and user-info lookups reuse LoginModelImpl. The
 * AliSport authorization and the user-info reload go directly through HttpLoader. Each success is
 * handed to the view only while mViewRef still holds one; failures mostly end in a toast. Each
 * WeChat step reports to the view separately, so the view chooses when to run the token, user-info
 * and bind calls.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind.logic;

import android.content.Context;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.req.alipay.AliSportAuthReq;
import com.prinero.runway.data.req.user.OwnMessageReq;
import com.prinero.runway.mvp.ui.login.logic.LoginContract;
import com.prinero.runway.mvp.ui.login.logic.LoginModelImpl;
import com.prinero.runway.util.SPUtils;

import io.reactivex.disposables.Disposable;

public class AccountBindPresenter<T extends AccountBindContract.View> extends BasePresenter<T> {
    private final Context mContext;

    private final AccountBindModelImpl accountBindModel;
    /**
     * Reused here for the WeChat token and user-info requests.
     */
    private final LoginModelImpl loginModel;

    public AccountBindPresenter(Context context) {
        mContext = context;
        accountBindModel = new AccountBindModelImpl(mContext);
        loginModel = new LoginModelImpl(mContext);
    }

    public void untieWeChat(long userId) {
        accountBindModel.untieWeChat(userId, new AccountBindContract.Model.UntieWeChatModelListener() {
            @Override
            public void onSuccess(HttpResult result) {
                // Results that arrive after the view is gone are dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().untieWeChatResult(result);
                }
            }
        });
    }

    /**
     * Exchanges a WeChat authorization code through loginModel. The view gets onWxTokenDone only
     * on success, because errors are only shown as a toast.
     */
    public void getWxToken(String code) {
        loginModel.getWxToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, new LoginContract.Model.WxTokenListener() {
            @Override
            public void onComplete(WxTokenBean result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onWxTokenDone(result);
                }
            }

            @Override
            public void onError(String mess) {
                ToastUtils.show(mess);
            }
        });
    }

    /**
     * Wraps the raw authorization response string in an AliSportAuthReq and posts it.
     */
    public void bindAliSport(String response) {
        AliSportAuthReq req = new AliSportAuthReq(response);
        HttpLoader.getInstance().post(req, new HttpCallback() {

            @Override
            public void onError(int code, Throwable t) {
                // On failure the user only sees a toast; the view gets no callback.
                ToastUtils.show(R.string.third_auth_fail);
            }

            @Override
            public void onSuccess(Object obj, int code, String message) {
                ToastUtils.show(R.string.third_auth_success);
                // On success the profile is fetched again, so the view receives the updated data
                // through loadUserInfoCallback.
                loadUserInfo();
            }

            // The Disposable is not kept, so this request cannot be cancelled from here.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Fetches the current user's profile and passes it to loadUserInfoCallback.
     */
    public void loadUserInfo() {
        OwnMessageReq req = new OwnMessageReq();
        HttpLoader.getInstance().post(req, new HttpCallback<OwnMessageBean>() {
            @Override
            public void onSuccess(OwnMessageBean bean, int code, String message) {
                if (mViewRef.get() != null) {
                    mViewRef.get().loadUserInfoCallback(bean);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable t) {
                // The toast is built from the Throwable itself rather than a string resource.
                ToastUtils.show(t);
            }
        });
    }

    /**
     * Takes an access token and an openId and reports the user info to onWxUserInfoDone.
     */
    public void getWxUserInfo(String accessToken, String openId) {
        loginModel.getWxUserInfo(accessToken, openId, new LoginContract.Model.WxUserInfoListener() {
            @Override
            public void onComplete(WxUserInfoBean result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onWxUserInfoDone(result);
                }
            }

            @Override
            public void onError(String mess) {
                ToastUtils.show(mess);
            }
        });
    }

    public void bindWeChat(String openId) {
        // The openId argument is sent as the model's code parameter, and the user id is read from
        // SPUtils at call time.
        accountBindModel.bindWeChat(openId, SPUtils.getUserId(mContext), new AccountBindContract.Model.BindWeChatListener() {
            @Override
            public void onSuccess(HttpResult result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().bindWeChat(result);
                }
            }

            @Override
            public void onError(int code, String mess) {
                // Bind errors show as a toast, and the numeric code is ignored.
                ToastUtils.show(mess);
            }
        });
    }
}
