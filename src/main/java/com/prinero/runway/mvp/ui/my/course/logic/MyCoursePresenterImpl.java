/*
 * Model that loads one page of the user's courses through the inherited apiUtil and relays the
 * outcome to the caller's listener. It identifies the user by the id string read from SPUtils.
 */
package com.prinero.runway.mvp.ui.my.course.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.util.SPUtils;

public class MyCoursePresenterImpl extends BaseModel implements MyCourseContract.Model {

    private final Context mContext;

    public MyCoursePresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getMyCourseList(int page, int pageSize, final OnLoadListener listener) {
        // Replaces the inherited getResultOnNext on each call, so the field holds the callback of
        // the latest request.
        getResultOnNext = new ObserverOnNextListener<CourseListBean>() {
            @Override
            public void onNext(CourseListBean bean) {
                listener.onComplete(bean);
            }

            @Override
            public void onError(int code, String msg) {
                // Code and message are joined with a colon, e.g. code 500 and message "busy"
                // become "500:busy".
                listener.onError(code + ":" + msg);
            }
        };
        ProgressSubscriber<CourseListBean> subscriber = new ProgressSubscriber<>(getResultOnNext, mContext, false);
        apiUtil.getMyCourseList(subscriber, SPUtils.getUserIdString(mContext), page, pageSize);
    }
}
