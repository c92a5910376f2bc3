/*
 * Wires the three result-screen views into ConnectResultActivity's fields and clears them again.
 * The two-argument constructor looks each id up under the given root view. The one-argument form
 * uses the window's decor view as that root.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class ConnectResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConnectResultActivity target;

  @UiThread
  public ConnectResultActivity_ViewBinding(ConnectResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectResultActivity_ViewBinding(ConnectResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or has another type, so
    // layout changes must keep these ids and types.
    target.mCheckMark = Utils.findRequiredViewAsType(source, R.id.check_mark, "field 'mCheckMark'", ImageView.class);
    target.mConnectResultTxt = Utils.findRequiredViewAsType(source, R.id.connect_result_txt, "field 'mConnectResultTxt'", TextView.class);
    target.mConnectResultLl = Utils.findRequiredViewAsType(source, R.id.connect_result_ll, "field 'mConnectResultLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConnectResultActivity target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckMark = null;
    target.mConnectResultTxt = null;
    target.mConnectResultLl = null;

    // The subclass fields are cleared first, then the base class releases its own bindings.
    super.unbind();
  }
}
