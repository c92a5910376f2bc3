/*
 * Callback contracts for the all-courses filter and the course list. The model reports results
 * through listeners, and the view receives a success flag, an error text and the data.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;

import java.util.List;
import java.util.Map;

public interface AllCourseContract {
    interface View {
        void onGetFilterConfiguration(boolean success, String error, List<QueryConditionItemBean> list);

        /**
         * On failure, response is null and error carries the message.
         */
        void onGetCourseList(boolean success, String error, CourseListBean response);
    }

    interface Model {
        interface OnLoadListener {
            void onComplete(List<QueryConditionItemBean> list);

            void onError(String error);
        }

        void getFilterConfiguration(OnLoadListener listener);

        interface OnLoadCourseListener {
            void onComplete(CourseListBean response);

            void onError(String error);
        }

        /**
         * page and s are passed through to the request unchanged.
         */
        void getAllCourseList(Map<String, String> paramMap, int page, String s, OnLoadCourseListener listener);
    }


}
