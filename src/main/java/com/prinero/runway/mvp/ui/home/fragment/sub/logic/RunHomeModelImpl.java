/*
 * Fetches run totals for a user over the network and hands the resulting name-to-float map to the
 * caller's listener. On failure it only shows a toast, so the listener is not called.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.util.NToast;

import java.util.Map;

public class RunHomeModelImpl extends BaseModel implements RunHomeContract.Model {

    private Context mContext;

    public RunHomeModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void totalKm(long userid, int isfdaynum, final ModelOnLoadListener loadListener) {

        // Each call replaces the inherited getResultOnNext field with a callback bound to this
        // call's listener before the request is sent.
        getResultOnNext= new ObserverOnNextListener<Map<String,Float>>() {

            @Override
            public void onNext(Map<String,Float> infoMap) {
                loadListener.onComplete(infoMap);
            }

            @Override
            public void onError(int errorcode, String message) {

                NToast.shortToast( message);

            }
        };

        apiUtil.totalKm(new ProgressSubscriber(getResultOnNext,mContext,false),userid,isfdaynum);

    }

}
