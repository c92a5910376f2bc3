/*
 * Binds the history fragment's container, hint, clear button and list by id, and routes taps on
 * the clear button to onViewClicked. Taps go through a DebouncingOnClickListener, which drops
 * rapid repeated clicks. The button view is kept in a field so unbind() can detach its listener
 * after nulling the fragment's fields.
 */
package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  private View clearHistoryView;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.clear_history_container, "field 'mContainer'");
    target.noSearchHistoryHint = Utils.findRequiredView(source, R.id.no_search_history_hint, "field 'noSearchHistoryHint'");
    View view;
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'mClearHistoryBtn' and method 'onViewClicked'");
    target.mClearHistoryBtn = Utils.castView(view, R.id.clear_history, "field 'mClearHistoryBtn'", TextView.class);
    // Kept so unbind() can remove the listener from this same view.
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchHistoryListView = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'mSearchHistoryListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // unbind() may run once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.noSearchHistoryHint = null;
    target.mClearHistoryBtn = null;
    target.mSearchHistoryListView = null;

    // The listener refers to the fragment, so removing it stops the button from reaching it once
    // unbound.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
