package com.lib.baseui.ui.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lib.baseui.ui.mvp.IBaseMvpContract;

/**
 * 网页页面的基类：WebView(id 由 getWebViewId 给出)在 initView 之前找到并完成基本设置。
 * <p>
 * Back goes back in the page history first and leaves the screen only when there is none; the
 * WebView is destroyed with the screen.
 */
public abstract class BaseWebActivity<P extends IBaseMvpContract.IBaseMvpPresenter> extends BaseActivity<P> {

    private WebView mWebView;

    /**
     * WebView 的 id
     */
    public abstract int getWebViewId();

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void initBaseViews() {
        super.initBaseViews();
        View view = findViewById(getWebViewId());
        if (view instanceof WebView) {
            mWebView = (WebView) view;
            initWebSettings(mWebView.getSettings());
        }
    }

    protected void initWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            // Taken off the window first, so destroy does not run on an attached view.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
