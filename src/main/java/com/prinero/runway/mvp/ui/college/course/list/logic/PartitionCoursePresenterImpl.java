/*
 * Fetches one page of courses for a partition through the inherited apiUtil and passes the result
 * to the caller's listener. A successful response goes to onComplete with the CourseListBean, and
 * a failure goes to onError as one "code:msg" string. The request is wrapped in a
 * ProgressSubscriber built from this model's Context.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.course.CourseListBean;

public class PartitionCoursePresenterImpl extends BaseModel
        implements PartitionCourseContract.Model {
    private final Context mContext;

    public PartitionCoursePresenterImpl(Context context) {
        mContext = context;
    }


    @Override
    public void getPartitionCourseList(int partitionId, int page, OnLoadCourseListener listener) {
        // getResultOnNext is a field inherited from BaseModel, and it is replaced on every call,
        // so it holds only the observer for the latest request.
        getResultOnNext = new ObserverOnNextListener<CourseListBean>() {
            @Override
            public void onNext(CourseListBean bean) {
                listener.onComplete(bean);
            }

            @Override
            public void onError(int code, String msg) {
                // Code and message are joined with a colon; for example, code 404 with "Not Found"
                // becomes "404:Not Found".
                listener.onError(code + ":" + msg);
            }
        };
        apiUtil.getPartitionCourseList(new ProgressSubscriber<>(getResultOnNext, mContext, false), partitionId, page);
    }
}
