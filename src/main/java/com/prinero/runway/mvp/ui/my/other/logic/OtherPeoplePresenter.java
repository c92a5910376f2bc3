/*
 * Sits between the other-person view and OtherPeopleModelImpl, creating the model from the Context
 * at construction and forwarding profile, follow and unfollow requests to it. Each success
 * callback reads the view from the inherited mViewRef and calls the matching view method only
 * while the view is still present, so a reply that arrives after the view is gone is dropped.
 * Follow and unfollow failures become a short toast; profile failures are already toasted inside
 * the model.
 */
package com.prinero.runway.mvp.ui.my.other.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.OtherPeopleInfo;
import com.prinero.runway.mvp.ui.home.friend.logic.ConcernedAndFansContract;
import com.prinero.runway.util.NToast;

public class OtherPeoplePresenter<T extends OtherPeopleContract.View> extends BasePresenter<T> {
    private final Context mContext;
    private final OtherPeopleModelImpl otherPeopleModel;

    public OtherPeoplePresenter(Context context) {
        mContext = context;
        otherPeopleModel = new OtherPeopleModelImpl(mContext);
    }

    public void getOthersMessage(long userId, int otherUserId) {
        otherPeopleModel.getOthersMessage(userId, otherUserId, new OtherPeopleContract.Model.ModelGetOthersMessageListener() {
            @Override
            public void onSuccess(OtherPeopleInfo data) {
                if (mViewRef.get() != null)
                    mViewRef.get().getOthersMessageResult(data);
            }
        });
    }

    public void attentionFriends(long userId, String friendIds) {
        otherPeopleModel.attentionFriends(userId, friendIds, new ConcernedAndFansContract.Model.friendsListener() {
            @Override
            public void onSuccess(HttpResult data) {
                if (mViewRef.get() != null)
                    mViewRef.get().attentionFriends(data);
            }

            @Override
            public void onError(String msg) {
                // On failure the view is never called; the toast is the only feedback.
                NToast.shortToast(msg);
            }
        });
    }

    public void cancelAttention(long userId, int friendId) {
        otherPeopleModel.cancelAttention(userId, friendId, new ConcernedAndFansContract.Model.friendsListener() {
            @Override
            public void onSuccess(HttpResult data) {
                if (mViewRef.get() != null)
                    mViewRef.get().cancelAttention(data);
            }

            @Override
            public void onError(String msg) {
                NToast.shortToast(msg);
            }
        });

    }
}
