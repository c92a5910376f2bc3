/*
 * Sends the set-favorite request through apiUtil with the user id read from SPUtils, and relays
 * the response to the caller's listener.
 */
package com.prinero.runway.mvp.ui.college.encycloped.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.FavoriteBean;
import com.prinero.runway.util.SPUtils;

public class EncyclopediaDetailPresenterImpl extends BaseModel implements EncyclopediaDetailContract.Model {
    private final Context mContext;
    public EncyclopediaDetailPresenterImpl(Context mContext){
        this.mContext = mContext;
    }
    @Override
    public void setFavorite(long favorite_type, int content_id, OnLoadListener<FavoriteBean> listener) {
        // Each call replaces the shared getResultOnNext field, so the subscriber built below uses
        // this call's listener.
        getResultOnNext = new ObserverOnNextListener<FavoriteBean>() {
            @Override
            public void onNext(FavoriteBean info) {
                listener.onComplete(info);
            }
            @Override
            public void onError(int status, String msg) {
                // The status is folded into the message text; for example, status 404 with msg
                // "not found" becomes "404:not found".
                listener.onError(status+":"+msg);
            }
        };
        apiUtil.setFavorite(new ProgressSubscriber<>(getResultOnNext, mContext,false), SPUtils.getUserIdString(mContext),favorite_type,content_id);
    }
}
