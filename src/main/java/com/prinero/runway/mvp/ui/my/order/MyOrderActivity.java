/*
 * Shows the user's orders in a WebView inside a pull-to-refresh layout and swaps in a retry page
 * when loading fails. A load state (none, started, error, success) decides what a pull does: make
 * the first load, ignore the pull while a load runs, or reload. Each load arms a 20 s timeout on
 * mHandler that fails the page if it runs. When a page finishes, the timeout is removed and the
 * page's localStorage account is compared with the one saved in preferences; on a mismatch the
 * saved account is written into the page and the page reloaded, up to twice, before the load is
 * failed.
 */
package com.prinero.runway.mvp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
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
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MyOrderActivity extends BaseActivityWithCustomToolbar {
    /**
     * Values of mCurLoadingState. START means a load or reload is running, ERROR follows a failure
     * or timeout, and SUCCESS follows a passed account check. NONE lasts only until the first load
     * starts.
     */
    private static final int WEBVIEW_LOADING_NONE = 0;
    private static final int WEBVIEW_LOADING_START = 1;
    private static final int WEBVIEW_LOADING_ERROR = 2;
    private static final int WEBVIEW_LOADING_SUCCESS = 3;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.loading_failed_retry)
    View mLoadFailedView;
    /**
     * Records whether the retry page is showing. Only showErrorPage sets it, and onPageStarted
     * reads it.
     */
    private boolean showFailedPageNow = false;
    private int mCurLoadingState = WEBVIEW_LOADING_NONE;

    /**
     * Milliseconds before timeoutRunnable fails a load: 20000 is 20 s.
     */
    private final long webViewLoadingTimeout = 20000;
    /**
     * Counts account-check mismatches since the last success or failure. Once it reaches 2, the
     * next finished page fails the load instead of reloading.
     */
    private int mRetryTimes = 0;
    private Handler mHandler = new Handler();
    /**
     * Posted by startTimeout and onPageStarted and removed in onPageFinished and onDestroy, so it
     * runs only when no page finishes within the window.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showLoadFailed(mWebView);
        }
    };

    /**
     * Does nothing for a null or finishing caller.
     */
    public static void start(Activity activity){
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity,MyOrderActivity.class));
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWebView(mWebView);

        // A pull does nothing in START. In NONE it hides the WebView and makes the first load; the
        // account check shows the WebView again later. In SUCCESS or ERROR it reloads the current
        // page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mCurLoadingState == WEBVIEW_LOADING_START) {
                } else if (mCurLoadingState == WEBVIEW_LOADING_NONE) {
                    ViewUtil.INVISIBLE(mWebView);
                    loadUrl("https://web.shop-portal.example/vue/web/index.html?page=/vue/dist/views/order.js&store=YOUR_STORE_ID");
                } else if (mCurLoadingState == WEBVIEW_LOADING_SUCCESS || mCurLoadingState == WEBVIEW_LOADING_ERROR) {
                    refreshWebView();
                }
            }
        });
        // autoRefresh fires onRefresh, which makes the first load from state NONE.
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.loading_failed_retry})
    public void OnClick(View view) {
        if (view.getId() == R.id.loading_failed_retry) {
            // Without network the retry page stays. The state moves to ERROR only if a load was
            // already tried, so a later pull from NONE still makes a first load instead of a
            // reload.
            if (!NetUtil.isNetworkAvailable(mContext)) {
                // 无网络加载不出来
                showErrorPage(true);
                if (mCurLoadingState != WEBVIEW_LOADING_NONE) {
                    mCurLoadingState = WEBVIEW_LOADING_ERROR;
                }
                ToastCompat.show(mContext, "网络不可访问.", Toast.LENGTH_SHORT);

            } else {
                // With network, the retry page is hidden and pull is re-enabled, since success
                // turns it off. The refresh then goes through the state switch in initView.
                showErrorPage(false);
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and leaves the activity only when there is
        // nothing to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Without network, shows the retry page and ends the refresh, with no load and no state
     * change. An empty url hides the retry page but loads nothing and arms no timeout.
     */
    private void loadUrl(String url) {
        if (!NetUtil.isNetworkAvailable(mContext)) {
            // 无网络加载不出来
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
            return;
        }

        showErrorPage(false);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            // The state is set to START right away, so a pull made during the load is ignored.
            mCurLoadingState = WEBVIEW_LOADING_START;
            startTimeout();
        }
    }

    /**
     * Works like loadUrl but reloads the current page, and here a missing network also sets the
     * state to ERROR.
     */
    private void refreshWebView() {
        mWebView.clearView();
        if (!NetUtil.isNetworkAvailable(mContext)) {
            mCurLoadingState = WEBVIEW_LOADING_ERROR;
            // 无网络加载不出来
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
        // Any pending timeout is dropped before posting, so the 20 s count starts over with each
        // call.
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
    }

    @Override
    protected void onDestroy() {
        // Removing the timeout keeps showLoadFailed from running after the activity is destroyed.
        mHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    private void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, HTTPS pages may not load HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        // The app cache is turned on with its path in the app's cache directory, and the size
        // limit set above is 8 * 1024 * 1024, or 8 MiB.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the request instead of going on.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page start checks the network again. Without it the retry page shows. With it, a
                // blank view is drawn first if the retry page was showing, and a timeout is posted
                // without removing the one from startTimeout; onPageFinished removes both.
                if (!NetUtil.isNetworkAvailable(mContext)) {
                    // 无网络加载不出来
                    showErrorPage(true);
                } else {
                    if (showFailedPageNow) {
                        mWebView.clearView();
                    }
                    showErrorPage(false);
                    mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page, even a failed one, removes all pending timeouts.
                mHandler.removeCallbacks(timeoutRunnable);

                // Reaching the order page empties the history, so the pages before it cannot be
                // returned to.
                if ("https://web.shop-portal.example/vue/web/index.html?page=/vue/dist/views/order.js&store=YOUR_STORE_ID".equals(url)) {
                    mWebView.clearHistory();
                }

                // The account saved in preferences is the reference. If it is invalid, or after
                // two mismatches, the load fails and the counter is reset.
                StoreAccount storedAccount = new StoreAccount(SPUtils.getStoreLoginData(getApplicationContext()));
                if (mRetryTimes >= 2 || !storedAccount.isValid()) {
                    mRetryTimes = 0;
                    showLoadFailed(view);
                } else {
                    // Reads the account the page keeps in localStorage; evaluateJavascript passes
                    // the script's result to the callback as a JSON-encoded string.
                    getLocalStorageData(view, "YOUR_STORE_ID_USERINFO", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            StoreAccount account = new StoreAccount(s);
                            // On a match, the load counts as success, the WebView is shown, and
                            // pull-to-refresh stays off until the retry button turns it back on.
                            if (account.isValid() && storedAccount.isEqual(account)) {
                                mRetryTimes = 0;
                                mCurLoadingState = WEBVIEW_LOADING_SUCCESS;
                                ViewUtil.VISIBLE(mWebView);
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setEnableRefresh(false);
                            } else {
                                // On a mismatch, the try is counted, the saved account is written
                                // into the page's localStorage, and the order page is loaded
                                // again. For example, the first mismatch gives 1 and the second
                                // gives 2, so the third finished page meets mRetryTimes >= 2 and
                                // fails.
                                mRetryTimes++;
                                // the stored account info is passed as an escaped JS string literal
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // evaluateJavascript needs API 19, so older versions run the
                                    // same script through a javascript: URL.
                                    mWebView.evaluateJavascript("window.localStorage.setItem('YOUR_STORE_ID_USERINFO'," + JSONObject.quote(storedAccount.getAccountInfo()) + ");"
                                            , null);
                                } else {
                                    mWebView.loadUrl("javascript:(function(){window.localStorage.setItem('YOUR_STORE_ID_USERINFO'," + JSONObject.quote(storedAccount.getAccountInfo()) + ")})()");
                                }
                                loadUrl("https://web.shop-portal.example/vue/web/index.html?page=/vue/dist/views/order.js&store=YOUR_STORE_ID");
                            }
                        }
                    });

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to the personal or home page closes the activity when the history holds
                // at most one entry. Otherwise the history is cleared and the order page loads
                // again. Either way the linked page itself is never opened.
                if ("https://web.shop-portal.example/vue/web/index.html?page=/vue/dist/views/personal.js&store=YOUR_STORE_ID".equals(url)
                        || "https://web.shop-portal.example/vue/web/index.html?page=/vue/dist/views/home.js&store=YOUR_STORE_ID".equals(url)) {
                    WebBackForwardList forwardList = mWebView.copyBackForwardList();
                    if (forwardList != null && forwardList.getSize() <= 1) {
                        finish();
                    } else {
                        mWebView.clearHistory();
                        view.loadUrl("https://web.shop-portal.example/vue/web/index.html?page=/vue/dist/views/order.js&store=YOUR_STORE_ID");
                    }
                    return true;
                }

                try {
                    // A pay-scheme link opens in whichever app handles it. If none does,
                    // startActivity throws, the catch swallows the exception, and the page stays
                    // as it is.
                    if (url.startsWith("weixin://wap/pay?")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    // Links on this payment host load in the WebView with the shop site as the
                    // Referer header.
                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://web.shop-portal.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }

                // Every other URL loads in the same WebView. Returning true stops the WebView's
                // default handling of the request.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String url) {
                super.onReceivedError(webView, errorCode, description, url);
                // Any reported error fails the whole load, shows the retry page and ends the
                // refresh.
                showLoadFailed(webView);
            }
        });
    }

    private void getLocalStorageData(WebView webView, String key, ValueCallback<String> callback) {
        // With an empty key the script is not run, so the callback never fires.
        if (!TextUtils.isEmpty(key))
            webView.evaluateJavascript("window.localStorage.getItem('"
                    + key + "');", callback);
    }

    /**
     * Ends a failed or timed-out load: the state becomes error, the page is stopped and cleared
     * (skipped when webView is null) and the retry page replaces the refresh layout.
     */
    private void showLoadFailed(WebView webView) {
        mCurLoadingState = WEBVIEW_LOADING_ERROR;
        if (webView != null) {
            webView.stopLoading();
            webView.clearView();
        }
        showErrorPage(true);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Switches between the retry page and the refresh layout, using INVISIBLE so the hidden one
     * keeps its layout space, and the flag records which one is showing.
     */
    private void showErrorPage(boolean show) {
        if (show) {
            showFailedPageNow = true;
            mLoadFailedView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
        } else {
            showFailedPageNow = false;
            mLoadFailedView.setVisibility(View.INVISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
