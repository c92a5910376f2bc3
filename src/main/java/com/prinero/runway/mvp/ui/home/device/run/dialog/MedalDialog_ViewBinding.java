/*
 * Connects MedalDialog's annotated fields and click handler to views in its inflated layout, and
 * undoes that in unbind. The constructor looks up each id, casts and assigns it to the target, and
 * wires both buttons to forward clicks to onViewClicked; unbind clears every reference so the
 * fragment holds no views after destruction.
 */
package com.prinero.runway.mvp.ui.home.device.run.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class MedalDialog_ViewBinding implements Unbinder {
  private MedalDialog target;

  /**
   * Kept so unbind can detach the click listeners from the button views.
   */
  private View viewShareMedal;

  private View viewConfirmMedal;

  @UiThread
  public MedalDialog_ViewBinding(MedalDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bt_share_medal, "field 'btShareMedal' and method 'onViewClicked'");
    target.btShareMedal = Utils.castView(view, R.id.bt_share_medal, "field 'btShareMedal'", Button.class);
    viewShareMedal = view;
    // Debouncing suppresses a rapid repeat click, which helps keep a double tap from opening two
    // ShareDialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm_medal, "field 'btConfirmMedal' and method 'onViewClicked'");
    target.btConfirmMedal = Utils.castView(view, R.id.bt_confirm_medal, "field 'btConfirmMedal'", Button.class);
    viewConfirmMedal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMedalTitle = Utils.findRequiredViewAsType(source, R.id.tv_medal_title, "field 'tvMedalTitle'", TextView.class);
    target.tvMedalContent = Utils.findRequiredViewAsType(source, R.id.tv_medal_content, "field 'tvMedalContent'", TextView.class);
    target.ivShareMedal = Utils.findRequiredViewAsType(source, R.id.iv_share_medal, "field 'ivShareMedal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalDialog target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btShareMedal = null;
    target.btConfirmMedal = null;
    target.tvMedalTitle = null;
    target.tvMedalContent = null;
    target.ivShareMedal = null;

    viewShareMedal.setOnClickListener(null);
    viewShareMedal = null;
    viewConfirmMedal.setOnClickListener(null);
    viewConfirmMedal = null;
  }
}
