/*
 * Binds the refresh layout and RecyclerView of RecommCourseListActivity to its fields once the
 * base class has bound its views. unbind clears these two fields and then runs the base unbind.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.YJRefreshLayout;

public class RecommCourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecommCourseListActivity target;

  @UiThread
  public RecommCourseListActivity_ViewBinding(RecommCourseListActivity target) {
    // Without an explicit source view, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommCourseListActivity_ViewBinding(RecommCourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommCourseListActivity target = this.target;
    // A second unbind throws before any field or the base class is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;

    // The base class is unbound only after this class's fields are cleared.
    super.unbind();
  }
}
