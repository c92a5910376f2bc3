/*
 * Model that requests the medal list for a given type through apiUtil and passes the returned list
 * or the error text to a ModelOnLoadListener.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.medal.MedallistBean;

import java.util.List;

/**
 * 勋章相关接口的实现 model
 */
public class MedalistModelImpl extends BaseModel implements MedallistContract.Model {
    private final Context mContext;

    public MedalistModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void medalList(String type, final ModelOnLoadListener modelOnLoadListener) {
        // Overwrites the inherited getResultOnNext field on every call; the list is forwarded as
        // received, and on failure the error code is discarded and only the text is passed on.
        getResultOnNext = new ObserverOnNextListener<List<MedallistBean>>() {
            @Override
            public void onNext(List<MedallistBean> medallistBeen) {
                modelOnLoadListener.onComplete(medallistBeen);
            }

            @Override
            public void onError(int errorCode, String errorStr) {
                modelOnLoadListener.onError(errorStr);
            }
        };

        // Unlike the calorie model, the subscriber here is built with true as its third argument.
        apiUtil.medalList(new ProgressSubscriber(getResultOnNext, mContext, true), type);
    }
}
