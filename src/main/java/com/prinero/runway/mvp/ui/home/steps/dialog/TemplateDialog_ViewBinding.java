/*
 * Wires the template dialog's cancel and confirm text views and its template list into the
 * dialog's fields, and undoes that wiring on unbind. The constructor looks up each view by id and
 * stores it in the dialog. It also keeps the two clickable views, so unbind can later remove their
 * click listeners. unbind may run only once, after the constructor.
 */
package com.prinero.runway.mvp.ui.home.steps.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class TemplateDialog_ViewBinding implements Unbinder {
  private TemplateDialog target;

  /**
   * Kept only so unbind can detach the cancel view's click listener.
   */
  private View view2131297771;

  private View view2131297776;

  @UiThread
  public TemplateDialog_ViewBinding(TemplateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the message names the
    // field and method being bound.
    view = Utils.findRequiredView(source, R.id.tv_cancle_template, "field 'tvCancleTemplate' and method 'onViewClicked'");
    target.tvCancleTemplate = Utils.castView(view, R.id.tv_cancle_template, "field 'tvCancleTemplate'", TextView.class);
    view2131297771 = view;
    // Cancel and confirm both call the same onViewClicked, so the dialog has to tell them apart by
    // the clicked view's id. The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_template, "field 'tvConfirmTemplate' and method 'onViewClicked'");
    target.tvConfirmTemplate = Utils.castView(view, R.id.tv_confirm_template, "field 'tvConfirmTemplate'", TextView.class);
    view2131297776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvDialogTemplate = Utils.findRequiredViewAsType(source, R.id.rv_dialog_template, "field 'rvDialogTemplate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateDialog target = this.target;
    // target doubles as the bound flag. Null means unbind already ran, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancleTemplate = null;
    target.tvConfirmTemplate = null;
    target.rvDialogTemplate = null;

    view2131297771.setOnClickListener(null);
    view2131297771 = null;
    view2131297776.setOnClickListener(null);
    view2131297776 = null;
  }
}
