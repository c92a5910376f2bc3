/*
 * Hosts a single store web page inside a WebView that sits in a pull-to-refresh layout, and treats
 * the page as loaded only once its localStorage holds the same account as the one saved in app
 * preferences. Pull-to-refresh, fragment selection and the retry view all lead into loadUrl or
 * refreshWebView, which set the loading state to START and arm a 30-second timeout on the shared
 * Handler. The WebViewClient callbacks then move the state to SUCCESS or ERROR, cancel the timeout
 * and switch between the web content and the retry view through showErrorPage. When the page lacks
 * the stored account, the account is written into localStorage and the page is loaded again, at
 * most twice before the error page is shown.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import com.prinero.runway.base.BaseFragmentNoPresenter;
import com.prinero.runway.bean.college.StoreAccount;
import com.prinero.runway.callback.OnFragmentSelectedListener;
import com.prinero.runway.mvp.ui.college.store.StoreDetailActivity;
import com.prinero.runway.util.NetUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.ViewUtil;

public class StoreFragment extends BaseFragmentNoPresenter implements OnFragmentSelectedListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.loading_failed_retry)
    View mLoadFailedView;

    private String mCurrentUrl;
    /**
     * Mirrors whether showErrorPage last showed the retry view; onPageStarted reads it to blank
     * the old failed content before a new load.
     */
    private boolean showFailedPageNow = false;

    /**
     * Loading state: NONE until the first load, START while a load is in flight, then ERROR or
     * SUCCESS; the refresh and selection handlers branch on it.
     */
    private int mCurLoadingState = WEBVIEW_LOADING_NONE;
    private final static int WEBVIEW_LOADING_NONE = 0;
    private final static int WEBVIEW_LOADING_START = 1;
    private final static int WEBVIEW_LOADING_ERROR = 2;
    private final static int WEBVIEW_LOADING_SUCCESS = 3;

    /**
     * Milliseconds, i.e. 30 seconds, before timeoutRunnable declares a load failed.
     */
    private final long webViewLoadingTimeout = 30000;

    private boolean hasSaveSToreUser = false;
    /**
     * Counts consecutive localStorage rewrites; reset to 0 on success or when the limit forces the
     * error page.
     */
    private int mRetryTimes = 0;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * fragment; timeoutRunnable touches views and needs the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Fires when a load outlasts webViewLoadingTimeout: aborts and blanks the WebView, marks
     * ERROR, shows the retry view and ends the refresh spinner.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if(mWebView != null) {
                mWebView.stopLoading();
                mWebView.clearView();
            }
            mCurLoadingState = WEBVIEW_LOADING_ERROR;
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
        }
    };

    @Override
    public void onDestroy() {
        // The pending timeout is removed first so it cannot fire against a destroyed WebView.
        mHandler.removeCallbacks(timeoutRunnable);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public static final StoreFragment newInstance(){
        return new StoreFragment();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_store;
    }

    @Override
    protected void setUpView() {
        initWebView(mWebView);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ignored while a load is in flight, so the spinner stays until a callback or the
                // timeout ends it. The first refresh loads the store URL and later ones reload the
                // current page.
                if(mCurLoadingState != WEBVIEW_LOADING_START) {
                    if (mCurLoadingState == WEBVIEW_LOADING_NONE) {
                        loadUrl("https://web.showlinkage.com/vue/web/index.html?page=/vue/dist/views/home.js&store=5cecd5f4e4e7766945da9ec2");
                    }else if(mCurLoadingState == WEBVIEW_LOADING_SUCCESS || mCurLoadingState == WEBVIEW_LOADING_ERROR) {
                        refreshWebView();
                    }
                }
            }
        });
    }

    @Override
    public void OnFragmentSelected() {
        // Refreshes automatically only if nothing has loaded yet or the last load failed, leaving
        // a successful page as it is. The null check covers calls made before the views are bound.
        if(mCurLoadingState == WEBVIEW_LOADING_NONE || mCurLoadingState == WEBVIEW_LOADING_ERROR){
            if(mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @OnClick({R.id.loading_failed_retry})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.loading_failed_retry:
                if (!NetUtil.isNetworkAvailable(mContext)){
                    showErrorPage(true);
                    // State stays NONE if nothing was ever loaded, so the next refresh still takes
                    // the full loadUrl branch instead of a reload.
                    if (mCurLoadingState != WEBVIEW_LOADING_NONE) {
                        mCurLoadingState = WEBVIEW_LOADING_ERROR;
                    }
                    ToastCompat.show(mContext, "网络不可访问.", Toast.LENGTH_SHORT);
                } else {
                    showErrorPage(false);
                    // autoRefresh goes through the OnRefreshListener, which picks loadUrl or
                    // refreshWebView from the state.
                    mRefreshLayout.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When offline, shows the retry view and ends the spinner without changing the state. An empty
     * url hides the retry view but starts no load and no timeout.
     */
    private void loadUrl(String url) {
        if (!NetUtil.isNetworkAvailable(mContext)){
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
            return;
        }
        showErrorPage(false);
        if(!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            mCurLoadingState = WEBVIEW_LOADING_START;
            startTimeout();
        }
    }

    /**
     * Reloads whatever page is current rather than the store URL, and blanks the old content first
     * so a stale page does not show under the retry view.
     */
    private void refreshWebView() {
        mWebView.clearView();
        if (!NetUtil.isNetworkAvailable(mContext)){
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

    /**
     * Removing before posting keeps one pending timeout, so each new load restarts the 30-second
     * window instead of adding another.
     */
    private void startTimeout() {
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
    }

    private void initWebView(WebView webView){
        if(webView == null) return;
        // Remote debugging of web content is on only when the app's FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode exists only from API 21; NEVER_ALLOW blocks http resources on
            // https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Application cache is capped at 8 MiB (1024 * 1024 * 8 bytes) and stored in the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        String appCachePath = mContext.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabaseEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // While online, each page start re-arms the timeout; if the previous attempt ended
                // on the retry view, the old content is blanked first.
                if (NetUtil.isNetworkAvailable(mContext)) {
                    if(showFailedPageNow) {
                        mWebView.clearView();
                    }
                    showErrorPage(false);
                    mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
                }else {
                    showErrorPage(true);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The page finished in time, so the timeout is cancelled before the account check.
                mHandler.removeCallbacks(timeoutRunnable);
                // Account saved by the app; the page must hold an equal one under the USERINFO
                // localStorage key.
                StoreAccount currentStoreAccount = new StoreAccount(SPUtils.getStoreLoginData(getContext()));

                // Gives up with the error page when no valid account is saved, or after two
                // rewrites failed to make the page match. Example: finishes 1 and 2 mismatch and
                // raise mRetryTimes to 1 and 2, then finish 3 meets the limit.
                if(mRetryTimes >= 2 || !currentStoreAccount.isValid()) {
                    mRetryTimes = 0;
                    mCurLoadingState = WEBVIEW_LOADING_ERROR;
                    webView.stopLoading();
                    webView.clearView();
                    showErrorPage(true);
                    mRefreshLayout.finishRefresh();
                    return;
                }
                getLocalStorageData(webView, "5cecd5f4e4e7766945da9ec2_USERINFO", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        StoreAccount storeAccount = new StoreAccount(value);
                        // Success only when the page's value is valid and equal to the saved
                        // account; pull-to-refresh is then disabled until showErrorPage(true)
                        // turns it back on.
                        if(storeAccount.isValid() && currentStoreAccount.isEqual(storeAccount)) {
                            mRetryTimes = 0;
                            mCurLoadingState = WEBVIEW_LOADING_SUCCESS;
                            ViewUtil.VISIBLE(mWebView);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setEnableRefresh(false);
                        }else {
                            // Page is not logged in as the stored account: write it into localStorage and reload
                            mRetryTimes++;
                            // evaluateJavascript is available only from KITKAT; older versions go
                            // through a javascript: URL instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                mWebView.evaluateJavascript("window.localStorage.setItem('5cecd5f4e4e7766945da9ec2_USERINFO'" +
                                        ",'" + currentStoreAccount.getAccountInfo() + "');", null);
                            } else {
                                mWebView.loadUrl("javascript:(function(" +
                                        "{window.localStorage.setItem('5cecd5f4e4e7766945da9ec2_USERINFO'" +
                                        ",'" + currentStoreAccount.getAccountInfo() + "')})()");
                            }
                            // Loading again lets the page start with the rewritten localStorage,
                            // and the next onPageFinished runs this check again.
                            loadUrl("https://web.showlinkage.com/vue/web/index.html?page=/vue/dist/views/home.js&store=5cecd5f4e4e7766945da9ec2");
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is consumed (returns true). http and https links other than the
                // store home open in StoreDetailActivity, the home URL loads here, and other
                // schemes are dropped.
                if (url.startsWith("http://") || url.startsWith("https://")){
                    if (!"https://web.showlinkage.com/vue/web/index.html?page=/vue/dist/views/home.js&store=5cecd5f4e4e7766945da9ec2".equals(url)){
                        StoreDetailActivity.start(getActivity(), url);
                        return true;
                    }else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view,  errorCode,  description,  failingUrl);
                // Any reported load error ends the load as ERROR, blanks the view, shows the retry
                // view and ends the spinner.
                mCurLoadingState = WEBVIEW_LOADING_ERROR;
                view.stopLoading();
                view.clearView();
                showErrorPage(true);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Reads one localStorage value asynchronously; the callback gets the script result as a
     * JSON-encoded string. An empty key skips the call, so the callback never runs.
     */
    private void getLocalStorageData(WebView webView, String key, ValueCallback<String> callback){
        if (!TextUtils.isEmpty(key)) {
            webView.evaluateJavascript("window.localStorage.getItem('" + key +"');", callback);
        }
    }

    /**
     * true swaps to the retry view and re-enables pull-to-refresh, which success had disabled;
     * false shows the refresh layout and web content again. INVISIBLE keeps both views in the
     * layout.
     */
    private void showErrorPage(boolean show) {
        if(show) {
            showFailedPageNow = true;
            mLoadFailedView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
            mRefreshLayout.setEnableRefresh(true);
        }else {
            showFailedPageNow = false;
            mLoadFailedView.setVisibility(View.INVISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing is set up here; loading is driven by refresh and selection.
     */
    @Override
    protected void setUpData() {

    }

}
