/*
 * Binds the tab strip and the lazy pager of the result fragment by id, checking each view's class.
 * unbind() nulls both fields and may run only once.
 */
package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.view.lazypager.LazyViewPager;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SlidingTabLayout; the next line does the
    // same for LazyViewPager.
    target.mSearchResultTabs = Utils.findRequiredViewAsType(source, R.id.search_result_tabs, "field 'mSearchResultTabs'", SlidingTabLayout.class);
    target.mSearchResultPager = Utils.findRequiredViewAsType(source, R.id.search_result_pager, "field 'mSearchResultPager'", LazyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder first makes a repeated unbind() throw at the check above.
    this.target = null;

    target.mSearchResultTabs = null;
    target.mSearchResultPager = null;
  }
}
