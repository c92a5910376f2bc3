/*
 * Binds AllCourseListActivity's list and drop-down filter menu. The constructor looks both views
 * up by id under the given root and stores them in the activity's fields, and unbind sets those
 * fields back to null.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baiiu.filter.DropDownMenu;
import com.prinero.runway.R;

public class AllCourseListActivity_ViewBinding implements Unbinder {
  private AllCourseListActivity target;

  @UiThread
  public AllCourseListActivity_ViewBinding(AllCourseListActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCourseListActivity_ViewBinding(AllCourseListActivity target, View source) {
    this.target = target;

    target.mCourseListRv = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mCourseListRv'", RecyclerView.class);
    target.mCourseListFilterDropDm = Utils.findRequiredViewAsType(source, R.id.course_list_filter_drop_dm, "field 'mCourseListFilterDropDm'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCourseListActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseListRv = null;
    target.mCourseListFilterDropDm = null;
  }
}
