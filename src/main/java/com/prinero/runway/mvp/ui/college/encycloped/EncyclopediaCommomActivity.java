/*
 * Shows a web article in a WebView inside a pull-to-refresh layout and swaps in a failure view
 * when the device is offline, a load fails or a load runs past 20 seconds. initData finds the URL
 * and title in the intent or in saved state, then initView sets up the WebView and calls
 * autoRefresh. The refresh listener either loads or reloads depending on mCurLoadingState. The
 * WebViewClient callbacks and timeoutRunnable move that state between start, success and error and
 * stop the refresh spinner. A JavaScript bridge named "yj_baike" lets pages read the user's
 * details when they are on the article's origin and open further article or detail screens.
 */
package com.prinero.runway.mvp.ui.college.encycloped;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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
import com.prinero.runway.api.Api;
import com.prinero.runway.base.BaseActivityNoPresenter;
import com.prinero.runway.util.NetUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.html.BaseJavaScriptImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */
public class EncyclopediaCommomActivity extends BaseActivityNoPresenter {
    /**
     * Values for mCurLoadingState; NONE means nothing has been requested yet, so a refresh calls
     * loadUrl instead of reload.
     */
    private static final int WEBVIEW_LOADING_NONE = 0;
    private static final int WEBVIEW_LOADING_START = 1;
    private static final int WEBVIEW_LOADING_ERROR = 2;
    private static final int WEBVIEW_LOADING_SUCCESS = 3;
    /**
     * 20 * 1000 = 20000 ms, the time a load may run before timeoutRunnable marks it failed.
     */
    private final long webViewLoadingTimeout = 20 * 1000;

