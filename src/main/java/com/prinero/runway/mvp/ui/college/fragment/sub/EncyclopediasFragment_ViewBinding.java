package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.YJRefreshLayout;

/**
 * Binds the refresh layout and the list of EncyclopediasFragment.
 */
public class EncyclopediasFragment_ViewBinding implements Unbinder {
  private EncyclopediasFragment target;

  @UiThread
  public EncyclopediasFragment_ViewBinding(EncyclopediasFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or holds a view of another type there.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncyclopediasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
