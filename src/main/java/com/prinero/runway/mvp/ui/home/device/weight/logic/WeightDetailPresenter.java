/*
 * Builds its own WeightDetailModelImpl from the given context and passes a finished delete request
 * on to the attached view as deleteHealthRecordDone. The HttpResult is not inspected, so any
 * completed response counts as done.
 */
package com.prinero.runway.mvp.ui.home.device.weight.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;

public class WeightDetailPresenter<T extends WeightDetailContract.View> extends BasePresenter<T> {

    private WeightDetailContract.Model mModel;
    private Context mContext;

    public WeightDetailPresenter(Context context) {
        mContext = context;
        mModel = new WeightDetailModelImpl(context);
    }

    public void deleteHealthRecord(long userId, int type){
        mModel.deleteHealthRecord(userId, type, new WeightDetailContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(HttpResult result) {
                // The view is called only when mViewRef yields one, and get is called a second
                // time to make the call.
                if (mViewRef.get() != null){
                    mViewRef.get().deleteHealthRecordDone();
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
