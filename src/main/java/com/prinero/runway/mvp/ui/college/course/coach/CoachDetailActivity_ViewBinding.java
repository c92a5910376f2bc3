/*
 * Binds the views of a CoachDetailActivity layout into the activity's fields, sends clicks on the
 * back and cover images to the activity's onViewClicked, and undoes all of it in unbind. The
 * constructor looks up each view under the given root and casts it to the field's type. A missing
 * or wrongly typed view makes the lookup fail with a message naming the field. unbind may run only
 * once per binding; a second call throws.
 */
package com.prinero.runway.mvp.ui.college.course.coach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CoachDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private CoachDetailActivity target;

  /**
   * Held only so unbind can detach the click listener set on this view.
   */
  private View courseDetailBackIvView;

  private View coachCoverIvView;

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target) {
    // Searching from the window's decor view covers the whole activity hierarchy, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachDetailActivity_ViewBinding(final CoachDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.course_detail_back_iv, "field 'mCourseDetailBackIv' and method 'onViewClicked'");
    target.mCourseDetailBackIv = Utils.castView(view, R.id.course_detail_back_iv, "field 'mCourseDetailBackIv'", ImageView.class);
    courseDetailBackIvView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. Both images
    // call the same onViewClicked, so the activity must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coach_cover_iv, "field 'mCoachCoverIv' and method 'onViewClicked'");
    target.mCoachCoverIv = Utils.castView(view, R.id.coach_cover_iv, "field 'mCoachCoverIv'", ImageView.class);
    coachCoverIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound to fields only and get no listeners.
    target.mCoachNameTv = Utils.findRequiredViewAsType(source, R.id.coach_name_tv, "field 'mCoachNameTv'", TextView.class);
    target.mCoachCourseNumTv = Utils.findRequiredViewAsType(source, R.id.coach_course_num_tv, "field 'mCoachCourseNumTv'", TextView.class);
    target.mCoachCourseTipTv = Utils.findRequiredViewAsType(source, R.id.coach_course_tip_tv, "field 'mCoachCourseTipTv'", TextView.class);
    target.mCoachCourseRl = Utils.findRequiredViewAsType(source, R.id.coach_course_rl, "field 'mCoachCourseRl'", RelativeLayout.class);
    target.mCoachDesTv = Utils.findRequiredViewAsType(source, R.id.coach_des_tv, "field 'mCoachDesTv'", TextView.class);
    target.mCoachCourseTabMi = Utils.findRequiredViewAsType(source, R.id.coach_course_tab_mi, "field 'mCoachCourseTabMi'", MagicIndicator.class);
    target.mCoachCourseVp = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mCoachCourseVp'", ViewPager.class);
    // Bound as a plain View, with no cast to a subtype.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mViewTopBar = Utils.findRequiredViewAsType(source, R.id.view_top_bar, "field 'mViewTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails the null
    // check above.
    this.target = null;

    target.mCourseDetailBackIv = null;
    target.mCoachCoverIv = null;
    target.mCoachNameTv = null;
    target.mCoachCourseNumTv = null;
    target.mCoachCourseTipTv = null;
    target.mCoachCourseRl = null;
    target.mCoachDesTv = null;
    target.mCoachCourseTabMi = null;
    target.mCoachCourseVp = null;
    target.mStatusBarView = null;
    target.mViewTopBar = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    courseDetailBackIvView.setOnClickListener(null);
    courseDetailBackIvView = null;
    coachCoverIvView.setOnClickListener(null);
    coachCoverIvView = null;
  }
}