    @BindView(R.id.baike_webview)
    WebView mWebView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.load_data_failed_view)
    View mLoadFailedView;

    /**
     * The last URL handled by shouldOverrideUrlLoading; a second request for the same URL goes
     * back instead of loading.
     */
    private String mCurrentUrl;
    /** The page in the WebView; written on the UI thread, read on the JavaScript bridge thread. */
    private volatile String mPageUrl;
    private String mArticleUrl = "", mArticleTitle = "";
    /**
     * Mirrors whether the failure view is showing, so onPageStarted can clear the leftover page.
     */
    private boolean showFailedPageNow = false;
    private int mCurLoadingState = WEBVIEW_LOADING_NONE;
    /**
     * A no-argument Handler uses the Looper of the thread that creates it, here the activity's UI
     * thread, so timeoutRunnable runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Negative ids are rejected here, but initData accepts only ids above zero; id 0 gives no URL,
     * and the activity then finishes.
     */
    public static final void start(Activity activity, long id, String title) {
        if (activity == null || id < 0) return;
        Intent intent = new Intent(activity, EncyclopediaCommomActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static final void start(Activity activity, String title, String url) {
        if (activity == null) return;
        Intent intent = new Intent(activity, EncyclopediaCommomActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_encyclopedia_commom;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // -1 marks a missing id; for example, id 42 becomes BAIKE_UEL + "info.html?id=42", and
            // any "url" extra is ignored in that case.
            long articleId = getIntent().getLongExtra("id", -1);
            if (articleId > 0) {
                mArticleUrl = Api.BAIKE_UEL + "info.html?id=" + articleId;
            } else if (getIntent().hasExtra("url"))
                mArticleUrl = getIntent().getStringExtra("url");

            mArticleTitle = getIntent().getStringExtra("title");
        } else if (savedInstanceState != null) {
            mArticleUrl = savedInstanceState.getString("url");
            mArticleTitle = savedInstanceState.getString("title", "");
        }

        // With no URL there is nothing to show, so the activity finishes before the title default
        // is applied.
        if (TextUtils.isEmpty(mArticleUrl)) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(mArticleTitle)) mArticleTitle = getString(R.string.article_detail_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar_title.setText(mArticleTitle);
        initWebView(mWebView);
        mWebView.addJavascriptInterface(new WebInterface(), "yj_baike");

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh during a load in progress is ignored; that load's finish, error or
                // timeout ends the spinner.
                if (mCurLoadingState == WEBVIEW_LOADING_START) return;
                if (mCurLoadingState == WEBVIEW_LOADING_NONE) {
                    loadUrl(mArticleUrl);
                } else if (mCurLoadingState == WEBVIEW_LOADING_SUCCESS || mCurLoadingState == WEBVIEW_LOADING_ERROR) {
                    refreshWebView();
                }
            }
        });
        // The first refresh finds the state NONE, so it performs the initial loadUrl.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a restore without an intent can rebuild the same page and title.
        outState.putString("url", mArticleUrl);
        outState.putString("title", mArticleTitle);
    }

    @OnClick({R.id.load_data_failed_view})
    public void OnClick(View view) {
        if (view.getId() == R.id.load_data_failed_view) {
            if (!NetUtil.isNetworkAvailable(mContext)) {
                showErrorPage(true);
                // The state stays NONE if nothing has loaded yet, so the next refresh does a fresh
                // loadUrl instead of a reload.
                if (mCurLoadingState != WEBVIEW_LOADING_NONE) mCurLoadingState = WEBVIEW_LOADING_ERROR;
                ToastCompat.show(mContext, "网络不可访问.", Toast.LENGTH_SHORT);
                return;
            }
            showErrorPage(false);
            mRefreshLayout.autoRefresh();
        }
    }

    private void loadUrl(String url) {
        if (!NetUtil.isNetworkAvailable(mContext)) {
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
            return;
        }
        showErrorPage(false);
        // With an empty URL nothing is loaded and the state is left unchanged.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            mCurLoadingState = WEBVIEW_LOADING_START;
            startTimeout();
        }
    }

    private void refreshWebView() {
        // The old content is cleared before the network check, so an offline refresh shows only
        // the failure view.
        mWebView.clearView();
        if (!NetUtil.isNetworkAvailable(mContext)) {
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
        // Removing first keeps a single pending timeout and restarts the 20-second window.
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
    }


    private void initWebView(WebView webView) {
        if (webView == null) return;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        // With no cache, every load and reload goes to the network, which is why each path checks
        // connectivity first.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded so the bridge's userInfo can compare the current page's origin with the
                // article URL.
                mPageUrl = url;
                if (NetUtil.isNetworkAvailable(mContext)) {
                    if (showFailedPageNow) mWebView.clearView();//清除残留的无效页。
                    showErrorPage(false);
                    // Every page start sets a timeout. onPageFinished removes all pending posts of
                    // timeoutRunnable at once.
                    mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
                } else {
                    showErrorPage(true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // removeCallbacks drops every queued timeoutRunnable, including those posted by
                // startTimeout and onPageStarted.
                mHandler.removeCallbacks(timeoutRunnable);
                mCurLoadingState = WEBVIEW_LOADING_SUCCESS;
                mRefreshLayout.finishRefresh();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link by itself. A repeated URL
                // goes back, only http and https URLs are loaded, and other schemes are still
                // recorded as mCurrentUrl.
                if (mCurrentUrl != null && url != null && url.equals(mCurrentUrl)) {
                    mWebView.goBack();
                } else {
                    if (url.startsWith("http://") || url.startsWith("https://"))
                        view.loadUrl(url);
                    mCurrentUrl = url;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the error, stops and blanks the page, shows the failure view and ends the
                // spinner, so a later refresh takes the reload path.
                mCurLoadingState = WEBVIEW_LOADING_ERROR;
                view.stopLoading();
                view.clearView();
                showErrorPage(true);
                mRefreshLayout.finishRefresh();
            }

        });
    }

    /**
     * The failure view and the WebView always swap visibility; INVISIBLE keeps both in the layout.
     */
    private void showErrorPage(boolean isShow) {
        if (isShow) {
            showFailedPageNow = true;
            mLoadFailedView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
        } else {
            showFailedPageNow = false;
            mLoadFailedView.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    /**
     * Runs when no page finished within webViewLoadingTimeout and treats the slow load like a load
     * error.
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
     * Its methods are called from JavaScript off the UI thread, so screen changes are posted with
     * runOnUiThread.
     */
    public class WebInterface extends BaseJavaScriptImpl {

        @JavascriptInterface
        public String userInfo() {
            JSONObject mJsonObject = new JSONObject();
            // Pages off the article's host and port get "{}" rather than the user's details.
            if (!isSameOrigin(mPageUrl, mArticleUrl)) {
                return mJsonObject.toString();
            }
            try {
                // Keys are nick_name, head_img and user_id; if a put fails, the keys added before
                // it are still returned.
                mJsonObject.put("nick_name", SPUtils.getNickName(getApplicationContext()));
                mJsonObject.put("head_img", SPUtils.getUserHeadIcon(getApplicationContext()));
                mJsonObject.put("user_id", SPUtils.getUserId(getApplicationContext()));
            } catch (JSONException e) {
            }
            return mJsonObject.toString();
        }

        /**
         * 打开新页面
         */
        @JavascriptInterface
        public boolean openPage(final String title, final String strUrl) {
            // Returns false while finishing; otherwise it returns true as soon as the start is
            // posted, before the new screen opens.
            if (isFinishing()) return false;

            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens another instance of this activity through the title-and-URL start
                        // overload.
                        start(EncyclopediaCommomActivity.this, title, strUrl);
                    }
                });
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * 打开详情页面
         */
        @JavascriptInterface
        public boolean openDetail(final String title, final String content, final String icon, final String strUrl,
                                  final boolean isLike, final long id) {
            if (isFinishing()) return false;

            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The detail screen opens only with a non-empty URL and an id of zero or
                        // more, yet openDetail has already returned true.
                        if (!TextUtils.isEmpty(strUrl) && id >= 0)
                            EncyclopediaDetailActivity.start(EncyclopediaCommomActivity.this, title, content, icon, strUrl, isLike, id);
                    }
                });
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
