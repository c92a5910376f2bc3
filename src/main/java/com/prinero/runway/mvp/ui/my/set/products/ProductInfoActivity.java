/*
 * Screen that shows one product's description as HTML. The list screen passes the HTML in the
 * "webview_data" intent extra; initData reads it and initView renders it into the bound
 * HtmlTextView. The screen implements ProductContract.View only to fit the presenter type. Both
 * result callbacks are empty because nothing here starts a request.
 */
package com.prinero.runway.mvp.ui.my.set.products;

import android.os.Bundle;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.ProductBean;
import com.prinero.runway.mvp.ui.my.set.products.logic.ProductContract;
import com.prinero.runway.mvp.ui.my.set.products.logic.ProductPresenter;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 产品介绍
 */
public class ProductInfoActivity extends BaseActivity<ProductContract.View, ProductPresenter<ProductContract.View>> implements ProductContract.View {
    private String TAG = "ProductInfoActivity";
    private String htmlData;
    @BindView(R.id.htmltextview)
    HtmlTextView mHtmlTextView;

    @Override
    protected ProductPresenter<ProductContract.View> createPresenter() {
        return new ProductPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_product_info;
    }

    /***
     * 是否深色状态栏
     */
    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // The title is blanked here, and initData sets the real title.
        toolbar_title.setText("");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The key has to match the one ProductListActivity uses when it starts this screen.
        htmlData = getIntent().getStringExtra("webview_data");
        toolbar_title.setText(R.string.production_description);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Image tags in the HTML are fetched by HtmlHttpImageGetter and drawn into this same text
        // view.
        mHtmlTextView.setHtml(htmlData, new HtmlHttpImageGetter(mHtmlTextView, null, true));
    }

    @Override
    public void productListSuccess(List<ProductBean> list) {

    }

    @Override
    public void productClickSuccess(HttpResult httpResult) {

    }

}
