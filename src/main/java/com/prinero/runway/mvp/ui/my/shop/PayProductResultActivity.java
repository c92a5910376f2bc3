/*
 * Shows the outcome of a coin exchange. The spent and remaining coins passed from order
 * confirmation are formatted into one message. The buttons either close the screen or open the
 * order details for the same order id.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;

public class PayProductResultActivity extends BaseActivity {
    private TextView tv_return, tv_check, tv_result_content;
    private String orderId;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_pay_product_success;
    }

    @Override
    public void init() {
        orderId = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        tv_return = (TextView) findViewById(R.id.tv_return);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_result_content = (TextView) findViewById(R.id.tv_result_content);
    }

    @Override
    public void initListener() {
        tv_return.setOnClickListener(this);
        tv_check.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // Both extras arrive as strings, ready for formatting; an absent extra reaches the format
        // as null.
        String totalCoin = getIntent().getStringExtra("key_string_i");
        String remainCoin = getIntent().getStringExtra("key_string_ii");
        tv_result_content.setText(getString(R.string.shop_pay_result_content, totalCoin, remainCoin));
    }

    @Override
    public void onClickDispatch(View view) {
        if (view == tv_return) {
            finish();
        }
        // The order id is forwarded under the key OrderDetailActivity reads in init, and this
        // screen stays open behind it.
        if (view == tv_check) {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("key_string", orderId);
            ActivityUtils.launchActivity(mContext, intent);
        }
    }
}
