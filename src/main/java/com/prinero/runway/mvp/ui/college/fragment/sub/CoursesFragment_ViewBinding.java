/*
 * Connects CoursesFragment to its layout: the constructor looks up each view by id in the source
 * view and stores it in the fragment's matching field. A view that is missing or has the wrong
 * type fails the lookup, with the quoted field description as the message. The three "look all"
 * views get debounced click listeners that forward to onViewClicked, and those views are kept so
 * that unbind can detach their listeners. unbind clears everything and may be called only once.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.view.NoScrollViewPager;
import com.prinero.runway.view.banner.CustomIndicatorBanner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CoursesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CoursesFragment target;

  /**
   * Kept only so that unbind can remove the click listener that was installed on this view.
   */
  private View tvLookAllLiveView;

  private View tvLookAllPartitionView;

  private View tvLookAllCourseView;

  @UiThread
  public CoursesFragment_ViewBinding(final CoursesFragment target, View source) {
    this.target = target;

    View view;
    // Each field on the target is assigned in place, so the fragment's fields are filled when this
    // constructor returns.
    target.mCoursesBanner = Utils.findRequiredViewAsType(source, R.id.courses_banner, "field 'mCoursesBanner'", CustomIndicatorBanner.class);
    target.mCoursesIndicatorMi = Utils.findRequiredViewAsType(source, R.id.courses_indicator_mi, "field 'mCoursesIndicatorMi'", MagicIndicator.class);
    // These views are looked up untyped first, so the same reference can be cast into the field
    // and also get a listener.
    view = Utils.findRequiredView(source, R.id.tv_look_all_live, "field 'mTvLookAllLive' and method 'onViewClicked'");
    target.mTvLookAllLive = Utils.castView(view, R.id.tv_look_all_live, "field 'mTvLookAllLive'", TextView.class);
    tvLookAllLiveView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not open an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCoursesVp = Utils.findRequiredViewAsType(source, R.id.courses_vp, "field 'mCoursesVp'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_look_all_partition, "field 'mTvLookAllPartition' and method 'onViewClicked'");
    target.mTvLookAllPartition = Utils.castView(view, R.id.tv_look_all_partition, "field 'mTvLookAllPartition'", TextView.class);
    tvLookAllPartitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCoachCourseRv = Utils.findRequiredViewAsType(source, R.id.coach_course_rv, "field 'mCoachCourseRv'", RecyclerView.class);
    target.mMoreCoursesContainer = Utils.findRequiredViewAsType(source, R.id.more_courses_container, "field 'mMoreCoursesContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_all_course, "field 'mTvLookAllCourse' and method 'onViewClicked'");
    target.mTvLookAllCourse = Utils.castView(view, R.id.tv_look_all_course, "field 'mTvLookAllCourse'", TextView.class);
    tvLookAllCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHotCourseRv = Utils.findRequiredViewAsType(source, R.id.hot_course_rv, "field 'mHotCourseRv'", RecyclerView.class);
    target.mAreaCourseRv = Utils.findRequiredViewAsType(source, R.id.area_course_rv, "field 'mAreaCourseRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesFragment target = this.target;
    // A second call fails here, before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the fragment's own null checks, such as those in
    // loadCourseIndexResult, skip view work after unbind.
    target.mCoursesBanner = null;
    target.mCoursesIndicatorMi = null;
    target.mTvLookAllLive = null;
    target.mCoursesVp = null;
    target.mTvLookAllPartition = null;
    target.mCoachCourseRv = null;
    target.mMoreCoursesContainer = null;
    target.mTvLookAllCourse = null;
    target.mHotCourseRv = null;
    target.mAreaCourseRv = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through
    // their click listeners.
    tvLookAllLiveView.setOnClickListener(null);
    tvLookAllLiveView = null;
    tvLookAllPartitionView.setOnClickListener(null);
    tvLookAllPartitionView = null;
    tvLookAllCourseView.setOnClickListener(null);
    tvLookAllCourseView = null;
  }
}
