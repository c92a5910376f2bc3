/*
 * Forwards message list and message content requests to a model object built from the given
 * Context, and turns each model callback into one view call. Success reports true, the text
 * "success" and the result. Failure reports false, the model's error text and null. The view is
 * looked up inside every callback, so it is read when the asynchronous load finishes rather than
 * when the request starts.
 */
package com.prinero.runway.mvp.ui.message.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.message.MessageBean;
import com.prinero.runway.bean.message.MessageSetBean;

/**
 * 消息
 */

public class MessageCenterPresenter<T extends MessageCenterContract.View> extends BasePresenter<T> {

    private final MessageCenterPresenterImpl mImpl;

    public MessageCenterPresenter(Context mContext) {
        this.mImpl = new MessageCenterPresenterImpl(mContext);
    }

    /**
     * Both ints go to the model in the same order. The model sends the first as the page string
     * and the second as the page size.
     */
    public void requestMessageList(int page, int pageSize) {
        mImpl.requestMessageList(page, pageSize, new MessageCenterContract.Model.OnDataLoadListener<MessageSetBean>() {
            @Override
            public void onComplete(MessageSetBean result) {
                // A null view means none is attached when the response arrives, so the result is
                // dropped rather than delivered.
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetMessageList(true, "success", result);
                }
            }

            @Override
            public void onError(String errorString) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetMessageList(false, errorString, null);
                }
            }
        });
    }

    public void requestMessageContent(long messageId) {
        mImpl.requestMessageContent(messageId, new MessageCenterContract.Model.OnDataLoadListener<MessageBean>() {
            @Override
            public void onComplete(MessageBean result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetMessageContent(true, "success", result);
                }
            }

            @Override
            public void onError(String errorString) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetMessageContent(false, errorString, null);
                }
            }
        });
    }
}
