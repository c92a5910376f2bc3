/*
 * Binds SplashActivity's skip label and GIF ad view to their layout ids, searching the window's
 * decor view when no source is given, and clears both fields on unbind. A second unbind throws
 * IllegalStateException because target is nulled on the first call.
 */
package com.prinero.runway.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type.
        target.mSplashSkipTime = Utils.findRequiredViewAsType(source, R.id.splash_skip_time, "field 'mSplashSkipTime'", TextView.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashSkipTime = null;
        target.mAdView = null;
    }
}
