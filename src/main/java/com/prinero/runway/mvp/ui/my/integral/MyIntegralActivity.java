/*
 * Shows the user's coin balance screen: a header with avatar, current balance and today's
 * earnings, plus a two-tab pager of MyIntegralFragment pages (types 0 and 1). The tabs are built
 * once in initView, while the header is fetched from "/api/app/residualCoin" in onStart, so it
 * refreshes each time the screen returns to the foreground. A successful response also stores the
 * strategy URL that the toolbar menu opens in HtmlAct. Until that arrives, tapping the menu does
 * nothing.
 */
package com.prinero.runway.mvp.ui.my.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lib.http.callback.SimpleHttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivityNoPresenter;
import com.prinero.runway.bean.my.integral.MyIntegralBean;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.lazypager.LazyViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIntegralActivity extends BaseActivityNoPresenter implements View.OnClickListener {

    @BindView(R.id.tv_current_integral)
    TextView tv_current_integral;
    @BindView(R.id.tv_today_get)
    TextView tv_today_get;
    @BindView(R.id.civ_image)
    CircleImageView civ_image;
    @BindView(R.id.st_tabs)
    SlidingTabLayout mTabs;
    @BindView(R.id.my_course_pager)
    LazyViewPager mViewPager;

    private PagerAdapter mAdapter;
    List<String> mTitles = new ArrayList<>();
    List<Fragment> mFragments = new ArrayList<>();

    /**
     * Strategy page URL from the last successful balance response; null until then, which the
     * click handler checks.
     */
    private String h5Url;

    public static void start(Activity mActivity) {
        // A null or finishing caller silently starts nothing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.startActivity(new Intent(mActivity, MyIntegralActivity.class));
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTabPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in initData re-reads the balance after every return to this
        // screen, such as coming back from the strategy page.
        getData();
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.integral_balance);
        toolbarMenu.setText(R.string.integral_strategy);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setOnClickListener(this);
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }


    /**
     * 初始化viewpage
     */
    private void setTabPager() {
        // Titles and fragments are added in matching order, so tab 0 is the task list (type 0) and
        // tab 1 the record list (type 1).
        mTitles.add(getString(R.string.integral_task));
        mTitles.add(getString(R.string.integral_record));
        mFragments.add(MyIntegralFragment.newInstance(0));
        mFragments.add(MyIntegralFragment.newInstance(1));


        mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setScroll(true);
        // The limit equals the page count (2), so both fragments stay alive and switching tabs
        // does not rebuild either list.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
        mTabs.setCurrentTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                // Guards the window before the first response, or when the server sends no
                // strategy URL.
                if (!TextUtils.isEmpty(h5Url))
                    HtmlAct.show(mContext, "", h5Url);
                break;
        }
    }

    public void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", SPUtils.getUserId(mContext));
        HttpLoader.getInstance().post("/api/app/residualCoin", params, new SimpleHttpCallback<MyIntegralBean>() {
            @Override
            public void onSuccess(MyIntegralBean data, int code, String msg) {
                // Only onSuccess is overridden, so a failed request leaves the header views and
                // h5Url as they were.
                if (data != null) {
                    ViewSetDataUtil.setImageViewData(civ_image, data.getHead_img());
                    ViewSetDataUtil.setTextViewData(tv_current_integral, data.getCurrent_coin());
                    // The coin value is inserted into the integral_today_get format string rather
                    // than shown raw.
                    tv_today_get.setText(getString(R.string.integral_today_get, data.getGet_coin()));
                    h5Url = data.getStrategy_url();
                }
            }
        });
    }
}
