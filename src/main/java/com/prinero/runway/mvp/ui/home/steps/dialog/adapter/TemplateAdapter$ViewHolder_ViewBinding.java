/*
 * Binds a template row's image view and overlay view into a holder's fields, and clears them again
 * on unbind. Neither view gets a click listener here, so unbind only nulls the fields.
 */
package com.prinero.runway.mvp.ui.home.steps.dialog.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class TemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemplateAdapter.ViewHolder target;

  @UiThread
  public TemplateAdapter$ViewHolder_ViewBinding(TemplateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_item_dialog_template = Utils.findRequiredViewAsType(source, R.id.iv_item_dialog_template, "field 'iv_item_dialog_template'", ImageView.class);
    // The overlay is kept as a plain View with no cast, because the adapter only sets its
    // visibility.
    target.filter_item_dialog_template = Utils.findRequiredView(source, R.id.filter_item_dialog_template, "field 'filter_item_dialog_template'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_dialog_template = null;
    target.filter_item_dialog_template = null;
  }
}
