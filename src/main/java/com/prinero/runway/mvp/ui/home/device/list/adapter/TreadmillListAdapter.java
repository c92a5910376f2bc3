/*
 * Drives the rows of the machine list screen: each TreadmillConnectBean becomes a row showing its
 * name, its image and a connect or disconnect label, and a tap on the row's connect area starts or
 * ends a link. The equipment id selects the channel: 0 is Bluetooth, and 1 and 2 are the two Wi-Fi
 * flows. mType, fixed at construction, selects which machine's stored MAC and scan parameters row
 * 0 uses. State is read on each bind from SPUtils, BleUtils and the static
 * TreadmillValue.isWifiConnected, so notifyDataSetChanged after a disconnect relabels every row
 * from current values.
 */
package com.prinero.runway.mvp.ui.home.device.list.adapter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.lib.common.util.ToastCompat;
import com.luck.picture.lib.permissions.RxPermissions;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.home.TreadmillConnectBean;
import com.prinero.runway.mvp.ui.home.device.connect.ScanQRCodeActivity;
import com.prinero.runway.mvp.ui.home.device.connect.ScanningActivity;
import com.prinero.runway.mvp.ui.home.device.connect.WifiQkConnectActivity;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.wificonect.TcpSocketClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreadmillListAdapter extends RecyclerView.Adapter<TreadmillListAdapter.ViewHolder> {

    private static final String TAG = "myBle";

    /**
     * Must be an Activity: the camera permission request casts it, and it is used to start the
     * connection screens.
     */
    private Context mContext;
    private List<TreadmillConnectBean> mList;
    private String mBleName;
    /**
     * connected and mBleName are shared by every row and rewritten on each bind or tap, so they
     * hold only the most recent row's values.
     */
    boolean connected;

    private final String mType;

    /**
     * The list is kept as passed and read for every bind and for the item count. type should be
     * one the list screen understands; any other value is treated as rowing.
     */
    public TreadmillListAdapter(Context context, List<TreadmillConnectBean> list, String type) {
        mContext = context;
        mList = list;
        mType = type;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treadmilllist_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TreadmillConnectBean bean = mList.get(position);
        holder.mTreadmilllistAdapterTvName.setText(bean.getEquipmentName());
        holder.mTreadmilllistAdapterIvImg.setImageResource(bean.getImage());
        // Row 0 checks over Bluetooth whether the MAC saved for mType's machine is connected. Rows
        // 1 and 2 share one Wi-Fi flag and tell themselves apart by the saved Wi-Fi type. With
        // type 1 saved and isWifiConnected true, row 1 shows connected and row 2 does not.
        switch (bean.getEquipmentId()) {
            default:
                break;
            case 0:
                connected = false;
                if (StringTools.equals(mType, "run")) {
                    mBleName = "ESLinker";
                    connected = BleUtils.is_connected(SPUtils.getTreadmillMac(mContext));
                } else if (StringTools.equals(mType, "bicycle")) {
                    mBleName = "FS-";
                    connected = BleUtils.is_connected(SPUtils.getBicycleMac(mContext));
                } else if (StringTools.equals(mType, "elliptical")) {
                    mBleName = "FS-";
                    connected = BleUtils.is_connected(SPUtils.getEllipticalMac(mContext));
                } else {
                    mBleName = "FS-";
                    connected = BleUtils.is_connected(SPUtils.getRowingMac(mContext));
                }
                break;
            case 1:
                connected = false;
                if (SPUtils.getConnectWifiType(mContext) == 1) {
                    connected = TreadmillValue.isWifiConnected;
                }
                break;
            case 2:
                connected = false;
                if (SPUtils.getConnectWifiType(mContext) == 2) {
                    connected = TreadmillValue.isWifiConnected;
                }
                break;
        }
        // A connected row offers the disconnect label and an unconnected one the connect label,
        // matching what a tap on it will do.
        holder.mTreadmilllistAdapterTvState.setText(connected ? mContext.getString(R.string.device_treadmill_disconnect) : mContext.getString(R.string.device_treadmill_connect));
        holder.mTreadmilllistAdapterLlConnect.setOnClickListener(new View.OnClickListener() {
            // Belongs to this listener instance; it is set just before the scan screen starts and
            // is sent as the mManufacturer extra.
            private String mManufacturer;

            @Override
            public void onClick(View v) {
                String mac;
                switch (bean.getEquipmentId()) {
                    default:
                        break;
                    case 0:
                        // Bluetooth must be on and location services enabled before a scan is
                        // offered; if either check fails, a toast is shown and the tap stops
                        // there.
                        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            NToast.shortToast(R.string.please_open_blue);
                            return;
                        }
                        if (AppUtil.isLocServiceEnable(mContext)) {
                            // Each machine pairs a name value with a manufacturer code and its own
                            // saved MAC. Example: mType "elliptical" gives mBleName "FS-",
                            // mManufacturer "1" and the elliptical MAC. With no live connection
                            // for it, ScanningActivity starts with those extras, equipment id 0
                            // and the type.
                            if (StringTools.equals(mType, "run")) {
                                mBleName = "ESLinker";
                                mManufacturer = "0";
                                mac = SPUtils.getTreadmillMac(mContext);
                            } else if (StringTools.equals(mType, "bicycle")) {
                                mBleName = "FS-";
                                mManufacturer = "2";
                                mac = SPUtils.getBicycleMac(mContext);
                            } else if (StringTools.equals(mType, "elliptical")) {
                                mBleName = "FS-";
                                mManufacturer = "1";
                                mac = SPUtils.getEllipticalMac(mContext);
                            } else {
                                mBleName = "FS-";
                                mManufacturer = "3";
                                mac = SPUtils.getRowingMac(mContext);
                            }
                            // A live connection for the saved MAC turns the tap into a disconnect
                            // request instead of a new scan.
                            if (!BleUtils.is_connected(mac)) {
                                Intent intent = new Intent(mContext, ScanningActivity.class);
                                intent.putExtra("mBleName", mBleName);
                                intent.putExtra("mManufacturer", mManufacturer);
                                intent.putExtra("equipmentId", bean.getEquipmentId());
                                intent.putExtra("intent_ok", mType);
                                mContext.startActivity(intent);
                            } else {
                                disconnectBle(mac);
                            }
                        } else {
                            ToastCompat.show(mContext, "please open GPS", Toast.LENGTH_SHORT);
                            return;
                        }
                        break;
                    case 1:
                        // Wi-Fi must be on; otherwise a toast is shown and nothing else runs.
                        if (!TcpSocketClient.isWifi(mContext)) {
                            ToastCompat.show(mContext, "please open wifi", Toast.LENGTH_SHORT);
                            return;
                        }
                        mBleName = "";
                        // Only a live Wi-Fi link saved as type 1 is disconnected here. Otherwise
                        // all BLE devices are dropped first, and the QR scanner opens once camera
                        // permission is granted, with a toast on refusal.
                        if (TreadmillValue.isWifiConnected && SPUtils.getConnectWifiType(mContext) == 1) {
                            Log.i(TAG, "AsyncServer: isRunning = true");
                            disconnectWifi();
                        } else {
                            Log.i(TAG, "AsyncServer: isRunning = false");
                            BleManager.getInstance().disconnectAllDevice();
                            RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                            rxPermissions.request(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) {
                                            if (granted) {
                                                Intent intent = new Intent(mContext, ScanQRCodeActivity.class);
                                                mContext.startActivity(intent);
                                            } else {
                                                // Oups permission denied
                                                NToast.shortToast("Unauthorized permission, some functions cannot be used");
                                            }
                                        }
                                    });
                        }
                        break;
                    case 2:
                        if (!TcpSocketClient.isWifi(mContext)) {
                            ToastCompat.show(mContext, "please open wifi", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Same test for type 2. When it fails, every BLE device is disconnected
                        // and WifiQkConnectActivity opens after a notice that Wi-Fi is not
                        // connected.
                        if (TreadmillValue.isWifiConnected && SPUtils.getConnectWifiType(mContext) == 2) {
                            Log.i(TAG, "AsyncServer: isRunning = true");
                            disconnectWifi();
                        } else {
                            BleManager.getInstance().disconnectAllDevice();
                            NToast.shortToast("WiFi no connect");
                            Intent intent = new Intent(mContext, WifiQkConnectActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    //断开 蓝牙 设备
    private void disconnectBle(String mac) {
        // Runs only on confirm; cancel has a null listener. Each connected BLE device whose MAC
        // equals mac is disconnected and the list redrawn. Then the saved MAC for mType is emptied
        // even if no device matched. For "run" the TreadmillValue limits also return to 140 and 8,
        // with maxPo 0.
        CustomDialogTool.showDialog(mContext, "confirm disconnect", "confirm", "cancel", (dialog, which) -> {
            for (BleDevice bleDevice1 : BleManager.getInstance().getAllConnectedDevice()) {
                if (TextUtils.equals(bleDevice1.getMac(), mac)) {
                    BleManager.getInstance().disconnect(bleDevice1);
                    connected = false;
                    notifyDataSetChanged();
                }
            }
            if (StringTools.equals(mType, "run")) { //跑步机蓝牙设备
                mBleName = "ESLinker";
                SPUtils.setTreadmillMac(mContext, "");
                TreadmillValue.maxSpeed = 140;
                TreadmillValue.minSpeed = 8;
                TreadmillValue.maxPo = 0;
            } else if (StringTools.equals(mType, "bicycle")) { //动感单车
                mBleName = "FS-";
                SPUtils.setBicycleMac(mContext, "");
            } else if (StringTools.equals(mType, "elliptical")) { //椭圆机
                mBleName = "FS-";
                SPUtils.setEllipticalMac(mContext, "");
            } else {
                mBleName = "FS-";
                SPUtils.setRowingMac(mContext, "");
            }

        }, null);
    }

    //断开跑步机wifi
    private void disconnectWifi() {
        // On confirm, clears the treadmill's saved Wi-Fi data via
        // AppUtil.TreadmilSpClean(mContext, 1). It writes a machine_disconnect command with code
        // "00000012" before calling disConnectWifi, then redraws all rows so the labels follow the
        // new state.
        CustomDialogTool.showDialog(mContext, "confirm disconnect", "confirm", "cancel", (dialog, which) -> {
            AppUtil.TreadmilSpClean(mContext, 1);
            Map<String, String> map1 = new HashMap<>();
            map1.put("cmd_type", "machine_disconnect");
            TcpSocketClient.writedNotify("00000012", map1);
            TcpSocketClient.disConnectWifi();
            notifyDataSetChanged();
        }, null);
    }


    /**
     * Closes the host only when mContext is an Activity.
     */
    private void finish() {
        if (Activity.class.isInstance(mContext)) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the rows the list screen built: two for "run", one for every other type.
        return mList.size();
    }

    /**
     * Holds the row's views, looked up once by id when the holder is created; the LinearLayout is
     * the tap target for connect and disconnect.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mTreadmilllistAdapterIvImg;
        TextView mTreadmilllistAdapterTvName;
        TextView mTreadmilllistAdapterTvState;
        LinearLayout mTreadmilllistAdapterLlConnect;

        public ViewHolder(View view) {
            super(view);
            mTreadmilllistAdapterIvImg = (ImageView) view.findViewById(R.id.treadmilllist_adapter_iv_img);
            mTreadmilllistAdapterTvName = (TextView) view.findViewById(R.id.treadmilllist_adapter_tv_name);
            mTreadmilllistAdapterTvState = (TextView) view.findViewById(R.id.treadmilllist_adapter_tv_state);
            mTreadmilllistAdapterLlConnect = (LinearLayout) view.findViewById(R.id.treadmilllist_adapter_ll_connect);
        }
    }
}
