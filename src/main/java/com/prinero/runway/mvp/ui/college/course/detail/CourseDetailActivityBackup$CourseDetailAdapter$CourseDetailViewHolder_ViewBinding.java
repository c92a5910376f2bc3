/*
 * Attaches the course summary row's views to the holder's fields, looking each one up by id and
 * casting it to the field's declared class. These include the image banner and the difficulty
 * rating bar. Construction fails if a required view is missing. unbind clears the eight fields
 * after checking that it has not already run. No listeners are registered here, so unbind only
 * drops references.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivityBackup.CourseDetailAdapter.CourseDetailViewHolder;
import com.prinero.runway.view.banner.CustomIndicatorBanner;

public class CourseDetailActivityBackup$CourseDetailAdapter$CourseDetailViewHolder_ViewBinding implements Unbinder {
  private CourseDetailViewHolder target;

  @UiThread
  public CourseDetailActivityBackup$CourseDetailAdapter$CourseDetailViewHolder_ViewBinding(
      CourseDetailViewHolder target, View source) {
    this.target = target;

    // The banner is the app's CustomIndicatorBanner, which the holder configures and restarts on
    // every bind.
    target.banner = Utils.findRequiredViewAsType(source, R.id.navigation_point_banner, "field 'banner'", CustomIndicatorBanner.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.course_difficulty_level, "field 'ratingBar'", RatingBar.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.course_duration_text, "field 'duration'", TextView.class);
    target.function = Utils.findRequiredViewAsType(source, R.id.course_function, "field 'function'", TextView.class);
    // Container and button stay untyped Views: the container is shown or hidden, and the button
    // only gets a click listener.
    target.courseDescContainer = Utils.findRequiredView(source, R.id.course_desc_container, "field 'courseDescContainer'");
    target.descText = Utils.findRequiredViewAsType(source, R.id.course_desc_text, "field 'descText'", TextView.class);
    target.showDescBtn = Utils.findRequiredView(source, R.id.show_course_desc_detail, "field 'showDescBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.ratingBar = null;
    target.courseName = null;
    target.duration = null;
    target.function = null;
    target.courseDescContainer = null;
    target.descText = null;
    target.showDescBtn = null;
  }
}
