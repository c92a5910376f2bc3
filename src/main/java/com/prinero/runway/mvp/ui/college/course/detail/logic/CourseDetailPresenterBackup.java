/*
 * Presenter that sends course detail loading, comment posting and course joining through a
 * CourseDetailPresenterImpl and maps each listener callback onto the matching
 * CourseDetailContract.View method. Each callback re-reads the view from mViewRef and drops the
 * result when that returns null.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.course.CourseDetailBean;

public class CourseDetailPresenterBackup<T extends CourseDetailContract.View> extends BasePresenter<T> {

    /**
     * Model created once from the constructor's Context; apart from the inherited view reference
     * it is the presenter's only state.
     */
    private final CourseDetailPresenterImpl mImpl;

    public CourseDetailPresenterBackup(Context mContext) {
        mImpl = new CourseDetailPresenterImpl(mContext);
    }

    // 加载课程详情
    public void getCourseDetail(int courseId, int chapterId) {
        mImpl.getCourseDetail(courseId, chapterId, new CourseDetailContract.Model.OnDataLoadListener<CourseDetailBean>() {
            @Override
            public void onComplete(CourseDetailBean detailBean) {
                if(null != mViewRef.get()){
                    // Detail loading reports the fixed text "success"; failures pass the model's
                    // "code:message" string and a null bean.
                    mViewRef.get().onGetCourseDetailResult(true, "success", detailBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(null != mViewRef.get()){
                    mViewRef.get().onGetCourseDetailResult(false, errorMsg, null);
                }
            }
        });
    }

    // 添加评论
    public void addComment(int courseId, long parentId, int type, String comment) {
        mImpl.addComment(courseId, parentId, type, comment, new CourseDetailContract.Model.OnDataLoadListener<HttpResult>() {
            @Override
            public void onComplete(HttpResult httpResult) {
                if(null != mViewRef.get()){
                    // For comments and joining, the flag and message come from the HttpResult body
                    // itself, so a response that arrives through onComplete can still report
                    // failure.
                    mViewRef.get().onAddCommentResult(httpResult.isSuccess(), httpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(null != mViewRef.get()){
                    mViewRef.get().onAddCommentResult(false, errorMsg);
                }
            }
        });
    }

    // 加入课程
    public void joinCourse(int courseId) {
        mImpl.joinCourse(courseId, new CourseDetailContract.Model.OnDataLoadListener<HttpResult>() {
            @Override
            public void onComplete(HttpResult httpResult) {
                if(null != mViewRef.get()){
                    mViewRef.get().onJoinCourseResult(httpResult.isSuccess(), httpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(null != mViewRef.get()){
                    // Errors raised before a body arrives always report false with the model's
                    // error text.
                    mViewRef.get().onJoinCourseResult(false, errorMsg);
                }
            }
        });
    }
}
