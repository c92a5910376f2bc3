/*
 * Butter Knife binding that fills the activity's refresh layout and list fields from views found
 * by id, and clears them on unbind. The one-argument constructor searches the window's decor view.
 * Unbind works once; a second call throws IllegalStateException because the target was already
 * cleared.
 */
package com.prinero.runway.mvp.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.YJRefreshLayout;

public class BaseXdRecyclerViewActivity_ViewBinding implements Unbinder {
  private BaseXdRecyclerViewActivity target;

  @UiThread
  public BaseXdRecyclerViewActivity_ViewBinding(BaseXdRecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseXdRecyclerViewActivity_ViewBinding(BaseXdRecyclerViewActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseXdRecyclerViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
