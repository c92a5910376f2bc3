/*
 * Finds the two views that FoodListActivity needs by their ids and stores them in its fields;
 * unbind clears them again.
 */
package com.prinero.runway.mvp.ui.college.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baiiu.filter.DropDownMenu;
import com.prinero.runway.R;

public class FoodListActivity_ViewBinding implements Unbinder {
  private FoodListActivity target;

  @UiThread
  public FoodListActivity_ViewBinding(FoodListActivity target) {
    // Without an explicit root view, the views are searched for in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodListActivity_ViewBinding(FoodListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, and the
    // string names the field in that error.
    target.mMFilterContentView = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mMFilterContentView'", RecyclerView.class);
    target.mCourseListFilterDropDm = Utils.findRequiredViewAsType(source, R.id.course_list_filter_drop_dm, "field 'mCourseListFilterDropDm'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMFilterContentView = null;
    target.mCourseListFilterDropDm = null;
  }
}
