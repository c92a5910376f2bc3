/*
 * Connects a view to the weight model. healthRecordStatistics forwards the query to a model built
 * in the constructor and passes each successful bean on to the attached view.
 */
package com.prinero.runway.mvp.ui.my.bodydata.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.WeightRecordBean;

public class WeightRecordPresenter<T extends WeightRecordContract.View> extends BasePresenter<T> {
    private final WeightRecordModelImpl weightRecordModel;
    private final Context mContext;

    public WeightRecordPresenter(Context context) {
        mContext = context;
        weightRecordModel = new WeightRecordModelImpl(context);
    }

    public void healthRecordStatistics(long user_id, int healthtype,String date){
        weightRecordModel.healthRecordStatistics(user_id,healthtype,date, new WeightRecordContract.Model.ModelHealthRecordStatisticsListener() {
            @Override
            public void onSuccess(WeightRecordBean weightRecordBean) {
                // The view reference may already be empty when the response arrives; in that case
                // the result is dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().onHealthRecordStatisticsResult(weightRecordBean);
                }
            }
        });
    }
}
