/*
 * Links the popup's text view field to the matching view in the inflated layout, and clears that
 * link on unbind.
 */
package com.prinero.runway.view.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CourseDescWindow_ViewBinding implements Unbinder {
  private CourseDescWindow target;

  @UiThread
  public CourseDescWindow_ViewBinding(CourseDescWindow target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or if that view is not a TextView.
    target.mCourseDescText = Utils.findRequiredViewAsType(source, R.id.course_desc_text, "field 'mCourseDescText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDescWindow target = this.target;
    // A second unbind call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseDescText = null;
  }
}
