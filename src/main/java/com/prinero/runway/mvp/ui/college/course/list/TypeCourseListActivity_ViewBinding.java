/*
 * Looks up the list view and the refresh-layout view by id and stores them in the activity's
 * fields; unbind clears them again. Each lookup throws if the view is missing or has another type,
 * so the layout must keep both ids.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

public class TypeCourseListActivity_ViewBinding implements Unbinder {
  private TypeCourseListActivity target;

  @UiThread
  public TypeCourseListActivity_ViewBinding(TypeCourseListActivity target) {
    // With no explicit root, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeCourseListActivity_ViewBinding(TypeCourseListActivity target, View source) {
    this.target = target;

    target.mCourseListRv = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mCourseListRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeCourseListActivity target = this.target;
    // A second unbind fails loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseListRv = null;
    target.mSmartRefreshLayout = null;
  }
}
