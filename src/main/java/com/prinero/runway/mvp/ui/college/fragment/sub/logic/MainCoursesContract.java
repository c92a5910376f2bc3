/*
 * Contract for the older course flow. The Model reports through GetCoursesListener, and the
 * presenter turns that into the View's onReceiveCourseResult, with a success flag, a message and a
 * bean that may be null.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub.logic;

import com.prinero.runway.bean.college.course.MainCourseBeanBackup;

public interface MainCoursesContract {

    interface View {
        /**
         * 获取主页课程接口接收回调
         */
        void onReceiveCourseResult(boolean success, String msg, MainCourseBeanBackup bean);
    }

    interface Model {

        void getMainCourses(GetCoursesListener listener);

        interface GetCoursesListener {

            void onComplete(MainCourseBeanBackup bean);

            void onError(String msg);
        }
    }
}
