/*
 * Fills the seven toolbar fields of a BaseActivityNoPresenter by looking each id up under a source
 * view, and clears them in unbind. ButterKnife.bind in the activity's onCreate finds this binder
 * by class name. Every lookup is required, so a layout missing any of these views fails at bind
 * time rather than later.
 */
package com.prinero.runway.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.CustomToolBar;

public class BaseActivityNoPresenter_ViewBinding implements Unbinder {
  private BaseActivityNoPresenter target;

  @UiThread
  public BaseActivityNoPresenter_ViewBinding(BaseActivityNoPresenter target) {
    // Defaults the search root to the window's decor view, which covers the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivityNoPresenter_ViewBinding(BaseActivityNoPresenter target, View source) {
    // Kept so unbind can clear the same activity's fields.
    this.target = target;

    // 标题栏
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolBar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_title_img = Utils.findRequiredViewAsType(source, R.id.toolbar_title_img, "field 'toolbar_title_img'", ImageView.class);
    target.toolbar_menu_img = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_img, "field 'toolbar_menu_img'", ImageView.class);
    target.toolbarLL = Utils.findRequiredViewAsType(source, R.id.toolbar_ll, "field 'toolbarLL'", LinearLayout.class);
    // toolbarLine is a plain View, so it is looked up without a type cast.
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivityNoPresenter target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's toolbar fields are null and any code touching them throws
    // NullPointerException.
    target.toolbar = null;
    target.toolbar_title = null;
    target.toolbar_title_img = null;
    target.toolbar_menu_img = null;
    target.toolbarLL = null;
    target.toolbarLine = null;
    target.toolbarMenu = null;
  }
}
