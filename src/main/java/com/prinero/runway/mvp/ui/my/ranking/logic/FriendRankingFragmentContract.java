/*
 * Declares the view callback that receives the friend sport ranking list, and the model that loads
 * it for an id and ranking type and reports through a listener's onComplete or onError.
 */
package com.prinero.runway.mvp.ui.my.ranking.logic;

import com.prinero.runway.bean.my.FriendRankingBean;

import java.util.List;

public interface FriendRankingFragmentContract {
    interface View {
        void friendSportRankingDone(List<FriendRankingBean> data);
    }

    interface Model {
        interface ModelOnLoadListener {
            void onComplete(List<FriendRankingBean> data);

            void onError(String msg);
        }

        void friendSportRanking(long id, int ranking_type, ModelOnLoadListener listener);
    }
}
