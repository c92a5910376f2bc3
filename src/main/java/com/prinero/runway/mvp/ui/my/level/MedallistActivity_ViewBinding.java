/*
 * Connects MedallistActivity's banner and empty-view fields to the recycler and empty_view views,
 * and clears both on unbind before the base binding releases its own fields.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.banner.BannerLayout;

public class MedallistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedallistActivity target;

  @UiThread
  public MedallistActivity_ViewBinding(MedallistActivity target) {
    // Uses the activity window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedallistActivity_ViewBinding(MedallistActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout missing either id fails here rather than later.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", BannerLayout.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind() {
    MedallistActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.empty_view = null;

    super.unbind();
  }
}
