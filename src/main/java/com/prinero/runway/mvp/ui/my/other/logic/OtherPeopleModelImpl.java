/*
 * Issues the other-person network calls through the inherited apiUtil, wrapping each in a
 * ProgressSubscriber built with the stored Context. Each method first assigns a fresh
 * ObserverOnNextListener to the inherited getResultOnNext field, then hands that instance to the
 * subscriber, so its callbacks reach the listener the caller supplied. Profile errors are shown as
 * a toast here, while follow and unfollow errors go back to the caller's onError.
 */
package com.prinero.runway.mvp.ui.my.other.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.OtherPeopleInfo;
import com.prinero.runway.mvp.ui.home.friend.logic.ConcernedAndFansContract;
import com.prinero.runway.util.NToast;

public class OtherPeopleModelImpl extends BaseModel implements OtherPeopleContract.Model {
    private final Context mContext;

    public OtherPeopleModelImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getOthersMessage(long userId, int otherUserId, final ModelGetOthersMessageListener listener) {
        // The profile listener has only onSuccess, so a failure ends here with a toast and the
        // caller hears nothing.
        getResultOnNext = new ObserverOnNextListener<OtherPeopleInfo>() {
            @Override
            public void onNext(OtherPeopleInfo data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                NToast.shortToast(msg);
            }
        };
        apiUtil.getOthersMessage(new ProgressSubscriber(getResultOnNext, mContext, true), userId, otherUserId);

    }

    @Override
    public void attentionFriends(long userId, String friendIds, final ConcernedAndFansContract.Model.friendsListener l) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult data) {
                l.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                l.onError(msg);
            }
        };
        // friendIds is passed on as a single String, unlike the int id that cancelAttention takes.
        apiUtil.attentionFriends(new ProgressSubscriber(getResultOnNext, mContext, true), userId, friendIds);

    }

    @Override
    public void cancelAttention(long userId, int friendId, final ConcernedAndFansContract.Model.friendsListener l) {
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult data) {
                l.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                l.onError(msg);
            }
        };
        apiUtil.cancelAttention(new ProgressSubscriber(getResultOnNext, mContext, true), userId, friendId);

    }
}
