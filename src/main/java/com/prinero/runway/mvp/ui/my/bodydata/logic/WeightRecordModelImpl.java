/*
 * Runs the weight-statistics request for the presenter. healthRecordStatistics wraps the caller's
 * listener in an ObserverOnNextListener, stores it in the field inherited from BaseModel, and
 * hands it to apiUtil inside a ProgressSubscriber built with the stored Context.
 */
package com.prinero.runway.mvp.ui.my.bodydata.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.WeightRecordBean;

public class WeightRecordModelImpl extends BaseModel implements WeightRecordContract.Model {
    private final Context mContext;
    public WeightRecordModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void healthRecordStatistics(long user_id, int healthtype,String date,ModelHealthRecordStatisticsListener modelHealthRecordStatisticsListener) {
        // Each call overwrites the inherited listener field. Only onNext forwards to the caller,
        // so a failed request produces no callback.
        getResultOnNext = new ObserverOnNextListener<WeightRecordBean>() {
            @Override
            public void onNext(WeightRecordBean weightRecordBean) {
                modelHealthRecordStatisticsListener.onSuccess(weightRecordBean);
            }

            @Override
            public void onError(int code, String meg) {

            }
        };

        apiUtil.healthRecordStatistics(new ProgressSubscriber<WeightRecordBean>(getResultOnNext, mContext, true),user_id,healthtype,date);
    }

}
