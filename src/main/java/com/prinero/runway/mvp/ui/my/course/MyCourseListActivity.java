/*
 * Hosts the user's course list as two tabs, finished and unfinished, and each tab is a
 * MyCourseListFragment. start opens the screen from another activity, and initToolbarStyle sets
 * the title. setTabPager builds the titles and fragments in matching order, wraps them in a
 * PagerAdapter and links the pager to a SlidingTabLayout.
 */
package com.prinero.runway.mvp.ui.my.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivityNoPresenter;
import com.prinero.runway.view.lazypager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListActivity extends BaseActivityNoPresenter {

    private PagerAdapter mAdapter;

    @BindView(R.id.my_course_tabs)
    SlidingTabLayout mTabs;
    @BindView(R.id.my_course_pager)
    LazyViewPager mViewPager;

    List<String> mTitles = new ArrayList<>();
    List<Fragment> mFragments = new ArrayList<>();

    /**
     * 打开我的课程列表
     * @param context
     */
    public static void start(Activity context) {
        // A null or finishing activity is ignored, so nothing is started from a screen that is
        // closing.
        if (context == null || context.isFinishing()) {
            return;
        }

        context.startActivity(new Intent(context, MyCourseListActivity.class));
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_my_course_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTabPager();

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.my_course);
    }

    private void setTabPager() {
        mTitles.add(getString(R.string.finished_course_title));
        mTitles.add(getString(R.string.unfinished_course_title));
        // Fragment order must match the title order above: tab 0 loads state 1 (finished) and tab
        // 1 loads state 0 (unfinished), following the state field in MyCourseListFragment.
        mFragments.add(MyCourseListFragment.newInstance(1));
        mFragments.add(MyCourseListFragment.newInstance(0));

        mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setScroll(true);
        // A limit equal to the page count (2 here) keeps both tabs alive, so switching tabs does
        // not destroy the other tab's views and loaded list.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
        // Opens on tab 0, the finished courses.
        mTabs.setCurrentTab(0);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }
}
