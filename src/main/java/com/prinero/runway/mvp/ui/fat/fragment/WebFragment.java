/*
 * Shows a web page for one fat-scale measurement record inside a WebView and lets that page ask
 * the app for waist and hip values. init reads the URL and record bean from the fragment
 * arguments, initView configures the WebView, and setViewsValue registers the JavaScript bridge,
 * adds user and record identifiers to the URL and loads it. When the page calls the bridge, a
 * dialog collects the two values and the presenter saves them. onSetWaistAndHipCallback then
 * pushes the returned type name back into the page through a JavaScript call.
 */
package com.prinero.runway.mvp.ui.fat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import butterknife.BindView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonDialog;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.data.resp.fat.LoadFatPlanStatusResp;
import com.prinero.runway.data.resp.fat.SaveWaistAndHipResp;
import com.prinero.runway.mvp.ui.fat.logic.FatScaleDetailPresenter;
import com.prinero.runway.mvp.ui.fat.logic.IFatScaleDetailContract;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.html.BaseJavaScriptImpl;
import com.prinero.runway.util.http.UrlUtls;

import java.util.HashMap;
import java.util.Map;

/**
 * FatScaleDetailPresenter supplies setWaistAndHip; its results come back through the IView
 * callbacks below.
 */
@Presenter(FatScaleDetailPresenter.class)
public class WebFragment extends BaseFragment<IFatScaleDetailContract.IPresetner> implements IFatScaleDetailContract.IView {

    /**
     * Argument keys read in init; the bean is needed because both setViewsValue and the confirm
     * button read its record id.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_BEAN = "bean";

    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * Starts empty, is replaced by the argument value in init, and is replaced again by the URL
     * with query parameters just before loading.
     */
    private String mUrl = "";
    private FatScaleMeasureBean mBean = null;

    public WebView getmWebView() {
        return mWebView;
    }

    @Override
    public void init() {
        // Without arguments both fields keep their defaults, so the caller must supply a bundle
        // carrying the bean before the view is set up.
        if (getArguments() != null) {
            this.mUrl = getArguments().getString(EXTRA_URL);
            this.mBean = (FatScaleMeasureBean) getArguments().getSerializable(EXTRA_BEAN);
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_fat_scale_detail_web;
    }

    @Override
    public void initView() {
        initVebView();
    }

    @Override
    public void initListener() {
        // Installing a WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // view.getUrl() is the page currently shown, not the request target; returning the
                // super result lets the WebView load the request itself.
                Log.e("bugs", "htmlact mUrl======>>>" + view.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @Override
    public void setViewsValue() {
        // The bridge is registered before loadUrl so scripts on the first page can already call
        // window.android.showInputDialog.
        mWebView.addJavascriptInterface(new JavascriptImpl(), "android");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SPUtils.getUserIdString(mContext));
        // The record id is turned into text by concatenation, so a numeric id such as 42 is sent
        // as "42".
        map.put("record_id", mBean.getRecord_id() + "");
        this.mUrl = UrlUtls.getUrlByParams(mUrl, map);
        mWebView.loadUrl(mUrl);

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    // 录入腰臀围结果回调
    @Override
    public void onSetWaistAndHipCallback(boolean success, SaveWaistAndHipResp resp) {
        // The type name is placed between single quotes inside a javascript: URL, so the page's
        // global write function receives it as a string argument; nothing is sent when the
        // response is null.
        if (resp != null)
            mWebView.loadUrl("javascript:write('" + resp.getType_name() + "')");
    }

    @Override
    public void onCreateSportPlanCallback(LoadFatPlanStatusResp response) {

    }

    @Override
    public void onLoadFatPlanStatusCallback(LoadFatPlanStatusResp resp) {

    }

    class JavascriptImpl extends BaseJavaScriptImpl {
        @JavascriptInterface
        public void showInputDialog() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInputWaistAndHipDialog();
                }
            });
        }
    }

    public void showInputWaistAndHipDialog() {
        // Skips the dialog when DeviceUtils reports the host activity destroyed, since a window
        // cannot be shown for it then.
        if (DeviceUtils.isActivityDestroy(mContext)) {
            return;
        }
        CommonDialog.create(mContext, R.layout.dialog_fat_scale_input_waist_hip)
                .setLeftButton(R.string.cancel, new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int which) {
                        dialog.cancel();
                    }
                })
                .setRightButton(R.string.sure, new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int which) {
                        EditText waistEt = view.findViewById(R.id.input_waist_et);
                        EditText hipEt = view.findViewById(R.id.input_hip_et);

                        String waist = waistEt.getText().toString();
                        String hip = hipEt.getText().toString();

                        // Both fields must be non-empty; otherwise a toast is shown and the dialog
                        // stays open so the user can correct the input.
                        if (TextUtils.isEmpty(waist) || TextUtils.isEmpty(hip)) {
                            ToastUtils.show(R.string.toast_fat_scale_waist_or_hip_empty);
                        } else {
                            // Values go to the presenter as raw text, and the dialog closes only
                            // after the save request has been started.
                            getPresenter().setWaistAndHip("" + mBean.getRecord_id(), waist, hip);
                            dialog.cancel();
                        }
                    }
                })
                .show((Activity) mContext);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initVebView() {
        // The settings below are applied in order, so where a setting is written twice the later
        // value is the one that takes effect.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //缩放操作
        webSettings.setBuiltInZoomControls(false); //关闭内置缩放控件
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, an HTTPS page may not load any HTTP subresource.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Wide viewport together with overview mode lays the page out at its viewport width and
        // zooms out to fit the screen width.
        webSettings.setUseWideViewPort(true); // 关键代码 设置此参数 webview也同样可以全屏显示
        webSettings.setLoadWithOverviewMode(true); // 关键代码 设置此参数  webview也同样可以全屏显示
        webSettings.setSupportZoom(true); //支持缩放，默认为true
        // Turns pinch zoom back on after the earlier false; setDisplayZoomControls(false) then
        // hides only the on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false); //设置在webview内部是否可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS自动打开窗口
        webSettings.setLoadsImagesAutomatically(true); // 加载图片
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置默认字符编码
    }

}
