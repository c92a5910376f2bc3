/*
 * Declares the callbacks for the all-comments screen: the Model loads a page of comments or adds
 * one and reports through OnDataLoadListener, and the View receives each outcome as a success
 * flag, a message and, when loading, the comment set.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.college.CommentBeanSet;

public interface AllCommentContract {

    interface View {

        // 获取评论成功，或错误返回
        void onGetCommentResult(boolean success, String result, CommentBeanSet commentSet);

        // 添加评论成功
        void onAddCommentResult(boolean success, String result);
    }

    interface Model {

        interface OnDataLoadListener<T> {

            // 数据加载完成
            void onComplete(T t);

            // 数据加载错误
            void onError(String error);
        }

        // 获取评论
        void getAllComment(int courseId, int page, int pageSize, OnDataLoadListener<CommentBeanSet> listener);

        // 添加评论
        void addComment(int courseId, long parentId, int type, String comment, OnDataLoadListener<HttpResult> listener);
    }
}
