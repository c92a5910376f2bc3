/*
 * Binds the description screen's HtmlTextView on top of the base activity bindings and clears it
 * on unbind. The one-argument constructor searches from the window's decor view. unbind nulls this
 * class's field before calling super.unbind, so the base bindings are released last.
 */
package com.prinero.runway.mvp.ui.my.set.products;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ProductInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProductInfoActivity target;

  @UiThread
  public ProductInfoActivity_ViewBinding(ProductInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductInfoActivity_ViewBinding(ProductInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mHtmlTextView = Utils.findRequiredViewAsType(source, R.id.htmltextview, "field 'mHtmlTextView'", HtmlTextView.class);
  }

  @Override
  public void unbind() {
    ProductInfoActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHtmlTextView = null;

    super.unbind();
  }
}
