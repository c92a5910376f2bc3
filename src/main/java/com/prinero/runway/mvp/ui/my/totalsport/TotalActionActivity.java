/*
 * Shows the user's training totals as five pages (day, week, month, year and an all-time total) in
 * a tab strip over a pager that moves only when a tab is tapped. Tapping the toolbar title opens a
 * sport-type picker. The chosen type is pushed to every page's fragment through reFreshData, so
 * all five reload together. The activity also listens on the default EventBus for ShareDataEvent
 * and keeps the newest one, which a click on the toolbar menu hands to ShareActivity. The bus
 * registration made in initView is released in onDestroy.
 */
package com.prinero.runway.mvp.ui.my.totalsport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.event.ShareDataEvent;
import com.prinero.runway.mvp.ui.home.steps.ShareActivity;
import com.prinero.runway.mvp.ui.my.totalsport.totalAction.TotalActionDayFragment;
import com.prinero.runway.mvp.ui.my.totalsport.totalAction.TotalActionTotalFragment;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.ViewTools;
import com.prinero.runway.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TotalActionActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.total_action_tab)
    TabLayout mTotalActionTab;
    @BindView(R.id.total_action_viewpager)
    NoScrollViewPager mTotalActionViewpager;

    /**
     * Titles and fragments are filled in the same order, so index i of each list describes the
     * same page.
     */
    List<String> mTitles = new ArrayList<>();
    List<Fragment> mFragments = new ArrayList<>();
    private PagerAdapter mAdapter;
    /**
     * Four of the five pages are the same fragment class, told apart only by the time type passed
     * to getInstance; the fields are kept so the sport-type picker can reach each page directly.
     */
    private TotalActionDayFragment dayFragment;
    private TotalActionDayFragment weekFragment;
    private TotalActionDayFragment monthFragment;
    private TotalActionDayFragment yearFragment;
    private TotalActionTotalFragment totalFragment;
    private String[] sporttypes;
    private ShareDataEvent mShareDataEvent;

    @Override
    protected int returnContentView() {
        return R.layout.activity_total_action;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loaded here because showSelectDialog both lists these labels and reads the picked label
        // back by index for the toolbar title.
        sporttypes = getResources().getStringArray(R.array.training_type_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Swiping is turned off, so pages change only when onTabSelected moves the pager.
        mTotalActionViewpager.setScroll(false);
        mTotalActionTab.addOnTabSelectedListener(this);
        mTotalActionTab.setupWithViewPager(mTotalActionViewpager);
        mTitles.add(getString(R.string.day));
        mTitles.add(getString(R.string.week));
        mTitles.add(getString(R.string.month));
        mTitles.add(getString(R.string.year));
        mTitles.add(getString(R.string.total));
        dayFragment = TotalActionDayFragment.getInstance(Constant.TIMETYPE.DAY);
        weekFragment = TotalActionDayFragment.getInstance(Constant.TIMETYPE.WEEK);
        monthFragment = TotalActionDayFragment.getInstance(Constant.TIMETYPE.MONTH);
        yearFragment = TotalActionDayFragment.getInstance(Constant.TIMETYPE.YEAR);
        totalFragment = TotalActionTotalFragment.getInstance(Constant.TIMETYPE.TOTAL);
        mFragments.add(dayFragment);
        mFragments.add(weekFragment);
        mFragments.add(monthFragment);
        mFragments.add(yearFragment);
        mFragments.add(totalFragment);
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mTotalActionTab.addOnTabSelectedListener(this);
        mTotalActionTab.setupWithViewPager(mTotalActionViewpager);
        // The limit equals the page count, five, so once a page is created the pager does not
        // destroy it when the user jumps to a distant tab.
        mTotalActionViewpager.setOffscreenPageLimit(mAdapter.getCount());
        mTotalActionViewpager.setAdapter(mAdapter);
        // Posted so that setIndicator runs on a later turn of the main thread, after the tabs
        // created from the adapter are in place.
        mTotalActionTab.post(new Runnable() {
            @Override
            public void run() {
                ViewTools.setIndicator(mTotalActionTab, 20, 20);
            }
        });
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position maps one to one onto pager position, 0 for day through 4 for total.
        mTotalActionViewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.all_training);
        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog();
            }
        });
        // The menu view stays hidden here; its click is bound to onViewClicked through the view
        // binding.
        toolbarMenu.setVisibility(View.GONE);
        toolbarMenu.setText(R.string.share);
    }

    private void showSelectDialog() {
        CustomDialogTool.showDialog(TotalActionActivity.this, "", sporttypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                toolbar_title.setText(sporttypes[i] + " ▾");
                // Picker index 4 is replaced by the elliptical code, and every other index is
                // passed on unchanged as the sport type, so the order of training_type_list has to
                // line up with those codes.
                if (i == 4) i = Constant.SPORTTYPE.Elliptical;
                // All five pages get the same type, so switching tabs afterwards still shows data
                // for the chosen sport.
                dayFragment.reFreshData(i);
                weekFragment.reFreshData(i);
                monthFragment.reFreshData(i);
                yearFragment.reFreshData(i);
                totalFragment.reFreshData(i);

            }
        });
    }

    @Subscribe
    public void getEvent(ShareDataEvent shareDataEvent) {
        // Only the latest event is kept; each new one replaces the one before.
        mShareDataEvent = shareDataEvent;
    }


    @OnClick(R.id.toolbar_menu)
    public void onViewClicked() {
        // Taps that come before any ShareDataEvent has arrived do nothing.
        if (mShareDataEvent != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("share_data", mShareDataEvent);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer holds this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }
}
