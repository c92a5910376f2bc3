/*
 * Connects MyMedalsActivity's avatar, name, list and empty-layout fields to views in its layout,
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
public class MyMedalsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyMedalsActivity target;

    @UiThread
    public MyMedalsActivity_ViewBinding(MyMedalsActivity target) {
        // Without a root argument, lookups use the window's decor view, so the content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMedalsActivity_ViewBinding(MyMedalsActivity target, View source) {
        super(target, source);
        this.target = target;

        // Found as a plain View, so only its presence is checked, not its type.
        target.ll_empty_layout = Utils.findRequiredView(source, R.id.ll_empty_layout, "field 'll_empty_layout'");
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.civ_image = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civ_image'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);

    }

    @Override
    public void unbind() {
        MyMedalsActivity target = this.target;
        // Clearing the target first makes a second unbind throw instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_empty_layout = null;
        target.rv_list = null;
        target.civ_image = null;
        target.tv_name = null;

        // Base-class bindings are released only after these fields are nulled.
        super.unbind();
    }
}
