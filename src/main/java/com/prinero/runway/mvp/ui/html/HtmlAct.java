/*
 * Hosts a WebView that shows either a URL or an inline HTML string passed in launch extras,
 * optionally tied to an ad or a question. The static show overloads pack extras under fixed keys
 * and init unpacks them into fields. setViewsValue then picks the content, title bar, share button
 * and action button, with an ad bean overriding the plain strings. Page scripts reach the activity
 * through JavascriptImpl, registered as "android", to close the screen, check or start
 * AlipayManager binding and open links. Non-http links go to DeviceUtils.openView, and ad viewing
 * time is reported on destroy.
 */
package com.prinero.runway.mvp.ui.html;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.log.LogUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.lib.utils.toast.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.bean.ad.AdBean;
import com.prinero.runway.data.bean.question.QuestionBean;
import com.prinero.runway.data.req.alipay.AliSportAuthReq;
import com.prinero.runway.mvp.ui.html.logic.HmtlPresenter;
import com.prinero.runway.mvp.ui.html.logic.IHtmlContract;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.alipay.AlipayManager;
import com.prinero.runway.util.alipay.bean.AuthResult;
import com.prinero.runway.util.report.ReportManager;
import com.prinero.runway.util.share.ShareManager;
import com.prinero.runway.util.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

@Presenter(HmtlPresenter.class)
public class HtmlAct extends BaseActivity<IHtmlContract.IPresenter> implements IHtmlContract.IView {

    /**
     * Shared with JavascriptImpl and assigned in initView, so nothing may touch it before that
     * runs.
     */
    public WebView mWebView;
    private JavascriptImpl mJavascriptImpl;
    private View mActiveLl;
    private TextView mActiveTv;

