package com.prinero.runway.util.html;

import android.net.Uri;
import android.text.TextUtils;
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

    /**
     * True only when url has baseUrl's host (case-insensitive) and port. Uri.getPort is -1 when no
     * port is written, so "host:443" and "host" do not match.
     */
    protected static boolean isSameOrigin(String url, String baseUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) return false;
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        String host = page.getHost();
        return host != null && host.equalsIgnoreCase(base.getHost()) && page.getPort() == base.getPort();
    }
}
