/*
 * Sends the message list and message content requests through the inherited apiUtil, tagging each
 * with the user id that SPUtils reads for the stored Context. Each call builds a new listener that
 * hands a result to the caller's OnDataLoadListener and flattens an error code and message into
 * one string. That listener is stored in the inherited getResultOnNext field and then wrapped in a
 * new ProgressSubscriber. Because the subscriber is built from the field right after the
 * assignment, each request's subscriber holds the listener created for that call.
 */
package com.prinero.runway.mvp.ui.message.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.message.MessageBean;
import com.prinero.runway.bean.message.MessageSetBean;
import com.prinero.runway.util.SPUtils;

/**
 * 消息
 */

public class MessageCenterPresenterImpl extends BaseModel implements MessageCenterContract.Model {
    private final Context mContext;

    public MessageCenterPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestMessageList(int page, int pageSize, final OnDataLoadListener<MessageSetBean> onDataLoadListener) {
        getResultOnNext = new ObserverOnNextListener<MessageSetBean>() {
            @Override
            public void onNext(MessageSetBean result) {
                onDataLoadListener.onComplete(result);
            }

            @Override
            public void onError(int code, String message) {
                // For example, code 500 with message "busy" reaches the caller as "500:busy".
                onDataLoadListener.onError(code + ":" + message);
            }
        };

        apiUtil.getMessageList(new ProgressSubscriber<>(getResultOnNext, mContext, false), SPUtils.getUserIdString(mContext), String.valueOf(page), pageSize);
    }

    @Override
    public void requestMessageContent(long messageId, final OnDataLoadListener<MessageBean> onDataLoadListener) {
        getResultOnNext = new ObserverOnNextListener<MessageBean>() {
            @Override
            public void onNext(MessageBean result) {
                onDataLoadListener.onComplete(result);
            }

            @Override
            public void onError(int code, String message) {
                onDataLoadListener.onError(code + ":" + message);
            }
        };

        // The long id is sent as its decimal string, with the user id first, as in the list
        // request.
        apiUtil.getMessageContent(new ProgressSubscriber<>(getResultOnNext, mContext, true), SPUtils.getUserIdString(mContext), String.valueOf(messageId));
    }
}
