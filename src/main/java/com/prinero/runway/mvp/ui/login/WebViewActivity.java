/*
 * Shows the user agreement in a WebView titled "用户协议". English-language devices load a remote page
 * through MyApplication.webUrl, and all others load the bundled asset index.html.
 */
package com.prinero.runway.mvp.ui.login;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.util.Language;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("用户协议");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The language is checked only once, when the data is initialised.
        if (Language.isEnglish(mContext)) {
            mWebView.loadUrl(MyApplication.webUrl("http://app-api.example/registered2.html"));
        } else {
            mWebView.loadUrl("file:///android_asset/index.html");
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }
}
