/*
 * ButterKnife view binding for RegisterActivity. The constructor looks up each annotated view by
 * id in the given root, by default the window's decor view, and stores it in the matching activity
 * field; unbind clears those fields and then the base class bindings.
 */
package com.prinero.runway.mvp.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form uses the decor view as the root, so every id must be present somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // The base class binds its own fields first, then this class binds the fields declared in
    // RegisterActivity.
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name is used in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mVerifCode = Utils.findRequiredViewAsType(source, R.id.verif_code, "field 'mVerifCode'", Button.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
    target.mAgreementConsent = Utils.findRequiredViewAsType(source, R.id.agreement_consent, "field 'mAgreementConsent'", TextView.class);
    target.mFfToolbar = Utils.findRequiredViewAsType(source, R.id.ff_toolbar, "field 'mFfToolbar'", FrameLayout.class);
    target.mInputPhoneNumberLl = Utils.findRequiredViewAsType(source, R.id.input_phone_number_ll, "field 'mInputPhoneNumberLl'", LinearLayout.class);
    target.mInputEmailEt = Utils.findRequiredViewAsType(source, R.id.input_email_et, "field 'mInputEmailEt'", EditText.class);
    target.mInputEmailLl = Utils.findRequiredViewAsType(source, R.id.input_email_ll, "field 'mInputEmailLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails fast, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mVerifCode = null;
    target.mEtPwd = null;
    target.mBt = null;
    target.mAgreementConsent = null;
    target.mFfToolbar = null;
    target.mInputPhoneNumberLl = null;
    target.mInputEmailEt = null;
    target.mInputEmailLl = null;

    // Runs last, so the base class bindings are cleared after this class's fields.
    super.unbind();
  }
}
