/*
 * Runs the filter-configuration request and the all-course-list request through apiUtil, and
 * passes each result to the caller's listener. Every error reaches the listener as one string
 * joining the code and the message. For example, 500 and "Server error" become "500:Server error".
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;
import com.prinero.runway.util.SPUtils;

import java.util.List;
import java.util.Map;

public class AllCoursePresenterImpl extends BaseModel implements AllCourseContract.Model {

    private final Context mContext;

    public AllCoursePresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getFilterConfiguration(final OnLoadListener listener) {
        // The shared getResultOnNext field is overwritten on every call. Each subscriber is handed
        // the current listener object when it is built, so a later call does not redirect an
        // earlier request.
        getResultOnNext = new ObserverOnNextListener<List<QueryConditionItemBean>>() {
            @Override
            public void onNext(List<QueryConditionItemBean> resp) {
                listener.onComplete(resp);
            }

            @Override
            public void onError(int errorCode, String error) {
                listener.onError(errorCode + ":" + error);
            }
        };
        // The user id is converted to text by string concatenation.
        apiUtil.getCourseFilter(new ProgressSubscriber<>(getResultOnNext, mContext, true), "" + SPUtils.getUserId(mContext));
    }

    @Override
    public void getAllCourseList(Map<String, String> paramMap, int page, String requestCode, final OnLoadCourseListener listener) {
        getResultOnNext = new ObserverOnNextListener<CourseListBean>() {
            @Override
            public void onNext(CourseListBean resp) {
                listener.onComplete(resp);
            }

            @Override
            public void onError(int errorCode, String error) {
                listener.onError(errorCode + ":" + error);
            }
        };
        apiUtil.getAllCourseList(new ProgressSubscriber<>(getResultOnNext, mContext, false), paramMap, page, requestCode);
    }

}
