/*
 * Shows one encyclopedia article in a WebView with pull-to-refresh, a favorite toggle and a share
 * board. A caller uses start to pack title, description, cover, page URL, favorite flag and id
 * into the Intent. initData restores these from the Intent or from saved state, and initView wires
 * the UI and triggers the first load through autoRefresh. Loading is tracked in mCurLoadingState
 * and driven by the refresh listener, the WebViewClient callbacks and a 20-second timeout posted
 * on mHandler, while showErrorPage swaps the WebView for a failure view. Favorite changes go
 * through the presenter and return in onSetFavoriteResult, and pages reach user info and open
 * other pages through the WebInterface JavaScript bridge.
 */
package com.prinero.runway.mvp.ui.college.encycloped;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.util.ToastCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.prinero.runway.R;
import com.prinero.runway.api.Api;
import com.prinero.runway.base.BaseActivityCustomToolBar;
import com.prinero.runway.bean.college.FavoriteBean;
import com.prinero.runway.mvp.ui.college.encycloped.logic.EncyclopediaDetailContract;
import com.prinero.runway.mvp.ui.college.encycloped.logic.EncyclopediaDetailPresenter;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.NetUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.html.BaseJavaScriptImpl;
import com.prinero.runway.util.sharereport.ShareReportPresenter;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class EncyclopediaDetailActivity extends BaseActivityCustomToolBar<EncyclopediaDetailContract.View,
        EncyclopediaDetailPresenter<EncyclopediaDetailContract.View>>
        implements EncyclopediaDetailContract.View {

    /**
     * Static, so every instance shares it and it outlives any single activity; the share listener
     * falls back to it once its weak reference to the activity is cleared.
     */
    private static long mCid = -1l;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.baike_webview)
    WebView mWebView;
    @BindView(R.id.load_data_failed_view)
    View mLoadFailedView;
    @BindView(R.id.back_btn)
    View mBackBtn;
    @BindView(R.id.title_view)
    TextView mTitle;
    @BindView(R.id.favorite_btn)
    ImageView mFavoriteBtn;
    @BindView(R.id.share_btn)
    View mShareBtn;

    private Context mContext;
    private String mArticleTitle = "";
    private String mArticleDesc = "";
    private String mArticleCoverUrl = "";
    private String mArticleWebUrl = "";
    private boolean mIsInFavorite = false;
    private long mArticleCid = -1l;
    /**
     * Last URL handled by shouldOverrideUrlLoading, kept to catch a repeat request for the same
     * URL.
     */
    private String mCurrentUrl;
    /**
     * Written in onPageStarted and read by the JavaScript bridge, whose calls arrive on a
     * different thread, hence volatile.
     */
    private volatile String mPageUrl;
    /**
     * Tracks whether the failure view is showing; onPageStarted reads it to blank stale content
     * before the WebView is revealed again.
     */
    private boolean showFailedPageNow = false;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Builds the article page URL from the id and delegates to the full overload; e.g. cid 42
     * gives Api.BAIKE_UEL followed by "info.html?id=42". A null activity or a negative id opens
     * nothing.
     */
    public static final void start(Activity activity, String title, String desc, String coverUrl, boolean isInFavorite, long cid) {
        if (activity == null) return;
        if (cid < 0) return;
        start(activity, title, desc, coverUrl, Api.BAIKE_UEL + "info.html?id=" + cid, isInFavorite, cid);
    }

    /**
     * The extra keys here must match those read in initData and written in onSaveInstanceState.
     */
    public static final void start(Activity activity, String title, String desc, String coverUrl, String webUrl, boolean isInFavorite, long cid) {
        if (activity == null) return;
        if (cid < 0) return;
        Intent intent = new Intent(activity, EncyclopediaDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", desc);
        intent.putExtra("icon_url", coverUrl);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("is_favorite", isInFavorite);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so it is already set if the base class runs initData, which
        // calls getString on mContext, during creation.
        mContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        initUMengShare();
    }

    @Override
    protected EncyclopediaDetailPresenter<EncyclopediaDetailContract.View> createPresenter() {
        return new EncyclopediaDetailPresenter<>(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Saved state wins after recreation, and there every missing field falls back to its
        // default. Intent extras are read only on a fresh start.
        if (savedInstanceState == null && intent != null) {
            if (intent.hasExtra("title")) {
                mArticleTitle = intent.getStringExtra("title");
            }
            if (intent.hasExtra("content")) {
                mArticleDesc = intent.getStringExtra("content");
            }
            if (intent.hasExtra("icon_url")) {
                mArticleCoverUrl = intent.getStringExtra("icon_url");
            }
            if (intent.hasExtra("web_url")) {
                mArticleWebUrl = intent.getStringExtra("web_url");
            }
            if (intent.hasExtra("cid")) {
                mCid = intent.getLongExtra("cid", -1l);
            }
            if (intent.hasExtra("is_favorite")) {
                mIsInFavorite = intent.getBooleanExtra("is_favorite", false);
            }
        } else if (savedInstanceState != null) {
            mArticleTitle = savedInstanceState.getString("title", "");
            mArticleDesc = savedInstanceState.getString("content", "");
            mArticleCoverUrl = savedInstanceState.getString("icon_url", "");
            mArticleWebUrl = savedInstanceState.getString("web_url", "");
            mIsInFavorite = savedInstanceState.getBoolean("is_favorite", false);
            mCid = savedInstanceState.getLong("cid", -1l);
        }
        // This instance keeps its own copy of the static id, so a later start that changes mCid
        // does not change it.
        mArticleCid = mCid;
        // Without a page URL or a valid id there is nothing to show, so the activity closes at
        // once.
        if (TextUtils.isEmpty(mArticleWebUrl) || mCid < 0) {
            finish();
            return;
        }
        // An empty title or description falls back to string resources, so neither the toolbar nor
        // the share card is blank.
        if (TextUtils.isEmpty(mArticleTitle)) {
            mArticleTitle = getString(R.string.article_detail_title);
        }
        if (TextUtils.isEmpty(mArticleDesc)) {
            mArticleDesc = mContext.getString(R.string.default_web_share_content);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle.setText(mArticleTitle);
        updateFavoriteState(mIsInFavorite);
        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onSetFavoriteResult re-enables it, so a second tap cannot
                // send another request while one is pending.
                mFavoriteBtn.setEnabled(false);
                // Requests the opposite of the current state; mIsInFavorite itself changes only
                // when the result arrives.
                presenter.setFavorite(mArticleCid, toggleFavorite());
            }
        });
        initWebView(mWebView);
        // Page scripts reach the bridge as the global object yj_baike.
        mWebView.addJavascriptInterface(new WebInterface(), "yj_baike");
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pulls made while a load is running are ignored. The first pull loads the URL and
                // later pulls reload the page; the refresh indicator is ended by onPageFinished,
                // an error path or the timeout.
                if (mCurLoadingState != WEBVIEW_LOADING_START) {
                    if (mCurLoadingState == WEBVIEW_LOADING_NONE) {
                        loadUrl(mArticleWebUrl);
                    } else if (mCurLoadingState == WEBVIEW_LOADING_SUCCESS || mCurLoadingState == WEBVIEW_LOADING_ERROR) {
                        refreshWebView();
                    }
                }
            }
        });
        // autoRefresh fires the listener above, which performs the first load because the state is
        // still NONE.
        mRefreshLayout.autoRefresh();
    }

    private int toggleFavorite() {
        // 1 asks to add and 0 asks to remove; e.g. an article that is currently a favorite gives
        // 0.
        return mIsInFavorite ? 0 : 1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", mArticleTitle);
        outState.putString("content", mArticleDesc);
        outState.putString("icon_url", mArticleCoverUrl);
        outState.putString("web_url", mArticleWebUrl);
        outState.putBoolean("is_favorite", mIsInFavorite);
        // Saves mArticleCid rather than the static mCid, so recreation restores this instance's
        // own id.
        outState.putLong("cid", mArticleCid);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout so it cannot touch views after the activity is destroyed.
        mHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    @OnClick({R.id.back_btn, R.id.load_data_failed_view, R.id.share_btn, R.id.favorite_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.load_data_failed_view:
                // A tap on the failure view retries only when a network is available; otherwise
                // the failure view stays and a toast is shown. The state becomes ERROR unless
                // nothing has loaded yet, so a later pull reloads the page instead of loading it
                // fresh.
                if (!NetUtil.isNetworkAvailable(mContext)) {
                    showErrorPage(true);
                    if (mCurLoadingState != WEBVIEW_LOADING_NONE) {
                        mCurLoadingState = WEBVIEW_LOADING_ERROR;
                    }
                    ToastCompat.show(mContext, "网络不可访问.", Toast.LENGTH_SHORT);
                    return;
                }
                // Hides the failure view, then autoRefresh runs the refresh listener, which picks
                // a load or a reload from the state.
                showErrorPage(false);
                mRefreshLayout.autoRefresh();
                break;

            case R.id.share_btn:
                mShareAction.open();
                break;

            default:
                break;
        }
    }

    /**
     * NONE holds before any load, START while a load runs, ERROR after a failure, a timeout or no
     * network, and SUCCESS once onPageFinished has run.
     */
    private static final int WEBVIEW_LOADING_NONE = 0;
    private static final int WEBVIEW_LOADING_START = 1;
    private static final int WEBVIEW_LOADING_ERROR = 2;
    private static final int WEBVIEW_LOADING_SUCCESS = 3;

    private int mCurLoadingState = WEBVIEW_LOADING_NONE;
    /**
     * 20000 ms, so a page still loading after 20 seconds is treated as failed.
     */
    private final long webViewLoadingTimeout = 20000L;
    private Handler mHandler = new Handler();

    /**
     * With no network the failure view is shown and the refresh indicator is stopped, with the
     * state left unchanged.
     */
    private void loadUrl(String url) {
        if (!NetUtil.isNetworkAvailable(mContext)) {
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
        } else {
            showErrorPage(false);
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
                mCurLoadingState = WEBVIEW_LOADING_START;
                startTimeout();
            }
        }
    }

    private void refreshWebView() {
        // Blanks the old content before reloading so stale text is not shown during the new load.
        mWebView.clearView();
        if (!NetUtil.isNetworkAvailable(mContext)) {
            mCurLoadingState = WEBVIEW_LOADING_ERROR;
            showErrorPage(true);
            mRefreshLayout.finishRefresh();
        } else {
            mWebView.reload();
            showErrorPage(false);
            mCurLoadingState = WEBVIEW_LOADING_START;
            startTimeout();
        }
    }

    private void startTimeout() {
        // Removing the pending copy first keeps a single timeout queued and restarts the 20-second
        // window.
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
    }

    /**
     * Runs when no onPageFinished arrived in time: it stops the load, blanks the view, marks
     * ERROR, shows the failure view and ends the refresh indicator.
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

    private void initWebView(WebView webView) {
        if (webView == null) return;
        // Clearing and disabling the cache makes every load fetch the page from the network.
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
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
                // On any SSL certificate error the load is cancelled rather than continued.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the page actually being loaded so userInfo can check its origin.
                mPageUrl = url;
                if (!NetUtil.isNetworkAvailable(mContext)) {
                    showErrorPage(true);
                } else {
                    if (showFailedPageNow) {
                        mWebView.clearView();
                    }
                    showErrorPage(false);
                    // Posted for every page start, on top of the copy posted by startTimeout;
                    // onPageFinished removes all queued copies.
                    mHandler.postDelayed(timeoutRunnable, webViewLoadingTimeout);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // removeCallbacks drops every queued copy of the timeout, including those posted
                // in onPageStarted.
                mHandler.removeCallbacks(timeoutRunnable);
                mCurLoadingState = WEBVIEW_LOADING_SUCCESS;
                mRefreshLayout.finishRefresh();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If the last handled URL was X and X is requested again, the WebView goes back
                // and the request is consumed instead of loading X a second time.
                if (mCurrentUrl != null && url != null && url.equals(mCurrentUrl)) { //拦截一次跳转
                    mWebView.goBack();
                    return true;
                }
                // Only http and https links load in this view; any other scheme, such as tel:, is
                // consumed without loading, because the method returns true in every case.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                mCurrentUrl = url;
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks ERROR, stops the load, blanks the view, shows the failure view and ends
                // the refresh indicator.
                mCurLoadingState = WEBVIEW_LOADING_ERROR;
                view.stopLoading();
                view.clearView();
                showErrorPage(true);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The failure view and the WebView are shown one at a time; the hidden one is INVISIBLE, not
     * GONE, so it keeps its place in the layout.
     */
    private void showErrorPage(boolean show) {
        if (show) {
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
    public void onSetFavoriteResult(boolean isSuccess, String msg, FavoriteBean bean) {
        // Skipped while the activity is finishing, so no view changes or toasts appear after it
        // closes.
        if (!isFinishing()) {
            if (isSuccess && bean != null) {
                // The new state comes from the server's bean, not from the toggle that was
                // requested.
                mIsInFavorite = bean.isFavorite();
                updateFavoriteState(mIsInFavorite);
                if (mIsInFavorite) {
                    mFavoriteBtn.setImageResource(R.drawable.ic_favorite_on);
                    NToast.shortToast(R.string.add_favorite_success);
                } else {
                    mFavoriteBtn.setImageResource(R.drawable.ic_favorite_off);
                    NToast.shortToast(R.string.cancel_favorite_success);
                }
            } else {
                // mIsInFavorite still holds the state from before the request, so it tells which
                // action failed: removal if the article was a favorite, adding otherwise.
                if (mIsInFavorite) {
                    NToast.shortToast(R.string.cancel_favorite_failed);
                } else {
                    NToast.shortToast(R.string.add_favorite_failed);
                }
            }
            // Re-enabled after every result, success or failure, which undoes the disable in the
            // click listener.
            mFavoriteBtn.setEnabled(true);
        }
    }

    private void updateFavoriteState(boolean isFavoriteOn) {
        if (isFavoriteOn) {
            mFavoriteBtn.setImageResource(R.drawable.ic_favorite_on);
        } else {
            mFavoriteBtn.setImageResource(R.drawable.ic_favorite_off);
        }
    }

    private void initUMengShare() {
        mShareListener = new CustomShareListener(this);
        // Tapping a platform on the board builds a web card from the article fields as they are at
        // that moment and shares it through a fresh ShareAction.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.MORE)
                .setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb(mArticleWebUrl);
                web.setTitle(mArticleTitle);
                web.setDescription(mArticleDesc);
                // Uses the cover URL as the thumbnail when there is one, otherwise the launcher
                // icon.
                if (!TextUtils.isEmpty(mArticleCoverUrl)) {
                    web.setThumb(new UMImage(mContext, mArticleCoverUrl));
                } else {
                    web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
                }
                new ShareAction(EncyclopediaDetailActivity.this).withMedia(web).setPlatform(share_media)
                        .setCallback(mShareListener).share();
            }
        });
    }

    /**
     * Holds the activity only weakly, so a share that is still in progress does not keep a closed
     * activity in memory.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<EncyclopediaDetailActivity> mActivity;
        private CustomShareListener(EncyclopediaDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Reports the shared article's id as a decimal string, e.g. 42 becomes "42".
            EncyclopediaDetailActivity activity = mActivity.get();
            ShareReportPresenter.reportArticle("" + (activity != null ? activity.mArticleCid : mCid));
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WeChat favorites get their own success text; the listed platforms, MORE and SMS
            // among them, get no success toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastCompat.show(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT);
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    ToastCompat.show(mActivity.get(), platform + " 分享成功", Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Excludes the same platforms as onResult; the others show a failure toast and log the
            // throwable's message.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                ToastCompat.show(mActivity.get(), platform + " 分享失败", Toast.LENGTH_SHORT);
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel toast is shown for every platform.
            ToastCompat.show(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Inner, non-static class, so its methods read the activity's page and article URLs; its
     * methods marked JavascriptInterface can be called from page JavaScript.
     */
    public class WebInterface extends BaseJavaScriptImpl {

        @JavascriptInterface
        public String userInfo() {
            JSONObject json = new JSONObject();
            // Returns "{}" unless isSameOrigin accepts mPageUrl against mArticleWebUrl, so a page
            // from elsewhere gets no user fields.
            if (!isSameOrigin(mPageUrl, mArticleWebUrl)) {
                return json.toString();
            }
            // A failed put is swallowed and the keys already added stay, so the JSON can carry
            // only some of the fields.
            try {
                json.put("nick_name", SPUtils.getNickName(EncyclopediaDetailActivity.this.getApplicationContext()));
                json.put("head_img", SPUtils.getUserHeadIcon(EncyclopediaDetailActivity.this.getApplicationContext()));
                json.put("user_id", SPUtils.getUserId(EncyclopediaDetailActivity.this.getApplicationContext()));
            } catch (JSONException e) {
                // do nothing
            }
            return json.toString();
        }

        @JavascriptInterface
        public boolean openPage(String title, String url) {
            try {
                EncyclopediaCommomActivity.start(EncyclopediaDetailActivity.this, title, url);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_encyclopedia_detail;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }
}
