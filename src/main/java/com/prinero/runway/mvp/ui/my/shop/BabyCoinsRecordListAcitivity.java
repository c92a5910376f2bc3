/*
 * Shows a list of coin records in a recycler view, with a header line for the total. setViewsValue
 * configures the list and then triggers the first load through initData(false). The total is
 * written into the header when setCoins is called.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.adapter.BabyCoinsRecordListAdapter;
import com.prinero.runway.mvp.ui.my.shop.contract.IBabyCoinsRecordListContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.BabyCoinsRecordListPresenter;

/**
 * 我的宝贝币List
 */
@Presenter(value = {BabyCoinsRecordListPresenter.class})
public class BabyCoinsRecordListAcitivity extends BaseRecyclerViewActivity<IBabyCoinsRecordListContract.IPresenter> implements IBabyCoinsRecordListContract.IView {

    private TextView tv_head_baby_coins;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Creates the adapter on the first call and returns that same instance afterwards.
        if (mAdapter != null) {
            return mAdapter;
        }
        mAdapter = new BabyCoinsRecordListAdapter(mContext);
        return mAdapter;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
    }

    @Override
    public void initView() {
        // The header is inflated without a parent and added to the recycler view. Its TextView is
        // kept so setCoins can update it later.
        View headView = View.inflate(mContext, R.layout.header_shop_baby_coins_record_list, null);
        tv_head_baby_coins = (TextView) headView.findViewById(R.id.tv_head_baby_coins);
        getRecyclerView().addHeaderView(headView);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.shop_my_baby_coins_record_list));
        // Load-more is turned off before the adapter is set up. An empty layout with its own image
        // and message is configured for when no records arrive.
        getRecyclerView().setLoadingMoreEnabled(false);
        mAdapter.setRecyclerView(getRecyclerView())
                .setEmptyViewResId(R.layout.empty_layout_content)
                .setImageResource(R.id.empty_tip_iv, R.drawable.no_coins_record)
                .setText(R.id.item_title_tv, "暂时没有明细呢~");

        setupAdapter();
        getData();
    }

    private void getData() {
        initData(false);
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void setCoins(String coins) {
        // The total is shown after a fixed label prefix; for example, coins "120" is appended as
        // 120 after the label.
        ViewSetDataUtil.setTextViewData(tv_head_baby_coins, "我的积分：" + coins);
    }
}
