/*
 * Connects the fragment's refresh layout and RecyclerView fields to views found by id under the
 * given root, and nulls them on unbind.
 */
package com.prinero.runway.mvp.ui.my.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.YJRefreshLayout;

public class MyIntegralFragment_ViewBinding implements Unbinder {
  private MyIntegralFragment target;

  @UiThread
  public MyIntegralFragment_ViewBinding(MyIntegralFragment target, View source) {
    this.target = target;

    // Fails immediately if either id is missing from the layout or has an unexpected view type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
