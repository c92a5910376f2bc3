/*
 * One page of the coupon list: a recycler fragment whose presenter, MyCouponPresenter, is named by
 * the @Presenter annotation. getInstance stores the page type in the arguments and init reads it
 * back. setViewsValue then pushes that type into the adapter, which uses it for the row
 * background, and into the presenter, which uses it to pick the request, before the first load.
 * The type constants here are shared with the adapter, the presenter and the hosting activity.
 */
package com.prinero.runway.mvp.ui.my.coupon.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.fragment.BaseRecyclerViewFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.coupon.adapter.MyCouponListAdapter;
import com.prinero.runway.mvp.ui.my.coupon.logic.IMyCouponContract;
import com.prinero.runway.mvp.ui.my.coupon.logic.MyCouponPresenter;

@Presenter({MyCouponPresenter.class})
public class MyCouponListFragment extends BaseRecyclerViewFragment<IMyCouponContract.IPresenter> implements IMyCouponContract.IView {

    public static final int TYPE_NOT_USED = 0;
    public static final int TYPE_ALREADY_USED = 1;
    public static final String EXTRA_TYPE = "extra_type";

    private int mType = TYPE_ALREADY_USED;

    public static MyCouponListFragment getInstance(int type){
        Bundle mBundle = new Bundle();
        mBundle.putInt(EXTRA_TYPE, type);

        MyCouponListFragment fragment = new MyCouponListFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void init() {
        // The type is read from the arguments rather than kept only in a field, because arguments
        // survive fragment re-creation. With no arguments the default stays already-used, while a
        // bundle without the key reads as 0, which is TYPE_NOT_USED.
        if (getArguments() != null) {
            mType = getArguments().getInt(EXTRA_TYPE);
        }
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        // mAdapter is usable only after setupAdapter, and the cast matches getAdapter, which only
        // returns MyCouponListAdapter.
        setupAdapter();
        ((MyCouponListAdapter)mAdapter).setType(mType);
        mAdapter.setRecyclerView(mRecyclerView).setEmptyViewResId(R.layout.empty_view);
        mRecyclerView.showRefresh();

        // The presenter's type must be set before initData starts loading, because loadData picks
        // the request class from it.
        getPresenter().setType(mType);
        initData(false);
    }


    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        return new MyCouponListAdapter(getContext());
    }

    @Override
    protected void lazyLoad() {

    }

}
