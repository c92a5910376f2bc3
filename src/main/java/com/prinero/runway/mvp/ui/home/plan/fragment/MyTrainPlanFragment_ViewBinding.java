/*
 * Fills MyTrainPlanFragment's two view fields by looking up their ids under the given root view,
 * and sets them back to null in unbind. After the first unbind, target is null, so a second call
 * throws IllegalStateException.
 */
package com.prinero.runway.mvp.ui.home.plan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class MyTrainPlanFragment_ViewBinding implements Unbinder {
  private MyTrainPlanFragment target;

  @UiThread
  public MyTrainPlanFragment_ViewBinding(MyTrainPlanFragment target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails, and the quoted field
    // name is used in the error message.
    target.llNetworkLayout = Utils.findRequiredViewAsType(source, R.id.ll_network_layout, "field 'llNetworkLayout'", LinearLayout.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTrainPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNetworkLayout = null;
    target.tvOperate = null;
  }
}
