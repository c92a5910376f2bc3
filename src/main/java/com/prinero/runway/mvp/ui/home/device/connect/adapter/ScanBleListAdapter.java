/*
 * Recycler adapter for the rows of BLE devices found by a scan. The equipment type given to the
 * constructor chooses a single label and icon that every device row shares. Each row shows that
 * label with the device name, the MAC address beneath it, and the icon. A click passes the device
 * and its position to onItemClickListener, and a null item becomes a message row that cannot be
 * clicked.
 */
package com.prinero.runway.mvp.ui.home.device.connect.adapter;

import android.content.Context;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.res.ResHelper;
import com.prinero.runway.R;
import com.prinero.runway.util.StringTools;

public class ScanBleListAdapter extends BaseRecyclerViewAdapter<BleDevice> {
    /**
     * The checks below use only "run", "bicycle", "rowing" or "elliptical"; any other value leaves
     * the title empty and the icon 0.
     */
    private String mType="";

    public ScanBleListAdapter(Context mContext,String mType) {
        super(mContext);
        this.mType=mType;
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new AbsViewHolder<BleDevice>(view) {
            @Override
            public void bindData(BleDevice data, int position, Object... args) {
                // The scan adds one null item when it found nothing: that row says so and
                // connects to nothing.
                if (data == null) {
                    setText(R.id.item_title_tv, ResHelper.getInstance().getString(R.string.scan_device_empty));
                    setText(R.id.item_desc_tv, "");
                    setImageResource(R.id.item_icon_iv, 0);
                    // Rows are recycled, so a row that once showed a device would otherwise keep
                    // that device's click handler.
                    itemView.setOnClickListener(null);
                    return;
                }
                // The lambda captures this row's data and position at bind time.
                itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(data, position);
                    }
                });
                String title="";
                int icon=0;
                if(StringTools.equals(mType,"run")){
                    title= ResHelper.getInstance().getString(R.string.treadmill);
                    icon=R.mipmap.device_run;
                }else if(StringTools.equals(mType,"bicycle")){
                    title= ResHelper.getInstance().getString(R.string.bicycle);
                    icon=R.mipmap.bicycle_ble;
                }else if(StringTools.equals(mType,"rowing")){
                    title= ResHelper.getInstance().getString(R.string.rowing_machine);
                    icon=R.mipmap.rowing_ble;
                }else if(StringTools.equals(mType,"elliptical")){
                    title=ResHelper.getInstance().getString(R.string.elliptical);
                    icon=R.mipmap.elliptical_icon;
                }
                // With mType "bicycle" and a device named "A1", the title reads the bicycle
                // string, then ":A1"; an unmatched type gives just ":A1".
                setText(R.id.item_title_tv, title + ":" + data.getName());
                setText(R.id.item_desc_tv, data.getMac());

                setImageResource(R.id.item_icon_iv, icon);
            }
        };
    }

    @Override
    public int getConvertViewRsId(int viewtype) {
        // Every view type uses this same row layout.
        return R.layout.item_scan_ble_list;
    }
}
