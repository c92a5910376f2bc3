/*
 * Finds the MagicIndicator and ViewPager by id in the root view, checks their types and stores
 * them in the activity's fields. Unlike the other bindings, it implements Unbinder directly with
 * no base class and sets no listeners. unbind therefore only nulls the two fields, and it throws
 * if called twice.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyPlanActivity_ViewBinding implements Unbinder {
  private MyPlanActivity target;

  @UiThread
  public MyPlanActivity_ViewBinding(MyPlanActivity target) {
    // The decor view is used as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPlanActivity_ViewBinding(MyPlanActivity target, View source) {
    this.target = target;

    target.mOrderPagerIndicatorMi = Utils.findRequiredViewAsType(source, R.id.mi_indicator, "field 'mOrderPagerIndicatorMi'", MagicIndicator.class);
    target.mOrderPagerVp = Utils.findRequiredViewAsType(source, R.id.order_pager_vp, "field 'mOrderPagerVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderPagerIndicatorMi = null;
    target.mOrderPagerVp = null;
  }
}
