/*
 * Confirms the exchange of one product for coins. The product arrives as a serialized bean and
 * becomes a one-item list for the product adapter. Meanwhile the presenter fetches the default
 * delivery address, whose id is kept in addressId. Confirming needs both an address id and an
 * order id, then asks the presenter to exchange coins. On success the remaining balance is
 * computed and the result screen opens. Address events from the address screens refresh or replace
 * the address shown here.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.arith.ArithUtil;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.adapter.OrderConfirmAdapter;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.CreatOrderShopResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyAddressResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ProductDetailResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopcartResp;
import com.prinero.runway.mvp.ui.my.shop.contract.IOrderConfirmContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.OrderConfirmPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Presenter(OrderConfirmPresenter.class)
public class OrderConfirmActivity extends BaseActivity<IOrderConfirmContract.IPresenter> implements IOrderConfirmContract.IView {
    private RecyclerView mRecyclerView;
    private LinearLayout ll_address_root;//有地址
    private FrameLayout fl_empty_address;//没有地址

    private TextView tv_receiver, tv_receiver_phone, tv_receiver_address;
    private TextView tv_total_price, tv_need_coins;
    private TextView tv_confirm;

    private ProductDetailResp detailResp;

    /**
     * Order id passed in under key_string, or replaced by creatOrderCallback; the confirm button
     * refuses to proceed while it is empty.
     */
    private String orderId;
    private String agreementUrl;

    /**
     * One-item product list built from detailResp; stays null when no product bean was passed, and
     * then the product list gets no adapter.
     */
    private ArrayList<ShopcartResp> shopcartResps;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void init() {
        detailResp = (ProductDetailResp) getIntent().getSerializableExtra("key_bean");
        orderId = getIntent().getStringExtra("key_string");
        if (detailResp != null) {
            shopcartResps = getCoverProductsList();
        }
    }

    /**
     * Maps the product detail onto the cart item type the adapter understands, using the first
     * picture as the cover and the currently selected spec. Any exception, such as an empty
     * picture list, is caught and yields an empty list.
     */
    private ArrayList<ShopcartResp> getCoverProductsList() {
        ArrayList<ShopcartResp> list = new ArrayList<>();
        try {
            ShopcartResp shopcartResp = new ShopcartResp();
            shopcartResp.setGood_name(detailResp.getGood_name());
            shopcartResp.setDesc(detailResp.getDesc());
            shopcartResp.setCover(detailResp.getPicture().get(0));
            shopcartResp.setPrice(detailResp.getCoin());
            shopcartResp.setNum(detailResp.getGoods_num() + "");
            shopcartResp.setSpecs_name(detailResp.getCurrentSpecName());
            shopcartResp.setTotal_price(detailResp.getTotal_price());
            list.add(shopcartResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_products);
        ll_address_root = (LinearLayout) findViewById(R.id.ll_address_root);
        fl_empty_address = (FrameLayout) findViewById(R.id.fl_empty_address);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        fl_empty_address = (FrameLayout) findViewById(R.id.fl_empty_address);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_need_coins = (TextView) findViewById(R.id.tv_need_coins);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void initListener() {
        ll_address_root.setOnClickListener(this);
        fl_empty_address.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // The address lookup answers asynchronously; the address views are switched in
        // getDefaultAddressCallback.
        if (getPresenter() != null) {
            getPresenter().getDefaultAddress();
        }
        setAdapterData();
        if (detailResp != null) {
            tv_total_price.setText(detailResp.getCurrentCoins());
            tv_need_coins.setText(detailResp.getTotal_price());
        }
    }

    private void setAdapterData() {
        if (shopcartResps != null && shopcartResps.size() > 0) {
            mRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(new OrderConfirmAdapter(mContext, shopcartResps));
        }
    }

    /**
     * 查询默认地址回调
     */
    @Override
    public void getDefaultAddressCallback(MyAddressResp addressResp) {
        // A null response means there is no address: the address block is hidden, the add-address
        // frame is shown, and addressId keeps its previous value.
        if (addressResp == null) {//没有地址
            ll_address_root.setVisibility(View.GONE);
            fl_empty_address.setVisibility(View.VISIBLE);
        } else {
            ll_address_root.setVisibility(View.VISIBLE);
            fl_empty_address.setVisibility(View.GONE);
            tv_receiver.setText(addressResp.getName());
            tv_receiver_phone.setText(addressResp.getContact_phone());
            // Region and detail are joined with one space, e.g. "Area X" and "Room 5" give "Area X
            // Room 5".
            String address = addressResp.getAddress_name() + " " + addressResp.getAddress_detail();
            tv_receiver_address.setText(address);
            addressId = addressResp.getAddress_id();
        }
    }


    /**
     * 协议回调: keeps the address of the mall's service agreement.
     */
    @Override
    public void getAgreementCallback(AuthAgreementResp result) {
        agreementUrl = result.getMall_agreement();
    }

    /**
     * 创建订单回调,创建订单成功后直接去兑换该订单
     */
    @Override
    public void creatOrderCallback(CreatOrderShopResp reps) {
        // The new order id replaces any id passed in, and the exchange uses whatever addressId is
        // current.
        orderId = reps.getOrder_id();
        getPresenter().exchangeCoins(orderId, addressId);
    }

    @Override
    public void exchangeCoinsCallback(CreatOrderShopResp reps) {
        try {
            if (detailResp != null) {
                // Both values are strings on the bean and are parsed as ints; a non-numeric value
                // throws, the catch below swallows it, and the screen stays open without
                // navigating.
                long totalEnergy = Integer.parseInt(detailResp.getCurrentCoins());
                long consumeEnergy = Integer.parseInt(detailResp.getTotal_price());
                // Remaining balance is current coins minus the price, e.g. 500 and 120 give 380;
                // both the price and the remainder go to the result screen as strings.
                long remainEnergy = (long) ArithUtil.sub(totalEnergy, consumeEnergy);
                // Event 124 is broadcast once the exchange succeeds, before the result screen
                // opens.
                EventBus.getDefault().post(new EventBusUtils.Events<Object>(124));
                Intent intent = new Intent(mContext, PayProductResultActivity.class);
                intent.putExtra("key_string", orderId);
                intent.putExtra("key_string_i", consumeEnergy + "");
                intent.putExtra("key_string_ii", remainEnergy + "");
                ActivityUtils.launchActivity(mContext, intent);
                // This screen is finished, so going back from the result screen skips the
                // confirmation.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void creatOrder() {
        // Checks run in order: an address must be chosen, then the product must carry an id and a
        // selected spec id. Only then is the order created, with its count sent as a string.
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.show("请选择地址");
            return;
        }
        if (detailResp == null || TextUtils.isEmpty(detailResp.getGood_id())
                || TextUtils.isEmpty(detailResp.getCurrentSpecId())
                || TextUtils.isEmpty(detailResp.getGoods_num() + "")) {
            ToastUtils.show("商品信息错误");
            return;
        }
        if (getPresenter() != null) {
            getPresenter().creatOrder(detailResp.getGood_id(),
                    detailResp.getCurrentSpecId(), detailResp.getGoods_num() + "");
        }
    }

    @Override
    public void onClickDispatch(View view) {
        // Both the filled and the empty address blocks open the address list; changes made there
        // come back as events handled in doEvents.
        if (view == ll_address_root || view == fl_empty_address) {
            //跳转到地址管理界面
            ActivityUtils.launchActivity(mContext, MyAddressAcitivity.class);
        } else if (view == tv_confirm) {
            if (TextUtils.isEmpty(addressId)) {
                ToastUtils.show("请选择地址");
                return;
            }
            if (TextUtils.isEmpty(orderId)) {
                ToastUtils.show("订单ID不能为空");
                return;
            }
            // Reuses the existing order id; no new order is created on this path.
            getPresenter().exchangeCoins(orderId, addressId);
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        int cmd = event.cmd;
        switch (cmd) {
            // Events 2012 and 2014 are both answered by asking the server again for the default
            // address.
            case 2012:
            case 2014://删除地址后，重新查询默认收货地址
                if (getPresenter() != null) {
                    getPresenter().getDefaultAddress();
                }
                break;
            case 2013:
                // Event 2013 carries a chosen address. Its id is stored, and the same callback
                // used for the default address redraws the address block.
                MyAddressResp myAddressResp = (MyAddressResp) event.data;
                addressId = myAddressResp.getAddress_id();
                getDefaultAddressCallback(myAddressResp);
                break;
            default:
                break;
        }
    }

    /**
     * Empty until an address is known, so the emptiness checks before creating or exchanging hold
     * progress back.
     */
    String addressId = "";

    private void jump() {
    }

}