    /**
     * init replaces these defaults from the extras, and a missing key yields null, which the
     * TextUtils.isEmpty checks later treat like an empty string.
     */
    public String html = "", title = "";
    /**
     * true means html holds markup rendered with loadData; false means html is a URL passed to
     * loadUrl.
     */
    private boolean isHtmlUrl = false;
    /**
     * Both must be non-empty for the action button to be shown; activeUrl is also the target of
     * openView and openAliSportView.
     */
    private String activeUrl = "", activeBtnText = "";
    private AdBean mAdBean = null;
    /**
     * One key shared by the question overload of show and by init, so writer and reader agree.
     */
    private static String EXTRA_QUESTION_BEAN = "extra_question_bean";
    private QuestionBean mQuestionBean = null;
    /**
     * Captured when the activity object is created and reported with the end time in onDestroy as
     * the ad's viewing span.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.navigation_right_btn:
                if (mAdBean != null) {
                    ShareManager.getInstance().shareWithWeb(HtmlAct.this, mAdBean.getShare_title(), mAdBean.getShare_desc(),
                            mAdBean.getShare_url(), mAdBean.getShare_coin(), SHARE_MEDIA.WEIXIN, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    String media = "";
                                    // Maps the reported platform to a label for the success toast;
                                    // any platform not listed leaves the label empty.
                                    switch (platform) {
                                        case WEIXIN:
                                            media = getString(R.string.wechat_friend);
                                            break;
                                        case WEIXIN_CIRCLE:
                                            media = getString(R.string.wechat_circle);
                                            break;
                                        case QQ:
                                            media = "QQ";
                                            break;
                                        case QZONE:
                                            media = getString(R.string.qq_zone);
                                            break;
                                        case SINA:
                                            media = getString(R.string.sina_blog);
                                            break;
                                    }
                                    NToast.shortToast(getString(R.string.share_success, media));
                                    // The share is reported against the ad id only on a successful
                                    // result, not on start, error or cancel.
                                    ReportManager.addShare(mAdBean.getAd_id());
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    NToast.shortToast(getString(R.string.share_failed, t.getMessage()));
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {

                                }
                            });
                }
                break;
        }
    }

    @Override
    public void init() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string, so it is parsed; if parsing throws, the empty catch
            // leaves the window flags unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // Every supported extra is read at once; keys the chosen show overload did not set come
        // back null, or false for key_boolean.
        if (getIntent() != null && getIntent().getExtras() != null) {
            html = getIntent().getExtras().getString("key_string");
            title = getIntent().getExtras().getString("key_string_i");
            activeUrl = getIntent().getExtras().getString("key_string_ii");
            activeBtnText = getIntent().getExtras().getString("key_string_iii");
            isHtmlUrl = getIntent().getExtras().getBoolean("key_boolean");
            mAdBean = (AdBean) getIntent().getExtras().getSerializable("key_bean");
            mQuestionBean = (QuestionBean) getIntent().getExtras().getSerializable(EXTRA_QUESTION_BEAN);

        }
    }

    @Override
    public void initView() {
        mActiveLl = findViewById(R.id.active_ll);
        mActiveTv = findViewById(R.id.active_tv);
        mWebView = (WebView) findViewById(R.id.webview);
        // Cache and history are cleared before the settings are applied, so each opening starts
        // from a fresh load.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        initWebViewSetting();

    }

    @Override
    public void initListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding, so a page with a
                // certificate problem is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("bugs", "htmlact mUrl======>>>" + url);
                // startsWith("http") also matches https; any other scheme goes to
                // DeviceUtils.openView, and returning true stops the WebView loading it.
                if (!url.startsWith("http")) {
                    DeviceUtils.openView(HtmlAct.this, url);
                    return true;
                } else {
                    return false;
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.e("bugs", "htmlact mUrl======>>>" + view.getUrl());
                // The default WebViewClient implementation passes the request URL string to the
                // overload above, so the scheme check still applies on platforms that call this
                // one.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String st) {
                super.onReceivedTitle(view, st);
                // The page's own title replaces the one passed in, unless it is empty or the
                // screen is already closing.
                if (!isFinishing() && !TextUtils.isEmpty(st)) {
                    setNavigationTitle(st);
                }

            }
        });
        mJavascriptImpl = new JavascriptImpl();
        // Page scripts call the @JavascriptInterface methods of JavascriptImpl through the global
        // object named android.
        mWebView.addJavascriptInterface(mJavascriptImpl, "android");
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes every long press, so the WebView's default long-press
                // handling never runs.
                return true;
            }
        });
    }

    @Override
    public void setViewsValue() {
        if (mAdBean != null) {
            // An ad overrides any action URL, button text and content that came in as plain
            // strings.
            activeUrl = mAdBean.getAddress();
            activeBtnText = mAdBean.getText();
            html = mAdBean.getJump_url();
            // The share button is only added when the ad has a share URL, and its clicks go to
            // onClickDispatch.
            if (!TextUtils.isEmpty(mAdBean.getShare_url())) {
                setupNavigationView()
                        .initBaseNavigation(this, "" + title)
                        .setImageResource(R.id.navigation_right_btn, R.drawable.btn_share_nav)
                        .setViewVisible(R.id.navigation_right_btn, View.VISIBLE)
                        .setOnClickListener(R.id.navigation_right_btn, this);
                html = mAdBean.getJump_url();
            } else {
                setupNavigationView()
                        .initBaseNavigation(this, "" + title);
            }

            if (!TextUtils.isEmpty(mAdBean.getSecret_key())) {
                DeviceUtils.copyText(mContext, mAdBean.getSecret_key());
            }

        } else {
            setupNavigationView()
                    .initBaseNavigation(this, "" + title);
        }

        // With nothing to show, the screen closes at once.
        if (TextUtils.isEmpty(html)) {
            finish();
        } else {
            // A non-http value is handed to DeviceUtils.openView, and execution still continues to
            // the load below.
            if (!html.startsWith("http")) {
                DeviceUtils.openView(this, html);
            }

            if (isHtmlUrl) {
                // Html.fromHtml decodes entities and drops real tags, so escaped markup such as
                // &lt;b&gt;Hi&lt;/b&gt; becomes <b>Hi</b> before loadData renders it.
                mWebView.loadData(Html.fromHtml(html).toString(), "text/html", "UTF-8");
            } else {
                mWebView.loadUrl(html);
            }


            // The action button needs both a target and a label; with either missing, it is not
            // made visible here.
            if (!TextUtils.isEmpty(activeUrl) && !TextUtils.isEmpty(activeBtnText)) {
                mActiveLl.setVisibility(View.VISIBLE);
                mActiveTv.setText(activeBtnText);
                mActiveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReportManager.clickAdActive("0");
                        OwnMessageBean userInfo = UserInfoManager.getUserInfo();
                        // Binding is only started when user info exists but its aliuid is empty; a
                        // bound user, or no user info at all, goes straight to openView.
                        if (userInfo != null && TextUtils.isEmpty(userInfo.getAliuid())) {
                            AlipayManager.getInstance().auth(HtmlAct.this, new AlipayManager.OnAuthListener() {
                                @Override
                                public void onAuth(AuthResult authResult) {
                                    // Only status "9000" together with code "200" counts as
                                    // success, and the auth code is then passed to the presenter's
                                    // bindAliSport.
                                    if (authResult != null && TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                        getPresenter().bindAliSport(authResult.getAuthCode());
                                    } else {
                                        ToastUtils.show(R.string.third_auth_fail);
                                    }
                                }
                            });
                        } else {
                            openView();
                        }
                    }
                });

            }

            LogUtils.e("html:" + html);
        }
    }

    protected void initWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // This later call replaces LOAD_DEFAULT, so cached content is used when present and the
        // network otherwise; likewise, built-in zoom ends up enabled with the on-screen controls
        // hidden.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, http resources on an https page are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Opens a URL with a title, which is kept only until the page reports its own.
     */
    public static void show(Context mContext, String title, String html) {
        Bundle extras = new Bundle();
        extras.putString("key_string", html);
        extras.putString("key_string_i", title);
        ActivityUtils.launchActivity(mContext, HtmlAct.class, extras);
    }

