package com.prinero.runway.util.html;

import android.webkit.JavascriptInterface;

import com.lib.utils.toast.ToastUtils;

public class BaseJavaScriptImpl {
    /**
     * Once registered on a WebView, this is callable from page JavaScript. It shows msg as a
     * toast.
     */
    @JavascriptInterface
    public void error(String msg){
        ToastUtils.show(msg);
    }
}
