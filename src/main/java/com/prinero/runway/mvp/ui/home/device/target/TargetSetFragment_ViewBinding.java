/*
 * Butter Knife binding for TargetSetFragment. The constructor finds the number view, the unit
 * label and the ruler inside the fragment's root view, and fails if any is missing. unbind nulls
 * them again. It implements Unbinder directly, so there is no base class to chain to.
 */
package com.prinero.runway.mvp.ui.home.device.target;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.MyRulerView;

public class TargetSetFragment_ViewBinding implements Unbinder {
  private TargetSetFragment target;

  @UiThread
  public TargetSetFragment_ViewBinding(TargetSetFragment target, View source) {
    this.target = target;

    target.mTargetSetNum = Utils.findRequiredViewAsType(source, R.id.target_set_num, "field 'mTargetSetNum'", TextView.class);
    target.mTargetSetNumCompany = Utils.findRequiredViewAsType(source, R.id.target_set_num_company, "field 'mTargetSetNumCompany'", TextView.class);
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'mWheelView'", MyRulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetSetFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTargetSetNum = null;
    target.mTargetSetNumCompany = null;
    target.mWheelView = null;
  }
}
