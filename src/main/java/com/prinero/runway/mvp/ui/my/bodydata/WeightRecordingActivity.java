/*
 * Shows weight records on three tabbed pages, week, month and year, each a
 * WeightRecordWeekFragment created with a different record type. initData fills the pager and
 * links it to the tab bar, and initView adjusts the tab indicator once layout has run. The two
 * view fields are filled by WeightRecordingActivity_ViewBinding.
 */
package com.prinero.runway.mvp.ui.my.bodydata;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.mvp.ui.my.bodydata.weightrecord.WeightRecordWeekFragment;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.ViewTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:体重记录
 */

public class WeightRecordingActivity extends BaseActivity {
	@BindView(R.id.weight_rec_tb)
	TabLayout weightRecTb;
	@BindView(R.id.viewPager)
	ViewPager viewPager;

	@Override
	protected int returnContentView() {
		return R.layout.activity_wegihtrecording;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Titles and fragments are paired by index, so the i-th title must belong to the i-th
		// fragment; add to both lists in the same order.
		List<String> tabTitle = new ArrayList<>();
		List<Fragment> fragments = new ArrayList<>();
		tabTitle.add(getString(R.string.week));
		tabTitle.add(getString(R.string.month));
		tabTitle.add(getString(R.string.year));
		fragments.add(WeightRecordWeekFragment.newInstance(Constant.HEALTH_RECORD_TYPE.WEEK));
		fragments.add(WeightRecordWeekFragment.newInstance(Constant.HEALTH_RECORD_TYPE.MONTH));
		fragments.add(WeightRecordWeekFragment.newInstance(Constant.HEALTH_RECORD_TYPE.YEAR));
		PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabTitle);
		weightRecTb.setupWithViewPager(viewPager);
		// With a limit of fragments.size(), 3 here, every page stays in memory and is not rebuilt
		// when the user swipes away and back.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Posting defers the call until the TabLayout's message queue runs it, after the view is
		// attached and laid out.
		weightRecTb.post(new Runnable() {

			@Override
			public void run() {
				ViewTools.setIndicator(weightRecTb, 25, 25);
			}
		});

	}

	@Override
	protected BasePresenter createPresenter() {
		// No presenter is created for this screen.
		return null;
	}

	@Override
	protected void initToolbarStyle() {
		// Base toolbar styling runs first, and the screen title is set after it.
		super.initToolbarStyle();
		toolbar_title.setText(R.string.weight_record);
	}

	@Override
	protected boolean setLightStatusBar() {
		return true;
	}
}
