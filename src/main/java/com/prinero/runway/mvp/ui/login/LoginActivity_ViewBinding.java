/*
 * Connects LoginActivity's annotated view fields to the views in its layout, chaining to
 * BaseActivity_ViewBinding for the base class's bindings, and nulls them all again on unbind.
 */
package com.prinero.runway.mvp.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind can tell whether it has already run.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for the lookup of every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The base class binds its own fields first, before the login fields are filled.
    super(target, source);

    this.target = target;

    // Each lookup finds the id under source and casts it; the field name in the string identifies
    // the binding when the view is missing or has another type.
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mPwdLogin = Utils.findRequiredViewAsType(source, R.id.pwd_login, "field 'mPwdLogin'", RadioButton.class);
    target.mShortMsgLogin = Utils.findRequiredViewAsType(source, R.id.short_msg_login, "field 'mShortMsgLogin'", RadioButton.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verif_code, "field 'mVerificationCode'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mForgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
    target.mRegisterAccountNumber = Utils.findRequiredViewAsType(source, R.id.register_account_number, "field 'mRegisterAccountNumber'", TextView.class);
    target.mWeixinLogin = Utils.findRequiredViewAsType(source, R.id.weixin_login, "field 'mWeixinLogin'", ImageView.class);
    target.mInputPhoneNumberLl = Utils.findRequiredViewAsType(source, R.id.input_phone_number_ll, "field 'mInputPhoneNumberLl'", LinearLayout.class);
    target.mInputEmailEt = Utils.findRequiredViewAsType(source, R.id.input_email_et, "field 'mInputEmailEt'", EditText.class);
    target.mInputEmailLl = Utils.findRequiredViewAsType(source, R.id.input_email_ll, "field 'mInputEmailLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBt = null;
    target.mRadioGroup = null;
    target.mPwdLogin = null;
    target.mShortMsgLogin = null;
    target.mVerificationCode = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mForgetPwd = null;
    target.mRegisterAccountNumber = null;
    target.mWeixinLogin = null;
    target.mInputPhoneNumberLl = null;
    target.mInputEmailEt = null;
    target.mInputEmailLl = null;

    // The base bindings are released last, mirroring the order in the constructor.
    super.unbind();
  }
}
