/*
 * Finds StoreDetailActivity's refresh layout, WebView and retry view by ID, assigns them to its
 * fields, and sends clicks on the retry view to its OnClick method. unbind reverses all of this by
 * clearing those fields and the click listener.
 */
package com.prinero.runway.mvp.ui.college.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

public class StoreDetailActivity_ViewBinding implements Unbinder {
    private StoreDetailActivity target;

    /**
     * Holds the retry view so that unbind can remove its click listener.
     */
    private View view2131297060;

    @UiThread
    public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if an ID is missing or the view has the wrong type, naming the field in the
        // message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.loading_failed_retry, "field 'mLoadFailedView' and method 'OnClick'");
        target.mLoadFailedView = view;
        view2131297060 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
        // retry view triggers a single OnClick.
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
        StoreDetailActivity target = this.target;
        // A second unbind call fails instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mWebView = null;
        target.mLoadFailedView = null;

        view2131297060.setOnClickListener(null);
        view2131297060 = null;
    }
}
