/*
 * Binds each RunDevice to a home-screen tile showing its name and icon, and on tap either
 * announces the device as selected or opens a screen. For the four equipment kinds (ids 1, 2, 3
 * and 6), the click handler calls is_connected. That method reads the saved MAC for the kind from
 * SPUtils and checks it through BleUtils. A connected device causes a HomeSelectEvent to be posted
 * on the default EventBus. Otherwise TreadmillListActivity is started with the kind passed under
 * the "intent_ok" extra. Ids 7 and 8 always open their own activities.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.common.host.HostHelper;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.event.HomeSelectEvent;
import com.prinero.runway.bean.home.train.RunDevice;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDriveActivity;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceAdapter extends BaseQuickAdapter<RunDevice,BaseViewHolder> {

    public DeviceAdapter() {
        super(R.layout.item_home_train_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RunDevice item) {
        helper.setText(R.id.item_device_name_tv,item.getName())
                .setImageResource(R.id.item_device_icon_iv,item.getIcon());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is created before the switch so each branch that leaves is_connected
                // false has an Intent to start; ids 7 and 8 replace it with one already aimed at
                // its activity.
                Intent intent = new Intent();
                // Stays false for ids 7, 8 and any unlisted id, so those cases always reach
                // startActivity rather than the EventBus post.
                boolean is_connected = false;
                switch (item.getId()){
                    case 1:
                        // For example, an item with id 1 whose saved treadmill MAC BleUtils
                        // reports as connected sets this true, skips the extra, and ends in a
                        // posted HomeSelectEvent(1).
                        is_connected = is_connected("run");
                        if (!is_connected){
                            intent.setClass(mContext, TreadmillListActivity.class);
                            intent.putExtra("intent_ok", "run");
                        }
                        break;
                    case 2:
                        is_connected = is_connected("bicycle");
                        if (!is_connected){
                            intent.setClass(mContext, TreadmillListActivity.class);
                            intent.putExtra("intent_ok", "bicycle");
                        }
                        break;
                    case 3:
                        is_connected = is_connected("rowing");
                        if (!is_connected){
                            intent.setClass(mContext, TreadmillListActivity.class);
                            intent.putExtra("intent_ok", "rowing");
                        }
                        break;
                    case 6:
                        is_connected = is_connected("elliptical");
                        if (!is_connected){
                            intent.setClass(mContext, TreadmillListActivity.class);
                            intent.putExtra("intent_ok", "elliptical");
                        }
                        break;
                    case 7:
                        intent = new Intent(mContext,WeightDriveActivity.class);
                        break;
                    case 8:
                        intent = new Intent(mContext,FatScaleHomeActivity.class);
                        break;
                    default:
                        intent.putExtra("intent_ok", "run");
                        break;
                }
                // Subscribers receive the tapped item's id, so a device that is already connected
                // opens no list screen.
                if (is_connected) {
                    EventBus.getDefault().post(new HomeSelectEvent(item.getId()));
                } else {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Maps a device kind to its stored MAC address and reports it connected if BleUtils says so.
     * Only "run" also counts the treadmill Wi-Fi flag held in TreadmillValue.isWifiConnected. An
     * unrecognised kind matches no branch, so the unchanged address and a false Wi-Fi flag go to
     * the check.
     */
    private boolean is_connected(String deviceType) {
        boolean wifi_connected = false;
        String mac_address = "";
        if (TextUtils.equals(deviceType,"run")){
            mac_address = SPUtils.getTreadmillMac(HostHelper.getInstance().getAppContext());
            wifi_connected = TreadmillValue.isWifiConnected;
        }else if(TextUtils.equals(deviceType, "bicycle")){
            mac_address = SPUtils.getBicycleMac(HostHelper.getInstance().getAppContext());
        }else if(TextUtils.equals(deviceType,"rowing")){
            mac_address = SPUtils.getRowingMac(HostHelper.getInstance().getAppContext());
        }else if(TextUtils.equals(deviceType, "elliptical")){
            mac_address = SPUtils.getEllipticalMac(HostHelper.getInstance().getAppContext());
        }
        // Either link is enough: a treadmill flagged as Wi-Fi connected counts as connected even
        // when its Bluetooth check returns false.
        boolean is_connected = BleUtils.is_connected(mac_address);
        return is_connected || wifi_connected;
    }
}
