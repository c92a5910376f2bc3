/*
 * Binds the fragment's three view fields from the inflated layout and sends clicks on the retry
 * view to StoreFragment.OnClick, then clears those references in unbind. The lookups are required,
 * so a missing id or wrong view type fails while binding rather than later.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * Keeps the retry view so unbind can detach its click listener.
   */
  private View view2131297060;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.loading_failed_retry, "field 'mLoadFailedView' and method 'OnClick'");
    target.mLoadFailedView = view;
    view2131297060 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before calling
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mWebView = null;
    target.mLoadFailedView = null;

    view2131297060.setOnClickListener(null);
    view2131297060 = null;
  }
}
