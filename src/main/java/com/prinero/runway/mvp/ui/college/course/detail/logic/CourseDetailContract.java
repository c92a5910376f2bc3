/*
 * Declares the course detail callbacks used by CourseDetailPresenterBackup and
 * CourseDetailPresenterImpl: the Model fetches the detail for a course and chapter, joins a course
 * or adds a comment, and the View gets each outcome as a success flag with a message.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.college.course.CourseDetailBean;

public interface CourseDetailContract {

    interface View {

        // 获取课程详情结果返回
        void onGetCourseDetailResult(boolean success, String result, CourseDetailBean detailBean);

        // 加入课程结果返回
        void onJoinCourseResult(boolean success, String result);

        // 添加评论结果返回
        void onAddCommentResult(boolean success, String result);
    }

    interface Model {

        interface OnDataLoadListener<T> {

            // 数据加载完成
            void onComplete(T t);

            // 数据加载错误
            void onError(String error);
        }

        // 获取课程详情
        void getCourseDetail(int courseId, int chapterId, OnDataLoadListener<CourseDetailBean> listener);

        // 加入课程
        void joinCourse(int courseId, OnDataLoadListener<HttpResult> listener);

        // 添加评论
        void addComment(int courseId, long parentId, int type, String comment, OnDataLoadListener<HttpResult> listener);
    }
}
