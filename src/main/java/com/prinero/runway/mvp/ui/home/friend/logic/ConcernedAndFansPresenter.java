/*
 * Connects a fans and followed screen to FollowAndFansModelImpl, which it creates from the given
 * Context. It offers list loading by type plus follow and unfollow. Each call passes an anonymous
 * listener to the model and, if the view is still attached, hands the result to the matching view
 * method. Follow and unfollow failures appear as a short toast.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.FansConcernedMessageBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class ConcernedAndFansPresenter<T extends ConcernedAndFansContract.View> extends BasePresenter<T> {
    private ConcernedAndFansContract.Model mModel;
    private Context mContext;

    public ConcernedAndFansPresenter(Context context) {
        this.mContext = context;
        // The model is created here rather than passed in, so this presenter always works through
        // FollowAndFansModelImpl.
        mModel = new FollowAndFansModelImpl(mContext);
    }


    public void fansConcernedMessage(long userId, String type) {
        mModel.fansConcernedMessage(userId, type, new ConcernedAndFansContract.Model.ModelOnLoadListener() {

            @Override
            public void onComplete(List<FansConcernedMessageBean> rankList) {
                // Delivery is skipped when the view reference from BasePresenter no longer yields
                // a view. A load failure is toasted inside the model and never reaches this
                // listener.
                if (mViewRef.get() != null) {
                    mViewRef.get().fansConcernedMessageDone(rankList);
                }
            }

        });
    }

    /**
     * 关注好友
     *
     * @param userId
     * @param friendIds
     */
    public void attentionFriends(long userId, String friendIds) {
        mModel.attentionFriends(userId, friendIds, new ConcernedAndFansContract.Model.friendsListener() {
            @Override
            public void onSuccess(HttpResult result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().attentionFriends(result);
                }
            }

            @Override
            public void onError(String error) {
                NToast.shortToast(error);
            }
        });
    }

    /**
     * 取消关注好友
     *
     * @param userId
     * @param friendIds
     */
    public void cancelAttention(long userId, int  friendIds) {
        // Follow takes a String of ids, but unfollow takes a single int id and passes it to the
        // model unchanged.
        mModel.cancelAttention(userId, friendIds, new ConcernedAndFansContract.Model.friendsListener() {
            @Override
            public void onSuccess(HttpResult result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().cancelAttention(result);
                }
            }

            @Override
            public void onError(String error) {
                NToast.shortToast(error);
            }
        });
    }
}
