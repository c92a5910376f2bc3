/*
 * Shows the user's course coupons as two swipeable pages under a custom tab strip, and each page
 * is a MyCouponListFragment. setViewsValue builds the pager adapter from getFragmentList and gives
 * the tab strip its titles from a string array. The array's order must therefore match the
 * fragment order: not-used first, already-used second. initListener links the two widgets both
 * ways: a tab tap moves the pager with animation, and a page change marks the matching tab.
 */
package com.prinero.runway.mvp.ui.my.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.fat.adapter.ViewPagerAdapter;
import com.prinero.runway.mvp.ui.my.coupon.fragment.MyCouponListFragment;
import com.prinero.runway.view.tablayout.CTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCouponListActivity extends BaseActivity {

    @BindView(R.id.nav_tablayout)
    CTabLayout mNavTablayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ViewPagerAdapter mViewPagerAdapter;


    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Tab positions map one-to-one onto pager positions, so pos is passed through unchanged.
        mNavTablayout.setOnItemClickListener(new CTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                mViewPager.setCurrentItem(pos, true);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping; without
                // this, only taps would move the highlight.
                mNavTablayout.selectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, R.string.my_course_coupon);
        
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getFragmentList());
        mViewPager.setAdapter(mViewPagerAdapter);

        // Titles are copied into an ArrayList because Arrays.asList returns a fixed-size list.
        // Index 0 labels the not-used page and index 1 labels the already-used page.
        mNavTablayout.bindData(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.my_course_coupon_tab))));
    }


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_my_course_coupon;
    }

    @Override
    public void onClickDispatch(View v) {

    }

    /**
     * The order here fixes the pager positions: 0 is TYPE_NOT_USED and 1 is TYPE_ALREADY_USED.
     */
    private List<Fragment> getFragmentList(){
        List<Fragment> list = new ArrayList<>();

        list.add(MyCouponListFragment.getInstance(MyCouponListFragment.TYPE_NOT_USED));
        list.add(MyCouponListFragment.getInstance(MyCouponListFragment.TYPE_ALREADY_USED));

        return list;
    }
}
