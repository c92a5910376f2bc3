/*
 * Binds the two views of one search-history row into its holder's fields, and clears them again
 * when unbound. The constructor looks each view up by id in the row's view; unbind() drops the
 * holder and nulls both fields, and may run only once.
 */
package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class SearchHistoryFragment$SearchHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryFragment.SearchHistoryAdapter.HistoryViewHolder target;

  @UiThread
  public SearchHistoryFragment$SearchHistoryAdapter$HistoryViewHolder_ViewBinding(SearchHistoryFragment.SearchHistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail with an exception naming the field if the id is absent, so the row layout
    // must contain both ids.
    target.searchItemView = Utils.findRequiredView(source, R.id.search_history_item, "field 'searchItemView'");
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.search_history_title, "field 'historyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment.SearchHistoryAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is cleared before its fields, so a second unbind() finds null and throws at the
    // check above instead of clearing twice.
    this.target = null;

    target.searchItemView = null;
    target.historyTitle = null;
  }
}
