/*
 * Connects the activity's five annotated view fields to views looked up by id under a root view,
 * after the base binding has bound its own fields. unbind clears them and may run only once.
 */
package com.prinero.runway.mvp.ui.my.integral;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter_ViewBinding;
import com.prinero.runway.view.lazypager.LazyViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyIntegralActivity_ViewBinding extends BaseActivityNoPresenter_ViewBinding {
  private MyIntegralActivity target;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // instead of leaving a null field.
    target.tv_current_integral = Utils.findRequiredViewAsType(source, R.id.tv_current_integral, "field 'tv_current_integral'", TextView.class);
    target.tv_today_get = Utils.findRequiredViewAsType(source, R.id.tv_today_get, "field 'tv_today_get'", TextView.class);
    target.civ_image = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civ_image'", CircleImageView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.st_tabs, "field 'mTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_course_pager, "field 'mViewPager'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_current_integral = null;
    target.tv_today_get = null;
    target.civ_image = null;
    target.mTabs = null;
    target.mViewPager = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
