/*
 * Backs a ViewPager with a list of fragments handed in by the caller; the page count and each page
 * come straight from that list.
 */
package com.prinero.runway.mvp.ui.fat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments; page i is fragments.get(i).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // A null list gives a pager with no pages. A non-null list is kept, not copied, so changes
        // the caller makes to it change what the pager reports.
        mFragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
