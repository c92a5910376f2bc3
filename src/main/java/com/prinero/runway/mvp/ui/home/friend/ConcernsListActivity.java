/*
 * Shows server-recommended users after sign-up and lets the user follow them before entering the
 * main screen. initData sets up the list over mList, hides the follow-all bar and asks the
 * presenter for recommendations. recommendFriendsDone refills mList in place and shows the bar
 * when anything came back. Follow-all gathers the ids not yet followed and sends them in one call.
 * attentionFriendsDone then marks every row followed and leaves for MainActivity, while the
 * toolbar skip item leaves directly.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.home.RecommendFriendBean;
import com.prinero.runway.mvp.ui.home.friend.adapter.ConcernsListAdapter;
import com.prinero.runway.mvp.ui.home.friend.logic.ConcernsListContract;
import com.prinero.runway.mvp.ui.home.friend.logic.ConcernsListPresenter;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Last screen of the profile setup after registration: recommended users, each with its own
 * follow button, and a button that follows all of them at once. Following all, or skipping from
 * the toolbar, opens MainActivity.
 */
public class ConcernsListActivity extends BaseActivity<ConcernsListContract.View, ConcernsListPresenter<ConcernsListContract.View>>
        implements ConcernsListContract.View, View.OnClickListener {

    @BindView(R.id.concerns_recycler)
    RecyclerView mConcernsRecycler;
    @BindView(R.id.concernelist_bt_allfollow)
    Button concernelistBtAllfollow;
    @BindView(R.id.concern_all_fl)
    FrameLayout concernAllFl;

    // 推荐用户列表，适配器持有同一个列表
    private List<RecommendFriendBean> mList = new ArrayList<>();
    private ConcernsListAdapter mAdapter;

    @Override
    protected ConcernsListPresenter<ConcernsListContract.View> createPresenter() {
        return new ConcernsListPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_concerns_list;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.concerns_list_title);
        // 跳过，直接进入主页
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setText(R.string.concerns_list_skip);
        // The skip item reports to this activity as its click listener, and onClickDispatch
        // matches it by the toolbar_menu id.
        toolbarMenu.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mConcernsRecycler.setLayoutManager(layoutManager);
        mAdapter = new ConcernsListAdapter(this, mList);
        mConcernsRecycler.setAdapter(mAdapter);
        // 没有推荐用户时不显示一键关注
        setPageState(false);
        // This runs after the adapter is attached, so the reply always has an adapter to notify.
        presenter.recommendFriends(SPUtils.getUserId(mContext), 1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onClickDispatch(View v) {
        if (v.getId() == R.id.toolbar_menu) {
            toMain();
        }
    }

    /**
     * 一键关注：关注列表中所有还未关注的用户
     */
    @OnClick(R.id.concernelist_bt_allfollow)
    public void onViewClicked() {
        // Builds a comma-separated list of the users not yet followed; for example, ids 3
        // (followed), 7 and 9 give "7,9".
        StringBuilder friendIds = new StringBuilder();
        for (RecommendFriendBean bean : mList) {
            if (bean.isHaveConcerned()) {
                continue;
            }
            if (friendIds.length() > 0) {
                friendIds.append(",");
            }
            friendIds.append(bean.getId());
        }
        // Everyone is already followed, so there is nothing to send.
        if (friendIds.length() == 0) {
            toMain();
            return;
        }
        presenter.attentionFriends(SPUtils.getUserId(mContext), friendIds.toString());
    }

    @Override
    public void recommendFriendsDone(List<RecommendFriendBean> rankList) {
        // Clearing and refilling the list, instead of assigning a new one, keeps the adapter's
        // reference valid; a null result leaves the list empty.
        mList.clear();
        if (rankList != null) {
            mList.addAll(rankList);
        }
        mAdapter.notifyDataSetChanged();
        setPageState(!mList.isEmpty());
    }

    @Override
    public void attentionFriendsDone(HttpResult result) {
        // Code 1 is treated as success: every row is marked followed and the screen closes. Any
        // other code shows the server message and stays here.
        if (result.getCode() == 1) {
            for (RecommendFriendBean bean : mList) {
                bean.setHaveConcerned(true);
            }
            mAdapter.notifyDataSetChanged();
            toMain();
        } else {
            NToast.shortToast(result.getMessage());
        }
    }

    /**
     * @param flag true when there are recommended users, which shows the follow-all button
     */
    @Override
    public void setPageState(boolean flag) {
        // GONE rather than INVISIBLE, so the bar takes no space when it is hidden.
        concernAllFl.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return to this setup step.
        finish();
    }
}
