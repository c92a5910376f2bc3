/*
 * Binds the course detail screen's container, refresh layout, list and top bar, plus its learn and
 * back buttons, onto the activity. Clicks on both buttons go to the same onClick, which has to
 * tell them apart by the view passed in. Unbind sets every field to null and detaches both
 * listeners. It runs only once, and a second call throws.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.YJRefreshLayout;

public class CourseDetailActivityBackup_ViewBinding implements Unbinder {
  private CourseDetailActivityBackup target;

  private View learnBtnView;

  private View backBtnView;

  @UiThread
  public CourseDetailActivityBackup_ViewBinding(CourseDetailActivityBackup target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivityBackup_ViewBinding(final CourseDetailActivityBackup target, View source) {
    this.target = target;

    target.mCourseDetailContainer = Utils.findRequiredView(source, R.id.course_detail_container, "field 'mCourseDetailContainer'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mDetailListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mDetailListView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.learn_btn, "field 'mLearnBtn' and method 'onClick'");
    // The found view is cast to TextView, and the id and field name go into the error text if the
    // cast fails. The untyped view is kept separately for unbinding.
    target.mLearnBtn = Utils.castView(view, R.id.learn_btn, "field 'mLearnBtn'", TextView.class);
    learnBtnView = view;
    // The debouncing wrapper drops a click that arrives right after another one, then calls
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopBar = Utils.findRequiredView(source, R.id.course_detail_top_bar, "field 'mTopBar'");
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivityBackup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseDetailContainer = null;
    target.mRefreshLayout = null;
    target.mDetailListView = null;
    target.mLearnBtn = null;
    target.mTopBar = null;
    target.mBackBtn = null;

    // The listeners are removed through the views kept in this class, because the activity's
    // fields are already null at this point.
    learnBtnView.setOnClickListener(null);
    learnBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
