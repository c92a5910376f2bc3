/*
 * Sends the two statistics requests through the inherited apiUtil, each wrapped in a
 * ProgressSubscriber built with the handler created for that call. A response goes straight to the
 * caller's listener. An error instead shows the server message as a toast, and the listener is not
 * called.
 */
package com.prinero.runway.mvp.ui.my.totalsport.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.SportsAllDataInfo;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class TotalActionDayModelImpl extends BaseModel implements TotalActionDayContract.Model {
    /**
     * Kept so that each ProgressSubscriber can be built with it.
     */
    private Context mContext;

    public TotalActionDayModelImpl(Context context) {
        mContext = context;
    }


    @Override
    public void sportsStatistics(long id, int type, int page, String sport_mode, int sport_type, final ModelOnLoadListener modelOnLoadListener) {
        // getResultOnNext is a field inherited from BaseModel and is overwritten on every call;
        // the subscriber created below takes the handler made for this call.
        getResultOnNext = new ObserverOnNextListener<SportsStatisticsBean>() {
            @Override
            public void onNext(SportsStatisticsBean sportsStatisticsBean) {
                modelOnLoadListener.onComplete(sportsStatisticsBean);
            }

            @Override
            public void onError(int code, String message) {
                // Failures stop here, so the listener, and the presenter behind it, get no
                // callback for them.
                NToast.shortToast(message);
            }
        };
        // Passes false as the subscriber's flag where sportsAllStatistics passes true; the request
        // arguments go to apiUtil in the order the contract declares them.
        apiUtil.sportsStatistics(new ProgressSubscriber<SportsStatisticsBean>(getResultOnNext, mContext, false),
                id, type, page, sport_mode, sport_type);
    }

    @Override
    public void sportsAllStatistics(long id, int type, int page, final ModelSportsAllStatisticsListener modelSportsAllStatisticsListener) {
        getResultOnNext = new ObserverOnNextListener<List<SportsAllDataInfo>>() {
            @Override
            public void onNext(List<SportsAllDataInfo> sportsAllDataInfos) {
                modelSportsAllStatisticsListener.onSuccess(sportsAllDataInfos);
            }

            // Errors on this call show the server message as a toast and skip the listener.
            @Override
            public void onError(int code, String message) {
                NToast.shortToast(message);
            }
        };
        apiUtil.sportsAllStatistics(new ProgressSubscriber<List<SportsAllDataInfo>>(getResultOnNext, mContext,true), id, type, page);
    }
}
