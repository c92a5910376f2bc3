/*
 * Searches for nearby BLE devices, lists those that match the requested model, and connects to the
 * one the user taps. The intent supplies a name fragment, a manufacturer code, an equipment id and
 * a device type. Scanning starts one second after Bluetooth permission is granted, and the right
 * toolbar button rescans when idle. Devices appear one by one in onScanning, and onScanFinished
 * replaces them with the final list. A tap shows a loading dialog and calls bleConnect. On success
 * the MAC may be saved under the device type, and either outcome opens ConnectResultActivity and
 * closes this screen. mIsScanning and isBleName are shared between the scan callbacks, the tap
 * handler and onDestroy.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.log.LogUtils;
import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.mvp.ui.home.device.connect.adapter.ScanBleListAdapter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.ScanRecordUtil;
import com.prinero.runway.util.StringTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索设备列表
 */
public class ScanningActivity extends BaseRecyclerViewActivity {

  /**
   * Defaults to -1 when the extra is missing. Only the value 0 makes a successful connection save
   * the MAC.
   */
  private int mEquipmentId;
  private String mBleName;
  private String mManufacturer;
  /**
   * Set when a scan starts and cleared in onScanFinished. It blocks the rescan button and tells
   * onDestroy whether to cancel.
   */
  private boolean mIsScanning;
  private boolean mIsScanSuccess = false;
  private BaseDialog mConnectDialog = null;
  /**
   * "run", "bicycle" or "elliptical"; any other value saves the MAC as rowing. "run" also skips
   * the manufacturer check.
   */
  private String mType;
  /**
   * Reset at each scan start and set once a connection begins, so further taps in the same scan
   * connect nothing.
   */
  private boolean isBleName;
  private static final String TAG = "myBle";

  @Override
  public int getContentViewRsId() {
    return R.layout.activity_scanning;
  }

  @Override
  public int getRecyclerId() {
    return R.id.recyclerView;
  }

  @Override
  public BaseRecyclerViewAdapter getAdapter() {
    return new ScanBleListAdapter(mContext, mType);
  }

  @Override
  public void init() {
    mBleName = getIntent().getStringExtra("mBleName");
    mManufacturer = getIntent().getStringExtra("mManufacturer");
    mEquipmentId = getIntent().getIntExtra("equipmentId", -1);
    mType = getIntent().getStringExtra("intent_ok");

  }

  @Override
  public void initView() {

  }

