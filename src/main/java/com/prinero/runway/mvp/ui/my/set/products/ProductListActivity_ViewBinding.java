/*
 * Finds the product list's RecyclerView and SwipeRefreshLayout by id after the base activity
 * bindings are made. unbind nulls them before delegating to the base class. The one-argument
 * constructor searches from the window's decor view, so the content view must already be set when
 * it runs.
 */
package com.prinero.runway.mvp.ui.my.set.products;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class ProductListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProductListActivity target;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rv_product_list'", RecyclerView.class);
    target.refresh_product_list = Utils.findRequiredViewAsType(source, R.id.refresh_product_list, "field 'refresh_product_list'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_product_list = null;
    target.refresh_product_list = null;

    super.unbind();
  }
}
