/*
 * Wires the four views of a product list row into the matching ViewHolder fields by resource id,
 * and clears them again on unbind. The constructor must run before the holder's fields are read.
 * Unbind may run only once, because a second call finds the target already nulled and throws.
 */
package com.prinero.runway.mvp.ui.my.set.products.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class ProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.ViewHolder target;

  @UiThread
  public ProductAdapter$ViewHolder_ViewBinding(ProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_product_item = Utils.findRequiredViewAsType(source, R.id.iv_product_item, "field 'iv_product_item'", ImageView.class);
    target.tv_product_item = Utils.findRequiredViewAsType(source, R.id.tv_product_item, "field 'tv_product_item'", TextView.class);
    target.bt_product_item = Utils.findRequiredViewAsType(source, R.id.bt_product_item, "field 'bt_product_item'", Button.class);
    target.productll = Utils.findRequiredViewAsType(source, R.id.item_product_ll, "field 'productll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.ViewHolder target = this.target;
    // Guards against a second unbind. The target reference is dropped just below, so repeating the
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_product_item = null;
    target.tv_product_item = null;
    target.bt_product_item = null;
    target.productll = null;
  }
}
