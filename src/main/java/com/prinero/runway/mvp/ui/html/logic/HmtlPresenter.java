/*
 * Loads the current user's profile and binds an Alipay sport account for the view in
 * IHtmlContract. Both requests go through the shared HttpLoader. The profile result is passed to
 * the attached view, and its subscription is registered with addDisposable. A successful bind
 * shows a toast and then runs loadUserInfo again.
 */
package com.prinero.runway.mvp.ui.html.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.req.alipay.AliSportAuthReq;
import com.prinero.runway.data.req.user.OwnMessageReq;

import io.reactivex.disposables.Disposable;

public class HmtlPresenter extends AbsBasePresenter<IHtmlContract.IView> implements IHtmlContract.IPresenter {
    @Override
    public void loadUserInfo() {
        HttpLoader.getInstance().post(new OwnMessageReq(), new HttpCallback<OwnMessageBean>() {
            @Override
            public void onSuccess(OwnMessageBean object, int code, String msg) {
                // The view can be gone by the time the response arrives, so it is checked before
                // the result is passed on.
                if (getView() != null) {
                    getView().loadUserInfoCallback(object);
                }
            }

            @Override
            public void onError(int code, Throwable t) {
                ToastUtils.show(t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void bindAliSport(String authCode) {
        HttpLoader.getInstance().post(new AliSportAuthReq(authCode), new HttpCallback() {
            @Override
            public void onSuccess(Object object, int code, String msg) {
                ToastUtils.show(R.string.third_auth_success);
                // Reloading after a successful bind sends the updated profile back through
                // loadUserInfoCallback, with no separate refresh step.
                loadUserInfo();
            }

            @Override
            public void onError(int code, Throwable t) {
                ToastUtils.show(R.string.third_auth_fail);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
