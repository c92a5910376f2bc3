/*
 * Wires the two text views of an equipment list row into its holder by looking each one up by id
 * in the row view, and unbind nulls them again so the holder stops referencing them.
 */
package com.prinero.runway.mvp.ui.my.set.equip.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class EquipmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EquipmentAdapter.ViewHolder target;

  @UiThread
  public EquipmentAdapter$ViewHolder_ViewBinding(EquipmentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name_equ = Utils.findRequiredViewAsType(source, R.id.tv_name_equ, "field 'tv_name_equ'", TextView.class);
    target.tv_time_equ = Utils.findRequiredViewAsType(source, R.id.tv_time_equ, "field 'tv_time_equ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name_equ = null;
    target.tv_time_equ = null;
  }
}
