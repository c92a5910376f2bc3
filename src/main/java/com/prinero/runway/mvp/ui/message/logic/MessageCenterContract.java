/*
 * Defines the message center's two sides: a model that loads a message list or one message and
 * reports through a typed listener, and a view that gets each outcome.
 */
package com.prinero.runway.mvp.ui.message.logic;

import com.prinero.runway.bean.message.MessageBean;
import com.prinero.runway.bean.message.MessageSetBean;

/**
 * 消息
 */

public interface MessageCenterContract {
    interface View {
        /**
         * Called with a success flag, a status or error text, and the loaded data.
         */
        void onGetMessageList(boolean isSuccess, String response, MessageSetBean messageList);

        void onGetMessageContent(boolean isSuccess, String response, MessageBean messageBean);
    }

    interface Model {
        interface OnDataLoadListener<T> {
            void onComplete(T result);

            void onError(String errorString);
        }

        void requestMessageList(int lastId, int page, OnDataLoadListener<MessageSetBean> onDataLoadListener);

        void requestMessageContent(long messageId, OnDataLoadListener<MessageBean> onDataLoadListener);
    }
}
