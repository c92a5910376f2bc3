/*
 * Two-page pager adapter for live courses. Page 0 is titled with the live course string and page 1
 * with the past live string, and each page is a LiveCourseTableFragment told its position through
 * "key_int".
 */
package com.prinero.runway.mvp.ui.college.course.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.course.fragment.LiveCourseTableFragment;

public class LiveCoursePagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public LiveCoursePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when a page has no fragment yet, so this bundle
        // is built once per page.
        Bundle bundle = new Bundle();
        bundle.putInt("key_int", position);
        return BaseFragment.getInstance(LiveCourseTableFragment.class, bundle);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the past-live title.
        if (position == 0) {
            return mContext.getResources().getString(R.string.live_course);
        }
        return mContext.getResources().getString(R.string.old_live);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
