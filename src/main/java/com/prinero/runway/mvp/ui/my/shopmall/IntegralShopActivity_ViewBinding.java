/*
 * Binds the six @BindView fields of IntegralShopActivity from a view tree and clears them on
 * unbind. The base binding runs first in the constructor and last in unbind, so the subclass
 * fields are set after the base ones and cleared before them.
 */
package com.prinero.runway.mvp.ui.my.shopmall;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.YJRefreshLayout;

public class IntegralShopActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralShopActivity target;

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent or, for the typed calls, if
    // the view is not of the given class.
    target.ll_current_integral = Utils.findRequiredView(source, R.id.ll_current_integral, "field 'll_current_integral'");
    target.tv_current_integral = Utils.findRequiredViewAsType(source, R.id.tv_current_integral, "field 'tv_current_integral'", TextView.class);
    target.ll_exchange_record = Utils.findRequiredView(source, R.id.ll_exchange_record, "field 'll_exchange_record'");
    target.tv_exchange_record = Utils.findRequiredViewAsType(source, R.id.tv_exchange_record, "field 'tv_exchange_record'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralShopActivity target = this.target;
    // A second unbind fails at once, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_current_integral = null;
    target.tv_current_integral = null;
    target.ll_exchange_record = null;
    target.tv_exchange_record = null;
    target.mRefreshLayout = null;
    target.mListView = null;

    super.unbind();
  }
}
