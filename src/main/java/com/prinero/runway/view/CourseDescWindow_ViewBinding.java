/*
 * Connects CourseDescWindow's close view and WebView to the inflated layout and routes close
 * clicks to onViewClicked through a debouncing listener. unbind undoes both and may run only once.
 */
package com.prinero.runway.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CourseDescWindow_ViewBinding implements Unbinder {
    private CourseDescWindow target;

    /**
     * Kept so unbind can remove the click listener after target.mCloseDescBtn is nulled.
     */
    private View view2131296472;

    @UiThread
    public CourseDescWindow_ViewBinding(final CourseDescWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.close_course_desc, "field 'mCloseDescBtn' and method 'onViewClicked'");
        target.mCloseDescBtn = view;
        view2131296472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Throws if the view is absent or is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.course_desc_text, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDescWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseDescBtn = null;
        target.mWebView = null;

        view2131296472.setOnClickListener(null);
        view2131296472 = null;
    }
}
