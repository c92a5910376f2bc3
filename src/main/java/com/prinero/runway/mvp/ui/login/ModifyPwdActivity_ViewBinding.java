/*
 * Binds the password-reset screen's two text fields and its button into ModifyPwdActivity's fields
 * after the base binding, and clears all three on unbind. If any of these views is missing from
 * the layout, the lookup throws, naming the quoted field.
 */
package com.prinero.runway.mvp.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    // The base binding runs first, so its own fields are set before the three below.
    super(target, source);

    this.target = target;

    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_new, "field 'mEtNewPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_confirm, "field 'mEtConfirmPwd'", EditText.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.modify_pwd_bt, "field 'mBt'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mEtNewPwd = null;
    target.mEtConfirmPwd = null;
    target.mBt = null;

    // The base binding is released only after this class's fields are nulled.
    super.unbind();
  }
}
