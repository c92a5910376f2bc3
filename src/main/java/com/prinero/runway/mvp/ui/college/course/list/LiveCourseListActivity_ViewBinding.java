/*
 * Binds LiveCourseListActivity's date strip and course list by id under the given root into the
 * activity's fields. unbind clears both fields and throws if it is called a second time.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class LiveCourseListActivity_ViewBinding implements Unbinder {
  private LiveCourseListActivity target;

  @UiThread
  public LiveCourseListActivity_ViewBinding(LiveCourseListActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCourseListActivity_ViewBinding(LiveCourseListActivity target, View source) {
    this.target = target;

    target.mLiveCourseDateRv = Utils.findRequiredViewAsType(source, R.id.live_course_date_rv, "field 'mLiveCourseDateRv'", RecyclerView.class);
    target.mLiveCourseRv = Utils.findRequiredViewAsType(source, R.id.live_course_rv, "field 'mLiveCourseRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.mLiveCourseDateRv = null;
    target.mLiveCourseRv = null;
  }
}
