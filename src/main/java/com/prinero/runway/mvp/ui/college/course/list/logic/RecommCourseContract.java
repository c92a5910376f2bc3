/*
 * Declares the model and view sides of the recommended-course list, plus the callback the model
 * uses to report a loaded page or an error message.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import com.prinero.runway.bean.college.course.CourseListBean;

public interface RecommCourseContract {

    interface Model {
        void getRecommCourseList(int page, OnLoadCourseListener listener);

        interface OnLoadCourseListener {
            void onComplete(CourseListBean listData);

            void onError(String errMsg);
        }
    }

    interface View {
        /**
         * In RecommCoursePresenter, isOK true comes with "success" and the bean, and false comes
         * with the error text and a null bean.
         */
        void onGetRecommCourseList(boolean isOK, String msg, CourseListBean listData);
    }
}
