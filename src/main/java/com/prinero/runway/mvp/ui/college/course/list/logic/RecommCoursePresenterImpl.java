/*
 * Loads one page of recommended courses for the current user through the inherited apiUtil and
 * reports to an OnLoadCourseListener. A successful response is passed to onComplete. A failure
 * reaches onError as "code:msg". The user id is read from SPUtils at request time rather than
 * stored in this object.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.util.SPUtils;

public class RecommCoursePresenterImpl extends BaseModel implements RecommCourseContract.Model {
    private final Context mContext;

    public RecommCoursePresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getRecommCourseList(int page, OnLoadCourseListener listener) {
        // Reassigns the inherited getResultOnNext field each call, so only the newest request's
        // observer stays in it.
        getResultOnNext = new ObserverOnNextListener<CourseListBean>() {
            @Override
            public void onNext(CourseListBean bean) {
                listener.onComplete(bean);
            }

            @Override
            public void onError(int code, String msg) {
                // For example, code 500 and message "error" become "500:error".
                listener.onError(code + ":" + msg);
            }
        };
        // The user id is fetched from SPUtils at the moment of each call, so a change of login
        // affects the next request.
        apiUtil.getRecommCourseList(
                new ProgressSubscriber<>(getResultOnNext, mContext, false),
                SPUtils.getUserIdString(mContext), page);
    }
}
