/*
 * Runs the plan-list and add-plan requests through the inherited apiUtil for the user id read by
 * SPUtils. Each call wraps a listener in a ProgressSubscriber built with false. It forwards onNext
 * to onComplete and forwards only the error message, not the code, to onError.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.SportsPlanBean;
import com.prinero.runway.util.SPUtils;

import java.util.List;

public class MakePlanModelImpl extends BaseModel implements MakePlanContract.Model {
    private final Context context;

    public MakePlanModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getPlanList(int type, ModelGetPlanListener listener) {
        // This writes the inherited getResultOnNext field, so the subscriber below is built from
        // the value just assigned.
        getResultOnNext = new ObserverOnNextListener<List<SportsPlanBean>>() {
            @Override
            public void onNext(List<SportsPlanBean> o) {
                listener.onComplete(o);

            }

            @Override
            public void onError(int code, String errMsg) {
                listener.onError(errMsg);
            }
        };
        // The arguments go as type then user id, while addUserPlan puts the user id first.
        apiUtil.getPlanList(new ProgressSubscriber<List<SportsPlanBean>>(getResultOnNext, context, false), type, SPUtils.getUserId(context));
    }

    @Override
    public void addUserPlan(int planId, int nowDate, ModeAddPlanListener listener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult o) {
                listener.onComplete(o);

            }

            @Override
            public void onError(int code, String errMsg) {
                listener.onError(errMsg);
            }
        };
        // The user id comes first, followed by planId and nowDate, each passed unchanged.
        apiUtil.addUserPlan(new ProgressSubscriber<HttpResult>(getResultOnNext, context, false), SPUtils.getUserId(context), planId, nowDate);
    }
}
