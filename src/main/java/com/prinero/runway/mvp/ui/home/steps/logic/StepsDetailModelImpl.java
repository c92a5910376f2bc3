/*
 * Fetches one page of a user's sports statistics from the API and hands the list to the caller's
 * listener. The request goes through a ProgressSubscriber built with the stored context.
 */
package com.prinero.runway.mvp.ui.home.steps.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.SportsAllDataInfo;

import java.util.List;

public class StepsDetailModelImpl extends BaseModel implements StepsDetailContract.Model {

    private Context mContext;

    public StepsDetailModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void sportsAllStatistics(long userId, int page, int pageSize, final ModelOnLoadListener modelOnLoadListener) {
        // Stored in the inherited getResultOnNext field, which replaces the observer from any
        // earlier call.
        getResultOnNext = new ObserverOnNextListener<List<SportsAllDataInfo>>() {
            @Override
            public void onNext(List<SportsAllDataInfo> sportsAllDataInfos) {
                modelOnLoadListener.onComplete(sportsAllDataInfos);
            }

            @Override
            public void onError(int code, String message) {

            }
        };
        // page and pageSize are passed through unchanged; no range check is made on them here.
        apiUtil.sportsAllStatistics(new ProgressSubscriber(getResultOnNext, mContext, true), userId, page, pageSize);
    }
}
