/*
 * Declares the view and model roles for a fans and followed list with follow and unfollow actions.
 * The model loads a list by type and returns follow results as raw HttpResult, which the presenter
 * hands to the view method of the same purpose.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.my.FansConcernedMessageBean;

import java.util.List;

public interface ConcernedAndFansContract {
    interface View {
        void fansConcernedMessageDone(List<FansConcernedMessageBean> rankList);

        void attentionFriends(HttpResult result);

        void cancelAttention(HttpResult result);

        void setPageState(boolean flag);
    }
    interface Model {
        /**
         * Has only a completion callback, so a failed list load produces no callback through this
         * listener.
         */
        interface ModelOnLoadListener {
            void onComplete(List<FansConcernedMessageBean> cityBeans);
        }

        /**
         * 粉丝及关注
         * @param userId
         * @param type
         * @param modelOnLoadListener
         */
        void fansConcernedMessage(long userId, String type, ModelOnLoadListener modelOnLoadListener);
        /**
         * Serves both follow and unfollow. onError receives only a message string, without the
         * numeric code.
         */
        interface friendsListener {
            void onSuccess(HttpResult entite);
            void onError(String error);
        }

        /**
         * 关注好友
         * @param userId
         * @param friendIds 好友ids
         * @param listener
         */
        void attentionFriends(long userId, String friendIds, friendsListener listener);
        /**
         * 取消关注好友
         * @param userId
         * @param friendIds 好友ids
         * @param listener
         */
        void cancelAttention(long userId, int friendIds, friendsListener listener);
    }
}
