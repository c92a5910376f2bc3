/*
 * Butter Knife binding for TargetSetActivity. The constructor lets the base class bind its views,
 * then looks up the tab strip and pager in the given root, which is the window's decor view by
 * default. unbind clears both fields before handing back to the base.
 */
package com.prinero.runway.mvp.ui.home.device.target;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.NoScrollViewPager;

public class TargetSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TargetSetActivity target;

  @UiThread
  public TargetSetActivity_ViewBinding(TargetSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetSetActivity_ViewBinding(TargetSetActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTargetTabs = Utils.findRequiredViewAsType(source, R.id.target_tabs, "field 'mTargetTabs'", SlidingTabLayout.class);
    target.mTargetTabPager = Utils.findRequiredViewAsType(source, R.id.target_tab_pager, "field 'mTargetTabPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    TargetSetActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTargetTabs = null;
    target.mTargetTabPager = null;

    super.unbind();
  }
}
