/*
 * Shows one friend ranking list of a given type, with the current user's own row above it. The
 * type comes from the arguments set by newInstance. The presenter fetches the list on setup and
 * again whenever an OwnMessageBean event arrives. friendSportRankingDone fills the adapter and
 * looks for the entry whose user id matches the stored one. EventBus registration follows attach
 * and detach, so the event handler checks the list view and presenter for null before using them.
 */
package com.prinero.runway.mvp.ui.my.ranking;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.my.FriendRankingBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.my.ranking.adapter.FriendRankingAdapter;
import com.prinero.runway.mvp.ui.my.ranking.logic.FriendRankingFragmentContract;
import com.prinero.runway.mvp.ui.my.ranking.logic.FriendRankingFragmentPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendRankingFragment extends BaseFragment<FriendRankingFragmentContract.View,FriendRankingFragmentPresenter<FriendRankingFragmentContract.View>> implements FriendRankingFragmentContract.View {


    @BindView(R.id.friend_ranking_recyclerView)
    RecyclerView mFriendRankingRecyclerView;
    @BindView(R.id.fragment_ranking_num)
    TextView mFragmentRankingNum;
    @BindView(R.id.fragment_ranking_head)
    CircleImageView mFragmentRankingHead;
    @BindView(R.id.fragment_ranking_name)
    TextView mFragmentRankingName;
    @BindView(R.id.fragment_ranking_kacl_num)
    TextView mFragmentRankingKaclNum;
    @BindView(R.id.fragment_ranking_kacl_unit)
    TextView mFragmentRankingKaclUnit;
    @BindView(R.id.user_data)
    LinearLayout mUserData;

    /**
     * Read from the arguments in setUpView; it stays 0 when no arguments were set.
     */
    private int mType;
    private FriendRankingAdapter mAdapter;
    @BindView(R.id.fragment_ranking_friend_isnull)
    LinearLayout mFragmentRankingFriendIsnull;

    /**
     * The type is stored under "friend_ranking_type", the same key setUpView reads.
     */
    public static FriendRankingFragment newInstance(int type) {
        FriendRankingFragment mFragment = new FriendRankingFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("friend_ranking_type",type);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Subscribe
    public void onOwnMessageEvent(OwnMessageBean ownMessageBean){
        if (mFriendRankingRecyclerView != null){
            mFriendRankingRecyclerView.scrollToPosition(0);
        }
        if (presenter !=null){
            presenter.friendSportRanking(SPUtils.getUserId(getMContext()),mType);
        }
    }

    @Override
    protected FriendRankingFragmentPresenter<FriendRankingFragmentContract.View> createPresenter() {
        return new FriendRankingFragmentPresenter<>(getMContext());
    }

    @Override
    protected void setUpView() {
        // This must happen before setUpData, which sends mType with the request.
        if (getArguments() != null){
            mType = getArguments().getInt("friend_ranking_type");
        }
        AppUtil.setFont(getMContext(),mFragmentRankingNum);
        AppUtil.setFont(getMContext(),mFragmentRankingKaclNum);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getMContext());
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mFriendRankingRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter starts empty, and each result replaces its data.
        List<FriendRankingBean> mList = new ArrayList<>();
        mAdapter = new FriendRankingAdapter(R.layout.item_friend_ranking,mList);
        mFriendRankingRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setUpData() {
        presenter.friendSportRanking(SPUtils.getUserId(getMContext()),mType);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_friend_ranking;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void friendSportRankingDone(List<FriendRankingBean> list) {
        // A null result leaves the list and the own row as they were.
        if (list==null){
            return;
        }
        if (list.size()==0){
            if (mFragmentRankingFriendIsnull !=null){
                mFragmentRankingFriendIsnull.setVisibility(View.VISIBLE);
            }
            // An empty result hides the own row. With a non-empty list the row keeps its previous
            // visibility until the loop below finds the user's id.
            mUserData.setVisibility(View.GONE);
        }else{
            if (mFragmentRankingFriendIsnull !=null){
                mFragmentRankingFriendIsnull.setVisibility(View.GONE);
            }
        }
        mAdapter.getData().clear();
        mAdapter.setNewData(list);
        for (int i = 0; i < list.size(); i++) {
            FriendRankingBean mMy = list.get(i);

            // Entries match by the stored user id; if several match, the last one fills the row.
            if (mMy.getUser_id() == SPUtils.getUserId(getMContext())){//是自己
                mUserData.setVisibility(View.VISIBLE);
                int num = mMy.getRanking();
                String numFormat;
                // Ranks below 10 get a leading zero: rank 7 shows "07" and rank 12 shows "12".
                if (num < 10){
                    numFormat = "0"+num;
                }else{
                    numFormat = String.valueOf(num);
                }
                mFragmentRankingNum.setText(numFormat);
                mFragmentRankingName.setText( mMy.getNick_name());
                mFragmentRankingKaclNum.setText(mMy.getKcal());
                GlideTools.load(getMContext(),mMy.getHead_img(), mFragmentRankingHead);
            }
        }
    }
}
