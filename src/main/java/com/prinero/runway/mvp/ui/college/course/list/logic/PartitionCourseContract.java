/*
 * Callback contract for the course list of one area. The model reports through a listener, and the
 * view gets a success flag, an error text and the data.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import com.prinero.runway.bean.college.course.CourseListBean;

public interface PartitionCourseContract {
    interface View {
        void onGetPartitionCourseList(boolean success, String error, CourseListBean response);
    }

    interface Model {
        interface OnLoadCourseListener {
            void onComplete(CourseListBean response);

            void onError(String error);
        }

        void getPartitionCourseList(int area_id, int page, OnLoadCourseListener listener);
    }
}
