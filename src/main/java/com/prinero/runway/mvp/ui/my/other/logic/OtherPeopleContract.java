/*
 * Declares the view and model sides of the other-person screen. The model fetches a user's profile
 * and follows or unfollows friends, and the view receives each result. Follow and unfollow reuse
 * the friends listener from the concerned-and-fans contract, while the profile fetch has its own
 * listener that only reports success.
 */
package com.prinero.runway.mvp.ui.my.other.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.my.OtherPeopleInfo;
import com.prinero.runway.mvp.ui.home.friend.logic.ConcernedAndFansContract;

public interface OtherPeopleContract {
    interface View{
        void getOthersMessageResult(OtherPeopleInfo othersMessage);

        void attentionFriends(HttpResult data);

        void cancelAttention(HttpResult data);
    }

    interface Model{
        void getOthersMessage(long userId, int otherUserId, ModelGetOthersMessageListener listener);
        interface  ModelGetOthersMessageListener{
            void onSuccess(OtherPeopleInfo data);
        }

        void attentionFriends(long userId, String friendIds, ConcernedAndFansContract.Model.friendsListener l);

        void cancelAttention(long userId, int friendId, ConcernedAndFansContract.Model.friendsListener l);
    }
}
