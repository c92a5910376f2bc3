/*
 * Shows a food detail page in the inherited web view and exposes a JavaScript bridge named
 * android, through which the page can open a nutrition list page. show packs the detail url, the
 * title and the list url into the launch bundle, which the parent class and setViewsValue read
 * back.
 */
package com.prinero.runway.mvp.ui.college.food;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.mvp.ui.html.HtmlAct;

public class FoodDetailActivity extends HtmlAct {
    private String listUrl;
    private String detailUrl;

    @SuppressLint("NewApi")
    private void exec(String javascript) {
        String url = "javascript:" + javascript;
        if (mWebView != null) {
            // evaluateJavascript exists only from KitKat on; on older versions the script runs by
            // loading it as a javascript: url.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(url, null);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (mWebView != null) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void setViewsValue() {
        super.setViewsValue();
        listUrl = getIntent().getStringExtra("key_string_ii");
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void allNutritionList(String food_id,String type,String unit) {
                // Builds the list url by appending food_id, type and unit as query parameters; for
                // example, food_id 7, type 1 and unit g give listUrl?foot_id=7&type=1&unit=g.
                HtmlAct.show(mContext, "", listUrl+"?foot_id=" + food_id+"&type="+type+"&unit="+unit);
            }
        }, "android");
    }

    public static void show(Context ctx, String title, String url,String listurl) {
        Bundle bundle = new Bundle();
        bundle.putString("key_string", url);
        bundle.putString("key_string_i", title);
        bundle.putString("key_string_ii", listurl);
        ActivityUtils.launchActivity(ctx, FoodDetailActivity.class, bundle);
    }

    public class HtmlJumps {
        @JavascriptInterface
        public void submitFeedback(String background, String UID, String name) {
            ToastUtils.show("点击了");

        }
    }
}
