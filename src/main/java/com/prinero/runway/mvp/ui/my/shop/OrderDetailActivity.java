/*
 * Shows one order's details. The order id comes from the intent under key_string; setViewsValue
 * prepares the product list and asks the presenter for the order only if the id is non-empty. The
 * callback fills status, number, creation time, totals and receiver through string resources, and
 * builds the logistics line. It also wraps the order's product in a one-item list for the same
 * adapter used on order confirmation.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.adapter.OrderConfirmAdapter;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.OrderDetailResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopcartResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IOrderDetailContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.OrderDetailPresenter;

import java.util.ArrayList;

@Presenter(OrderDetailPresenter.class)
public class OrderDetailActivity extends BaseActivity<IOrderDetailContract.IPresenter>
        implements IOrderDetailContract.IView {
    private TextView tv_logistics_status, tv_order_num, tv_order_creat_time, tv_freight, tv_user_pay;
    private TextView tv_receiver, tv_receiver_phone, tv_receiver_address;
    private TextView tv_total_price, tv_logistics_number, tv_total_count;
    private RecyclerView mRecyclerView;

    /**
     * Last response received; kept after the views are filled.
     */
    private OrderDetailResp orderDetailResp;

    //订单ID
    private String orderId;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void init() {
        // With a null or empty id, no request is sent and the views keep their layout defaults.
        orderId = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_products);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_creat_time = (TextView) findViewById(R.id.tv_order_creat_time);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_user_pay = (TextView) findViewById(R.id.tv_user_pay);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_logistics_status = (TextView) findViewById(R.id.tv_logistics_status);
        tv_logistics_number = (TextView) findViewById(R.id.tv_logistics_number);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.shop_order_detail));
        // Nested scrolling is off, so the list does not run its own nested scroll inside the page.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        if (getPresenter() != null && !TextUtils.isEmpty(orderId)) {
            getPresenter().getOrderDetail(orderId);
        }
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
    }


    @Override
    public void getOrderDetailCallback(OrderDetailResp resp) {
        // A null response is ignored, leaving whatever was shown before.
        if (resp == null) {
            return;
        }
        this.orderDetailResp = resp;
        ViewSetDataUtil.setTextViewData(tv_logistics_status, resp.getStatus_name());
        // Each formatted field passes the raw response value as the argument of a format string
        // resource, so the surrounding wording lives in resources.
        tv_order_num.setText(getString(R.string.shop_public_order_number, resp.getSn()));
        // The total coin value fills two lines: the order amount here and the coins-needed line
        // set below.
        tv_total_price.setText(getString(R.string.shop_order_detail_order_money, resp.getTotal_coin()));
        tv_order_creat_time.setText(getString(R.string.shop_order_detail_order_creat_time, resp.getCreate_at()));
        tv_total_count.setText(getString(R.string.shop_exchange_record_item_total_count, resp.getNum()));
        tv_user_pay.setText(getString(R.string.shop_integral_need, resp.getTotal_coin()));
        ViewSetDataUtil.setTextViewData(tv_receiver, resp.getName());
        ViewSetDataUtil.setTextViewData(tv_receiver_phone, resp.getContact_phone());
        ViewSetDataUtil.setTextViewData(tv_receiver_address, resp.getAddress());
        // Tracking shows as "express:number", e.g. "X:123", only when both parts are non-empty;
        // otherwise a placeholder text appears.
        if (!TextUtils.isEmpty(resp.getExpress_name()) && !TextUtils.isEmpty(resp.getTracking_number())) {
            ViewSetDataUtil.setTextViewData(tv_logistics_number, resp.getExpress_name() + ":" + resp.getTracking_number());
        } else {
            ViewSetDataUtil.setTextViewData(tv_logistics_number, "暂无数据");
        }
        //设置商品Adapter
        ArrayList<ShopcartResp> orderProducts = getCoverProductsList(resp);
        // The list is empty when building it threw; in that case no adapter is attached.
        if (orderProducts != null && orderProducts.size() > 0) {
            mRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(new OrderConfirmAdapter(mContext, orderProducts));
        }
    }

    /**
     * Copies name, description, cover, coin price and count into a cart item; unlike the
     * confirmation screen, no spec or total is set. Exceptions are caught and give an empty list.
     */
    private ArrayList<ShopcartResp> getCoverProductsList(OrderDetailResp rep) {
        ArrayList<ShopcartResp> list = new ArrayList<>();
        try {
            ShopcartResp shopcartResp = new ShopcartResp();
            shopcartResp.setGood_name(rep.getGood_name());
            shopcartResp.setDesc(rep.getDesc());
            shopcartResp.setCover(rep.getCover());
            shopcartResp.setPrice(rep.getCoin());
            shopcartResp.setNum(rep.getNum());
            list.add(shopcartResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
