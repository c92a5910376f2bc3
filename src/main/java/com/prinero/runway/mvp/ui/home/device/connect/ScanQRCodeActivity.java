/*
 * Scans a QR code to bind a device and hands the result to Wi-Fi setup. A CaptureFragment with the
 * my_camera layout is placed in fl_my_container, and its callback receives the decoded text. The
 * text is either raw JSON or a string with "bind=" followed by JSON. From it the code takes a
 * required "mac" and optional "ip" and "port". It saves the MAC, starts WifiConnectActivity with
 * all three as extras, and closes the scanner. Any failure to read the code shows the same short
 * toast.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.log.LogUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描二维码
 */

public class ScanQRCodeActivity extends BaseActivity {

  private String TAG = "ScanQRCodeActivity";

  @Override
  protected int returnContentView() {
    return R.layout.activity_scan_qrcode;
  }

  @Override
  protected int setDarkStatusBar() {
    return R.color.transparent;
  }

  @Override
  protected void initToolbarStyle() {
    super.initToolbarStyle();
    // The toolbar title is set here because the base toolbar style is applied first by the super
    // call.
    toolbar_title.setText("扫码绑定设备");
    ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).init();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
      @Override
      public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        LogUtils.e(TAG, "onAnalyzeSuccess:result = " + result);
        // Text that does not start with "{" must contain "bind=" exactly once. For example,
        // "x?bind={...}" splits into two parts and keeps "{...}". No match, or more than one,
        // yields a toast and a null result.
        if (!result.startsWith("{")) {
          String[] parts = result.split("bind=");
          if (parts.length == 2) {
            result = parts[1];
          } else {
            NToast.shortToast("解析二维码失败");
            result = null;
          }
        }
        // A null result, set just above after a failed split, skips parsing without a second
        // toast.
        if (!TextUtils.isEmpty(result)) {

          try {
            // Anything after the last closing brace is dropped. For example, "{"mac":"a"}&t=1"
            // becomes "{"mac":"a"}".
            if (result.lastIndexOf("}") != -1) {
              result = result.substring(0, result.lastIndexOf("}") + 1);
            }
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when "mac" is absent, which lands in the catch below.
            // "ip" and "port" are optional and stay empty strings.
            String mac = jsonObject.getString("mac");
            String ip = "";
            String port = "";
            if (jsonObject.has("ip")) {
              ip = jsonObject.getString("ip");
            }
            if (jsonObject.has("port")) {
              port = jsonObject.getString("port");
            }
            Log.i(TAG, "onAnalyzeSuccess:mac = " + mac + " ip="+ip + " port="+port);
            // The MAC is stored before the next screen starts, so WifiConnectActivity can also
            // read it from preferences.
            SPUtils.setWifiMac(ScanQRCodeActivity.this, mac);
            Intent intent = new Intent(ScanQRCodeActivity.this, WifiConnectActivity.class);
            intent.putExtra("ip", ip);
            intent.putExtra("port", port);
            intent.putExtra("mac", mac);
            startActivity(intent);
            // Finishing keeps the back button from returning to the camera after a successful
            // scan.
            finish();
          } catch (JSONException e) {
            e.printStackTrace();
            NToast.shortToast("解析二维码失败");
          }
        }
      }

      @Override
      public void onAnalyzeFailed() {
        NToast.shortToast("解析二维码失败");
        LogUtils.e(TAG, "onAnalyzeFailed:");
      }
    };

    CaptureFragment captureFragment = new CaptureFragment();
    // 为二维码扫描界面设置定制化界面
    CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
    captureFragment.setAnalyzeCallback(analyzeCallback);
    // replace swaps out any fragment already in the container, so only one capture fragment is
    // active.
    getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container,
        captureFragment).commit();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

}
