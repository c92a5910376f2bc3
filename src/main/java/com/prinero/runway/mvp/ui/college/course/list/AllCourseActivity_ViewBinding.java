/*
 * Connects an AllCourseActivity to its layout. The constructor runs the superclass binding first,
 * then looks up five views by id and stores them in the activity's fields. It also gives the
 * filter and order buttons click handlers that both call the activity's onViewClicked. unbind
 * undoes all of this and releases the superclass binding last; a second unbind throws.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.YJRefreshLayout;

public class AllCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, which uses null here to detect a repeated
   * unbind.
   */
  private AllCourseActivity target;

  /**
   * Keeps the filter button so unbind can detach its click listener.
   */
  private View view2131296698;

  private View view2131296580;

  @UiThread
  public AllCourseActivity_ViewBinding(AllCourseActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCourseActivity_ViewBinding(final AllCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSelectTypeTitle = Utils.findRequiredViewAsType(source, R.id.course_select_type_itle, "field 'mSelectTypeTitle'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.all_course_list_container, "field 'mContainer'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
    target.mCourseFilterBar = Utils.findRequiredView(source, R.id.course_filter_bar, "field 'mCourseFilterBar'");
    view = Utils.findRequiredView(source, R.id.filter_btn, "method 'onViewClicked'");
    view2131296698 = view;
    // The same activity method handles both buttons and receives the clicked view as its argument.
    // The debouncing listener filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_order_btn, "method 'onViewClicked'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectTypeTitle = null;
    target.mContainer = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mCourseFilterBar = null;

    // Listeners are detached before the references are dropped, so the buttons no longer hold the
    // anonymous listeners that capture the activity.
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;

    super.unbind();
  }
}
