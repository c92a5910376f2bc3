/*
 * Shows the user's coin balance and exchange-order count at the top and a paged list of goods
 * below. Both are fetched through IntegralShopPresenter, which calls back into getTopDataCallback
 * and getListDataCallback. The list is requested once in initView and again on pull-to-refresh or
 * load-more. mCurPageIndex is the shared page cursor: the refresh handlers read it and the list
 * callback advances it. The top data is requested on every onResume, and the coin value it returns
 * is kept in myCoins and passed along when a good is opened.
 */
package com.prinero.runway.mvp.ui.my.shopmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.my.shop.ShopListBean;
import com.prinero.runway.bean.my.shop.ShopTopBean;
import com.prinero.runway.mvp.ui.my.shop.ExchangeRecordAcitivity;
import com.prinero.runway.mvp.ui.my.shop.ProductDetailActivity;
import com.prinero.runway.mvp.ui.my.shopmall.adapter.IntegralShopAdapter;
import com.prinero.runway.mvp.ui.my.shopmall.contract.IIntegralShopContract;
import com.prinero.runway.mvp.ui.my.shopmall.presenter.IntegralShopPresenter;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegralShopActivity extends BaseActivity<IIntegralShopContract.IView, IntegralShopPresenter<IIntegralShopContract.IView>> implements IIntegralShopContract.IView, View.OnClickListener {
    @BindView(R.id.ll_current_integral)
    View ll_current_integral;
    @BindView(R.id.tv_current_integral)
    TextView tv_current_integral;
    @BindView(R.id.ll_exchange_record)
    View ll_exchange_record;
    @BindView(R.id.tv_exchange_record)
    TextView tv_exchange_record;

    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;
    private LayoutInflater mInflater;

    private List<ShopListBean> mList;
    private IntegralShopAdapter mAdapter;
    /**
     * Next page to request, counting from 1; it is reset to 1 on refresh and incremented only
     * after a non-null list arrives.
     */
    private int mCurPageIndex = 1;
    /**
     * Coin balance from the last top-data response; it stays null until that first response
     * arrives, so a good opened earlier passes null as the coins extra.
     */
    private String myCoins;

    public static void start(Activity activity) {
        // Does nothing for a null or finishing caller, so no start is attempted from a closing
        // screen.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, IntegralShopActivity.class));
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_integral_shop;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected IntegralShopPresenter<IIntegralShopContract.IView> createPresenter() {
        return new IntegralShopPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.shop_integral_shopmall);
        // Only the exchange-record row gets this click listener, so onClick has just that id to
        // handle.
        ll_exchange_record.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        NormDividerDecoration dividerDecoration = new NormDividerDecoration(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(dividerDecoration);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IntegralShopAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);//adapter必须先存在
        //item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ShopListBean> data = mAdapter.getData();
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // position indexes the adapter's data, the same list that the page callback clears
                // and appends to.
                intent.putExtra("key_string", data.get(position).getGood_id());
                intent.putExtra("key_string_i", myCoins);
                ActivityUtils.launchActivity(mContext, intent);
            }
        });
        // The adapter's own load-more is switched off, so paging is driven only by the refresh
        // layout's load-more callback below.
        mAdapter.setEnableLoadMore(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, which makes the list callback clear the old items
                // before adding the new ones.
                mCurPageIndex = 1;
                presenter.getListData(SPUtils.getUserId(mContext), mCurPageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is no increment here because the cursor already points past the last
                // loaded page. For example, after page 1 loads the cursor is 2, so this requests
                // page 2.
                presenter.getListData(SPUtils.getUserId(mContext), mCurPageIndex);
            }
        });
        //数据请求
        presenter.getListData(SPUtils.getUserId(mContext), mCurPageIndex);
    }

    @Override
    public void getTopDataCallback(ShopTopBean shopTopBean) {
        // A null top response leaves the previous balance, count and myCoins in place.
        if (null == shopTopBean) {
            return;
        }
        myCoins = shopTopBean.getCurrent_coin();
        ViewSetDataUtil.setTextViewData(tv_current_integral, shopTopBean.getCurrent_coin());
        ViewSetDataUtil.setTextViewData(tv_exchange_record, shopTopBean.getOrder_num());
    }

    @Override
    public void getListDataCallback(ApiListResp<ShopListBean> shopListBeanApiListResp) {
        // Both indicators are stopped before the null check, so a null response still ends the
        // spinner.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (null == shopListBeanApiListResp || null == shopListBeanApiListResp.getLists()) {
            return;
        }
        // Page 1 replaces the shown items and later pages append to them. After the clear,
        // addData sees an empty list and calls notifyDataSetChanged, even for an empty page.
        if (mCurPageIndex == 1) {
            mAdapter.getData().clear();
        }
        mAdapter.addData(shopListBeanApiListResp.getLists());
        // Advances only after a list was added, even an empty one; a null response leaves the
        // cursor unchanged, so the next load-more asks for the same page again. Trace: the initial
        // load of page 1 leaves 2, a load-more of page 2 leaves 3, and a pull-to-refresh resets to
        // 1 and then leaves 2.
        mCurPageIndex++;
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exchange_record://兑换记录
                ActivityUtils.launchActivity(mContext, ExchangeRecordAcitivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and order count are fetched again after coming back
        // from the detail or exchange-record screen.
        presenter.getTopData(SPUtils.getUserId(mContext));
    }
}
