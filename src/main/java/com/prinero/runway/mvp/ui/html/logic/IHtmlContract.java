/*
 * Contract for one screen: the presenter loads the profile or binds an auth code, and the view
 * only receives the loaded OwnMessageBean.
 */
package com.prinero.runway.mvp.ui.html.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.my.OwnMessageBean;

public interface IHtmlContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadUserInfoCallback(OwnMessageBean object);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadUserInfo();
        /**
         * On success the presenter calls loadUserInfo again, so the view is called back a second
         * time.
         */
        void bindAliSport(String authCode);
    }
}
