/*
 * Fills the seven view fields of CoursePaymentWithCouponActivity from its layout and clears them
 * again in unbind. It attaches no click listeners; the activity registers the join button's
 * listener itself.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CoursePaymentWithCouponActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it, which makes any further unbind call throw.
   */
  private CoursePaymentWithCouponActivity target;

  @UiThread
  public CoursePaymentWithCouponActivity_ViewBinding(CoursePaymentWithCouponActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePaymentWithCouponActivity_ViewBinding(CoursePaymentWithCouponActivity target, View source) {
    // Each lookup throws if its id is missing or the view has the wrong class, and earlier fields
    // stay set when that happens.
    this.target = target;

    target.mCourseIconIv = Utils.findRequiredViewAsType(source, R.id.course_icon_iv, "field 'mCourseIconIv'", ImageView.class);
    target.mCourseTitleTv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'mCourseTitleTv'", TextView.class);
    target.mCourseLevelIv = Utils.findRequiredViewAsType(source, R.id.course_level_iv, "field 'mCourseLevelIv'", ImageView.class);
    target.mCourseDurationTv = Utils.findRequiredViewAsType(source, R.id.course_duration_tv, "field 'mCourseDurationTv'", TextView.class);
    target.mCoursePlayCountTv = Utils.findRequiredViewAsType(source, R.id.course_play_count_tv, "field 'mCoursePlayCountTv'", TextView.class);
    target.mCoursePriceTv = Utils.findRequiredViewAsType(source, R.id.course_price_tv, "field 'mCoursePriceTv'", TextView.class);
    target.mJoinStudyBtn = Utils.findRequiredViewAsType(source, R.id.join_study_btn, "field 'mJoinStudyBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePaymentWithCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseIconIv = null;
    target.mCourseTitleTv = null;
    target.mCourseLevelIv = null;
    target.mCourseDurationTv = null;
    target.mCoursePlayCountTv = null;
    target.mCoursePriceTv = null;
    target.mJoinStudyBtn = null;
  }
}
