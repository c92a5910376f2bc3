/*
 * Butter Knife binding for AllCoachActivity. The constructor looks up the refresh layout and the
 * grid by id and assigns them to the activity's fields, and unbind clears them again.
 */
package com.prinero.runway.mvp.ui.college.course.coach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

public class AllCoachActivity_ViewBinding implements Unbinder {
  private AllCoachActivity target;

  @UiThread
  public AllCoachActivity_ViewBinding(AllCoachActivity target) {
    // When only the activity is given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCoachActivity_ViewBinding(AllCoachActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here with the field name in the error message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mViewNormalRv = Utils.findRequiredViewAsType(source, R.id.view_normal_rv, "field 'mViewNormalRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCoachActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mViewNormalRv = null;
  }
}
