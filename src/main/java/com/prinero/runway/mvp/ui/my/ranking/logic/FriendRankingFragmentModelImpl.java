/*
 * Loads the friend sport ranking through the inherited apiUtil and wraps a per-call result
 * listener in a ProgressSubscriber built with the stored context and true. The listener forwards
 * the list, or only the error message, to the caller's ModelOnLoadListener.
 */
package com.prinero.runway.mvp.ui.my.ranking.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.FriendRankingBean;

import java.util.List;

public class FriendRankingFragmentModelImpl extends BaseModel implements FriendRankingFragmentContract.Model {

    private Context mContext;

    public FriendRankingFragmentModelImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void friendSportRanking(long id, int ranking_type, ModelOnLoadListener modelOnLoadListener) {
        // The inherited getResultOnNext field is replaced on each call. The error code from
        // onError is dropped, and only the message reaches the caller.
        getResultOnNext = new ObserverOnNextListener<List<FriendRankingBean>>() {
            @Override
            public void onNext(List<FriendRankingBean> bean) {
                modelOnLoadListener.onComplete(bean);
            }

            @Override
            public void onError(int code, String msg) {
                modelOnLoadListener.onError(msg);
            }
        };
        apiUtil.friendSportRanking(new ProgressSubscriber(getResultOnNext, mContext, true), id, ranking_type);
    }
}
