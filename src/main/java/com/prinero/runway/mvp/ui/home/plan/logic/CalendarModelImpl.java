/*
 * Runs the calendar contract's two requests through the apiUtil inherited from BaseModel, each for
 * the user id that SPUtils reads with the stored context. Each call wraps an
 * ObserverOnNextListener in a ProgressSubscriber, forwards onNext to the listener's onComplete,
 * and forwards errors to the listener's onError.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.util.SPUtils;

public class CalendarModelImpl extends BaseModel implements CalendarContract.Model {
    private Context context;

    public CalendarModelImpl(Context context) {
        this.context = context;
    }

    /**
     * 获取用户方案
     *
     * @param planId
     */
    @Override
    public void getUserPlan(int planId, GetUserPlanListener listener) {
        // This assigns the inherited getResultOnNext field, so each call replaces the previous
        // value before the subscriber is built from it.
        getResultOnNext = new ObserverOnNextListener<UserPlanBean>() {
            @Override
            public void onNext(UserPlanBean o) {
                listener.onComplete(o);

            }

            @Override
            public void onError(int code, String errMsg) {
                // Only the message is forwarded; the numeric code is dropped here.
                listener.onError(errMsg );
            }
        };
        apiUtil.getUserPlan(new ProgressSubscriber<UserPlanBean>(getResultOnNext, context, false), SPUtils.getUserId(context), planId);

    }

    /**
     * 放弃方案
     *
     * @param planId
     */
    @Override
    public void abortPlan(int planId, AbortPlanListener listener) {
        // A local listener is used here, unlike getUserPlan, so the inherited field is left
        // untouched.
        ObserverOnNextListener getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult o) {
                listener.onComplete(o);

            }

            @Override
            public void onError(int code, String errMsg) {
                // The code is kept in front of the text, for example code 500 with "fail" gives
                // "500:fail".
                listener.onError(code +":" +errMsg);
            }
        };
        //显示进度
        apiUtil.abortPlan(new ProgressSubscriber<HttpResult>(getResultOnNext, context, true), SPUtils.getUserId(context), planId);
    }
}
