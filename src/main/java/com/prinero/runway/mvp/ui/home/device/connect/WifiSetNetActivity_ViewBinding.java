/*
 * Butter Knife-style binding that copies six views from the layout into WifiSetNetActivity's
 * fields and sets them back to null on unbind.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class WifiSetNetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiSetNetActivity target;

  @UiThread
  public WifiSetNetActivity_ViewBinding(WifiSetNetActivity target) {
    // With no view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiSetNetActivity_ViewBinding(WifiSetNetActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mSetnetTvTitle = Utils.findRequiredViewAsType(source, R.id.setnet_tv_title, "field 'mSetnetTvTitle'", TextView.class);
    target.mSetnetEtSsid = Utils.findRequiredViewAsType(source, R.id.setnet_et_ssid, "field 'mSetnetEtSsid'", EditText.class);
    target.mSetnetEtPwd = Utils.findRequiredViewAsType(source, R.id.setnet_et_pwd, "field 'mSetnetEtPwd'", EditText.class);
    target.mChangeWifi = Utils.findRequiredViewAsType(source, R.id.changeWifi, "field 'mChangeWifi'", TextView.class);
    target.mWifiHelp = Utils.findRequiredViewAsType(source, R.id.wifiHelp, "field 'mWifiHelp'", LinearLayout.class);
    target.mSetnetBt = Utils.findRequiredViewAsType(source, R.id.setnet_bt, "field 'mSetnetBt'", Button.class);
  }

  @Override
  public void unbind() {
    WifiSetNetActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetnetTvTitle = null;
    target.mSetnetEtSsid = null;
    target.mSetnetEtPwd = null;
    target.mChangeWifi = null;
    target.mWifiHelp = null;
    target.mSetnetBt = null;

    // The base class unbinds its own fields after this class has cleared the fields above.
    super.unbind();
  }
}
