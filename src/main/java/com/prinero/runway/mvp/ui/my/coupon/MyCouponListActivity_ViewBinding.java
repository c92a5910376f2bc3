/*
 * Looks up the tab bar and the pager in the coupon screen's view tree, writes them into
 * MyCouponListActivity's fields and nulls them on unbind. It implements Unbinder directly rather
 * than building on a base binding, so it handles only these two fields.
 */
package com.prinero.runway.mvp.ui.my.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.tablayout.CTabLayout;

/**
 * Binds the coupon screen's tab bar and pager to the activity's fields.
 */
public class MyCouponListActivity_ViewBinding implements Unbinder {
  private MyCouponListActivity target;

  @UiThread
  public MyCouponListActivity_ViewBinding(MyCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponListActivity_ViewBinding(MyCouponListActivity target, View source) {
    this.target = target;

    target.mNavTablayout = Utils.findRequiredViewAsType(source, R.id.nav_tablayout, "field 'mNavTablayout'", CTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponListActivity target = this.target;
    // The first call nulls target, so a second call throws before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavTablayout = null;
    target.mViewPager = null;
  }
}
