/*
 * Turns MakePlanModelImpl callbacks into calls on the attached View. It builds the model from the
 * given context, so every request uses that context for the user id and the subscriber. Each
 * callback checks both mViewRef and mViewRef.get() for null, and drops the result if either is
 * missing.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.SportsPlanBean;

import java.util.List;

public class MakePlanPresenter<T extends MakePlanContract.View> extends BasePresenter<T> {

    private final MakePlanModelImpl makePlanModel;


    public MakePlanPresenter(Context context) {
        makePlanModel = new MakePlanModelImpl(context);
    }

    /**
     * 获取所有计划
     *
     * @param type
     */
    public void getPlanList(int type) {

        makePlanModel.getPlanList(type, new MakePlanContract.Model.ModelGetPlanListener() {
            @Override
            public void onComplete(List<SportsPlanBean> plans) {
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().getPlansDone(plans);
                }
            }

            @Override
            public void onError(String message) {
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().getPlansError(message);
                }
            }
        });
    }

    /**
     * id is passed through as the model's planId.
     */
    public void addUserPlan(int id, int nowDate) {
        makePlanModel.addUserPlan(id, nowDate, new MakePlanContract.Model.ModeAddPlanListener() {
            @Override
            public void onComplete(HttpResult result) {
                if (mViewRef != null && mViewRef.get() != null) {
                    // The whole HttpResult is handed on, so the View judges success itself.
                    mViewRef.get().addPlanDone(result);
                }
            }

            @Override
            public void onError(String errMsg) {
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().addPlanError(errMsg);
                }

            }
        });


    }


}
