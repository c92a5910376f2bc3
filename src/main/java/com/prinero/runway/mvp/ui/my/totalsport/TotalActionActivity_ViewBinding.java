/*
 * Binds the activity's tab strip and pager fields from the view tree and routes clicks on the
 * toolbar menu view to onViewClicked; unbind undoes each step and lets the base binding clear its
 * own fields last.
 */
package com.prinero.runway.mvp.ui.my.totalsport;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.NoScrollViewPager;

public class TotalActionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TotalActionActivity target;

  private View toolbarMenuView;

  @UiThread
  public TotalActionActivity_ViewBinding(TotalActionActivity target) {
    // When no root is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalActionActivity_ViewBinding(final TotalActionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.mTotalActionTab = Utils.findRequiredViewAsType(source, R.id.total_action_tab, "field 'mTotalActionTab'", TabLayout.class);
    target.mTotalActionViewpager = Utils.findRequiredViewAsType(source, R.id.total_action_viewpager, "field 'mTotalActionViewpager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'onViewClicked'");
    toolbarMenuView = view;
    // The debouncing listener drops a further click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TotalActionActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalActionTab = null;
    target.mTotalActionViewpager = null;

    // The listener is removed so the menu view no longer refers back to the activity.
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;

    super.unbind();
  }
}
