/*
 * Sends the weight-list, add-record and goal-update requests through the inherited apiUtil, each
 * wrapped in a ProgressSubscriber built from an ObserverOnNextListener. Successful responses go
 * straight to the caller's listener. Errors are shown as toasts, and only the list request also
 * reports the failure to its listener. Each call stores its listener in the inherited
 * getResultOnNext field, replacing the previous one.
 */
package com.prinero.runway.mvp.ui.home.device.weight.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.AddWeightRecordBean;
import com.prinero.runway.bean.home.GetWeightListBean;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.NToast;

public class WeightDriveModelImpl extends BaseModel implements WeightDriveContract.Model {

    private String TAG = "WeightDriveModelImpl";
    private Context mContext;

    public WeightDriveModelImpl(Context context) {
        mContext = context;
    }

    //请求列表数据
    @Override
    public void getWeightList(long userId, int page, final ModelOnLoadListener modelOnLoadListener) {
        // The page number is passed through unchanged, and this model keeps no paging state of its
        // own.
        getResultOnNext = new ObserverOnNextListener<GetWeightListBean>() {

            @Override
            public void onNext(GetWeightListBean getWeightListBean) {
                modelOnLoadListener.onComplete(getWeightListBean);
            }

            @Override
            public void onError(int code, String error) {
                // A failed list request is logged and shown as a toast here, then passed to the
                // listener so the view can roll back the page and end load-more.
                LztLog.i(TAG, error);
                NToast.shortToast(error);
                modelOnLoadListener.onFail();
            }
        };
        // The list subscriber gets false as its third argument, while the add and goal requests
        // pass true.
        apiUtil.getWeightList(new ProgressSubscriber<GetWeightListBean>(getResultOnNext, mContext, false), userId, page);
    }

    //添加体重数据
    @Override
    public void addWeightRecord(long userId, float weight, final AddModelOnLoadListener loadListener) {
        getResultOnNext = new ObserverOnNextListener<AddWeightRecordBean>() {

            @Override
            public void onNext(AddWeightRecordBean addWeightRecordBean) {
                loadListener.onComplete(addWeightRecordBean);
            }

            @Override
            public void onError(int code, String error) {
                // Add errors are logged and shown as a toast, but the listener is not called, so
                // the presenter and the view get no notice of a failed add.
                LztLog.i(TAG, error);
                NToast.shortToast(error);
            }
        };
        apiUtil.addWeightRecord(new ProgressSubscriber<AddWeightRecordBean>(getResultOnNext, mContext, true), userId, weight);
    }

    //修改目标体重
    @Override
    public void updateWeightGoal(long userId, float goalWeight, final WeightGoalOnLoadListener loadListener){
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {

            @Override
            public void onNext(HttpResult result) {
                loadListener.onComplete(result);
            }

            @Override
            public void onError(int code, String error) {
                // Goal-update errors are only shown as a toast, with no log line and no listener
                // call.
                NToast.shortToast(error);
            }
        };
        apiUtil.updateWeightGoal(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, true), userId, goalWeight);
    }
}
