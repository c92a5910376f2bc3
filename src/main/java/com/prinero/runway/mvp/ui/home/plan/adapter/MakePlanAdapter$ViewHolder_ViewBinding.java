/*
 * Looks up the plan row's button and description text views by id and assigns them to the holder's
 * bt and tv fields; unbind clears both fields and the held holder, and throws if it is called a
 * second time.
 */
package com.prinero.runway.mvp.ui.home.plan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class MakePlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MakePlanAdapter.ViewHolder target;

  @UiThread
  public MakePlanAdapter$ViewHolder_ViewBinding(MakePlanAdapter.ViewHolder target, View source) {
    this.target = target;

    // bt is typed as TextView, so the bt_item_make_plan view needs only to be a TextView; a Button
    // also passes, as it extends TextView.
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt_item_make_plan, "field 'bt'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_item_make_plan, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakePlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt = null;
    target.tv = null;
  }
}
