/*
 * Pairs view and presenter types: the view creates, returns and destroys its presenter, and the
 * presenter attaches, detaches and returns its view.
 */
package com.lib.baseui.ui.mvp;

import android.app.Activity;

import com.lib.baseui.ui.view.ITipBaseUI;

public interface IBaseMvpContract {

    interface IBaseMvpView<P extends IBaseMvpPresenter> extends ITipBaseUI {
        Activity getBaseActivity();

        void createPresenter();

        P getPresenter();

        void destroyPresenter();
    }

    interface IBaseMvpPresenter<V extends IBaseMvpView> {
        void attach(V view);

        void detach();

        V getView();

    }
}
