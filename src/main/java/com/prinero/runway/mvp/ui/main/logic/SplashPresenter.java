/*
 * Posts a LoadSplashAdReq through the shared HttpLoader and passes the outcome to the attached
 * view. The subscription is handed to addDisposable as soon as it starts. On success the view gets
 * the ad data, and on error it gets null, so loadSplashAdCallback must handle both cases.
 */
package com.prinero.runway.mvp.ui.main.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.data.bean.ad.AdBean;
import com.prinero.runway.data.req.ad.LoadSplashAdReq;

import io.reactivex.disposables.Disposable;

public class SplashPresenter extends AbsBasePresenter<ISplashContract.IView> implements ISplashContract.IPresenter {
    @Override
    public void loadSplashAd() {
        HttpLoader.getInstance().post(new LoadSplashAdReq(), new HttpCallback<AdBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(AdBean data, int code, String msg) {
                // The view may have detached before the response arrives, so both callbacks check
                // it before use.
                if (getView() != null) {
                    getView().loadSplashAdCallback(data);   // 开屏广告接口数据
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().loadSplashAdCallback(null);
                }
            }
        });
    }
}
