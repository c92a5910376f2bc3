/*
 * Defines the view and model roles for the recommended-friend search: the model fetches a page of
 * RecommendFriendBean items and reports through ModelOnLoadListener for the view.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import com.prinero.runway.bean.home.RecommendFriendBean;

import java.util.List;

public interface AddFriendContract {
    interface View {
        void recommendFriendsDone(List<RecommendFriendBean> rankList);
    }

    interface Model {
        interface ModelOnLoadListener {
            void onComplete(List<RecommendFriendBean> cityBeans);

            void onError(String error);
        }

        void recommendFriends(long userId, int page, String name_phone, ModelOnLoadListener modelOnLoadListener);
    }
}
