/*
 * Wires AddEquActivity's four view fields to the layout and routes clicks on the type row and the
 * submit button to onViewClicked, then undoes all of it in unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one does the lookups. It keeps the two
 * clickable views so their listeners can be removed later. unbind clears target first, so a second
 * call throws IllegalStateException.
 */
package com.prinero.runway.mvp.ui.my.set.equip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class AddEquActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddEquActivity target;

  private View rlEquAddView;

  private View btEquAddView;

  @UiThread
  public AddEquActivity_ViewBinding(AddEquActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEquActivity_ViewBinding(final AddEquActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is kept both as the typed field and as rlEquAddView so its listener can still be
    // detached after the field is nulled.
    view = Utils.findRequiredView(source, R.id.rl_equ_add, "field 'rl_equ_add' and method 'onViewClicked'");
    target.rl_equ_add = Utils.castView(view, R.id.rl_equ_add, "field 'rl_equ_add'", RelativeLayout.class);
    rlEquAddView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // does not fire two lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_equ_add = Utils.findRequiredViewAsType(source, R.id.tv_equ_add, "field 'tv_equ_add'", TextView.class);
    target.et_equ_add = Utils.findRequiredViewAsType(source, R.id.et_equ_add, "field 'et_equ_add'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_equ_add, "field 'bt_equ_add' and method 'onViewClicked'");
    target.bt_equ_add = Utils.castView(view, R.id.bt_equ_add, "field 'bt_equ_add'", Button.class);
    btEquAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEquActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_equ_add = null;
    target.tv_equ_add = null;
    target.et_equ_add = null;
    target.bt_equ_add = null;

    // Detaching the listeners drops their captured reference to the activity.
    rlEquAddView.setOnClickListener(null);
    rlEquAddView = null;
    btEquAddView.setOnClickListener(null);
    btEquAddView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