    /**
     * The ad supplies the content, action link and share data, while the title still comes from
     * the argument.
     */
    public static void show(Context mContext, String title, AdBean mAdBean) {
        Bundle extras = new Bundle();
        extras.putSerializable("key_bean", mAdBean);
        extras.putString("key_string_i", title);
        ActivityUtils.launchActivity(mContext, HtmlAct.class, extras);
    }

    /**
     * The question bean lets goBackHome mark this question as done when the page closes.
     */
    public static void show(Context mContext, String title, String html, QuestionBean questionBean) {
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_QUESTION_BEAN, questionBean);
        extras.putString("key_string", html);
        extras.putString("key_string_i", title);
        ActivityUtils.launchActivity(mContext, HtmlAct.class, extras);
    }

    /**
     * active and name become the action button's target and its label.
     */
    public static void show(Context mContext, String title, String html, String active, String name) {
        Bundle extras = new Bundle();
        extras.putString("key_string", html);
        extras.putString("key_string_i", title);
        extras.putString("key_string_ii", active);
        extras.putString("key_string_iii", name);
        ActivityUtils.launchActivity(mContext, HtmlAct.class, extras);
    }


    class JavascriptImpl {

        public void setAliSportBindState() {
            // Calls the page's setAliSportBindState with the state as a quoted string, for example
            // javascript:setAliSportBindState('true') for a bound user.
            mWebView.loadUrl("javascript:setAliSportBindState('" + isBindAliSport() + "')");
        }

        public void openView(final String content) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Loading and opening views belong on the main thread, while callers such as
            // openAliSportView run on the script thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (content.startsWith("http")) {
                        mWebView.loadUrl(content);
                    } else {
                        DeviceUtils.openView(mContext, content);
                    }
                }
            });
        }

        @JavascriptInterface
        public void error(String data) {
            ToastUtils.show(data);
        }

        @JavascriptInterface
        public void goBackHome() {
            if (mQuestionBean != null) {
                // Stores a true flag under "question_id_" plus the question URL before the page
                // closes.
                PreferencesUtils.getInstance().putBoolean("question_id_" + mQuestionBean.getUrl(), true);
            }
            finish();
        }

        @JavascriptInterface
        public void sendSuccess(String code, String msg) {

        }

        /**
         * 是否绑定运动圈
         */
        @JavascriptInterface
        public boolean isBindAliSport() {
            // Missing user info counts as not bound; otherwise a non-empty aliuid means bound.
            if (UserInfoManager.getUserInfo() == null) {
                return false;
            } else {
                return !TextUtils.isEmpty(UserInfoManager.getUserInfo().getAliuid());
            }
        }

        /**
         * 打开运动圈
         */
        @JavascriptInterface
        public void openAliSportView() {
            if (isBindAliSport()) {
                openView(activeUrl);
            } else {
                // An unbound user first authorises; on success an AliSportAuthReq is posted
                // directly here, unlike the action button, which goes through the presenter, and
                // only then is activeUrl opened.
                AlipayManager.getInstance().auth(HtmlAct.this, new AlipayManager.OnAuthListener() {
                    @Override
                    public void onAuth(AuthResult authResult) {
                        if (authResult != null && TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            HttpLoader.getInstance().post(new AliSportAuthReq(authResult.getAuthCode()), new HttpCallback() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Object data, int code, String msg) {
                                    ToastUtils.show(R.string.third_auth_success);
                                    openView(activeUrl);
                                }

                                @Override
                                public void onError(int code, Throwable e) {
                                    ToastUtils.show(R.string.third_auth_fail);
                                }

                            });
                        } else {
                            ToastUtils.show(R.string.third_auth_fail);
                        }
                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdBean != null){
            // Only ad pages report viewing time, from startTime to the moment of destruction.
            ReportManager.showSplashAdWebTime(mAdBean.getAd_id(), startTime, System.currentTimeMillis());
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_html;
    }

    /**
     * Same routing as JavascriptImpl.openView, but it is called on the main thread from the action
     * button, so it posts nothing.
     */
    private void openView() {
        if (TextUtils.isEmpty(activeUrl)) {
            return;
        }
        if (activeUrl.startsWith("http")) {
            mWebView.loadUrl(activeUrl);
        } else {
            DeviceUtils.openView(HtmlAct.this, activeUrl);
        }
    }


    @Override
    public void loadUserInfoCallback(OwnMessageBean bean) {
        if (bean == null)
            return;
        if (!TextUtils.isEmpty(bean.getAliuid())) {
            mJavascriptImpl.setAliSportBindState();
        }
    }
}
