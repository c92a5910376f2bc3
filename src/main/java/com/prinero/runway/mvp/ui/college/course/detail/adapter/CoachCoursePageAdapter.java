/*
 * Feeds a two-page pager for one coach's courses: each page is a fresh CoachCourseListFragment
 * whose arguments carry the list type under "key_int" and the coach id under "key_int1", the keys
 * the fragment reads back in init.
 */
package com.prinero.runway.mvp.ui.college.course.detail.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.prinero.runway.mvp.ui.college.course.detail.fragment.CoachCourseListFragment;

public class CoachCoursePageAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private int mCoachId;

    public CoachCoursePageAdapter(Context context, FragmentManager fm,int coachId) {
        super(fm);
        mContext = context;
        mCoachId = coachId;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Only position 0 gets the live type; every other position falls through to recorded.
        if (position == 0) {
            bundle.putInt("key_int", CoachCourseListFragment.TYPE_LIVE_COURSE);
        } else {
            bundle.putInt("key_int", CoachCourseListFragment.TYPE_RECORDED_COURSE);
        }

        bundle.putInt("key_int1",mCoachId);
        return BaseFragment.getInstance(CoachCourseListFragment.class,bundle);
    }

    @Override
    public int getCount() {
        // Kept at two to match getItem and getPageTitle, which only tell position 0 apart from the
        // rest.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "近期直播";
        }
        return "往期直播";
    }
}
