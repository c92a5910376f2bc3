/*
 * Reports a chapter as finished by delegating to the model built from the given context. It relays
 * the outcome to the attached view as a success flag and message. A model error arrives as false
 * with the error text. Both callbacks skip the view when the weak reference has been cleared.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;

/**
 * CoursePlayPresenter
 * 课程视频播放
 */
public class CoursePlayPresenter<T extends CoursePlayContract.View> extends BasePresenter<T> {

    private final CoursePlayPresenterImpl mImpl;

    public CoursePlayPresenter(Context context) {
        mImpl = new CoursePlayPresenterImpl(context);
    }

    /**
     * 章节完成状态
     */
    public void finishCourseChapter(long chapterId) {
        mImpl.finishCourseChapter(chapterId, new CoursePlayContract.Model.OnDataLoadListener<HttpResult>() {
            @Override
            public void onComplete(HttpResult httpResult) {
                if (mViewRef.get() != null) {
                    // The success flag and message come from the server result itself, so a
                    // completed call can still report false.
                    mViewRef.get().onSubmitFinishChapter(httpResult.isSuccess(), httpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onSubmitFinishChapter(false, message);
                }
            }
        });
    }

}
