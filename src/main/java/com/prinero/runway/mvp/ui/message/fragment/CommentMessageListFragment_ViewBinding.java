/*
 * Attaches the fragment's refresh layout and list view by resource id, failing at once if either
 * is absent or of the wrong type. unbind clears both fields and throws if called a second time.
 */
package com.prinero.runway.mvp.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.YJRefreshLayout;

public class CommentMessageListFragment_ViewBinding implements Unbinder {
  private CommentMessageListFragment target;

  @UiThread
  public CommentMessageListFragment_ViewBinding(CommentMessageListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's mRefreshLayout is null, which refreshIfNecessary checks before
    // using it.
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
