/*
 * Shows a store page in a WebView inside a pull-to-refresh layout, and swaps in a retry view when
 * loading fails. The state kept in mCurLoadingState (none, start, error, success) decides whether
 * a refresh loads the start URL or reloads the current page. A 30-second Handler timeout forces
 * the error state if a load never finishes. After each page finishes, the account in shared
 * preferences is compared with the one in the page's localStorage. On a mismatch the stored
 * account is written into localStorage and the home page is loaded again, giving up after two
 * failed attempts.
 */
package com.prinero.runway.mvp.ui.college.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.util.ToastCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityWithCustomToolbar;
import com.prinero.runway.bean.college.StoreAccount;
import com.prinero.runway.util.NetUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class StoreDetailActivity extends BaseActivityWithCustomToolbar {

    /**
     * NONE means nothing has been requested yet, so the next refresh calls loadUrl(mStoreUrl)
     * instead of reloading the page.
     */
    private static final int WEBVIEW_LOADING_NONE = 0;
    private static final int WEBVIEW_LOADING_START = 1;
    private static final int WEBVIEW_LOADING_ERROR = 2;
    private static final int WEBVIEW_LOADING_SUCCESS = 3;

    @BindView(R.id.loading_failed_retry)
    View mLoadFailedView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * Counts consecutive account mismatches after a page finishes. Once it reaches 2, the next
     * finished page is treated as an error and the counter resets to 0.
     */
    private int mRetryTimes = 0;
    private String mStoreUrl = "";
    private String mCurrentUrl;
    /**
     * True while the retry view is shown. onPageStarted uses it to blank the stale content before
     * showing the page again.
     */
    private boolean showFailedPageNow = false;
    private int mCurLoadingState = WEBVIEW_LOADING_NONE;
    /**
     * 30 * 1000 = 30000 ms before timeoutRunnable marks a load as failed.
     */
    private final long webViewLoadingTimeout = 30 * 1000;
    private Handler mHandler = new Handler();
    /**
     * Runs on the main thread through mHandler when a load outlasts the timeout. It stops and
     * blanks the WebView, sets the ERROR state and ends the refresh spinner.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.clearView();
            }
            mCurLoadingState = WEBVIEW_LOADING_ERROR;
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
        }
    };

    /**
     * Does nothing for a null activity or an empty URL. The URL travels in the "url" extra that
     * initData reads.
     */
    public static final void start(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url))
            return;

        Intent intent = new Intent(activity, StoreDetailActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int returnContentView() {
        return R.layout.fragment_store;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The intent takes precedence, and the saved bundle is read only when getIntent() returns
        // null. An empty URL from either source closes the activity.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("url")) {
                mStoreUrl = intent.getStringExtra("url");
            }
        } else if (bundle != null) {
            mStoreUrl = bundle.getString("url", "");
        }

        if (TextUtils.isEmpty(mStoreUrl)) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle intent) {
        initWebView(mWebView);
        // A refresh while a load is running is ignored. Otherwise the first refresh loads
        // mStoreUrl and later ones reload the current page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mCurLoadingState != WEBVIEW_LOADING_START) {
                    if (mCurLoadingState == WEBVIEW_LOADING_NONE) {
                        loadUrl(mStoreUrl);
                    } else if (mCurLoadingState == WEBVIEW_LOADING_SUCCESS || mCurLoadingState == WEBVIEW_LOADING_ERROR) {
                        refreshWebView();
                    }
                }
            }
        });
        // Fires the refresh listener above, which starts the first load.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean setLightStatusBar() {
        // 亮色状态栏
        return true;
    }

    @OnClick({R.id.loading_failed_retry})
    public void OnClick(View v) {
        if (v.getId() == R.id.loading_failed_retry) {
            // Without a network the retry view stays and the state becomes ERROR. The exception is
            // when nothing has loaded yet: the state stays NONE, so the next refresh still
            // performs the initial loadUrl.
            boolean res = NetUtil.isNetworkAvailable(mContext);
            if (res) {
                showErrorPage(false);
                mRefreshLayout.autoRefresh();
            } else {
                showErrorPage(true);
                mCurLoadingState = mCurLoadingState != WEBVIEW_LOADING_NONE ? WEBVIEW_LOADING_ERROR : mCurLoadingState;
                ToastCompat.show(mContext, "网络不可访问.", 0);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that initData can recover the URL from the bundle.
        outState.putString("url", mStoreUrl);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history before it leaves the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timeout so that it cannot touch the views after they are destroyed.
        mHandler.removeCallbacks(timeoutRunnable);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Checks the network first; when offline it shows the retry view without changing the state.
     * When online it starts the load, marks START and re-arms the timeout. An empty URL leaves the
     * state unchanged and arms no timeout.
     */
    private void loadUrl(String url) {
        boolean res = NetUtil.isNetworkAvailable(mContext);
        if (!res) {
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
            return;
        }
        showErrorPage(false);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            mCurLoadingState = WEBVIEW_LOADING_START;
            startTimeout();
        }
    }

    /**
     * Unlike loadUrl, an offline refresh sets ERROR, so the following refresh reloads the page
     * instead of loading mStoreUrl.
     */
    private void refreshWebView() {
        mWebView.clearView();
        boolean res = NetUtil.isNetworkAvailable(mContext);
        if (!res) {
            mCurLoadingState = WEBVIEW_LOADING_ERROR;
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
            return;
        }
        mWebView.reload();
        showErrorPage(false);
        mCurLoadingState = WEBVIEW_LOADING_START;
        startTimeout();
    }

    private void startTimeout() {
        // Removing the pending timeout first restarts the 30-second window instead of adding a
        // second timeout from this method.
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        if (webView == null)
            return;

        // Remote debugging of the WebView contents is enabled only when the app is flagged as
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebSettings settings = webView.getSettings();

        // The mixed content setting exists from API 21 on. Compatibility mode lets some insecure
        // subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The app cache is capped at 8 * 1024 * 1024 = 8 MiB and stored in the app's cache
        // directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start re-checks the network. When online it blanks a page left from a
                // failure, hides the retry view and posts a timeout. When offline it shows the
                // retry view.
                boolean res = NetUtil.isNetworkAvailable(mContext);
                if (res) {
                    if (showFailedPageNow) {
                        mWebView.clearView();
                    }
                    showErrorPage(false);
                    mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
                } else {
                    showErrorPage(true);
                }
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // The page has finished, so its pending timeout no longer applies.
                mHandler.removeCallbacks(timeoutRunnable);
                // If there is no valid stored account, or two attempts have already failed, the
                // cycle ends on the retry view. The counter resets so that a manual retry gets
                // fresh attempts.
                final StoreAccount storedAccount = new StoreAccount(SPUtils.getStoreLoginData(getApplicationContext()));
                // 加载店铺信息出错
                if (mRetryTimes >= 2 || !storedAccount.isValid()) {
                    mRetryTimes = 0;
                    mCurLoadingState = WEBVIEW_LOADING_ERROR;
                    view.stopLoading();
                    view.clearView();
                    showErrorPage(true);
                    mRefreshLayout.finishRefresh();
                    return;
                }
                // 判断是否登录为规定账号，不是则自动登录
                getLocalStorageData(view, "5cecd5f4e4e7766945da9ec2_USERINFO", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String localInfo) {
                        // A valid matching account marks SUCCESS and turns off pull-to-refresh
                        // until showErrorPage(true) turns it back on.
                        StoreAccount localAccount = new StoreAccount(localInfo);
                        if (localAccount.isValid() && storedAccount.isEqual(localAccount)) {
                            mRetryTimes = 0;
                            mCurLoadingState = WEBVIEW_LOADING_SUCCESS;
                            ViewUtil.VISIBLE(mWebView);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setEnableRefresh(false);
                        } else {
                            // The stored account is written into localStorage and the home page is
                            // loaded, and that page's onPageFinished repeats this check. Two
                            // mismatches in a row raise mRetryTimes from 0 to 1 to 2, and the
                            // third finished page shows the retry view.
                            mRetryTimes++;
                            // evaluateJavascript exists from KitKat on. Older versions run the
                            // script through a javascript: URL instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                mWebView.evaluateJavascript("window.localStorage.setItem('5cecd5f4e4e7766945da9ec2_USERINFO','" + storedAccount.getAccountInfo() + "');", null);
                            } else {
                                mWebView.loadUrl("javascript:(function({window.localStorage.setItem('5cecd5f4e4e7766945da9ec2_USERINFO','" + storedAccount.getAccountInfo() + "')})()");
                            }
                            loadUrl("https://web.showlinkage.com/vue/web/index.html?page=/vue/dist/views/home.js&store=5cecd5f4e4e7766945da9ec2");
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigating to either of these two pages closes the activity instead of showing
                // it.
                if ("https://web.showlinkage.com/vue/web/index.html?page=/vue/dist/views/personal.js&store=5cecd5f4e4e7766945da9ec2".equals(url)
                        || "https://web.showlinkage.com/vue/web/index.html?page=/vue/dist/views/home.js&store=5cecd5f4e4e7766945da9ec2".equals(url)) {
                    finish();
                    return true;
                }

                try {
                    // Payment scheme links are handed to an external app with ACTION_VIEW. If no
                    // app can handle the link, the exception is caught and a toast is shown.
                    if (url.startsWith("weixin://wap/pay?")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                        return true;
                    } else if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("Referer", "https://web.showlinkage.com");

                        view.loadUrl(url, map);

                        return true;
                    }
                } catch (Exception e) {
                    ToastCompat.show(mContext, "无法打开支付应用.", 0);
                    return true;
                }

                // Every other URL loads in this WebView. Returning true stops the WebView from
                // also handling the original navigation itself.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                mCurLoadingState = WEBVIEW_LOADING_ERROR;
                webView.stopLoading();
                webView.clearView();
                showErrorPage(true);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Reads one localStorage value from the current page asynchronously. The callback receives the
     * value as evaluateJavascript reports it, JSON-encoded. An empty key skips the call, so the
     * callback never runs.
     */
    private void getLocalStorageData(WebView view, String keyName, ValueCallback<String> l) {
        if (TextUtils.isEmpty(keyName))
            return;

        view.evaluateJavascript("window.localStorage.getItem('" + keyName + "');", l);
    }

    /**
     * Swaps between the retry view and the refresh layout. Showing the error always re-enables
     * pull-to-refresh, which undoes the disabling done after a successful account check.
     */
    private void showErrorPage(boolean show) {
        if (show) {
            showFailedPageNow = true;
            mLoadFailedView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
            mRefreshLayout.setEnableRefresh(true);
        } else {
            showFailedPageNow = false;
            mLoadFailedView.setVisibility(View.INVISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
