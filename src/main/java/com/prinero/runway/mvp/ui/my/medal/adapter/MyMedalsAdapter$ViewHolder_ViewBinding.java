/*
 * Binds and clears the three views of a medal list row on a MyMedalsAdapter.ViewHolder. The
 * constructor finds each id under the source view and stores it in the holder's matching field,
 * and unbind sets those fields back to null.
 */
package com.prinero.runway.mvp.ui.my.medal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class MyMedalsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMedalsAdapter.ViewHolder target;

  @UiThread
  public MyMedalsAdapter$ViewHolder_ViewBinding(MyMedalsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", ImageView.class);
    target.tv_item_content = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tv_item_content'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedalsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_medal = null;
    target.tv_item_content = null;
    target.container = null;
  }
}
