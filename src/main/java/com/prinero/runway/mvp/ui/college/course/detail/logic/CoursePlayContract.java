/*
 * Declares the callbacks for marking a course chapter finished: the Model takes a chapter id and
 * reports an HttpResult or an error string, and the View gets a success flag with a message.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import com.prinero.runway.api.common.HttpResult;

public interface CoursePlayContract {

    interface View {

        // 标记课程章节完成回调
        void onSubmitFinishChapter(boolean success, String result);
    }

    interface Model {
        interface OnDataLoadListener<T> {

            // 数据加载完成
            void onComplete(T t);

            // 数据加载错误
            void onError(String error);
        }

        // 标记课程章节完成
        void finishCourseChapter(long chapterId, OnDataLoadListener<HttpResult> listener);

    }

}
