/*
 * Contract for a paged course list: the model loads one page and reports through OnLoadListener,
 * and the view gets one combined success-or-error callback.
 */
package com.prinero.runway.mvp.ui.my.course.logic;

import com.prinero.runway.bean.college.course.CourseListBean;

public interface MyCourseContract {

    interface View {
        void onGetMyCourseList(boolean success, String errorMessage, CourseListBean bean);
    }

    interface Model {

        void getMyCourseList(int page, int pageSize, OnLoadListener listener);

        interface OnLoadListener {

            void onComplete(CourseListBean bean);

            void onError(String error);
        }
    }
}
