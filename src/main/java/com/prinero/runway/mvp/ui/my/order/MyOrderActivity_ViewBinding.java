/*
 * Wires MyOrderActivity's views from its layout: the refresh layout, the WebView and the retry
 * view, whose clicks go to the activity's OnClick. The one-argument constructor searches from the
 * window's decor view. unbind clears the fields and removes the click listener, and a second call
 * throws.
 */
package com.prinero.runway.mvp.ui.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View loadingFailedRetryView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing under source or the view has the wrong class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.loading_failed_retry, "field 'mLoadFailedView' and method 'OnClick'");
    target.mLoadFailedView = view;
    // A separate reference is kept so that unbind can still remove the listener after clearing the
    // target's field.
    loadingFailedRetryView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // on retry gives one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mWebView = null;
    target.mLoadFailedView = null;

    // Removing the listener ends the retry view's link to the activity through the anonymous
    // listener.
    loadingFailedRetryView.setOnClickListener(null);
    loadingFailedRetryView = null;
  }
}
