/*
 * Binds EquipmentActivity's six view fields from the layout and routes clicks on the add button
 * and the toolbar menu view to onViewClicked; unbind reverses this. Only the two clickable views
 * are kept in fields, because their listeners are the ones that need removing. The toolbar menu is
 * found by id in the same source but is not assigned to a field here; the activity reaches it
 * through the inherited toolbarMenu. unbind clears target first, so a second call throws.
 */
package com.prinero.runway.mvp.ui.my.set.equip;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class EquipmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EquipmentActivity target;

  private View btAddEquipmentView;

  private View toolbarMenuView;

  @UiThread
  public EquipmentActivity_ViewBinding(EquipmentActivity target) {
    // Searches the activity's whole window rather than a single content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentActivity_ViewBinding(final EquipmentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or has the wrong type. All six views must
    // exist in the layout in every mode, even those a mode keeps hidden.
    target.rv_equipment = Utils.findRequiredViewAsType(source, R.id.rv_equipment, "field 'rv_equipment'", RecyclerView.class);
    target.ll_equipment = Utils.findRequiredViewAsType(source, R.id.ll_equipment, "field 'll_equipment'", LinearLayout.class);
    target.tv_time_equipment = Utils.findRequiredViewAsType(source, R.id.tv_time_equipment, "field 'tv_time_equipment'", TextView.class);
    target.tv_number_equipment = Utils.findRequiredViewAsType(source, R.id.tv_number_equipment, "field 'tv_number_equipment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_equipment, "field 'bt_add_equipment' and method 'onViewClicked'");
    target.bt_add_equipment = Utils.castView(view, R.id.bt_add_equipment, "field 'bt_add_equipment'", Button.class);
    btAddEquipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.data_null = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'data_null'", TextView.class);
    // The message names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'onViewClicked'");
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_equipment = null;
    target.ll_equipment = null;
    target.tv_time_equipment = null;
    target.tv_number_equipment = null;
    target.bt_add_equipment = null;
    target.data_null = null;

    // Detaching both listeners drops their captured references to the activity.
    btAddEquipmentView.setOnClickListener(null);
    btAddEquipmentView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;

    // The base binding is released after this class's own fields are cleared.
    super.unbind();
  }
}
