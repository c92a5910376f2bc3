/*
 * Sends the chapter-finished request through the inherited API helper, passing the stored user id
 * and the chapter id as text. It adapts the subscriber's callbacks to the caller's listener.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.util.SPUtils;

public class CoursePlayPresenterImpl extends BaseModel implements CoursePlayContract.Model {

    private final Context mContext;

    public CoursePlayPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void finishCourseChapter(long chapterId, final OnDataLoadListener<HttpResult> listener) {
        // The inherited observer field is replaced on every call, and the subscriber built below
        // receives the current one.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                listener.onComplete(result);
            }

            @Override
            public void onError(int code, String eMsg) {
                // Code and message are joined for the listener; code 500 with message busy arrives
                // as "500:busy".
                listener.onError(code + ":" + eMsg);
            }
        };
        apiUtil.finishCourseChapter(new ProgressSubscriber<>(getResultOnNext, mContext, false),
                SPUtils.getUserIdString(mContext),
                String.valueOf(chapterId));
    }
}
