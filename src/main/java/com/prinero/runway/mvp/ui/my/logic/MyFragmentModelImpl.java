/*
 * Model for the My page that requests the user's own message data by id through apiUtil and relays
 * the OwnMessageBean or the error to the listener.
 */
package com.prinero.runway.mvp.ui.my.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.OwnMessageBean;

/**
 * MyFragment
 * Model
 */
public class MyFragmentModelImpl extends BaseModel implements MyFragmentContract.Model {

    private Context mContext;
    public MyFragmentModelImpl(Context context){
        this.mContext = context;	
    }

    @Override
    public void ownMessage(long id, final MyFragmentContract.Model.ModelOnLoadListener modelOnLoadListener) {
        // Replaces the inherited getResultOnNext field on each call; unlike the other models here,
        // both the error code and the error text are passed through.
        getResultOnNext = new ObserverOnNextListener<OwnMessageBean>() {

            @Override
            public void onNext(OwnMessageBean ownMessageBean) {
                modelOnLoadListener.onComplete(ownMessageBean);
            }

            @Override
            public void onError(int errorCode, String errorStr) {
                modelOnLoadListener.onError(errorCode, errorStr);
            }
        };

        // Built with false as the third argument, as in the calorie model; the call returns at
        // once and the handler fires when the reply arrives.
        apiUtil.ownMessage(new ProgressSubscriber(getResultOnNext, mContext,false), id);
    }
}
