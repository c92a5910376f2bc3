/*
 * The constructor fills the fragment's three view fields from the inflated layout, and unbind
 * clears them again; unbind works once per binding. FoodLibFragment's check for a null
 * mSmartRefreshLayout depends on unbind having nulled these fields, so a late reply is dropped
 * after unbind.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

/**
 * Looks up the views of FoodLibFragment by id and routes the search entry's clicks to
 * onViewClicked. A missing id or a view of the wrong type throws at bind time.
 */
public class FoodLibFragment_ViewBinding implements Unbinder {
  private FoodLibFragment target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View foodLibSearchTvView;

  @UiThread
  public FoodLibFragment_ViewBinding(final FoodLibFragment target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the same view also receives the click listener; the
    // description names both the field and the method so a lookup error points to both.
    view = Utils.findRequiredView(source, R.id.food_lib_search_tv, "field 'mFoodLibSearchTv' and method 'onViewClicked'");
    target.mFoodLibSearchTv = Utils.castView(view, R.id.food_lib_search_tv, "field 'mFoodLibSearchTv'", TextView.class);
    foodLibSearchTvView = view;
    // The ButterKnife debouncing listener ignores further clicks that arrive before the first has
    // been handled, so a quick double tap opens the search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked checks its id before launching.
        target.onViewClicked(p0);
      }
    });
    target.mFoodLibCategoryRv = Utils.findRequiredViewAsType(source, R.id.food_lib_category_rv, "field 'mFoodLibCategoryRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodLibFragment target = this.target;
    // A second unbind throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFoodLibSearchTv = null;
    target.mFoodLibCategoryRv = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // listener's captured target.
    foodLibSearchTvView.setOnClickListener(null);
    foodLibSearchTvView = null;
  }
}
