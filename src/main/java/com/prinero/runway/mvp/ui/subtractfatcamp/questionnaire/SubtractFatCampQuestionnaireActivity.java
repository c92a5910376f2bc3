/*
 * Hosts a questionnaire web page in the shared HTML screen and turns its completion into the
 * sign-up result screen. The page URL and trainer name arrive as intent extras written by show.
 * The submit button asks the page to run its checkParam() script. The page calls back through an
 * object exposed to JavaScript as "android", whose skip method opens the finish screen with the
 * trainer name and closes this one.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.questionnaire;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.lib.utils.activity.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.mvp.ui.subtractfatcamp.finish.SubtractFatCampFinishActivity;
import com.prinero.runway.util.StatusBarCompat;

public class SubtractFatCampQuestionnaireActivity extends HtmlAct {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The URL is read from "key_string" in setViewsValue; the trainer name is read from
     * "key_string_i" in init.
     */
    private String questionUrl;
    private String trainerName;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_subtract_fat_camp_questionnaire;
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                exec("");
                break;
        }
    }

    /**
     * 执行js代码
     */
    @SuppressLint("NewApi")
    private void exec(String trigger) {
        // Nothing runs while the web view is absent.
        if (mWebView != null) {
            // evaluateJavascript exists from API 19. Older versions run the script by loading it
            // as a javascript: URL instead.
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript("javascript:checkParam();", null);
            } else {
                mWebView.loadUrl("javascript:checkParam();");
            }
        }
    }

    @Override
    public void init() {
        // The base init runs first, then the theme is turned off and the status bar is set to
        // white in light mode.
        super.init();
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.white);
        StatusBarCompat.setStatusBarLightMode(this, true);
        // Saved here for the bridge's skip method, which forwards it to the finish screen.
        trainerName = getIntent().getStringExtra("key_string_i");
    }

    @Override
    public void initView() {
        super.initView();

        // WebView only exposes an object added this way to pages loaded after the call.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void skip(String settle_time, String required_training_days) {
                // Nothing happens if no presenter is attached.
                if (getPresenter() != null) {
                    // Forwards the saved trainer name under the key the finish screen reads, then
                    // finishes, so going back skips the questionnaire.
                    Intent intent = new Intent(mContext, SubtractFatCampFinishActivity.class);
                    intent.putExtra("key_string_i", trainerName);
                    ActivityUtils.launchActivity(mContext, intent);
                    finish();
                }
            }

        }, "android");
    }

    @Override
    public void setViewsValue() {
        super.setViewsValue();

        setupNavigationView().initBaseNavigation(this, R.string.subtract_fat_camp_questionnaire_title);
        questionUrl = getIntent().getStringExtra("key_string");
        // Without a "key_string" extra, no page is loaded.
        if (questionUrl != null) {
            mWebView.loadUrl(questionUrl);
        }
    }


    /**
     * 设置交互
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Does nothing while the web view is absent.
        if (mWebView != null) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    /**
     * 显示内容
     */
    public static void show(Context context, String trainerName, String content) {
        // content is the questionnaire URL, stored under "key_string" where setViewsValue reads
        // it.
        Bundle bundle = new Bundle();
        bundle.putString("key_string", content);
        bundle.putString("key_string_i", trainerName);
        ActivityUtils.launchActivity(context, SubtractFatCampQuestionnaireActivity.class, bundle);
    }
}
