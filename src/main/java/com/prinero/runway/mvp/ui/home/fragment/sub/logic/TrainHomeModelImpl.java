/*
 * Issues the training page's network requests through the inherited apiUtil, wrapping each in a
 * ProgressSubscriber built with the stored context. It translates the subscriber's onNext and
 * onError into calls on the caller's listener. Every request reads the current user id from
 * SPUtils rather than taking it as an argument. Each method stores its callback in the inherited
 * getResultOnNext field before sending, so after any call that field holds the callback of the
 * latest request.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.home.SportIndexBean;
import com.prinero.runway.util.SPUtils;

/**
 * 用于加载数据列表
 */
public class TrainHomeModelImpl extends BaseModel implements TrainHomeContract.Model {

    private String TAG = "TrainHomeModelImpl ";

    private Context context;


    public TrainHomeModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadData(Context context, int page) {

    }

    @Override
    public void getSportIndex(final GetSportLoadListener getSportLoadListener) {

        getResultOnNext = new ObserverOnNextListener<SportIndexBean>() {
            @Override
            public void onNext(SportIndexBean result) {
                getSportLoadListener.onComplete(result);
            }

            @Override
            public void onError(int errorcode, String message) {
                getSportLoadListener.onError(message);
            }
        };

        apiUtil.getSportIndex(new ProgressSubscriber(getResultOnNext, context, false), SPUtils.getUserId(context));

    }

    @Override
    public void getMyCourses(final LoadDataListener<CourseListBean> listener) {
        getResultOnNext= new ObserverOnNextListener<CourseListBean>() {
            @Override
            public void onNext(CourseListBean result) {
                listener.onComplete(result);
            }

            @Override
            public void onError(int errorcode, String message) {
                // The error code is prefixed to the message, so code 500 with message "timeout"
                // reaches the listener as "500:timeout"; the other requests here pass the message
                // alone.
                listener.onError(errorcode + ":" + message);
            }
        };
        // Requests page 1 of the recommended course list, with the user id converted to a string.
        apiUtil.getRecommCourseList(new ProgressSubscriber(getResultOnNext,context,false),
                SPUtils.getUserId(context)+"",1);
    }

    @Override
    public void addUserPlan(int plan_type, int plan_id, final String plan_name,final ModeAddPlanListener
            modeAddPlanListener) {

        getResultOnNext= new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {

                modeAddPlanListener.onComplete(result);

            }

            @Override
            public void onError(int errorcode, String message) {

                modeAddPlanListener.onError(message);

            }
        };

        // plan_name is not sent; only the user id, plan type and plan id go to the server.
        apiUtil.addUserPlan(new ProgressSubscriber(getResultOnNext,context,false),SPUtils.getUserId(context),plan_type,plan_id);

    }


}
