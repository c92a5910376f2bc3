/*
 * Turns the view's requests for the weight list, a new record and a goal change into model calls,
 * then hands each model result to the attached view. It builds its own WeightDriveModelImpl from
 * the context. Every callback checks mViewRef, so a result that arrives when no view is held is
 * dropped. Only the list request has a failure path to the view.
 */
package com.prinero.runway.mvp.ui.home.device.weight.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.AddWeightRecordBean;
import com.prinero.runway.bean.home.GetWeightListBean;

public class WeightDrivePresenter<T extends WeightDriveContract.View> extends BasePresenter<T> {

    private WeightDriveContract.Model mModel;
    private Context mContext;

    public WeightDrivePresenter(Context context) {
        mContext = context;
        // The model receives the same context, which it passes to each ProgressSubscriber it
        // builds.
        mModel = new WeightDriveModelImpl(context);
    }

    //请求列表数据
    public void getWeightList(long userId, int page){
        mModel.getWeightList(userId, page, new WeightDriveContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(GetWeightListBean getWeightListBean) {
                // Both branches call mViewRef.get() twice, once for the null check and once for
                // the call itself.
                if (mViewRef.get() != null){
                    mViewRef.get().getWeightListDone(getWeightListBean);
                }
            }

            @Override
            public void onFail() {
                // A list failure reaches the view as getWeightListFail, after the model has
                // already logged the error and shown it as a toast.
                if (mViewRef.get() != null){
                    mViewRef.get().getWeightListFail();
                }
            }
        });
    }

    //添加体重数据
    public void addWeightRecord(long userId, float weight){
        mModel.addWeightRecord(userId, weight, new WeightDriveContract.Model.AddModelOnLoadListener() {

            @Override
            public void onComplete(AddWeightRecordBean bean) {
                if (mViewRef.get() != null){
                    // The bean is passed on as it is, without any check of its contents.
                    mViewRef.get().addWeightRecordDone(bean);
                }
            }
        });
    }

    //修改目标体重
    public void updateWeightGoal(long userId, float goal_weight){
        mModel.updateWeightGoal(userId, goal_weight, new WeightDriveContract.Model.WeightGoalOnLoadListener() {

            @Override
            public void onComplete(HttpResult result) {
                if (mViewRef.get() != null){
                    mViewRef.get().updateWeightGoalDone(result);
                }
            }
        });
    }
}
