/*
 * Binds the two tab views of MyCourseListActivity by id after the base class has bound its own
 * views. When no source view is given, the lookup uses the window's decor view. unbind clears
 * these two fields before calling the base unbind. A second call throws, because target is already
 * null.
 */
package com.prinero.runway.mvp.ui.my.course;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter_ViewBinding;
import com.prinero.runway.view.lazypager.LazyViewPager;

public class MyCourseListActivity_ViewBinding extends BaseActivityNoPresenter_ViewBinding {
  private MyCourseListActivity target;

  @UiThread
  public MyCourseListActivity_ViewBinding(MyCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseListActivity_ViewBinding(MyCourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.my_course_tabs, "field 'mTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_course_pager, "field 'mViewPager'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    MyCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;

    super.unbind();
  }
}
