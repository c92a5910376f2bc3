/*
 * Turns CalendarModelImpl callbacks into calls on the attached View. It builds its own model from
 * the given context, and each public method starts one request. Results are delivered only while
 * mViewRef.get() still returns a view; otherwise they are dropped.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.UserPlanBean;

public class CalendarPresenter<T extends CalendarContract.View> extends BasePresenter<T> {

    private CalendarModelImpl calendarModel;


    public CalendarPresenter(Context context) {
        calendarModel = new CalendarModelImpl(context);
    }


    /**
     * 获取用户方案
     *
     * @param planId
     */
    public void getUserPlan(int planId) {
        calendarModel.getUserPlan(planId, new CalendarContract.Model.GetUserPlanListener() {
            @Override
            public void onComplete(UserPlanBean userPlan) {
                if (mViewRef.get() != null) {
                    mViewRef.get().getUserPlanDone(userPlan);
                }
            }

            @Override
            public void onError(String errMsg) {
                if (mViewRef.get() != null) {
                    mViewRef.get().getUserPlanError(errMsg);
                }
            }
        });
    }

    /**
     * 放弃方案
     *
     * @param planId
     */
    public void abortPlan(int planId) {
        calendarModel.abortPlan(planId, new CalendarContract.Model.AbortPlanListener() {
            @Override
            public void onComplete(HttpResult result) {
                if (mViewRef.get() != null) {
                    // A reply reaches onComplete even when result.isSuccess() is false, so the
                    // View tells server refusals apart from errors only by the flag and message.
                    mViewRef.get().abortPlanResult(result.isSuccess(), result.message);
                }
            }

            @Override
            public void onError(String errMsg) {
                if (mViewRef.get() != null) {
                    // Transport errors also report false, carrying the model's "code:message"
                    // text.
                    mViewRef.get().abortPlanResult(false, errMsg);
                }
            }
        });
    }
}
