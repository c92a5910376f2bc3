/*
 * Shows the user's exchange records in a list with no paging. The base recycler activity supplies
 * the list and the data loading. This class supplies the layout, one cached adapter, an
 * empty-state view with its own image and message, and a single initial load started from
 * setViewsValue.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.adapter.ExchangeRecordAdapter;
import com.prinero.runway.mvp.ui.my.shop.contract.IExchangeRecordContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.ExchangeRecordPresenter;

@Presenter(ExchangeRecordPresenter.class)
public class ExchangeRecordAcitivity extends BaseRecyclerViewActivity<IExchangeRecordContract.IPresenter> implements IExchangeRecordContract.IView {
    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Returns the cached adapter, so repeated calls share one instance; setViewsValue later
        // configures that same instance through mAdapter.
        if (mAdapter != null) return mAdapter;
        mAdapter = new ExchangeRecordAdapter(this);
        return mAdapter;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.shop_exchange_record));
        // Load-more is switched off, so the list is filled by the first request alone.
        getRecyclerView().setLoadingMoreEnabled(false);
        // The empty view is inflated from a shared layout, then given this screen's own image and
        // prompt text.
        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content).
                setImageResource(R.id.empty_tip_iv, R.drawable.no_exchage_record).setText(R.id.item_title_tv, "亲，您还没有兑换记录呢~");
        setupAdapter();
        getData();
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
    }

    @Override
    public void onRefreshComplete() {

    }

    private void getData() {
        initData(false);
    }
}
