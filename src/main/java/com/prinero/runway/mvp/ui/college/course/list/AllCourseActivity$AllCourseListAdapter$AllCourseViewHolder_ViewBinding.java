/*
 * Fills the seven view fields of a course list item holder from the item view, and unbind nulls
 * them again; AllCourseViewHolder triggers this through ButterKnife.bind in its constructor. Every
 * lookup is required, so an item layout missing any of these ids fails at bind time rather than
 * later.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.prinero.runway.R;

public class AllCourseActivity$AllCourseListAdapter$AllCourseViewHolder_ViewBinding implements Unbinder {
  private AllCourseActivity.AllCourseListAdapter.AllCourseViewHolder target;

  @UiThread
  public AllCourseActivity$AllCourseListAdapter$AllCourseViewHolder_ViewBinding(AllCourseActivity.AllCourseListAdapter.AllCourseViewHolder target,
      View source) {
    this.target = target;

    // The container is bound as a plain View, since the adapter only attaches a click listener to
    // it.
    target.container = Utils.findRequiredView(source, R.id.course_item_container, "field 'container'");
    // The cover must be a RoundedImageView, since the adapter calls setBorderColor on it.
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", RoundedImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseTypeOrState = Utils.findRequiredViewAsType(source, R.id.course_state_or_type, "field 'courseTypeOrState'", TextView.class);
    target.joinNum = Utils.findRequiredViewAsType(source, R.id.course_join_num, "field 'joinNum'", TextView.class);
    target.courseDuration = Utils.findRequiredViewAsType(source, R.id.course_duration, "field 'courseDuration'", TextView.class);
    target.itemLevelIv = Utils.findRequiredViewAsType(source, R.id.item_level_iv, "field 'itemLevelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCourseActivity.AllCourseListAdapter.AllCourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw instead of clearing the fields twice.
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
