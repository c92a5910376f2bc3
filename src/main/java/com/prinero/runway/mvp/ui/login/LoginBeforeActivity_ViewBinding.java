/*
 * Binds the pre-login screen's login and register buttons into LoginBeforeActivity's fields after
 * the base binding, and clears both on unbind. A button missing from the layout makes the lookup
 * throw with the quoted field name.
 */
package com.prinero.runway.mvp.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class LoginBeforeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginBeforeActivity target;

  @UiThread
  public LoginBeforeActivity_ViewBinding(LoginBeforeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBeforeActivity_ViewBinding(LoginBeforeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLoginBt = Utils.findRequiredViewAsType(source, R.id.login_before_login_bt, "field 'mLoginBt'", Button.class);
    target.mRegisterBt = Utils.findRequiredViewAsType(source, R.id.login_before_register_bt, "field 'mRegisterBt'", Button.class);
  }

  @Override
  public void unbind() {
    LoginBeforeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mLoginBt = null;
    target.mRegisterBt = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
