/*
 * Feeds a ViewPager one CalendarFragment per page, and each fragment receives its page's
 * CalendarItem list under "key_beans". setData replaces every page and increments mGeneration,
 * which changes every id returned by getItemId. Together with getItemPosition returning
 * POSITION_NONE, this makes the pager drop its old fragments and build new ones from the new
 * lists.
 */
package com.prinero.runway.view.calendar.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.prinero.runway.view.calendar.CalendarFragment;
import com.prinero.runway.view.calendar.CalendarItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日历 ViewPager & Fragment实现类
 */
public class CalendarPagerAdapter extends FragmentPagerAdapter {

    /**
     * One CalendarItem list per page. The outer list belongs to this adapter and is refilled on
     * each setData.
     */
    private List<List<CalendarItem>> mData;

    /**
     * Bumped on every setData so pages get fresh ids and fragments.
     */
    private int mGeneration;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
        mData = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle  = new Bundle();
        // The cast requires each page list to be Serializable, for example an ArrayList. Any other
        // list type fails here with ClassCastException.
        bundle.putSerializable("key_beans", (Serializable) mData.get(position));
        return BaseFragment.getInstance(CalendarFragment.class, bundle);
    }

    public void setData(List<List<CalendarItem>> data) {
        this.mData.clear();
        this.mData.addAll(data);
        mGeneration++;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The generation goes in the high 32 bits and the position in the low bits. For example,
        // generation 2 and position 3 give 0x200000003, so the ids never repeat across setData
        // calls.
        return ((long) mGeneration << 32) | position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone, so notifyDataSetChanged rebuilds all fragments.
        return POSITION_NONE;
    }
}
