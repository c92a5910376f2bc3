/*
 * Finds the history fragment's container view by id in the given root and stores it in
 * mContainerLl; unbind sets it back to null.
 */
package com.prinero.runway.mvp.ui.fat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class FatScaleHomeResultHistoryFragment_ViewBinding implements Unbinder {
  private FatScaleHomeResultHistoryFragment target;

  @UiThread
  public FatScaleHomeResultHistoryFragment_ViewBinding(
      FatScaleHomeResultHistoryFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks container_ll or that view is not a LinearLayout.
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatScaleHomeResultHistoryFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLl = null;
  }
}
