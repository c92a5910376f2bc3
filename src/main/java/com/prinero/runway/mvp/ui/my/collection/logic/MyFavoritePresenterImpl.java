/*
 * Fetches one page of the current user's favorites through the API helper and forwards the outcome
 * to the model listener. The user id is read from SPUtils on each call, and the page number is
 * sent as a string.
 */
package com.prinero.runway.mvp.ui.my.collection.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.EncyclopediasListBean;
import com.prinero.runway.util.SPUtils;

public class MyFavoritePresenterImpl extends BaseModel implements MyFavoriteContract.Model {
    private final Context mContext;

    public MyFavoritePresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getMyFavorite(int page, OnLoadListener<EncyclopediasListBean> listener) {
        // getResultOnNext is an inherited field and is replaced on every call; the subscriber
        // below receives the instance made for this request.
        getResultOnNext = new ObserverOnNextListener<EncyclopediasListBean>() {
            @Override
            public void onNext(EncyclopediasListBean result) {
                listener.onComplete(result);
            }

            @Override
            public void onError(int code, String tip) {
                // The code and text are joined into one message, e.g. code 500 with tip "timeout"
                // becomes "500:timeout".
                listener.onError(code + ":" + tip);
            }
        };
        // For example, page 2 is sent as "2" along with the stored user id.
        apiUtil.getMyFavorite(new ProgressSubscriber<>(getResultOnNext, mContext, false),
                SPUtils.getUserIdString(mContext), String.valueOf(page));
    }
}
