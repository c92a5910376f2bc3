/*
 * Presenter that forwards comment loading and comment posting to an AllCommentPresenterImpl and
 * turns each listener callback into a View call. Every callback re-reads the view from mViewRef
 * and drops the result when that returns null, so a response arriving after the view is gone is
 * ignored.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.CommentBeanSet;

public class AllCommentPresenter<T extends AllCommentContract.View> extends BasePresenter<T> {

    /**
     * Model built once per presenter from the constructor's Context; every request goes through
     * it.
     */
    private final AllCommentPresenterImpl mImpl;

    public AllCommentPresenter(Context mContext) {
        mImpl = new AllCommentPresenterImpl(mContext);
    }

    // 获取评论
    public void getCourseComment(int courseId, int page, int pageSize) {
        mImpl.getAllComment(courseId, page, pageSize, new AllCommentContract.Model.OnDataLoadListener<CommentBeanSet>() {
            @Override
            public void onComplete(CommentBeanSet commentSet) {
                if (null != mViewRef.get()) {
                    // The view gets the fixed text "success" here; on failure it gets the model's
                    // error text and a null comment set, so it must check the flag before using
                    // the set.
                    mViewRef.get().onGetCommentResult(true, "success", commentSet);
                }
            }

            @Override
            public void onError(String error) {
                if (null != mViewRef.get()) {
                    mViewRef.get().onGetCommentResult(false, error, null);
                }
            }
        });
    }

    // 添加评论
    public void addComment(int courseId, long parentId, int type, String comment) {
        mImpl.addComment(courseId, parentId, type, comment, new AllCommentContract.Model.OnDataLoadListener<HttpResult>() {
            @Override
            public void onComplete(HttpResult httpResult) {
                if (null != mViewRef.get()) {
                    mViewRef.get().onAddCommentResult(httpResult.isSuccess(), httpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                if (null != mViewRef.get()) {
                    mViewRef.get().onAddCommentResult(false, error);
                }
            }
        });
    }
}
