/*
 * Wires the five views of one course row into a PartitionCourseViewHolder and detaches them again.
 * The constructor looks up each view by id under the row's root view, using ButterKnife's Utils,
 * which fail when an id is absent or has the wrong type. unbind sets every field back to null and
 * can succeed only once.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class PartitionCourseListActivity$PartitionCourseListAdapter$PartitionCourseViewHolder_ViewBinding
  implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private PartitionCourseListActivity.PartitionCourseListAdapter.PartitionCourseViewHolder target;

  @UiThread
  public PartitionCourseListActivity$PartitionCourseListAdapter$PartitionCourseViewHolder_ViewBinding(PartitionCourseListActivity.PartitionCourseListAdapter.PartitionCourseViewHolder target, View source) {
    this.target = target;

    // The container stays a plain View because it only receives a click listener; the other four
    // lookups also check the view's class.
    target.container = Utils.findRequiredView(source, R.id.course_item_container, "field 'container'");
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.joinNum = Utils.findRequiredViewAsType(source, R.id.course_join_num, "field 'joinNum'", TextView.class);
    target.courseDuration = Utils.findRequiredViewAsType(source, R.id.course_duration, "field 'courseDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartitionCourseListActivity.PartitionCourseListAdapter.PartitionCourseViewHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are cleared so the holder no longer references the row's views.
    target.container = null;
    target.courseCover = null;
    target.courseTitle = null;
    target.joinNum = null;
    target.courseDuration = null;
  }
}
