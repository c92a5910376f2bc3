/*
 * Connects a RecommCourseContract.View to RecommCoursePresenterImpl. getRecommCourseList asks the
 * model for a page and turns its two callbacks into a single onGetRecommCourseList call on the
 * view. The view is taken from mViewRef, which comes from BasePresenter.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.course.CourseListBean;

public class RecommCoursePresenter<T extends RecommCourseContract.View> extends BasePresenter<T> {
    private final RecommCoursePresenterImpl mImpl;

    public RecommCoursePresenter(Context context) {
        mImpl = new RecommCoursePresenterImpl(context);
    }

    public void getRecommCourseList(int page) {
        mImpl.getRecommCourseList(page, new RecommCourseContract.Model.OnLoadCourseListener() {
            @Override
            public void onComplete(CourseListBean listData) {
                // The view reference can be empty by the time the response arrives, and in that
                // case the result is dropped.
                if (mViewRef.get() != null)
                    mViewRef.get().onGetRecommCourseList(true, "success", listData);
            }

            @Override
            public void onError(String errMsg) {
                if (mViewRef.get() != null)
                    mViewRef.get().onGetRecommCourseList(false, errMsg, null);
            }
        });
    }
}
