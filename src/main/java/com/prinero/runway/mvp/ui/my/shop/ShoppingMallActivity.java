/*
 * Shows the coin shopping mall as a two-column grid whose data comes through the presenter named
 * in the annotation and the adapter built in getAdapter. init stores the exchange-rule link from
 * the launching intent. setViewsValue builds the navigation bar, the grid, the adapter and the
 * first load. The navigation bar's right button opens a bottom dialog with three entries: the
 * exchange record screen, the rule web page (reading the stored link), or close.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.mvp.ui.my.shop.adapter.ShoppingMallAdapter;
import com.prinero.runway.mvp.ui.my.shop.contract.ShoppingMallContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.ShoppingMallPresenter;

@Presenter(ShoppingMallPresenter.class)
public class ShoppingMallActivity extends BaseRecyclerViewActivity<ShoppingMallContract.IPresenter> implements ShoppingMallContract.IView {


    /**
     * Exchange-rule page link copied from the "key_string" extra; it stays null when the extra is
     * missing, and then the rule entry in the dialog only closes the dialog.
     */
    private String exchangeRuleUrl;

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void init() {
        Intent mIntent = getIntent();
        // getStringExtra returns null for an absent key, so no default link is ever filled in
        // here.
        String name = mIntent.getStringExtra("key_string");
        exchangeRuleUrl = name;

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_shopping_mall;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void setViewsValue() {
        // Title comes from a string resource; the right button gets the "more" icon and opens the
        // bottom action dialog on each tap.
        setupNavigationView(true).initBaseNavigation(this, getString(R.string.shop_baby_coins_shopping_mall0))
                .setImageResource(R.id.navigation_right_btn, R.drawable.more)
                .setOnClickListener(R.id.navigation_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
        // The grid layout manager is set before the adapter is attached and before the first load,
        // so the first rows are already laid out two per line.
        initGridRecyclerView();
        setupAdapter();
        initData(true);
    }


    /**
     * A new dialog and view are inflated on every tap, so each opening starts from fresh views and
     * fresh listeners.
     */
    private void showDialog() {
        View mView = View.inflate(mContext, R.layout.dialog_shopping_mall, null);
        Dialog mDialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
        mDialog.setContentView(mView);

        Window mWcWindow = mDialog.getWindow();
        // Bottom gravity plus full width turns the dialog into a sheet that spans the screen's
        // width at its bottom edge.
        mWcWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mLayoutParams = mWcWindow.getAttributes();
        mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        mWcWindow.setAttributes(mLayoutParams);
        mWcWindow.setWindowAnimations(R.style.pic_gallery_dialog_animstyle);
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only while the activity is not destroyed; the listeners below are
        // attached in both cases.
        if (!DeviceUtils.isActivityDestroy(this)){
            mDialog.show();
        }

        TextView dialog_tv_record = mDialog.findViewById(R.id.dialog_tv_record);
        TextView dialog_tv_rule = mDialog.findViewById(R.id.dialog_tv_rule);
        TextView dialog_tv_cancel = mDialog.findViewById(R.id.dialog_tv_cancel);
        // Each entry cancels the dialog before acting, so it is gone before the next screen opens.
        dialog_tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                //兑换记录
                ActivityUtils.launchActivity(mContext, ExchangeRecordAcitivity.class);
            }
        });
        dialog_tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                //兑换规则
                if (!TextUtils.isEmpty(exchangeRuleUrl)){
                    HtmlAct.show(mContext,"",exchangeRuleUrl);
                }
            }
        });
        dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    private void initGridRecyclerView() {

        // Span count 2 gives two items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    }


    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Created once on first request and reused afterwards, so repeated calls return the same
        // adapter and its data.
        if (mAdapter == null) {
            mAdapter = new ShoppingMallAdapter(mContext);
        }
        return mAdapter;
    }

}
