/*
 * Another HTML screen variant that exposes a JavaScript bridge named "android" to its page. The
 * bridge's skip method opens the sign-up finish screen, and its error method shows a toast. Unlike
 * the questionnaire activity, this class loads no URL itself and has no submit button. show only
 * writes the URL and trainer name extras for it.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.questionnaire;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.mvp.ui.subtractfatcamp.finish.SubtractFatCampFinishActivity;

public class SubtractQuestionActivity extends HtmlAct {


    /**
     * 执行js代码
     */
    @SuppressLint("NewApi")
    private void exec(String script) {
        // Adds the javascript: prefix so both paths below get the same text; "foo()" becomes
        // "javascript:foo()".
        String code = "javascript:" + script;
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript(code, null);
            } else {
                mWebView.loadUrl(code);
            }
        }
    }

    /**
     * 设置交互
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (mWebView != null) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void setViewsValue() {
        super.setViewsValue();

        // The bridge is registered after the base setViewsValue has run, and only pages loaded
        // after this call can see it.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void skip(String error_code, String mobile) {
                Intent intent = new Intent(mContext, SubtractFatCampFinishActivity.class);
                // The page's mobile value is stored under "key_string_i", so the finish screen
                // shows it in its message.
                intent.putExtra("key_string_i", mobile);
                ActivityUtils.launchActivity(mContext, intent);
                finish();
            }

            @JavascriptInterface
            public void error(String error_code) {
                // The page's error text is shown as is.
                ToastUtils.show(error_code);
            }

        }, "android");
    }

    /**
     * 显示内容
     */
    public static void show(Context context, String trainerName, String content) {
        Bundle bundle = new Bundle();
        // Same extras and keys as the questionnaire screen's show, but this launches
        // SubtractQuestionActivity.
        bundle.putString("key_string", content);
        bundle.putString("key_string_i", trainerName);
        ActivityUtils.launchActivity(context, SubtractQuestionActivity.class, bundle);
    }

}
