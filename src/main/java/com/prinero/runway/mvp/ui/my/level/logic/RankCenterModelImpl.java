/*
 * Model for the ranking center that requests member data for a given type through
 * apiUtil.memberMessageNew and forwards the RecenterNewInfo or the error text to the caller's
 * listener.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.RecenterNewInfo;

/**
 * 排行榜
 * Model
 */
@SuppressWarnings("ALL")
public class RankCenterModelImpl extends BaseModel implements RankCenterContract.Model {
    private final Context mContext;

    public RankCenterModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void memberMessage(String type, final ModelOnLoadListener modelOnLoadListener) {
        // Replaces the inherited getResultOnNext on every call, so the field holds the handler of
        // the latest request; the error code is dropped and only the text is forwarded.
        getResultOnNext = new ObserverOnNextListener<RecenterNewInfo>() {
            @Override
            public void onNext(RecenterNewInfo recenterInfoBean) {
                modelOnLoadListener.onComplete(recenterInfoBean);
            }

            @Override
            public void onError(int errorCode, String errorStr) {
                modelOnLoadListener.onError(errorStr);
            }
        };

        // The subscriber is created with the stored context and true, the same flag the medal
        // model passes.
        apiUtil.memberMessageNew(new ProgressSubscriber(getResultOnNext, mContext, true), type);
    }
}
