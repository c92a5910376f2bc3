/*
 * Hosts a three-tab pager where the user picks a distance, duration or energy target and then
 * confirms from the toolbar. Swiping between tabs is locked. Each tab's fragment posts a
 * TargetMessageEvent on the EventBus as soon as its data loads, and again on every ruler change.
 * getEvent keeps the latest event for each target type. Tapping the toolbar menu reads the stored
 * event for the visible tab and reposts it as a RunHomeTargetEvent tagged with the launching
 * intent's fragmentType, then closes the screen. Registration happens in initView, ahead of the
 * pager setup in initData, so the subscriber is in place before any fragment can post.
 */
package com.prinero.runway.mvp.ui.home.device.target;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.event.target.RunHomeTargetEvent;
import com.prinero.runway.bean.event.target.TargetMessageEvent;
import com.prinero.runway.view.NoScrollViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetSetActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.target_tabs)
    SlidingTabLayout mTargetTabs;
    @BindView(R.id.target_tab_pager)
    NoScrollViewPager mTargetTabPager;
    /**
     * These hold the latest selection per tab and are filled only by getEvent. Each one is the
     * fragment's own event object, which the fragment keeps mutating, so it tracks the ruler value
     * even between posts.
     */
    private TargetMessageEvent eventKm;
    private TargetMessageEvent eventTime;
    private TargetMessageEvent eventCal;
    /**
     * Tag from the launching intent, passed unchanged to every fragment and into the
     * RunHomeTargetEvent.
     */
    private String mFragmentType;

    /**
     * Runs on the main thread. Type 0 goes to eventKm, 1 to eventTime and any other value to
     * eventCal. A later event of the same type replaces the earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TargetMessageEvent event) {
        if (event != null) {
            if (event.getTargetType() == 0) eventKm = event;
            else if (event.getTargetType() == 1) eventTime = event;
            else eventCal = event;
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_target_set;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscribes this activity; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mFragmentType = getIntent().getStringExtra("fragmentType");

        toolbar_title.setText(R.string.goal_setting);
        toolbar_title.setTextColor(getResources().getColor(R.color.colorWhite));
        toolbarMenu.setTextColor(getResources().getColor(R.color.colorPrimary));
        toolbarMenu.setText(R.string.sure);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTabPager();
    }

    private void setTabPager() {
        List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.distance));
        titles.add(getString(R.string.duration));
        titles.add(getString(R.string.energy));

        List<String> datas = new ArrayList<>();
        for (int i = 1; i <= 10; ++i) {
            datas.add(new DecimalFormat("0.00").format(i));
        }

        // Tab position and target type match (position 0 is type 0, and so on). onClick relies on
        // getCurrentItem() naming the same type.
        fragments.add(TargetSetFragment.newInstance(0, mFragmentType));
        fragments.add(TargetSetFragment.newInstance(1, mFragmentType));
        fragments.add(TargetSetFragment.newInstance(2, mFragmentType));

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, titles);
        // Swiping is off, so tabs change only through the tab strip.
        mTargetTabPager.setScroll(false);
        // A limit of 3 keeps all three pages alive from the start. That makes every fragment load
        // its data and post its initial event, so all three stored events get set even for tabs
        // never opened.
        mTargetTabPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mTargetTabPager.setAdapter(pagerAdapter);


        String[] mTMTitles = {getString(R.string.distance), getString(R.string.duration), getString(R.string.energy),};

        // The tab strip follows the pager and uses its own title array, in the same distance,
        // duration, energy order as the fragments.
        mTargetTabs.setViewPager(mTargetTabPager, mTMTitles);

    }

    @Override
    protected boolean setLightStatusBar() {
        return false;
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.colorBlack_bg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                // Chooses the stored event by the visible tab index; index 2 and anything higher
                // use the energy event. Each stored event exists only after that tab's fragment
                // has posted.
                if (mTargetTabPager.getCurrentItem() == 0)
                    EventBus.getDefault().post(new RunHomeTargetEvent(mFragmentType, eventKm.getTargetType(), eventKm.getTargetNum()));
                else if (mTargetTabPager.getCurrentItem() == 1)
                    EventBus.getDefault().post(new RunHomeTargetEvent(mFragmentType, eventTime.getTargetType(), eventTime.getTargetNum()));
                else
                    EventBus.getDefault().post(new RunHomeTargetEvent(mFragmentType, eventCal.getTargetType(), eventCal.getTargetNum()));
                finish();
                break;
        }
    }

}
