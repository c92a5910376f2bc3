/*
 * Binds the activity's refresh layout, WebView and failure view from the layout ids into its
 * fields, and routes clicks on the failure view to OnClick through a DebouncingOnClickListener.
 * unbind reverses this by clearing the fields and removing the listener, and it can run only once.
 */
package com.prinero.runway.mvp.ui.college.encycloped;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter_ViewBinding;

public class EncyclopediaCommomActivity_ViewBinding extends BaseActivityNoPresenter_ViewBinding {
    private EncyclopediaCommomActivity target;

    private View view2131297055;

    @UiThread
    public EncyclopediaCommomActivity_ViewBinding(EncyclopediaCommomActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EncyclopediaCommomActivity_ViewBinding(final EncyclopediaCommomActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.baike_webview, "field 'mWebView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.load_data_failed_view, "field 'mLoadFailedView' and method 'OnClick'");
        target.mLoadFailedView = view;
        // The clicked view is kept so unbind can detach its listener later.
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EncyclopediaCommomActivity target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mWebView = null;
        target.mLoadFailedView = null;

        // The click listener is removed before the reference is dropped, so the view no longer
        // calls into the activity.
        view2131297055.setOnClickListener(null);
        view2131297055 = null;

        // The base binding is cleared after this class's own fields.
        super.unbind();
    }
}
