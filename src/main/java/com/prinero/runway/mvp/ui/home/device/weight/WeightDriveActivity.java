/*
 * Shows live readings from a body scale over Bluetooth LE and keeps a paged history of weight
 * records and a weight goal in step with the server. A continuous scan sorts devices by name. Some
 * scales are read straight from their advertisement bytes in parseAdvData. Others are connected
 * over GATT, where findService enables notifications and parseALiWeight decodes each notified
 * packet into a WeightBean posted on EventBus. Both paths update the number and the dial rotation,
 * and share the mV/count/mAddV fields that decide when a steady reading is uploaded through the
 * presenter. Presenter callbacks then fill the record list, page by page, and the goal label.
 */
package com.prinero.runway.mvp.ui.home.device.weight;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.home.AddWeightRecordBean;
import com.prinero.runway.bean.home.GetWeightListBean;
import com.prinero.runway.bean.home.WeightBean;
import com.prinero.runway.mvp.ui.home.device.weight.adapter.WeightDataListAdapter;
import com.prinero.runway.mvp.ui.home.device.weight.logic.WeightDriveContract;
import com.prinero.runway.mvp.ui.home.device.weight.logic.WeightDrivePresenter;
import com.prinero.runway.mvp.ui.my.bodydata.WeightRecordingActivity;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.udpsender;
import com.prinero.runway.view.ButtomDialogView;
import com.prinero.runway.view.RulerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for WeightDrivePresenter and handles clicks on the toolbar menu and the
 * goal row itself. Its GATT callback runs off the main thread, so decoded weights reach the UI
 * only through EventBus handlers marked ThreadMode.MAIN.
 */
public class WeightDriveActivity extends BaseActivity<WeightDriveContract.View, WeightDrivePresenter<WeightDriveContract.View>> implements WeightDriveContract.View, View.OnClickListener {
    private static final String TAG = "myBle";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Backing list handed to mAdapter. Later pages are appended through the adapter, so adapter
     * data, not this field, is what the click and delete handlers read.
     */
    List<GetWeightListBean.WeightListBean> weight_list = new ArrayList<>();

    @BindView(R.id.weight_drive_fl)
    RelativeLayout mWeightDriveFl;
    @BindView(R.id.yuan)
    ImageView mYuan;
    @BindView(R.id.weight_drive_tv_num)
    TextView mWeightDriveTvNum;
    @BindView(R.id.weight_drive_ll)
    LinearLayout mWeightDriveLl;
    @BindView(R.id.data_null)
    TextView mDataNull;
    @BindView(R.id.weight_drive_recycler)
    RecyclerView mWeightDriveRecycler;
    @BindView(R.id.weight_drive_ll_target)
    LinearLayout mWeightDriveLlTarget;
    @BindView(R.id.weight_drive_ll_target_num)
    TextView mWeightDriveLlTargetNum;
    @BindView(R.id.weight_drive_iv_bg)
    ImageView mWeightDriveIvBg;


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    WeightDataListAdapter mAdapter;
    /**
     * Last weight reading seen; 0 means no reading yet. The first non-zero reading is stored
     * without being counted as a repeat.
     */
    private float mV = 0;
    /**
     * Last weight uploaded with addWeightRecord. It blocks uploading the same value twice while
     * the scale keeps showing it.
     */
    private float mAddV;
    /**
     * Rotates the dial image by a rotation set from each reading.
     */
    private ObjectAnimator mRotation;
    /**
     * Number of consecutive readings equal to mV, counted after the first one.
     */
    private int count = 0;

    /**
     * Goal weight as text, used to place the ruler and parsed when a goal is confirmed. "50.0" is
     * the initial value, which getWeightListDone replaces with the server goal.
     */
    private String mWeight = "50.0";
    /**
     * Current history page. It starts at 1, is pre-incremented for load-more, and is rolled back
     * on failure.
     */
    private int mPage = 1;
    /**
     * Adapter position of the last row opened. getEvent removes the row at this position.
     */
    private int mClickPosition;
    private boolean mIsLoadMore = true;
    private GetWeightListBean mGetWeightListBean;
    private GetWeightListBean.StandardBean standard;

