/*
 * Screen listing purchased courses, with MyCoursePurchasedPresenter bound as its presenter through
 * the @Presenter annotation. All of its visible setup happens in setViewsValue, and the other
 * lifecycle hooks are left empty.
 */
package com.prinero.runway.mvp.ui.my.coursepurchased;

import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.coursepurchased.adapter.MyCoursePurchasedListAdapter;
import com.prinero.runway.mvp.ui.my.coursepurchased.logic.MyCoursePurchasedPresenter;

/**
 * 已购买
 */
@Presenter(MyCoursePurchasedPresenter.class)
public class MyCoursePurchasedListActivity extends BaseRecyclerViewActivity {

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void addData(Object o) {

    }

    @Override
    public void setViewsValue() {
        // Sets the title, then creates the adapter. After that it attaches the empty view, shows
        // the refresh indicator and starts the first load.
        setupNavigationView().initBaseNavigation(this, R.string.my_course_purchased);
        setupAdapter();
        // mAdapter is configured only after setupAdapter has run, and rows with no data show the
        // empty_view layout.
        mAdapter.setRecyclerView(mRecyclerView).setEmptyViewResId(R.layout.empty_view);
        mRecyclerView.showRefresh();
        initData(false);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Returns a new adapter on each call, unlike the download screen, which caches its
        // adapter.
        return new MyCoursePurchasedListAdapter(this);
    }
}
