/*
 * Supplies a two-page pager of training plan lists: each page is a MyTrainPlanFragment built
 * through BaseFragment.getInstance with an argument bundle. getPageTitle gives the first page the
 * self-custom plan title and the second page the body-fat plan title.
 */
package com.prinero.runway.mvp.ui.home.plan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.home.plan.fragment.MyTrainPlanFragment;

public class MyPlanPageAdapter extends FragmentPagerAdapter {

    Context mContext;

    public MyPlanPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Pages are numbered from 1 in key_int: position 0 passes 1 and position 1 passes 2.
        bundle.putInt("key_int", position + 1);
        return BaseFragment.getInstance(MyTrainPlanFragment.class, bundle);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {
            return mContext.getResources().getString(R.string.self_custom_train_plan);
        }
        return mContext.getResources().getString(R.string.body_fat_custom_train_plan);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching getPageTitle, where any position other than 0 gets the
        // second title.
        return 2;
    }
}
