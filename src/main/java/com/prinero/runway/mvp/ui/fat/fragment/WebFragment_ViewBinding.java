/*
 * Looks up the report fragment's WebView in its inflated view and stores it in the fragment's
 * mWebView, clearing the field again on unbind.
 */
package com.prinero.runway.mvp.ui.fat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

/**
 * Binds the report page's WebView by id, and clears it in unbind.
 */
public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with id webView or if that view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.mWebView = null;
  }
}
