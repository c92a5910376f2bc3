/*
 * Pairs a presenter that loads the splash ad with a view that gets the result through
 * loadSplashAdCallback, where the data may be null.
 */
package com.prinero.runway.mvp.ui.main.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.data.bean.ad.AdBean;

public interface ISplashContract {
    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadSplashAd();
    }

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadSplashAdCallback(AdBean data);
    }
}
