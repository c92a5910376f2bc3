package com.prinero.runway.mvp.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivityWithCustomToolbar;
import com.prinero.runway.mvp.ui.message.fragment.CommentMessageListFragment;
import com.prinero.runway.view.lazypager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageListActivity extends BaseActivityWithCustomToolbar {

    @BindView(R.id.top_back_btn)
    View mBackBtn;

    @BindView(R.id.comment_message_tabs)
    SlidingTabLayout mTabs;

    @BindView(R.id.comment_message_pager)
    LazyViewPager mViewPager;

    List<String> mTitles = new ArrayList<>();
    List<Fragment> mFragments = new ArrayList<>();
    private PagerAdapter mAdapter;

    public static void start(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity,CommentMessageListActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_comment_message_list;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initView(Bundle bundle) {
        setTabPager();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
    }

    @OnClick(R.id.top_back_btn)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                onBackPressed();
                break;
        }
    }

    private void setTabPager() {
        mTitles.add(getString(R.string.course_message_title));
        mTitles.add(getString(R.string.encyclopedia_message_title));

        mFragments.add(CommentMessageListFragment.newInstance(3));
        mFragments.add(CommentMessageListFragment.newInstance(2));

        mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setScroll(true);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mViewPager.setAdapter(mAdapter);

        mTabs.setIndicatorHeight(0);
        mTabs.setIndicatorWidth(0);
        mTabs.setViewPager(mViewPager);
        mTabs.setCurrentTab(0);
    }
}
