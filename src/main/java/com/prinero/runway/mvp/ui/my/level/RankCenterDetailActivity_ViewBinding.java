/*
 * Binds three views of the rank center detail screen onto the activity's fields after the base
 * class has bound its own views, and clears them again on unbind. The one-argument constructor
 * searches from the window's decor view. Call unbind at most once, because a second call throws.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class RankCenterDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RankCenterDetailActivity target;

    @UiThread
    public RankCenterDetailActivity_ViewBinding(RankCenterDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankCenterDetailActivity_ViewBinding(RankCenterDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type,
        // and the message names the field.
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        RankCenterDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_top = null;
        target.tv_content = null;
        target.tv_desc = null;

        super.unbind();
    }
}
