/*
 * Forwards recommended-friend loading and follow requests to a ConcernsListModelImpl built from
 * the given Context, and hands each successful result to the attached view. The model reports only
 * successes, so the view gets no call when a request fails.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.RecommendFriendBean;

import java.util.List;

public class ConcernsListPresenter<T extends ConcernsListContract.View> extends BasePresenter<T> {
    private ConcernsListContract.Model mModifyPwdModel;

    public ConcernsListPresenter(Context context) {
        mModifyPwdModel = new ConcernsListModelImpl(context);
    }

    public void recommendFriends(long userId, int page) {
        mModifyPwdModel.recommendFriends(userId, page, new ConcernsListContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(List<RecommendFriendBean> ranks) {
                // The view reference from BasePresenter can be empty once the view detaches, and
                // results arriving after that are dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().recommendFriendsDone(ranks);
                }
            }
        });
    }

    public void attentionFriends(long userId, String friendIds) {
        mModifyPwdModel.attentionFriends(userId, friendIds, new ConcernsListContract.Model.ModelAttentionFriendsListener() {
            @Override
            public void onSuccess(HttpResult ranks) {
                // Follow results are handled the same way: passed on as a raw HttpResult only
                // while a view is attached.
                if (mViewRef.get() != null) {
                    mViewRef.get().attentionFriendsDone(ranks);
                }
            }
        });
    }
}
