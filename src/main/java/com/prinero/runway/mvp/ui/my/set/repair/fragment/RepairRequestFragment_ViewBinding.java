/*
 * Connects the repair fragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and routes clicks on the confirm button and the SN
 * code tag to onViewClicked. unbind reverses this by nulling the fields and listeners, and it can
 * run only once per binding.
 */
package com.prinero.runway.mvp.ui.my.set.repair.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class RepairRequestFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as used.
   */
  private RepairRequestFragment target;

  /**
   * Kept so unbind can detach the click listener even after the fragment field is nulled.
   */
  private View viewBtConfirmRepair;

  private View viewSnCodeTag;

  @UiThread
  public RepairRequestFragment_ViewBinding(final RepairRequestFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the string names the field in
    // that error.
    target.et_name_content = Utils.findRequiredViewAsType(source, R.id.et_name_content, "field 'et_name_content'", EditText.class);
    target.et_phone_content = Utils.findRequiredViewAsType(source, R.id.et_phone_content, "field 'et_phone_content'", EditText.class);
    target.et_adress_content = Utils.findRequiredViewAsType(source, R.id.et_adress_content, "field 'et_adress_content'", EditText.class);
    target.sn_code_content = Utils.findRequiredViewAsType(source, R.id.sn_code_content, "field 'sn_code_content'", EditText.class);
    target.buy_channel_content = Utils.findRequiredViewAsType(source, R.id.buy_channel_content, "field 'buy_channel_content'", EditText.class);
    target.et_repair_content = Utils.findRequiredViewAsType(source, R.id.et_repair_content, "field 'et_repair_content'", EditText.class);
    target.rv_repriar = Utils.findRequiredViewAsType(source, R.id.rv_repriar, "field 'rv_repriar'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm_repair, "field 'bt_confirm_repair' and method 'onViewClicked'");
    target.bt_confirm_repair = Utils.castView(view, R.id.bt_confirm_repair, "field 'bt_confirm_repair'", Button.class);
    viewBtConfirmRepair = view;
    // The debouncing listener drops clicks that follow too closely on the previous one, so a
    // double tap on confirm starts the upload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The SN code tag has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.sn_code_tag, "method 'onViewClicked'");
    viewSnCodeTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairRequestFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name_content = null;
    target.et_phone_content = null;
    target.et_adress_content = null;
    target.sn_code_content = null;
    target.buy_channel_content = null;
    target.et_repair_content = null;
    target.rv_repriar = null;
    target.bt_confirm_repair = null;

    // Detaching the listeners removes the views' references to the fragment.
    viewBtConfirmRepair.setOnClickListener(null);
    viewBtConfirmRepair = null;
    viewSnCodeTag.setOnClickListener(null);
    viewSnCodeTag = null;
  }
}
