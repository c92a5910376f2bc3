/*
 * Creates its own model from the given context and asks it for the friend sport ranking. Results
 * go to the attached view and errors go to a short toast.
 */
package com.prinero.runway.mvp.ui.my.ranking.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.FriendRankingBean;
import com.prinero.runway.util.NToast;

import java.util.List;

public class FriendRankingFragmentPresenter<T extends FriendRankingFragmentContract.View>
        extends BasePresenter<T> {

    private Context mContext;
    private FriendRankingFragmentContract.Model mModel;

    public FriendRankingFragmentPresenter(Context context) {
        this.mContext = context;
        mModel = new FriendRankingFragmentModelImpl(mContext);
    }

    public void friendSportRanking(long id, int ranking_type) {
        mModel.friendSportRanking(id, ranking_type, new FriendRankingFragmentContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(List<FriendRankingBean> data) {
                // The view reference can be cleared before the response arrives, and in that case
                // the list is dropped instead of being delivered.
                if (mViewRef.get() != null)
                    mViewRef.get().friendSportRankingDone(data);
            }

            @Override
            public void onError(String msg) {
                NToast.shortToast(msg);
            }
        });
    }
}
