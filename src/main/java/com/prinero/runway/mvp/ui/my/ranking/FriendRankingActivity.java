/*
 * Hosts the weekly training ranking screen: a tab strip over a pager of five FriendRankingFragment
 * pages, plus a toolbar icon that opens AddFriendActivity. The activity loads no data and has no
 * presenter. Each page fetches its own ranking for the type passed to newInstance.
 */
package com.prinero.runway.mvp.ui.my.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.mvp.ui.home.friend.AddFriendActivity;
import com.prinero.runway.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FriendRankingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.friend_ranking_tabs)
    SlidingTabLayout mFriendRankingTabs;
    @BindView(R.id.friend_ranking_tab_pager)
    NoScrollViewPager mFriendRankingTabPager;


    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.weekly_training_ranking);
        // The menu image becomes the add-friend icon, and this activity handles its clicks,
        // matched in onClick by view id.
        toolbar_menu_img.setVisibility(View.VISIBLE);
        toolbar_menu_img.setImageResource(R.mipmap.add_friend);
        toolbar_menu_img.setOnClickListener(this);
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_friend_ranking;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTabPager();
    }

    private void setTabPager() {
        List<Fragment> list = new ArrayList<>();
        // Each type value goes into that fragment's arguments. Tab titles come from
        // week_train_rank by position, so the array must hold one title per page in this same
        // order.
        list.add(FriendRankingFragment.newInstance(0));
        list.add(FriendRankingFragment.newInstance(1));
        list.add(FriendRankingFragment.newInstance(2));
        list.add(FriendRankingFragment.newInstance(3));
        list.add(FriendRankingFragment.newInstance(10));
        PagerAdapter mAdapter = new PagerAdapter(getSupportFragmentManager(), list);
        mFriendRankingTabPager.setScroll(true);
        // The limit equals the page count of 5, so every page stays alive once created and keeps
        // its loaded list when tabs change.
        mFriendRankingTabPager.setOffscreenPageLimit(mAdapter.getCount());
        mFriendRankingTabPager.setAdapter(mAdapter);
        String[] titles = getResources().getStringArray(R.array.week_train_rank);
        mFriendRankingTabs.setViewPager(mFriendRankingTabPager, titles);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toolbar_menu_img){
            startActivity(new Intent(this, AddFriendActivity.class));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // With no presenter, the base class receives null.
        return null;
    }
}
