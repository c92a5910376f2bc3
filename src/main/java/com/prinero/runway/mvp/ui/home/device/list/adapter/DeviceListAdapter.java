/*
 * Binds DeviceBean rows into item_device_item views, labelling each with a connection state worked
 * out from stored MAC addresses and the shared Wi-Fi flag in TreadmillValue. convert keeps its
 * decision in the adapter-wide fields connected and mBleName, rewriting them for the type ids it
 * handles before the state text is set. The private helpers show a confirmation dialog. On confirm
 * they drop a Bluetooth device or the treadmill's Wi-Fi link, clear the matching stored values and
 * refresh the whole list.
 */
package com.prinero.runway.mvp.ui.home.device.list.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.home.device.DeviceBean;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.TcpSocketClient;

import java.util.HashMap;
import java.util.Map;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private static final String TAG = "myBle";

    private String mBleName;
    private String mManufacturer;
    boolean connected;

    public DeviceListAdapter() {
        super(R.layout.item_device_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // For type 1 the row's adapter position picks the channel. Position 0 checks the saved
        // treadmill MAC over Bluetooth. Positions 1 and 2 count as connected only when the saved
        // Wi-Fi type equals the position and TreadmillValue.isWifiConnected is set. Example: saved
        // type 2 with Wi-Fi up marks position 2 connected and position 1 not.
        switch (item.getType_id()) { //1 跑步机  2 动感单车  3 划船机  6 椭圆机
            default:
                break;
            case 1:
                switch (helper.getAdapterPosition()) {
                    default:
                        break;
                    case 0:
                        mBleName = "ESLinker";
                        connected = BleUtils.is_connected(SPUtils.getTreadmillMac(mContext));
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
                break;
            case 2:
                mBleName = "FS-";
                connected = BleUtils.is_connected(SPUtils.getBicycleMac(mContext));
                break;
            case 3:
                mBleName = "FS-";
                connected = BleUtils.is_connected(SPUtils.getRowingMac(mContext));
                break;
            case 6:
                mBleName = "FS-";
                connected = BleUtils.is_connected(SPUtils.getEllipticalMac(mContext));
                break;
        }
        // The state text follows connected as the switch above left it; the logo is loaded from
        // the bean's URL through GlideTools into the row's image view.
        helper.setText(R.id.treadmilllist_adapter_tv_state, connected ? "已连接" : "未连接");
        helper.setText(R.id.treadmilllist_adapter_tv_name, item.getEquip_name());
        GlideTools.loadImg(mContext, item.getLogo_url(), (ImageView) helper.getView(R.id.treadmilllist_adapter_iv_img));
        helper.getView(R.id.treadmilllist_adapter_tv_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //断开 蓝牙 设备
    private void disconnectBle(String mac, int id) {
        // Nothing happens until confirm is pressed; the cancel listener is null. On confirm, every
        // connected BLE device whose MAC equals mac is disconnected and the list redrawn. Then the
        // stored MAC for id is emptied whether or not a device matched. For id 1 the
        // TreadmillValue limits return to 140 and 8, with maxPo 0.
        CustomDialogTool.showDialog(mContext, "确认断开连接", "确定", "取消", (dialog, which) -> {
            for (BleDevice bleDevice1 : BleManager.getInstance().getAllConnectedDevice()) {
                if (TextUtils.equals(bleDevice1.getMac(), mac)) {
                    BleManager.getInstance().disconnect(bleDevice1);
                    connected = false;
                    notifyDataSetChanged();
                }
            }
            switch (id) {
                default:
                    break;
                case 1: //跑步机蓝牙设备
                    mBleName = "ESLinker";
                    SPUtils.setTreadmillMac(mContext, "");
                    TreadmillValue.maxSpeed = 140;
                    TreadmillValue.minSpeed = 8;
                    TreadmillValue.maxPo = 0;
                    break;
                case 2: //动感单车
                    mBleName = "FS-";
                    SPUtils.setBicycleMac(mContext, "");
                    break;
                case 3: //划船机
                    mBleName = "FS-";
                    SPUtils.setRowingMac(mContext, "");
                    break;
                case 6: //椭圆机
                    mBleName = "FS-";
                    SPUtils.setEllipticalMac(mContext, "");
                    break;
            }
        }, null);
    }

    //断开跑步机wifi
    private void disconnectWifi() {
        // On confirm, clears the treadmill's saved Wi-Fi data through AppUtil.TreadmilSpClean with
        // argument 1. It then hands a machine_disconnect command with code "00000012" to
        // TcpSocketClient before calling disConnectWifi, and redraws the list last.
        CustomDialogTool.showDialog(mContext, "确认断开连接", "确定", "取消", (dialog, which) -> {
            AppUtil.TreadmilSpClean(mContext, 1);
            Map<String, String> map1 = new HashMap<>();
            map1.put("cmd_type", "machine_disconnect");
            TcpSocketClient.writedNotify("00000012", map1);
            TcpSocketClient.disConnectWifi();
            notifyDataSetChanged();
        }, null);
    }


    /**
     * Closes the host screen only when mContext is an Activity; any other context is left alone.
     */
    private void finish() {
        if (Activity.class.isInstance(mContext)) {
            ((Activity) mContext).finish();
        }
    }
}
