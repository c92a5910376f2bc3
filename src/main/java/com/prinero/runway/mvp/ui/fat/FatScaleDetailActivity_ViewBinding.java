/*
 * Fills FatScaleDetailActivity's three bound view fields by finding each one by id under a root
 * view, and clears them again on unbind.
 */
package com.prinero.runway.mvp.ui.fat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.tablayout.CTabLayout;

public class FatScaleDetailActivity_ViewBinding implements Unbinder {
  private FatScaleDetailActivity target;

  @UiThread
  public FatScaleDetailActivity_ViewBinding(FatScaleDetailActivity target) {
    // With no source given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatScaleDetailActivity_ViewBinding(FatScaleDetailActivity target, View source) {
    this.target = target;

    // Throws when an id is missing or the view has another type; the quoted field name goes into
    // that error.
    target.mHeaderTab = Utils.findRequiredViewAsType(source, R.id.header_tab, "field 'mHeaderTab'", CTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStartSportBtn = Utils.findRequiredViewAsType(source, R.id.start_sport_btn, "field 'mStartSportBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatScaleDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTab = null;
    target.mViewPager = null;
    target.mStartSportBtn = null;
  }
}
