/*
 * Presenter for the MainCoursesContract view. It delegates loading to its own CoursesModelImpl and
 * turns the model's two callbacks into a single onReceiveCourseResult call that carries a success
 * flag.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.course.MainCourseBeanBackup;

public class CoursesPresenterBackup<T extends MainCoursesContract.View> extends BasePresenter<T> {

    private final CoursesModelImpl mImpl;

    public CoursesPresenterBackup(Context context) {
        mImpl = new CoursesModelImpl(context);
    }

    public void getMainCourses() {
        mImpl.getMainCourses(new MainCoursesContract.Model.GetCoursesListener() {
            @Override
            public void onComplete(MainCourseBeanBackup bean) {
                // The view is held through mViewRef. When that reference has been cleared, the
                // result is discarded.
                if (mViewRef.get() != null) {
                    mViewRef.get().onReceiveCourseResult(true, "success", bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (mViewRef.get() != null) {
                    // Failure reports false with the model's message and a null bean.
                    mViewRef.get().onReceiveCourseResult(false, msg, null);
                }
            }
        });
    }
}