    @Override
    protected WeightDrivePresenter<WeightDriveContract.View> createPresenter() {
        return new WeightDrivePresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_weight_drive;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData: " + mPage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers before any scan can start, so WeightBean and String events posted later are
        // delivered to refreshWeight and getEvent.
        EventBus.getDefault().register(this);
        AppUtil.setFont(this, mWeightDriveTvNum);
        AppUtil.setFont(this, mWeightDriveLlTargetNum);
        initToolBar();

        // Given a single value of 0, the animator only gets its real target later, when each
        // reading calls setFloatValues. A single value makes the animator start from the view's
        // current rotation.
        mRotation = ObjectAnimator.ofFloat(mYuan, "rotation", 0f);
        mRotation.setInterpolator(new LinearInterpolator());//不停顿

        // Scanning starts only once the permission callback reports it was granted. Without the
        // grant, no scale is ever read.
        BleUtils.checkBlePermission(this, new BleUtils.CheckBlePermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {

                initScan();
            }
        });
        mWeightDriveLlTarget.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mWeightDriveRecycler.setLayoutManager(linearLayoutManager);
        mWeightDriveRecycler.setNestedScrollingEnabled(false);

        mAdapter = new WeightDataListAdapter(R.layout.item_weightdatalist_adapter, weight_list);
        mWeightDriveRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_weight_data_ll:
                        // Opens a detail screen only when a list response has arrived and the
                        // position is still inside the adapter data. mClickPosition is recorded
                        // even if the bounds check then fails.
                        Intent intent = new Intent(WeightDriveActivity.this, WeightDetailActivity.class);
                        if (mGetWeightListBean != null) {
                            mClickPosition = position;
                            List<GetWeightListBean.WeightListBean> data = mAdapter.getData();
                            if (data.size() > position) {
                                intent.putExtra("weight_detail", data.get(position));
                                intent.putExtra("weight_standard", mGetWeightListBean.getStandard());
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });
        // Pull-to-refresh is turned off, so new pages come only from load-more at the footer. Page
        // 1 is reloaded from code after a record is added.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage is raised before the request, so the response handler sees the page it
                // asked for. getWeightListFail lowers it again if the request fails.
                presenter.getWeightList(SPUtils.getUserId(WeightDriveActivity.this), ++mPage);
            }
        });
        mPage = 1;
        presenter.getWeightList(SPUtils.getUserId(this), mPage);
    }

    /**
     * Any String posted on the default EventBus removes the adapter row at mClickPosition. The
     * event text is not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(String event) {
        mAdapter.getData().remove(mClickPosition);
        mAdapter.notifyDataSetChanged();
    }

    private void initToolBar() {
        toolbar_title.setText(R.string.weighing_scale);
        toolbar_menu_img.setVisibility(View.VISIBLE);
        toolbar_menu_img.setImageResource(R.mipmap.weight_trend_icon);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setTextColor(getResources().getColor(R.color.colorWhite));
        toolbarMenu.setText("趋势");
        toolbarMenu.setOnClickListener(this);
    }

    /**
     * Starts a BLE scan with timeout -1 and routes devices by advertised name. Names matching the
     * first two patterns are decoded from the scan record with no connection. Names matching the
     * third pattern are connected over GATT with connectBle.
     */
    private void initScan() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(-1)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        int code = BleManager.getInstance().getScanSate().getCode();
        Log.i(TAG, "initScan: code = " + code);
        // A scan state code of 1 is treated as a scan already running. It is cancelled so that
        // scan() below can start a new one; onDestroy uses the same check.
        if (code == 1) {
            BleManager.getInstance().cancelScan();
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.i(TAG, "onScanFinished: ");
            }

            @Override
            public void onScanStarted(boolean success) {
                Log.i(TAG, "onScanStarted: ");
            }

            @Override
            public void onScanning(BleDevice result) {
                Log.i(TAG, "onScanning: ");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                byte[] scanRecord = bleDevice.getScanRecord();
                // Devices with no advertised name are ignored, because the routing below needs the
                // name.
                if (bleDevice.getName() == null) {
                    return;
                }
                Log.d(TAG, "onLeScan: " + bleDevice.getName());
                if (bleDevice.getName().contains("Body-Scale") || bleDevice.getName().contains("Bodyscan")) {
                    parseAdvData(scanRecord);
                } else if (bleDevice.getName().contains("Ali_HK_Scal")) {
                    Log.i("onLeScan", "onLeScan:Ali_HK_Scal --> " + scanRecord);
                    // onLeScan fires for every advertisement, so this is called over and over.
                    // connectBle's 2-second throttle and its same-MAC check keep it from
                    // reconnecting each time.
                    connectBle(bleDevice.getMac());
                }

            }
        });
    }


    /**
     * Same UUID text as the CLIENT_CHARACTERISTIC_CONFIG and CLIENT_CHARACTERISTIC_ALI constants
     * below, which findService actually compares against.
     */
    private String UUID_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    private String UUID_ALI = "00002a9c-0000-1000-8000-00805f9b34fb";
    private String UUID_SERVICE;
    private String UUID_READ;
    private String UUID_WRITE;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Time of the last connect attempt that passed the throttle, in milliseconds since the epoch.
     */
    long connectTimeF = 0;
    boolean connectAli = false;

    /**
     * MAC of the current or pending GATT connection. It is "" when none exists, and the connection
     * callback resets it on disconnect or any other state.
     */
    private String connectmMac = "";

    /**
     * Returns true only when a new connectGatt call was made. It returns false for a missing or
     * colon-free MAC, a call within 2000 ms of the last accepted one, a missing adapter or device,
     * or an existing GATT object. In that last case the old GATT is disconnected and cleared
     * first, so an attempt at least 2 seconds later can connect.
     */
    public boolean connectBle(final String mac) {

        if (mac == null || !mac.contains(":")) {
            return false;
        }
        // Example: a call at 10,000 ms followed by one at 11,500 ms; the second is refused because
        // only 1,500 ms have passed. A call at 12,100 ms would go through and move connectTimeF to
        // 12,100.
        if (System.currentTimeMillis() - connectTimeF > 2000) {
            connectTimeF = System.currentTimeMillis();
            Log.w("myBle", "Ali_HK_Scal connectTimeF: " + connectTimeF);
        } else {
            return false;
        }

        // A different MAC asks the current GATT to disconnect before the new device is tried. A
        // repeat of the same MAC skips this.
        if (!mac.equals(this.connectmMac)) {
            Log.w("myBle", "Ali_HK_Scal mac: " + mac);

            disconnect();
        }

        Log.w("myBle", "Ali_HK_Scal connectBle");

        mBluetoothAdapter = BleManager.getInstance().getBluetoothAdapter();

        if (mBluetoothAdapter == null) {
            Log.w("myBle", "Ali_HK_Scal connectBle BluetoothAdapter == null");

            return false;
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
        if (device == null) {
            Log.w("myBle", "Ali_HK_Scal connectBle Device not found.  Unable to connect.");

            return false;
        }

        if (mBluetoothGatt != null) {
            Log.w("myBle", "Ali_HK_Scal connectBlet mBluetoothGatt != null");
            Log.w("myBle", "mBluetoothGatt------>");

            mBluetoothGatt.disconnect();
            mBluetoothGatt = null;

            return false;
        }
        connectmMac = mac;
        Log.w("myBle", "Ali_HK_Scal connectmMac = " + connectmMac);

        // autoConnect is true, so Android keeps waiting for the device instead of failing on a
        // short timeout. All later events arrive in mGattCallback.
        mBluetoothGatt = device.connectGatt(this, true, mGattCallback);
        return true;
    }

    /**
     * Only asks the current GATT to disconnect. Closing it and clearing mBluetoothGatt happen when
     * the STATE_DISCONNECTED callback arrives.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w("myBle", "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
    }

    /**
     * Drives the GATT sequence. Connected triggers discoverServices. Discovery success calls
     * findService. Reads are re-broadcast, and notifications are decoded by parseALiWeight.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i("myBle", "mGattCallback ---status=" + status + "//newState=" + newState);
            Log.w("myBle", "status=" + status + "//newState=" + newState);
            // Each connection state change is also pushed as a text line through udpsender to a
            // fixed host and port.
            udpsender.getInstance().push("203.0.113.10", 7002, "myBle.onConnectionStateChange().newState=" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Uses the field, not the gatt argument. The field is set by connectBle as soon as
                // connectGatt returns.
                boolean discoverServices = mBluetoothGatt.discoverServices();
                Log.i("myBle", "mGattCallback----discoverServices=" + discoverServices);
                broadcastUpdate(ACTION_GATT_CONNECTED);


                udpsender.getInstance().push("203.0.113.10", 7002, "myBleBluetoothProfile.STATE_CONNECTED");

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clears the MAC, closes the GATT and nulls the field, so connectBle sees no GATT
                // and can make a fresh connection on a later advertisement.
                connectmMac = "";
                gatt.close();
                mBluetoothGatt = null;

                Log.i("myBle", "mGattCallback---Disconnected from GATT server.");

                broadcastUpdate(ACTION_GATT_DISCONNECTED);

                udpsender.getInstance().push("203.0.113.10", 7002, "myBleBluetoothProfile.STATE_DISCONNECTED");
            }else {
                connectmMac = "";
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.w("myBle", "onServicesDiscovered---status=" + status);
            Log.w("myBle", "onServicesDiscovered   State=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // findService only runs after a successful discovery, so getServices returns the
                // discovered list.
                findService();
            } else {
                if (mBluetoothGatt.getDevice().getUuids() == null) {
                    Log.w("myBle", "onServicesDiscovered---mBluetoothGatt.getDevice().getUuids() == null");
                }

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.w("myBle", "onCharacteristicRead---characteristic=" + Arrays.toString(characteristic.getValue()));

            broadcastData(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.w("myBle", "onCharacteristicChanged------>");
            byte[] value = characteristic.getValue();
            // Notifications from the characteristic enabled in findService arrive here on a binder
            // thread. parseALiWeight posts the result instead of touching views.
            parseALiWeight(value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i(TAG, "onCharacteristicWrite----characteristic= " + Arrays.toString(characteristic.getValue()));

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.e(TAG, "onDescriptorRead");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.e(TAG, "onDescriptorWrite");
        }


        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Log.i(TAG, "onReadRemoteRssi----ble_rssi=" + rssi);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            Log.e(TAG, "onReliableWriteCompleted----a=" + status);
        }
    };


    /**
     * Action names for the intents sent with sendBroadcast. Receivers are outside this class.
     */
    public final static String ACTION_GATT_CONNECTED = "com.hankang.bluetooth.scale.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.hankang.bluetooth.scale.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.hankang.bluetooth.scale.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.hankang.bluetooth.scale.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.hankang.bluetooth.scale.EXTRA_DATA";
    private static final UUID UUID_ISSC_CHAR_RX = UUID
            .fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_ISSC_CHAR_TX = UUID
            .fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_ALI = UUID
            .fromString("00002a9c-0000-1000-8000-00805f9b34fb");
    /**
     * Set when a notify-capable RX characteristic or the scale characteristic is found. The scale
     * branch clears it again once notifications are requested.
     */
    public BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * Set to the TX characteristic when it allows writes with or without a response.
     */
    public BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * Accepts only 20-byte packets starting with 0x03, 0x06. Bytes 11 (low) and 12 (high) hold the
     * weight in hundredths of a kilogram. Example: byte 11 = 0x34 (52), byte 12 = 0x1D (29) gives
     * 29 << 8 | 52 = 7476, which is 74.76 kg.
     */
    public void parseALiWeight(byte[] input) {
        if (input == null)
            return;
        Logger.d("Ali_HK_Scal input =" + input);
        if (input.length != 20)
            return;
        if (input[0] != 0x3 || input[1] != 0x6)
            return;
        int weightT= ((input[12] << 8) | (input[11] & 0xff));
        float weight = weightT/100.0f;
        Logger.d("Ali_HK_Scal weight =" + weight);
        // Posting hands the value from the GATT thread to refreshWeight on the main thread.
        EventBus.getDefault().post(new WeightBean(weight));
    }

    /**
     * Same stability rule as parseAdvData. Each reading sets the label to one decimal and turns
     * the dial to -2 degrees per kg, so 74.76 shows "74.8" and turns to -149.52 degrees. A record
     * is uploaded once the value has repeated more than 10 times in a row, is above 1 kg, and
     * differs from the last upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWeight(WeightBean weightBean) {
        float v = weightBean.getWeight();
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String s = decimalFormat.format(v);
        mWeightDriveTvNum.setText(s);
        mRotation.setFloatValues(-v * 2);
        mRotation.start();
        // A zero mV only records the first value. From then on, an equal value raises count and a
        // different value becomes the new mV with count back to 0.
        if (mV == 0) {
            mV = v;
        } else {
            if (mV == v) {
                ++count;
            } else {
                mV = v;
                count = 0;
            }
            Log.i(TAG, "onLeScan:count: " + count);
        }
        // Starting from mV = 0, twelve identical readings in a row are needed: the first sets mV,
        // and the next eleven bring count to 11. Resetting count and storing mAddV stops the same
        // steady value from being uploaded again.
        if (mAddV != v && count > 10 && v > 1) {
            mAddV = v;
            count = 0;
            // Uploads the one-decimal text parsed back to float, so the server gets the value the
            // user sees. addWeightRecordDone then reloads page 1.
            presenter.addWeightRecord(SPUtils.getUserId(this), Float.parseFloat(s));

        }
    }

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Sends nothing when the characteristic holds no bytes. Otherwise the raw value travels under
     * EXTRA_DATA.
     */
    private void broadcastData(final String action, BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            intent.putExtra(EXTRA_DATA, data);
            sendBroadcast(intent);
        }
    }

    /**
     * 查找符合条件的服务
     */
    public void findService() {
        Log.w(TAG, "myBle findService ---->");
        if (mBluetoothGatt == null) {
            Log.d(TAG, "findService-----mBluetoothGatt==null");
            return;
        }
        List<BluetoothGattService> services = mBluetoothGatt.getServices();
        for (int j = 0; j < services.size(); j++) {
            List<BluetoothGattCharacteristic> characteristics = services.get(j).getCharacteristics();
            for (int i = 0; i < characteristics.size(); i++) {
                BluetoothGattCharacteristic bgc = characteristics.get(i);
                final int charaProp = bgc.getProperties();
                if (UUID_ISSC_CHAR_RX.equals(bgc.getUuid())) {
                    Log.i(TAG, "findService---UUID_ISSC_CHAR_RX=" + bgc.getUuid().toString());
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        // Descriptor用来写入Characteristic的特殊配置

                        mNotifyCharacteristic = bgc;
                        // setCharacteristicNotification only turns on local delivery. Writing
                        // ENABLE_NOTIFICATION_VALUE into the config descriptor is what makes the
                        // device start sending.
                        mBluetoothGatt.setCharacteristicNotification(bgc, true);
                        BluetoothGattDescriptor descriptor = bgc.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                        mBluetoothGatt.writeDescriptor(descriptor);
                    }
                } else if (UUID_ISSC_CHAR_TX.equals(bgc.getUuid())) {

                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                            || (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                        Log.i(TAG, "findService---- UUID_ISSC_CHAR_TX=" + bgc.getUuid().toString());
                        mWriteCharacteristic = bgc;
                        // The services-discovered broadcast is tied to finding a writable TX
                        // characteristic. It is not sent for the other branches.
                        broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
                    }
                } else if (CLIENT_CHARACTERISTIC_ALI.equals(bgc.getUuid())) {

                    mNotifyCharacteristic = bgc;
                    if (mNotifyCharacteristic != null) {
                        mBluetoothGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                        BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            mBluetoothGatt.writeDescriptor(descriptor);
                        }
                        mNotifyCharacteristic = null;
                        Log.w(TAG, "mNotifyCharacteristic != null");
                    }
                    // The read result comes back through onCharacteristicRead, which re-broadcasts
                    // it with broadcastData. Later updates come through onCharacteristicChanged.
                    mBluetoothGatt.readCharacteristic(bgc);
                    Log.w(TAG, "readCharacteristic...");
                }
            }
        }
    }


    /**
     * Stores the response so clicked rows can pass its standard to the detail screen. The goal row
     * shows "not set" in gray when the goal is empty, otherwise the goal with kg in dark text. The
     * list is replaced for page 1 and appended for later pages.
     */
    @Override
    public void getWeightListDone(GetWeightListBean getWeightListBean) {
        mGetWeightListBean = getWeightListBean;
        GetWeightListBean.GoalBean goal = getWeightListBean.getGoal();
        if (TextUtils.isEmpty(goal.getWeight_goal())) {
            mWeightDriveLlTargetNum.setText(R.string.not_set);
        } else {
            mWeightDriveLlTargetNum.setText(goal.getWeight_goal() + getString(R.string.kg));
            // The server goal is copied into mWeight only while it still holds the initial "50.0",
            // so the ruler opens at the saved goal.
            if ("50.0".equals(mWeight)) {
                mWeight = goal.getWeight_goal();
            }
        }
        mWeightDriveLlTargetNum.setTextColor(TextUtils.isEmpty(goal.getWeight_goal()) ? getResources().getColor(R.color.colorGray_999999) : getResources().getColor(R.color.colorBlack_333333));
        Log.i(TAG, "getWeightListDone: mPage " + mPage);
        if (getWeightListBean.getWeight_list() != null && getWeightListBean.getWeight_list().size() > 0) {
            if (mPage == 1) {
                mAdapter.setNewData(getWeightListBean.getWeight_list());
            } else if (mPage > 1) {
                mAdapter.addData(getWeightListBean.getWeight_list());
            }
            mSmartRefreshLayout.finishLoadMore();
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The empty-state text is based on the adapter's total rows, not just this page.
        if (mAdapter.getData().size() <= 0) {
            mDataNull.setVisibility(View.VISIBLE);
        } else {
            mDataNull.setVisibility(View.GONE);

        }

    }

    @Override
    public void getWeightListFail() {
        // Rolls back the increment made by onLoadMore, so the next load-more asks for the same
        // page again. Page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
        mAdapter.loadMoreFail();
        mSmartRefreshLayout.finishLoadMore();

    }

    @Override
    public void addWeightRecordDone(AddWeightRecordBean addWeightRecordBean) {
        Log.i(TAG, "onLeScan:count: 添加体重成功");
        NToast.shortToast(R.string.add_weight_success);
        // Reloading from page 1 replaces the list through setNewData, so the new record appears
        // without duplicating rows.
        mPage = 1;
        presenter.getWeightList(SPUtils.getUserId(this), mPage);
    }

    @Override
    public void updateWeightGoalDone(HttpResult result) {
        NToast.shortToast(result.getMessage());
    }

    /**
     * Decodes weight from scan record bytes 16 to 20 (copyOfRange excludes 21). The first byte
     * must be 0x02, and bytes 2 (high) and 3 (low) form a raw count of half-tenths of a kilogram.
     */
    private void parseAdvData(byte[] scanRecord) {
        byte[] copyOfRange = Arrays.copyOfRange(scanRecord, 16, 21);
        String s = BytesUtil.bytes2Hex(copyOfRange);
        Logger.d("onLeScan:datas --> " + s);

        boolean hasWeight = (((int) copyOfRange[0]) == 0x02);
        if (hasWeight) {
            float w = ((int) copyOfRange[2]) << 8 | (((int) copyOfRange[3]) & 0xff);
            float v;
            // Example: 0x05, 0xDD gives w = 1501, which is odd, so (1501 + 1) / 2 / 10 = 75.1. An
            // even 1500 gives 75.0. Odd counts round up to the next tenth.
            if (w % 2 == 0) {
                v = w / 2.0f / 10.0f;
            } else {
                v = (w + 1) / 2.0f / 10.0f;
            }
            Logger.d("parseAdvData: w = " + w);
            Logger.d("parseAdvData: v = " + v);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String s1 = decimalFormat.format(v);
            mWeightDriveTvNum.setText(s1);
            mRotation.setFloatValues(-v * 2);
            mRotation.start();
            if (mV == 0) {
                mV = v;
            } else {
                if (mV == v) {
                    ++count;
                } else {
                    mV = v;
                    count = 0;
                }
                Log.i(TAG, "onLeScan:count: " + count);
            }
            // Same rule as refreshWeight and the same fields, so readings from both paths count
            // toward one stability run.
            if (mAddV != v && count > 10 && v > 1) {
                mAddV = v;
                count = 0;
                presenter.addWeightRecord(SPUtils.getUserId(this), Float.parseFloat(s1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar menu opens the records screen, and the goal row opens the goal picker.
        switch (v.getId()) {
            case R.id.toolbar_menu:
                startActivity(new Intent(this, WeightRecordingActivity.class));
                break;
            case R.id.weight_drive_ll_target:
                showWeightDialog();
                break;
        }
    }

    /**
     * Opens a bottom dialog with a ruler. The ruler's end result overwrites mWeight, so cancelling
     * after scrolling still leaves the chosen value in mWeight.
     */
    private void showWeightDialog() {
        View contentView = View.inflate(this, R.layout.dialog_select_weight, null);
        ButtomDialogView myDialog = new ButtomDialogView(this, contentView, true);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView sure = contentView.findViewById(R.id.sure);
        RulerView rulerView = contentView.findViewById(R.id.dialog_rv_weight);
        // The ruler starts at a tenth of the goal text. Example: "50.0" gives 5.0.
        rulerView.setFirstScale(Float.parseFloat(mWeight) / 10);
        rulerView.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
            @Override
            public void onScrollResult(String result) {

            }

            @Override
            public void onEndResult(String result) {
                mWeight = result;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final float goal = Float.parseFloat(mWeight);
                // A goal of 0 is refused with a prompt. Otherwise the label is updated right away,
                // before the server replies, and updateWeightGoalDone only shows the server's
                // message.
                if (goal != 0) {
                    presenter.updateWeightGoal(SPUtils.getUserId(WeightDriveActivity.this), goal);
                    mWeightDriveLlTargetNum.setText(mWeight + getString(R.string.kg));
                    myDialog.dismiss();
                } else {
                    NToast.shortToast(R.string.select_target_weight);
                }
            }
        });

        myDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus calls to a destroyed activity. The scan is cancelled and
        // the GATT disconnected and closed, so no callback runs after teardown.
        EventBus.getDefault().unregister(this);
        if (BleManager.getInstance().getScanSate().getCode() == 1) {
            BleManager.getInstance().cancelScan();
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }
}
