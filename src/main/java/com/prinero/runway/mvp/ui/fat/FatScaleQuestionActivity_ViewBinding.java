/*
 * Looks up the questionnaire activity's WebView in the given view and stores it in the activity's
 * mWebView field. unbind clears the field and allows only one call.
 */
package com.prinero.runway.mvp.ui.fat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

/**
 * Binds the questionnaire's WebView by id, and clears it in unbind.
 */
public class FatScaleQuestionActivity_ViewBinding implements Unbinder {
  private FatScaleQuestionActivity target;

  @UiThread
  public FatScaleQuestionActivity_ViewBinding(FatScaleQuestionActivity target) {
    // With no root view given, the whole window's decor view is searched, so the WebView can sit
    // anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatScaleQuestionActivity_ViewBinding(FatScaleQuestionActivity target, View source) {
    this.target = target;

    // Throws if no view with id webView exists or if that view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatScaleQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
