/*
 * Binds ShareDialog's six views and gives each one a click listener that forwards the tapped view
 * to onViewClicked, which tells the targets apart by id. Each view is looked up once as a plain
 * View, cast to its field type, and also kept in a private field so unbind can detach its
 * listener. unbind clears the dialog's fields and then every listener, and it may run only once.
 */
package com.prinero.runway.mvp.ui.home.steps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * These six views line up with the six bound fields and are held only so their listeners can
     * be removed in unbind.
     */
    private View view2131296962;
    private View view2131296961;
    private View view2131296946;
    private View view2131296947;
    private View view2131296960;
    private View view2131297770;

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the method, so a missing view fails with a
        // description of what needed it.
        view = Utils.findRequiredView(source, R.id.iv_wx_friend, "field 'ivWxFriend' and method 'onViewClicked'");
        // castView fails if the view found under this id is not an ImageView.
        target.ivWxFriend = Utils.castView(view, R.id.iv_wx_friend, "field 'ivWxFriend'", ImageView.class);
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view rather than the field, so onViewClicked can switch on
                // its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wx_circle, "field 'ivWxCircle' and method 'onViewClicked'");
        target.ivWxCircle = Utils.castView(view, R.id.iv_wx_circle, "field 'ivWxCircle'", ImageView.class);
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq_friend, "field 'ivQqFriend' and method 'onViewClicked'");
        target.ivQqFriend = Utils.castView(view, R.id.iv_qq_friend, "field 'ivQqFriend'", ImageView.class);
        view2131296946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq_zone, "field 'ivQqZone' and method 'onViewClicked'");
        target.ivQqZone = Utils.castView(view, R.id.iv_qq_zone, "field 'ivQqZone'", ImageView.class);
        view2131296947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wb_circle, "field 'ivWbCircle' and method 'onViewClicked'");
        target.ivWbCircle = Utils.castView(view, R.id.iv_wb_circle, "field 'ivWbCircle'", ImageView.class);
        view2131296960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel goes through the same method, and onViewClicked dismisses without posting for it.
        view = Utils.findRequiredView(source, R.id.tv_cancle_share, "field 'tvCancleShare' and method 'onViewClicked'");
        target.tvCancleShare = Utils.castView(view, R.id.tv_cancle_share, "field 'tvCancleShare'", TextView.class);
        view2131297770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first so the dialog stops referring to views that are being destroyed.
        target.ivWxFriend = null;
        target.ivWxCircle = null;
        target.ivQqFriend = null;
        target.ivQqZone = null;
        target.ivWbCircle = null;
        target.tvCancleShare = null;

        // Each listener reaches the dialog through target, so removing them means a view that
        // outlives the dialog no longer holds it.
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
        view2131296946.setOnClickListener(null);
        view2131296946 = null;
        view2131296947.setOnClickListener(null);
        view2131296947 = null;
        view2131296960.setOnClickListener(null);
        view2131296960 = null;
        view2131297770.setOnClickListener(null);
        view2131297770 = null;
    }
}
