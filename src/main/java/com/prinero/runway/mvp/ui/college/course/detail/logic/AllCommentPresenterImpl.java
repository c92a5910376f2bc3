/*
 * Model that turns comment requests into calls on the apiUtil inherited from BaseModel, adding the
 * stored user id from SPUtils and converting every number to a string. Each method first replaces
 * the inherited getResultOnNext listener, then wraps it in a new ProgressSubscriber that receives
 * the response; loading passes false as the subscriber's third argument and posting passes true.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.CommentBeanSet;
import com.prinero.runway.util.SPUtils;

public class AllCommentPresenterImpl extends BaseModel implements AllCommentContract.Model {

    private final Context mContext;

    public AllCommentPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getAllComment(int courseId, int page, int pageSize, final OnDataLoadListener<CommentBeanSet> listener) {
        getResultOnNext = new ObserverOnNextListener<CommentBeanSet>() {
            @Override
            public void onNext(CommentBeanSet commentSet) {
                listener.onComplete(commentSet);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors reach the listener as one string of code and message, for example code
                // 500 with "timeout" becomes "500:timeout", and a null message prints as "null".
                listener.onError("" + errorCode + ":" + errorMsg);
            }
        };
        apiUtil.getCourseComment(new ProgressSubscriber<>(getResultOnNext, mContext, false),
                SPUtils.getUserIdString(mContext),
                String.valueOf(courseId),
                String.valueOf(page),
                String.valueOf(pageSize));
    }

    @Override
    public void addComment(int courseId, long parentId, int type, String comment, final OnDataLoadListener<HttpResult> listener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                listener.onComplete(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listener.onError("" + errorCode + ":" + errorMsg);
            }
        };

        // A negative parentId is sent as an empty string, so -1 gives "" while 0 and 42 give "0"
        // and "42".
        apiUtil.addComment(new ProgressSubscriber<>(getResultOnNext, mContext, true),
                SPUtils.getUserIdString(mContext),
                String.valueOf(courseId),
                (parentId < 0) ? "" : String.valueOf(parentId),
                String.valueOf(type),
                comment);
    }
}
