/*
 * Connects MedalsWallActivity's avatar, name, list and empty-layout fields to views in its layout,
 * and nulls them on unbind before the base class releases its own.
 */
package com.prinero.runway.mvp.ui.my.medal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife注入布局id，方便activity布局的查找
 */
@SuppressWarnings("ALL")
public class MedalsWallActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MedalsWallActivity target;

    @UiThread
    public MedalsWallActivity_ViewBinding(MedalsWallActivity target) {
        // With no root given, the window's decor view is searched, so the content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedalsWallActivity_ViewBinding(MedalsWallActivity target, View source) {
        super(target, source);
        this.target = target;

        // The empty layout is fetched as a plain View, so no type check applies to it.
        target.ll_empty_layout = Utils.findRequiredView(source, R.id.ll_empty_layout, "field 'll_empty_layout'");
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.civ_image = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civ_image'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);

    }

    @Override
    public void unbind() {
        MedalsWallActivity target = this.target;
        // Clearing the target first makes a repeated unbind throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_empty_layout = null;
        target.rv_list = null;
        target.civ_image = null;
        target.tv_name = null;

        // The base bindings are released last, after this class's fields.
        super.unbind();
    }
}
