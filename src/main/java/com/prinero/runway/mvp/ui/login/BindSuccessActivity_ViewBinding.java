/*
 * Fills BindSuccessActivity's three @BindView fields from its view tree and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the root for lookups. Each lookup
 * uses findRequiredViewAsType, which throws with the quoted field name if the id is missing or the
 * view has a different type.
 */
package com.prinero.runway.mvp.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class BindSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindSuccessActivity target;

  @UiThread
  public BindSuccessActivity_ViewBinding(BindSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSuccessActivity_ViewBinding(BindSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bind_success_bt, "field 'mBt'", Button.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.bind_success_txt, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    BindSuccessActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl = null;
    target.mBt = null;
    target.text = null;

    // The activity's own fields are nulled first, and the base binding is released afterwards.
    super.unbind();
  }
}
