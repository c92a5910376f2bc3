/*
 * Loads a page of sports statistics for the step-detail view through StepsDetailModelImpl. It
 * delivers the list to the view only if the view is still attached.
 */
package com.prinero.runway.mvp.ui.home.steps.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.SportsAllDataInfo;

import java.util.List;

public class StepsDetailPresenter<T extends StepsDetailContract.View> extends BasePresenter<T> {

    private StepsDetailContract.Model mModel;
    private Context mContext;

    public StepsDetailPresenter(Context mContext) {
        this.mContext = mContext;
        // The model is created once per presenter and uses the same context.
        mModel = new StepsDetailModelImpl(mContext);
    }

    public void sportsAllStatistics(long userId, int page, int pageSize) {
        mModel.sportsAllStatistics(userId, page, pageSize, new StepsDetailContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(List<SportsAllDataInfo> responseBean) {
                // The null check covers a view that detached while the request was running; in
                // that case the page is dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().sportsAllStatisticsDone(responseBean);
                }
            }
        });
    }
}
