/*
 * Fills ForgetPwdActivity's seven @BindView fields from a root view and sets them all back to null
 * on unbind. The one-argument constructor searches under the window's decor view, so the content
 * view must already be set. Each lookup is required: a missing id or a view of another type
 * throws, and the message names the field.
 */
package com.prinero.runway.mvp.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    super(target, source);

    // The target is kept so unbind can clear exactly the fields assigned below.
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mVerifCode = Utils.findRequiredViewAsType(source, R.id.verif_code, "field 'mVerifCode'", Button.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
    target.mInputPhoneNumberLl = Utils.findRequiredViewAsType(source, R.id.input_phone_number_ll, "field 'mInputPhoneNumberLl'", LinearLayout.class);
    target.mInputEmailEt = Utils.findRequiredViewAsType(source, R.id.input_email_et, "field 'mInputEmailEt'", EditText.class);
    target.mInputEmailLl = Utils.findRequiredViewAsType(source, R.id.input_email_ll, "field 'mInputEmailLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // The stored target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mVerifCode = null;
    target.mBt = null;
    target.mInputPhoneNumberLl = null;
    target.mInputEmailEt = null;
    target.mInputEmailLl = null;

    // The activity's fields are nulled before the base binding is released.
    super.unbind();
  }
}
