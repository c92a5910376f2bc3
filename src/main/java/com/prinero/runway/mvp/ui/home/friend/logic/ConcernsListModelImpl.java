/*
 * Requests the recommended-friend list and the follow action through the inherited API helper.
 * Successful results go to the contract's listeners. Failures are shown as a short toast here and
 * are not reported to any listener.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.RecommendFriendBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class ConcernsListModelImpl extends BaseModel implements ConcernsListContract.Model {
    private Context mContext;
    public ConcernsListModelImpl(Context mContext) {
        this.mContext=mContext;
    }
    @Override
    public void recommendFriends(long userId, int friendId, ModelOnLoadListener modelOnLoadListener) {
        getResultOnNext=new ObserverOnNextListener<List<RecommendFriendBean>>() {
            @Override
            public void onNext(List<RecommendFriendBean> city) {
                modelOnLoadListener.onComplete(city);
            }

            @Override
            public void onError(int code,String msg) {
                NToast.shortToast(msg);
            }
        };
        apiUtil.recommendFriends(new ProgressSubscriber(getResultOnNext,mContext,true),userId,friendId);
    }

    @Override
    public void attentionFriends(long userId, String orderId, ModelAttentionFriendsListener modelAttentionFriendsListener) {
        // Replaces the inherited getResultOnNext field before the request is issued, so the
        // subscriber created below holds this call's listener.
        getResultOnNext=new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                modelAttentionFriendsListener.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                NToast.shortToast(msg);
            }
        };
        apiUtil.attentionFriends(new ProgressSubscriber<>(getResultOnNext,mContext,true),userId, orderId);
    }


}
