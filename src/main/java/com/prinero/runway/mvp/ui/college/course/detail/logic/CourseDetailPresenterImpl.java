/*
 * Model behind CourseDetailPresenterBackup that turns detail, comment and join requests into calls
 * on the apiUtil inherited from BaseModel. Each method first replaces the inherited
 * getResultOnNext listener with one that forwards to the caller's OnDataLoadListener, then hands
 * it to a new ProgressSubscriber together with the user id read from SPUtils and the numeric
 * arguments converted to strings. Because getResultOnNext is reassigned on every call, it holds
 * only the listener of the latest request.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.util.SPUtils;

public class CourseDetailPresenterImpl extends BaseModel implements CourseDetailContract.Model {

    private final Context mContext;

    public CourseDetailPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getCourseDetail(int courseId, int chapterId, final OnDataLoadListener<CourseDetailBean> listener) {

        getResultOnNext = new ObserverOnNextListener<CourseDetailBean>() {
            @Override
            public void onNext(CourseDetailBean detailBean) {
                listener.onComplete(detailBean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The error string joins code and message with a colon, for example 404 and "not
                // found" give "404:not found".
                listener.onError("" + errorCode + ":" + errorMsg);
            }
        };

        // Detail loading passes false as the subscriber's third argument, while addComment and
        // joinCourse pass true.
        apiUtil.getCourseDetail(new ProgressSubscriber<>(getResultOnNext, mContext, false),
                SPUtils.getUserIdString(mContext),
                String.valueOf(courseId),
                String.valueOf(chapterId));
    }

    @Override
    public void addComment(int courseId, long parentId, int type, String comment, final OnDataLoadListener<HttpResult> listener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                listener.onComplete(httpResult);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listener.onError("" + errorCode + ":" + errorMsg);
            }
        };
        // A parentId below zero is sent as an empty string, so -1 sends "" while 7 sends "7".
        apiUtil.addComment(new ProgressSubscriber<>(getResultOnNext, mContext, true),
                SPUtils.getUserIdString(mContext),
                String.valueOf(courseId),
                (parentId < 0) ? "" : String.valueOf(parentId),
                String.valueOf(type),
                comment);
    }

    @Override
    public void joinCourse(int courseId, final OnDataLoadListener<HttpResult> listener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                listener.onComplete(httpResult);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listener.onError("" + errorCode + ":" + errorMsg);
            }
        };
        apiUtil.joinCourse(new ProgressSubscriber<>(getResultOnNext, mContext, true),
                SPUtils.getUserIdString(mContext),
                String.valueOf(courseId));
    }


}
