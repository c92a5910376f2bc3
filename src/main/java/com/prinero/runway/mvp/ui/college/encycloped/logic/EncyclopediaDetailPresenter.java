/*
 * Forwards a favorite request to the model and turns the model's two callbacks into one view
 * callback, which carries a success flag, a message and the bean.
 */
package com.prinero.runway.mvp.ui.college.encycloped.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.FavoriteBean;

public class EncyclopediaDetailPresenter<T extends EncyclopediaDetailContract.View> extends BasePresenter<T> {
    private final EncyclopediaDetailPresenterImpl mImpl;
    public EncyclopediaDetailPresenter(Context context) {
        mImpl = new EncyclopediaDetailPresenterImpl(context);
    }

    public void setFavorite(long favorite_type, int content_id) {
        mImpl.setFavorite(favorite_type, content_id, new EncyclopediaDetailContract.Model.OnLoadListener<FavoriteBean>() {
            @Override
            public void onComplete(FavoriteBean result) {
                // The view may have been detached before the response arrives, and the result is
                // then dropped. On error the bean passed on is always null.
                if (mViewRef.get() != null) {
                    mViewRef.get().onSetFavoriteResult(true, "success",result);
                }
            }

            @Override
            public void onError(String msg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onSetFavoriteResult(false, msg,null);
                }
            }
        });

    }

}
