/*
 * Implements the fans and followed model on top of the inherited API helper: list loading by type,
 * following by a String of ids, and unfollowing by one int id. Each method sets the inherited
 * getResultOnNext field to a listener for that call, wraps it in a ProgressSubscriber built with
 * this Context, and issues the request. List results go to onComplete, and list failures are only
 * toasted. Follow and unfollow pass both success and error to the caller's listener.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.FansConcernedMessageBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class FollowAndFansModelImpl extends BaseModel implements ConcernedAndFansContract.Model {
    private Context mContext;

    public FollowAndFansModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void fansConcernedMessage(long userId, String type, ModelOnLoadListener modelOnLoadListener) {
        // A list failure is shown as a toast here because the list listener has no error callback.
        getResultOnNext = new ObserverOnNextListener<List<FansConcernedMessageBean>>() {
            @Override
            public void onNext(List<FansConcernedMessageBean> fansConcernedMessageBeans) {
                modelOnLoadListener.onComplete(fansConcernedMessageBeans);
            }

            @Override
            public void onError(int code, String msg) {
                NToast.shortToast(msg);
            }
        };
        apiUtil.fansConcernedMessage(new ProgressSubscriber<List<FansConcernedMessageBean>>(getResultOnNext, mContext, true), userId, type);
    }

    @Override
    public void attentionFriends(long userId, String friendIds, friendsListener listener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                // Only the message reaches the caller. The numeric code is dropped here and in
                // cancelAttention.
                listener.onError(msg);
            }
        };
        apiUtil.attentionFriends(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, true), userId, friendIds);
    }

    @Override
    public void cancelAttention(long userId, int friendIds, friendsListener listener) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(msg);
            }
        };
        apiUtil.cancelAttention(new ProgressSubscriber<HttpResult>(getResultOnNext, mContext, true), userId, friendIds);
    }
}
