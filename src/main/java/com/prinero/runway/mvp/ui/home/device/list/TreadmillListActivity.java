/*
 * Shows the connection options for one kind of exercise machine, chosen by the "intent_ok" extra,
 * as a vertical list handed to TreadmillListAdapter. initView turns the extra into a title plus
 * parallel name and image arrays. It wraps each pair in a TreadmillConnectBean whose id is its
 * array index and binds the list. initData registers with the default EventBus and onDestroy
 * unregisters, so while the screen lives any posted TreadmillConnectBean closes it.
 */
package com.prinero.runway.mvp.ui.home.device.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.clj.fastble.data.BleDevice;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.home.TreadmillConnectBean;
import com.prinero.runway.mvp.ui.home.device.list.adapter.TreadmillListAdapter;
import com.prinero.runway.mvp.ui.home.device.list.logic.TreadmillListContract;
import com.prinero.runway.mvp.ui.home.device.list.logic.TreadmillListPresenter;
import com.prinero.runway.util.StringTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreadmillListActivity extends BaseActivity<TreadmillListContract.View, TreadmillListPresenter<TreadmillListContract.View>> implements TreadmillListContract.View {

    private String TAG = "myBle";

    @BindView(R.id.treadmill_list_recycler)
    RecyclerView mTreadmillListRecycler;
    private BleDevice mMybleDevice;
    private int[] images;
    private String[] name;

    @Override
    protected TreadmillListPresenter<TreadmillListContract.View> createPresenter() {
        return new TreadmillListPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_treadmill_list;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The same extra is passed on to the adapter, which uses it to pick the stored MAC address
        // and the scan parameters for row 0.
        String type = getIntent().getStringExtra("intent_ok");
        // Only "run" offers two rows (Bluetooth and Wi-Fi); "bicycle" and "elliptical" give one
        // each, and any other value falls through to the rowing list with a single Bluetooth row.
        if (StringTools.equals(type, "run")) {
            toolbar_title.setText(getString(R.string.device_treadmill_list));
            name = new String[]{getString(R.string.device_treadmill_bule_tooth), getString(R.string.device_treadmill_wifi)};
            images = new int[]{R.mipmap.treadmill_wifi_no_screen, R.mipmap.treadmill_wifi};
        } else if (StringTools.equals(type, "bicycle")) {
            toolbar_title.setText(getString(R.string.device_bicycle_list));
            name = new String[]{getString(R.string.device_bicycle_blue_tooth)};
            images = new int[]{R.mipmap.bicycle_list};
        } else if (StringTools.equals(type, "elliptical")) {
            toolbar_title.setText(getString(R.string.device_rounding_list));
            name = new String[]{getString(R.string.device_rounding_blue_tooth)};
            images = new int[]{R.mipmap.danche};
        } else {
            toolbar_title.setText(getString(R.string.device_boat_list));
            name = new String[]{getString(R.string.device_boat_blue_tooth)};
            images = new int[]{R.mipmap.rowing_ble};
        }
        // name and images must have the same length, because the loop reads images[i] for every
        // index of name. Ids equal the index, so "run" yields ids 0 and 1 and the other types
        // yield only 0; the adapter keys its Bluetooth and Wi-Fi handling on these ids.
        List<TreadmillConnectBean> list = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            TreadmillConnectBean treadmillConnectBean = new TreadmillConnectBean();
            treadmillConnectBean.setEquipmentId(i);
            treadmillConnectBean.setEquipmentName(name[i]);
            treadmillConnectBean.setImage(images[i]);
            list.add(treadmillConnectBean);
        }
        mTreadmillListRecycler.setLayoutManager(new LinearLayoutManager(this));
        TreadmillListAdapter adapter = new TreadmillListAdapter(this, list, type);
        mTreadmillListRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any TreadmillConnectBean posted on the default bus finishes this screen, delivered on the
     * main thread; the bean's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAc(TreadmillConnectBean treadmillConnectBean) {
        finish();
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbarLine.setVisibility(View.VISIBLE);
    }
}