  @Override
  public void setViewsValue() {
    // A rescan first resets the adapter's initial state and clears the old results.
    setupNavigationView().
        initBaseNavigation(this, R.string.scan_device_title).setText(R.id.txt_right_btn,
        R.string.fat_scale_scan_and_measure_measure_fail).setOnClickListener(R.id.txt_right_btn
        , new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!mIsScanning) {
              mAdapter.setInitData(false);
              clearData();
              startScan();
            }
          }
        });
    initRecyclerView();
    Logger.d(mBleName + "---" + mEquipmentId + "---" + mType);
    BleUtils.checkBlePermission(this, new BleUtils.CheckBlePermissionListener() {
      @Override
      public void onPermissionGranted(String msg) {
        // Scanning waits 1000 ms after permission is granted instead of starting at once.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            startScan();
          }
        }, 1000);
      }
    });
  }

  @Override
  public void initListener() {

  }

  @Override
  public void onClickDispatch(View v) {

  }

  private void initRecyclerView() {

    mAdapter.setRecyclerView(mRecyclerView).
        setEmptyViewResId(R.layout.empty_view).
        setText(R.id.item_title_tv, R.string.scan_device_empty);
    mAdapter.setRecyclerView(mRecyclerView).
        setLoadingViewResId(R.layout.view_scan_loading);

    mRecyclerView.setLoadingMoreEnabled(false);
    mRecyclerView.setPullRefreshEnabled(false);
    setupAdapter();
    // A tapped null entry, which onScanFinished can insert, is ignored by bleConnect.
    mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BleDevice>() {
      @Override
      public void click(BleDevice data, int position) {
        //点击连接 并停止搜索
        showConnectDialog();
        bleConnect(data);
      }

      @Override
      public void click(String url, int position) {

      }
    });
  }

  private void startScan() {
    mIsScanning = true;
    // The scan rule is set before each scan.
    BleUtils.setScanRule();

    isBleName = false;
    BleUtils.startScan(new BleUtils.ScanListener() {
      @Override
      public void onScanning(BleDevice bleDevice) {
        LogUtils.e("==============================> onScanning");

        if (isShowDevice(bleDevice)) {
          mAdapter.addDataToTop(bleDevice);
        }
      }

      @Override
      public void onScanFinished(List<BleDevice> s) {
        LogUtils.e("==============================> onScanFinished");
        if (s == null) {
          s = new ArrayList<>();
        }
        // Reversing and then adding each item at the top keeps the scan order. For example,
        // [A,B,C] becomes [C,B,A] and is added C, B, A, leaving A first.
        Collections.reverse(s);
        mAdapter.clearData();
        for (BleDevice bleDevice : s) {
          if (isShowDevice(bleDevice)) {
            mAdapter.addDataToTop(bleDevice);
          }
        }
        if (mAdapter.getDataListSize() == 0) {
          // With no matches, one null entry is added so the list is not empty.
          mAdapter.addDataToTop((BleDevice) null);
        }
        mIsScanning = false;
      }

      @Override
      public void onLeScan(BleDevice bleDevice) {
        LogUtils.e("==============================> onLeScan");
      }
    });
  }

  /**
   * A device is shown only if its name is non-empty and contains mBleName. Unless the type is
   * "run", one more test applies: the hex character at index 6 of the first manufacturer-specific
   * data entry must equal mManufacturer. With two digits per byte, bytes 01 02 A3 B4 give
   * "0102A3B4", whose index 6 is 'B'.
   */
  private boolean isShowDevice(BleDevice bleDevice) {
    byte[] scanRecord = bleDevice.getScanRecord();

    LztLog.i(TAG, "mManufacturer: mManufacturer --> " + mManufacturer);

    SparseArray<byte[]> sparseArray = ScanRecordUtil.parseFromBytes(scanRecord).getManufacturerSpecificData();
    // Used when the scan record carries no manufacturer data.
    String sparsearray1 = "66666666666666666666";
    if (sparseArray != null && sparseArray.size() != 0) {
      byte[] sparsearray = sparseArray.valueAt(0);
      sparsearray1 = BytesUtil.bytes2Hex(sparsearray);

      LztLog.i(TAG, "sparsearray" + sparsearray1);
    }

    if (TextUtils.isEmpty(bleDevice.getName())) {
      return false;
    }
    if (!bleDevice.getName().contains(mBleName)) {
      return false;
    }

    return StringTools.equals(mType, "run")
        || StringTools.equals("" + sparsearray1.charAt(6), mManufacturer);
  }

  /**
   * Repeats the isShowDevice test on the tapped device, then connects once per scan. A device that
   * fails the manufacturer check only dismisses the dialog.
   */
  private void bleConnect(BleDevice data) {
    if (data == null) return;
    // The scan is stopped before the connection attempt begins.
    BleManager.getInstance().cancelScan();
    // The shared treadmill limits are reset before each connection attempt.
    TreadmillValue.maxPo = 0;
    TreadmillValue.maxSpeed = 140;
    TreadmillValue.minSpeed = 8;
    LztLog.i(TAG, "onScanning: getMac --> " + data.getMac());
    LztLog.i(TAG, "onScanning: bleDevice --> " + data.getName());

    byte[] scanRecord = data.getScanRecord();
    String s = BytesUtil.bytes2Hex(scanRecord);

    LztLog.i(TAG, "mManufacturer: name --> " + data.getName());
    LztLog.i(TAG, "mManufacturer: s --> " + s);
    LztLog.i(TAG, "mManufacturer: mManufacturer --> " + mManufacturer);

    SparseArray<byte[]> sparseArray = ScanRecordUtil.parseFromBytes(scanRecord).getManufacturerSpecificData();
    String sparsearray1 = "66666666666666666666";
    if (sparseArray != null && sparseArray.size() != 0) {
      byte[] sparsearray = sparseArray.valueAt(0);
      sparsearray1 = BytesUtil.bytes2Hex(sparsearray);

      LztLog.i(TAG, "sparsearray" + sparsearray1);
    }
    if (TextUtils.isEmpty(data.getName())) {
      return;
    }
    if (!data.getName().contains(mBleName)) {
      return;
    }
    if (isBleName) {
      return;
    }
    if(!StringTools.equals(mType, "run")
        &&  !StringTools.equals("" + sparsearray1.charAt(6), mManufacturer)){
      cancelConnectDialog();
      return;
    }

    // Set before connecting, so a second tap during this attempt returns early.
    isBleName = true;
    LztLog.i(TAG, "onScanning: isBleName --> " + isBleName);
    mIsScanSuccess = true;
    BleUtils.bleConnect(data, new BleUtils.ConnectListener() {
      @Override
      public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt) {

        if (bleDevice == null) {
          cancelConnectDialog();
          return;
        }
        Logger.d(mType + "---" + mEquipmentId + "----" + bleDevice.getMac());

        // With the default of -1, or any id other than 0, nothing is stored.
        if (mEquipmentId == 0) {
          if (StringTools.equals(mType, "run")) {
            // For a treadmill, stored treadmill data is cleared and the device is passed to the
            // service if it exists. The MAC is saved after that.
            AppUtil.TreadmilSpClean(mContext, 1);//清除
            if (TreadmillValue.bluetoothTreadmillService != null) {
              TreadmillValue.bluetoothTreadmillService.yanzhan(bleDevice);
            }
            SPUtils.setTreadmillMac(mContext, bleDevice.getMac());
          } else if (StringTools.equals(mType, "bicycle")) {
            SPUtils.setBicycleMac(mContext, bleDevice.getMac());
          } else if (StringTools.equals(mType, "elliptical")) {
            SPUtils.setEllipticalMac(mContext, bleDevice.getMac());
          } else {
            SPUtils.setRowingMac(mContext, bleDevice.getMac());
          }
        }


        Log.i(TAG, "onConnectSuccess: ");

        // The result screen is started before this activity finishes, so the user lands on it.
        Intent intent = new Intent(ScanningActivity.this, ConnectResultActivity.class);
        intent.putExtra("is_success", true);
        startActivity(intent);


        cancelConnectDialog();
        finish();

        //连接成功后跳开
      }

      @Override
      public void onConnectFail(BleDevice bleDevice, BleException exception) {
        Log.i(TAG, "onConnectFail: ");

        // A failure follows the same path as success but sends false, which the result screen
        // shows as a failed connection.
        Intent intent = new Intent(ScanningActivity.this, ConnectResultActivity.class);
        intent.putExtra("is_success", false);
        startActivity(intent);

        cancelConnectDialog();
        finish();
      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The scan is cancelled only while one is running; otherwise nothing is done.
    if (mIsScanning) {
      BleManager.getInstance().cancelScan();
    }
  }

  /**
   * 显示绑定设备loading
   */
  private void showConnectDialog() {
    // Any earlier dialog is dismissed first, so at most one is shown.
    cancelConnectDialog();
    mConnectDialog = BaseDialog.createDialog(mContext, R.layout.view_scan_loading);
    mConnectDialog.setText(R.id.item_title_tv, R.string.scan_device_connecting);
    mConnectDialog.show(this);
  }

  private void cancelConnectDialog() {
    // Dismissal errors are caught and logged. dismissAllowingStateLoss also works after the
    // activity state has been saved.
    try {
      if (mConnectDialog != null) {
        mConnectDialog.dismissAllowingStateLoss();
        mConnectDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
