/*
 * Looks up the seven views of a course row by id inside the given item view and stores them in the
 * CourseViewHolder fields. A required view that is missing or of the wrong type makes the lookup
 * fail, and the error uses the quoted field name. container is kept as a plain View; the others
 * are typed as ImageView or TextView.
 */
package com.prinero.runway.mvp.ui.my.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class MyCourseListFragment$MyCourseListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private MyCourseListFragment.MyCourseListAdapter.CourseViewHolder target;

  @UiThread
  public MyCourseListFragment$MyCourseListAdapter$CourseViewHolder_ViewBinding(
      MyCourseListFragment.MyCourseListAdapter.CourseViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.course_item_container, "field 'container'");
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseTypeOrState = Utils.findRequiredViewAsType(source, R.id.course_state_or_type, "field 'courseTypeOrState'", TextView.class);
    target.joinNum = Utils.findRequiredViewAsType(source, R.id.course_join_num, "field 'joinNum'", TextView.class);
    target.courseDuration = Utils.findRequiredViewAsType(source, R.id.course_duration, "field 'courseDuration'", TextView.class);
    target.itemLevelIv = Utils.findRequiredViewAsType(source, R.id.item_level_iv, "field 'itemLevelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseListFragment.MyCourseListAdapter.CourseViewHolder target = this.target;
    // target is copied to a local and cleared before the fields are nulled, so this guard rejects
    // any repeat call with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.courseCover = null;
    target.courseTitle = null;
    target.courseTypeOrState = null;
    target.joinNum = null;
    target.courseDuration = null;
    target.itemLevelIv = null;
  }
}
