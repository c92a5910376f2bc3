/*
 * Screen listing products for the current user. initView attaches an adapter over the activity's
 * own data list and then requests products. Pull-to-refresh repeats the same request, using the
 * user id from SPUtils. productListSuccess refills the list in place, stops the refresh spinner
 * and registers the item click handler. That handler reports the click to the presenter and opens
 * the description screen with the product's HTML.
 */
package com.prinero.runway.mvp.ui.my.set.products;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.ProductBean;
import com.prinero.runway.mvp.ui.my.set.products.adapter.ProductAdapter;
import com.prinero.runway.mvp.ui.my.set.products.logic.ProductContract;
import com.prinero.runway.mvp.ui.my.set.products.logic.ProductPresenter;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表
 */
public class ProductListActivity extends BaseActivity<ProductContract.View, ProductPresenter<ProductContract.View>> implements ProductContract.View {

    @Override
    protected ProductPresenter<ProductContract.View> createPresenter() {
        return new ProductPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_product_list;
    }

    /***
     * 是否深色状态栏
     */
    @Override
    protected boolean setLightStatusBar() {
        return true;
    }


    @BindView(R.id.rv_product_list) RecyclerView rv_product_list;
    @BindView(R.id.refresh_product_list) SwipeRefreshLayout refresh_product_list;
    private ProductAdapter adapter;
    /**
     * This list is handed to the adapter at creation. productListSuccess refills the same instance
     * and then notifies the adapter, instead of assigning a new list.
     */
    private List<ProductBean> data = new ArrayList<>();

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.production_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new ProductAdapter(data, ProductListActivity.this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(adapter);
        refresh_product_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull re-sends the full list request, and the response replaces the current
                // contents.
                presenter.getProductList(SPUtils.getUserId(ProductListActivity.this));
            }
        });

        // Initial load at screen start. Calling setRefreshing(false) in the success callback is
        // harmless even when no pull is in progress.
        presenter.getProductList(SPUtils.getUserId(this));
    }


    @Override
    public void productListSuccess(List<ProductBean> list) {
        // Stops the spinner for both the first load and any later refresh.
        refresh_product_list.setRefreshing(false);
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();

        // The click handler is set again on every successful load, replacing the previous one.
        // Before the first load completes, no handler is set from here.
        adapter.setOnItemClickListener(new ProductAdapter.onItemOnClickListener() {
            @Override
            public void onItemClicked(ProductBean bean) {
                // The click report and the navigation are independent. The description screen
                // opens right away, and productClickSuccess ignores the report's result.
                presenter.productClick(SPUtils.getUserId(ProductListActivity.this), bean.getId());

                Intent in = new Intent(ProductListActivity.this, ProductInfoActivity.class);
                // The key must match the one ProductInfoActivity reads in initData.
                in.putExtra("webview_data", bean.getProduct_introduce());
                startActivity(in);
            }
        });

    }

    @Override
    public void productClickSuccess(HttpResult httpResult) {

    }


}
