/*
 * Presenter that asks MyCoursePresenterImpl for one page of courses and turns the model's two
 * listener callbacks into the view's single onGetMyCourseList call.
 */
package com.prinero.runway.mvp.ui.my.course.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.course.CourseListBean;

public class MyCoursePresenter<T extends MyCourseContract.View> extends BasePresenter<T> {

    private final MyCoursePresenterImpl mImpl;

    public MyCoursePresenter(Context context) {
        mImpl = new MyCoursePresenterImpl(context);
    }

    public void getMyCourseList(int page, int pageSize) {
        mImpl.getMyCourseList(page, pageSize, new MyCourseContract.Model.OnLoadListener() {
            @Override
            public void onComplete(CourseListBean bean) {
                // Results are forwarded only while the view reference still holds a view;
                // otherwise the result is dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetMyCourseList(true, "success", bean);
                }
            }

            @Override
            public void onError(String error) {
                if (mViewRef.get() != null) {
                    // On failure the bean is null and errorMessage carries the model's formatted
                    // error text.
                    mViewRef.get().onGetMyCourseList(false, error, null);
                }
            }
        });
    }
}
