package com.prinero.runway.mvp.ui.my.totalsport.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.SportsAllDataInfo;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;

import java.util.List;

/**
 * Forwards fragment requests to its model and hands results back to the attached view.
 */
public class TotalActionDayPresenter<T extends TotalActionDayContract.View> extends BasePresenter<T> {
    private Context mContext;
    private TotalActionDayModelImpl mModel;
    /**
     * Counts sportsStatistics requests, so a page can tell whether a later request replaced it.
     */
    private int mStatisticsRequest;

    public TotalActionDayPresenter(Context context) {
        mContext = context;
        // Each presenter creates and owns its own model.
        mModel = new TotalActionDayModelImpl(context);
    }

    public void sportsStatistics(long id, int type, int page, String sport_mode, int sport_type) {
        final int request = ++mStatisticsRequest;
        mModel.sportsStatistics(id, type, page, sport_mode, sport_type, new TotalActionDayContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(SportsStatisticsBean sportsStatisticsBean) {
                // The view may be gone by the time the response arrives, or a later request (another
                // bar or sport type) may have replaced this one. The result is then dropped instead
                // of delivered.
                if (mViewRef.get() != null && request == mStatisticsRequest) {
                    mViewRef.get().sportsStatisticsDone(sportsStatisticsBean);

                }
            }
        });
    }

    public void sportsAllStatistics( long id, int type, int page) {
        mModel.sportsAllStatistics( id, type, page, new TotalActionDayContract.Model.ModelSportsAllStatisticsListener() {
            @Override
            public void onSuccess(List<SportsAllDataInfo> sportsAllDataInfos) {
                // Same view guard as in sportsStatistics.
                if (mViewRef.get()!=null){
                    mViewRef.get().sportsAllStatisticsResult(sportsAllDataInfos);
                }
            }

        });
    }
}
