/*
 * Drives the recommended-friend search. It builds its own AddFriendModelImpl from the given
 * Context, forwards each request to it, delivers results to the attached view and shows errors as
 * a short toast.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.RecommendFriendBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class AddFriendPresenter<T extends AddFriendContract.View> extends BasePresenter<T> {
    private AddFriendContract.Model mModel;
    private Context mContext;

    public AddFriendPresenter(Context context) {
        this.mContext = context;
        mModel = new AddFriendModelImpl(mContext);
    }

    public void recommendFriends(long userId, int page) {
        // Passing null as the search text makes the model use the unfiltered request.
        recommendFriends(userId, page, null);
    }

    public void recommendFriends(long userId, int page, String name_phone) {
        mModel.recommendFriends(userId, page, name_phone, new AddFriendContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(List<RecommendFriendBean> rankList) {
                // The view held by BasePresenter may be gone when the result arrives, and then
                // delivery is skipped. Errors are toasted whether or not a view is attached.
                if (mViewRef.get() != null) {
                    mViewRef.get().recommendFriendsDone(rankList);
                }
            }

            @Override
            public void onError(String error) {
                NToast.shortToast(error);
            }
        });
    }
}
