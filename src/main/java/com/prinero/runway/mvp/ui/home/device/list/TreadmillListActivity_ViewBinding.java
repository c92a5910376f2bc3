/*
 * Binds and releases the list screen's RecyclerView field. The constructors look the view up by id
 * under the given root, which defaults to the window's decor view, and unbind clears it.
 */
package com.prinero.runway.mvp.ui.home.device.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class TreadmillListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TreadmillListActivity target;

  @UiThread
  public TreadmillListActivity_ViewBinding(TreadmillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreadmillListActivity_ViewBinding(TreadmillListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTreadmillListRecycler = Utils.findRequiredViewAsType(source, R.id.treadmill_list_recycler, "field 'mTreadmillListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TreadmillListActivity target = this.target;
    // A second unbind throws because the first one nulled target; the field is cleared before the
    // base class releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreadmillListRecycler = null;

    super.unbind();
  }
}
