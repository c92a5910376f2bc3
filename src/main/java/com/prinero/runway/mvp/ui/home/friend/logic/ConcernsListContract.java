/*
 * Declares view and model roles for a recommended-friend list whose entries can be followed. Both
 * model listeners carry only success callbacks, so failures never reach the presenter through
 * them.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.home.RecommendFriendBean;

import java.util.List;

public interface ConcernsListContract {
    interface View {
        void recommendFriendsDone(List<RecommendFriendBean> rankList);

        void attentionFriendsDone(HttpResult rankList);
        void setPageState(boolean flag);
    }

    interface Model {
        interface ModelOnLoadListener {
            void onComplete(List<RecommendFriendBean> cityBeans);
        }

        void recommendFriends(long userId, int page, ModelOnLoadListener modelOnLoadListener);

        interface ModelAttentionFriendsListener {
            void onSuccess(HttpResult entite);
        }

        /**
         * The second argument is sent as the ids of the friends to follow, and
         * ConcernsListPresenter supplies its friendIds here.
         */
        void attentionFriends(long userId, String orderId, ModelAttentionFriendsListener callBack);
    }
}
