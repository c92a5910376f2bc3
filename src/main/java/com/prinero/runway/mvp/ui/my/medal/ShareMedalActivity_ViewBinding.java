/*
 * Connects ShareMedalActivity to its layout. The constructor finds each view in the source view,
 * assigns it to the matching activity field and attaches click listeners to the six share and
 * cancel views, each forwarding to onViewClicked. Those six views are kept so that unbind can
 * detach their listeners. unbind then nulls the fields and listeners before letting the base class
 * unbind. Every lookup is required, so binding must happen after the layout is set.
 */
package com.prinero.runway.mvp.ui.my.medal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareMedalActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
     */
    private ShareMedalActivity target;

    private View llWetchatFriendsView;
    private View llWetchatCircleView;
    private View llQqFriendsView;
    private View llQqZoneView;
    private View llSinaView;
    private View tvCancelView;

    @UiThread
    public ShareMedalActivity_ViewBinding(ShareMedalActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMedalActivity_ViewBinding(final ShareMedalActivity target, View source) {
        // The base class's bindings are made before this class's own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an error naming the field when the id is missing from the
        // layout or the view has another type.
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.iv_share_img = Utils.findRequiredViewAsType(source, R.id.iv_share_img, "field 'iv_share_img'", ImageView.class);
        target.tv_medal_name = Utils.findRequiredViewAsType(source, R.id.tv_medal_name, "field 'tv_medal_name'", TextView.class);
        target.tv_medal_desc = Utils.findRequiredViewAsType(source, R.id.tv_medal_desc, "field 'tv_medal_desc'", TextView.class);
        target.iv_share_headimg = Utils.findRequiredViewAsType(source, R.id.iv_share_headimg, "field 'iv_share_headimg'", CircleImageView.class);
        target.tv_share_name = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tv_share_name'", TextView.class);
        target.tv_share_time = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tv_share_time'", TextView.class);
        target.llShareBg = Utils.findRequiredViewAsType(source, R.id.ll_share_bg, "field 'llShareBg'", LinearLayout.class);

        View view;
        // Each listener is a DebouncingOnClickListener, which drops clicks that arrive in quick
        // succession, so a double tap does not start two shares.
        view = Utils.findRequiredView(source, R.id.ll_wetchat_friends, "method 'onViewClicked'");
        // The view is stored so unbind can remove its listener.
        llWetchatFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wetchat_circle, "method 'onViewClicked'");
        llWetchatCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq_friends, "method 'onViewClicked'");
        llQqFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq_zone, "method 'onViewClicked'");
        llQqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sina, "method 'onViewClicked'");
        llSinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareMedalActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding its views after unbinding.
        target.iv_code = null;
        target.iv_share_img = null;
        target.tv_medal_name = null;
        target.tv_medal_desc = null;
        target.iv_share_headimg = null;
        target.tv_share_name = null;
        target.tv_share_time = null;
        target.llShareBg = null;

        // Removing the listeners stops the views from reaching back into the activity through
        // onViewClicked.
        llWetchatFriendsView.setOnClickListener(null);
        llWetchatFriendsView = null;
        llWetchatCircleView.setOnClickListener(null);
        llWetchatCircleView = null;
        llQqFriendsView.setOnClickListener(null);
        llQqFriendsView = null;
        llQqZoneView.setOnClickListener(null);
        llQqZoneView = null;
        llSinaView.setOnClickListener(null);
        llSinaView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;

        // The base class unbinds last, after this class has cleared its own bindings.
        super.unbind();
    }
}
