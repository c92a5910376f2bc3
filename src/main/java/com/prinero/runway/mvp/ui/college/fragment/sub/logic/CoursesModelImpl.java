/*
 * Fetches the main-course data through the older request path. It wraps the caller's listener in
 * an ObserverOnNextListener, stores that in the inherited getResultOnNext field, and passes it to
 * apiUtil inside a ProgressSubscriber, together with the current user id. Success forwards the
 * bean and failure forwards only the message.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.college.course.MainCourseBeanBackup;
import com.prinero.runway.util.SPUtils;

public class CoursesModelImpl extends BaseModel implements MainCoursesContract.Model {

    /**
     * This context is used both to read the user id and to build the ProgressSubscriber.
     */
    private final Context mContext;

    public CoursesModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getMainCourses(final GetCoursesListener listener) {
        // 获取课程信息
        getResultOnNext = new ObserverOnNextListener<MainCourseBeanBackup>() {
            @Override
            public void onNext(MainCourseBeanBackup beanMaps) {
                listener.onComplete(beanMaps);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(message);
            }
        };
        // The numeric user id from SPUtils is turned into a string by concatenation before it is
        // sent.
        apiUtil.getMainCourses(new ProgressSubscriber<MainCourseBeanBackup>(getResultOnNext, mContext, false), "" + SPUtils.getUserId(mContext));
    }
}
