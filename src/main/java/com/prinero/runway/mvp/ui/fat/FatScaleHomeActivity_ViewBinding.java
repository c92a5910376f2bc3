/*
 * Looks up seven views of a FatScaleHomeActivity by resource id, writes them into its
 * package-visible fields, and clears those fields again in unbind. Each lookup passes a
 * description that names the target field, and Butter Knife puts it in the error it raises when
 * the id is absent or the view has another type. One instance binds exactly one activity: unbind
 * drops the stored target, so it can run only once.
 */
package com.prinero.runway.mvp.ui.fat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.ripple.RippleView;
import com.prinero.runway.view.tablayout.CTabLayout;

public class FatScaleHomeActivity_ViewBinding implements Unbinder {
  private FatScaleHomeActivity target;

  @UiThread
  public FatScaleHomeActivity_ViewBinding(FatScaleHomeActivity target) {
    // The decor view is the window's root, so any view that the content layout inflated can be
    // found from it; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatScaleHomeActivity_ViewBinding(FatScaleHomeActivity target, View source) {
    // The target is kept only so that unbind knows which activity's fields to clear.
    this.target = target;

    target.mBobyFatScaleResultTab = Utils.findRequiredViewAsType(source, R.id.fat_scale_result_tab, "field 'mBobyFatScaleResultTab'", CTabLayout.class);
    target.mBobyFatScaleResultViewPager = Utils.findRequiredViewAsType(source, R.id.fat_scale_result_view_pager, "field 'mBobyFatScaleResultViewPager'", ViewPager.class);
    target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'mWeightTv'", TextView.class);
    target.mWeightTargetLl = Utils.findRequiredViewAsType(source, R.id.weight_target_ll, "field 'mWeightTargetLl'", RelativeLayout.class);
    target.mUpdateBirthdayLl = Utils.findRequiredViewAsType(source, R.id.update_birthday_ll, "field 'mUpdateBirthdayLl'", RelativeLayout.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'mStartTv'", TextView.class);
    target.mRippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'mRippleView'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatScaleHomeActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a call that fails partway
    // leaves this binding unusable for another unbind.
    this.target = null;

    target.mBobyFatScaleResultTab = null;
    target.mBobyFatScaleResultViewPager = null;
    target.mWeightTv = null;
    target.mWeightTargetLl = null;
    target.mUpdateBirthdayLl = null;
    target.mStartTv = null;
    target.mRippleView = null;
  }
}
