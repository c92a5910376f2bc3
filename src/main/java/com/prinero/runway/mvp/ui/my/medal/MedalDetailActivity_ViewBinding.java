/*
 * Connects MedalDetailActivity's five view fields to views found by id in its layout and nulls
 * them again on unbind, leaving the base-class fields to BaseActivity_ViewBinding.
 */
package com.prinero.runway.mvp.ui.my.medal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

/**
 * ButterKnife注入布局id，方便activity布局的查找
 */
@SuppressWarnings("ALL")
public class MedalDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MedalDetailActivity target;

    @UiThread
    public MedalDetailActivity_ViewBinding(MedalDetailActivity target) {
        // Without an explicit root, lookups start at the window's decor view, which contains the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedalDetailActivity_ViewBinding(MedalDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view has another
        // type; the quoted field name appears in that error.
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_person_count = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tv_person_count'", TextView.class);

    }

    @Override
    public void unbind() {
        MedalDetailActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;
        target.tv_name = null;
        target.tv_desc = null;
        target.tv_date = null;
        target.tv_person_count = null;

        // Base bindings are released only after this class's own fields are nulled.
        super.unbind();
    }
}
