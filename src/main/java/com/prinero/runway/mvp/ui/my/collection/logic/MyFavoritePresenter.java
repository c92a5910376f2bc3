/*
 * Bridges the favorites model and the view: each request is passed to the model, and its two
 * callbacks are turned into one view call that carries a success flag. The view is read from
 * mViewRef, inherited from the base presenter, at the time the answer arrives.
 */
package com.prinero.runway.mvp.ui.my.collection.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.EncyclopediasListBean;

public class MyFavoritePresenter<T extends MyFavoriteContract.View> extends BasePresenter<T> {
    private final MyFavoritePresenterImpl mImpl;

    public MyFavoritePresenter(Context context) {
        mImpl = new MyFavoritePresenterImpl(context);
    }

    public void getMyFavorite(int pageIndex) {
        mImpl.getMyFavorite(pageIndex, new MyFavoriteContract.Model.OnLoadListener<EncyclopediasListBean>() {
            @Override
            public void onComplete(EncyclopediasListBean result) {
                // The view may be gone when the network answer arrives; the result is then
                // discarded.
                if (mViewRef.get() != null) {
                    // The message is fixed on success, and result may still be null; the view
                    // handles that case.
                    mViewRef.get().onGetFavoriteResult(true, "success", result);
                }
            }

            @Override
            public void onError(String tip) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetFavoriteResult(false, tip, null);
                }
            }
        });
    }
}
