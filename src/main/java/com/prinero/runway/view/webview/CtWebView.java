/*
 * Configures a WebView subclass once, at construction. JavaScript and DOM storage are on, file
 * access is off and mixed content is blocked. Pages fit the viewport width, allow pinch zoom
 * without on-screen buttons, and load cache first. Its own client cancels any load that reports a
 * certificate error. setIsAutoHeight either lets the height follow the content or pins it to a
 * measured pixel value, and the change is applied on a later pass of the UI thread.
 */
package com.prinero.runway.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>
 * 自定义 WebView
 * </p>
 */
public class CtWebView extends WebView {
    private final String TAG = this.getClass().getSimpleName();

    private boolean mIsAutoHeight = false;

    public CtWebView(Context context) {
        this(context, null);
    }

    public CtWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both other constructors chain here, so every instance gets these settings and the
        // certificate-cancelling client, whether it is inflated from XML or built in code.
        init();
        initListener();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(){
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用本地存储
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With this mode an HTTPS page refuses HTTP subresources; the API level check guards a
            // setting that first appeared in Lollipop.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 启用对 viewport HTML meta 标签的支持
        settings.setUseWideViewPort(true);
        // 将页面适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        // 是否支持缩放操作
        settings.setSupportZoom(true);
        // 启用缩放功能
        settings.setBuiltInZoomControls(true);
        // 是否显示缩放按钮
        settings.setDisplayZoomControls(false);
        // 网络加载模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 禁止文件访问
        settings.setAllowFileAccess(false);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");
    }

    private void initListener(){
        // Installing this client replaces any earlier one, and a caller that later sets its own
        // WebViewClient also drops the certificate handling below.
        setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝无效证书
            }
        });
    }

    /**
     * 设置View大小自适应网页大小
     * @param isAuto true自适应
     */
    public void setIsAutoHeight(boolean isAuto) {
        this.mIsAutoHeight = isAuto;
        updateViewHeight();
    }

    private void updateViewHeight() {
        // Posted so the work runs later on the UI thread's queue, after the current pass, when the
        // view normally has layout params from its parent.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (mIsAutoHeight) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Passing UNSPECIFIED as the whole spec means size zero in unspecified mode,
                    // so the result is the height the content asks for; that number becomes a
                    // fixed pixel height until this method runs again.
                    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    params.height = getMeasuredHeight();
                }
                setLayoutParams(params);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests a redraw on every measure pass, before the normal measurement runs.
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
