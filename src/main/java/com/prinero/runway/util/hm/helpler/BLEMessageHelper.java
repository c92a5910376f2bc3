/*
 * Keeps one shared helper that drives a Bluetooth LE body-fat scale: it turns the adapter on,
 * scans for eight seconds, picks the strongest matching device and opens a GATT connection to it.
 * After service discovery it subscribes to notifications on one characteristic, keeps a second one
 * for writes, and sends a user-info handshake that repeats every second until the scale replies.
 * Incoming notifications are joined into frames and dispatched by command byte to the registered
 * listeners for connection, stepping on or off, and measurement results. Connection state lives in
 * shared fields that the main Handler, pool threads and Bluetooth callbacks all read and write.
 * initData must run before scanning or connecting, because it creates the Handler and the device
 * list.
 */
package com.prinero.runway.util.hm.helpler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lib.common.log.LogUtils;
import com.lib.utils.thread.ThreadPoolManager;
import com.prinero.runway.MyApplication;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BLEMessageHelper {

	/**
	 * Compared against newState in onConnectionStateChange, where Android reports 0 for
	 * disconnected and 2 for connected.
	 */
	public static final int BLE_CONN_ZERO_STATE = 0;
	public static final int BLE_CONN_ONE_STATE = 1;
	public static final int BLE_CONN_TWO_STATE = 2;
	public static final int BLE_CONN_THREE_STATE = 3;

	/**
	 * 蓝牙连接的状态
	 */
	public static final int STATE_DISCONN_GATT_SUCCESS = 0;	//已断开连接
	public static final int STATE_CONN_GATT_REQUEST = 1;	//请求连接中
	public static final int STATE_CONN_GATT_REQUEST_TIMEOUT = 2;	//请求连接超时
	public static final int STATE_CONN_GATT_SUCCESS = 3;	//连接成功
	public static final int STATE_DISCONN_GATT_REQUEST = 4;	//断开连接中
	public static final int STATE_CONN_GATT_TIMEOUT_NO = 0;
	public static final int STATE_CONN_GATT_TIMEOUT_YES = 1;
	public static final long TIMEOUT_CONN_GATT = 15000;

	public static final int TIME_CONN_GATT_LENGTH = 15 * 1000;



	private BLEMessageHelper() {

	}

	/**
	 * isConnMcu(true) comes only after a successful handshake reply; false comes on GATT loss, the
	 * scale's disconnect command or an ACL disconnect broadcast, and the string names the reason.
	 */
	public interface BleMcuConnListener {
		/**
		 * 回调是否连接上了体脂秤
		 */
		void isConnMcu(boolean isConnMcu, String state);
	}
	
	/**
	 * Receives true on the step-on command or a live non-zero weight, and false on the step-off
	 * command or a live weight of zero.
	 */
	public interface MesuringListener {
		//是否在测量
		void isMesuring(boolean isMesuring);
	}
	
	/**
	 * setMeasureWeight serves live readings and weight-only results (types 0 and 1);
	 * setMeasureResult serves the complete result types 2 and 3.
	 */
	public interface MesureCompleteListener {

		/**
		 * 设置体脂秤测量结果
		 * @param state 1:只有体重  2:没有脂肪率结果  3:包含脂肪率结果
		 */
		void setMeasureState(int state);

		/**
		 * 设置给UI的体重数据(有测量结果，主要用于UI的显示)
		 * @param weight
		 * @param weightCompany
		 */
		void setMeasureWeight(double weight, double weightCompany);

		/**
		 * 设置测量结果
		 * @param weight  体重
		 * @param fatPercent 脂肪率
		 * @param resistance 阻抗值
		 * @param weightCompany 体重单位比率
		 */
		void setMeasureResult(double weight, double fatPercent, double resistance, double weightCompany);

	}
	
	private static BLEMessageHelper instance;
	/**
	 * The second null check inside the class lock stops two threads that both passed the first
	 * check from each creating an instance.
	 */
	public static BLEMessageHelper getInstance() {
		if (instance == null) {
			synchronized (BLEMessageHelper.class) {
				if (instance == null) {
					instance = new BLEMessageHelper();
				}
			}
		}
		Log.d("hongmeng", "getInstance: 初始化蓝牙帮助类"+instance.toString());
		return instance;
	}
	
	/**
	 * Both are set once by initData; every timeout Runnable runs on this Handler's looper.
	 */
	private Context mContext;
	private Handler mHandler;
	
	private FormatHelps formatHelps;

	private BleMcuConnListener bleMcuConnListener;
	
	private MesuringListener mesureListener;
	
	private MesureCompleteListener mesureCompleteListener;
	
	private BluetoothManager blueManager;
	private BluetoothAdapter blueAdapter;
	/**
	 * Matching scale devices seen during the current scan, cleared at the start of each
	 * scanBleDevices.
	 */
	private List<BluetoothDevice> devices;
	
	private BluetoothDevice blueDevice;
	/**
	 * Current GATT client; it is closed and nulled on disconnect and before each new connectGatt.
	 */
	private BluetoothGatt blueGatt;
	/**
	 * Write characteristic found during service discovery; sendMessage2Ble writes every outgoing
	 * frame through it.
	 */
	private BluetoothGattCharacteristic characteristic;
	/**
	 * Last address given to connDevice, reused for automatic reconnection after an unexpected
	 * drop.
	 */
	private String deviceAddress;
	
	/**
	 * True only after the scale acknowledges the handshake with state 0, not merely once GATT is
	 * connected.
	 */
	private boolean isConnBleMcu;//连接到Mcu
	
	private boolean isMeasureing;//是否在测量
	
	/**
	 * Set by any incoming notification and cleared on connect and disconnect; it stops the
	 * handshake retry loop in sendUserInfo2BLE.
	 */
	private boolean isRecMcuInfo;
	private int isTryConnMcuCount;
	public void setBleMcuConnListener(BleMcuConnListener bleMcuConnListener) {
		this.bleMcuConnListener = bleMcuConnListener;
	}

	public void setMesureListener(MesuringListener mesureListener) {
		this.mesureListener = mesureListener;
	}

	public void setMesureCompleteListener(
			MesureCompleteListener mesureCompleteListener) {
		this.mesureCompleteListener = mesureCompleteListener;
	}

	public boolean isConnBleMcu() {
		return isConnBleMcu;
	}

	private volatile boolean isOpenScanActivy;
	public void setScanActivyOpen(boolean isOpenScanActivy) {
		this.isOpenScanActivy = isOpenScanActivy;
	}

	/**
	 * 默认没有连接上蓝牙
	 */
	private volatile int connBleGattState;

	public int getConnBleGattState() {
		return connBleGattState;
	}

	/**
	 * Holds the first 8-byte part of a frame until the rest arrives; null between frames.
	 */
	private byte[] bleResponseData = null;
	/**
	 * Set whenever sendMessage2Ble issues a write; cleared when the handshake or a unit change is
	 * acknowledged with state 0, and on any disconnect.
	 */
	private boolean isRequestBleData = false;

	public boolean isRequestBleData() {
		return isRequestBleData;
	}

	private BleDeviceInfo deviceInfo;
	/**
	 * Unit byte last requested through updateBleWeightCompany, or COMPANY_TYPE_NULL when no change
	 * is pending; sendUserInfo2BLE and getCompanyRate prefer it over the FormatHelps rate.
	 */
	private byte requestCompany = BLEDataFormat.COMPANY_TYPE_NULL;
	private UserInfo userInfo;
	private static final String TAG = "xixi";

	private boolean isDisplayScreen;

	public boolean isDisplayScreen() {
		return isDisplayScreen;
	}

	public void setDisplayScreen(boolean displayScreen) {
		this.isDisplayScreen = displayScreen;
	}

	public List<BluetoothDevice> getBluetoothDevices(){
		return this.devices;
	}

	/**
	 * Runs only once: later calls return at once because mContext is already set, so a context
	 * passed later is ignored.
	 */
	public void initData(Context context) {
		Log.d("hongmeng", "initData: 初始化BLE状态,传入上下文");
		if (mContext != null) {
			return;
		}
		mContext = mContext;
		// The no-argument Handler binds to the calling thread's Looper, so the first call must
		// come from a thread that has one.
		mHandler = new Handler();
		
		this.mContext = context;
		this.deviceInfo = MyApplication.getInstance().getDeviceInfo();
		this.formatHelps = FormatHelps.getInstance();
	
		isTryConnMcuCount = 3;
		isMeasureing = false;
		isConnBleMcu = false;
		
		this.connBleGattState = STATE_DISCONN_GATT_SUCCESS;
		this.devices = new ArrayList<BluetoothDevice>();//新建设备列表
	}

	private void initBluetooth(){
		this.blueManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		this.blueAdapter = blueManager.getAdapter();
	}

	/**
	 * 打开蓝牙，蓝牙已经打开了则返回true
	 * @return  蓝牙已打开或成功请求打开时返回true
	 */
	public boolean openBluetooth(){
		// Manager and adapter are created lazily here; connDevice returns false while blueAdapter
		// is still null, so this must have run first, as scanBleDevices ensures.
		if (this.blueManager == null || this.blueAdapter == null) {
			Log.d("hongmeng", "openBluetooth: 初始化蓝牙管理器与适配器");
			initBluetooth();
		}
		if(this.blueAdapter.isEnabled()){
			return true;
		}else{
			// enable() only begins turning the radio on and reports whether that began, so true
			// here does not mean the adapter is already on.
			return this.blueAdapter.enable();
		}
	}

	
	/**
	 * 主动断开蓝牙连接
	 */
	public void disConnGatt(){
		// Marking the state as disconnect-requested first makes the later disconnected callback
		// take its no-reconnect branch.
		this.connBleGattState  = STATE_DISCONN_GATT_REQUEST;
		this.requestCompany = BLEDataFormat.COMPANY_TYPE_NULL;
	
		this.isConnBleMcu = false;
	
		this.isRequestBleData = false;
		
		if(this.blueGatt != null){
			this.blueGatt.disconnect();
		}else{
			// With no GATT no disconnect callback will come to finish the change, so the state
			// goes straight to disconnected.
			this.connBleGattState  = STATE_DISCONN_GATT_SUCCESS;
		}
		// Cancelling the scan timer as well stops a running scan from triggering a new connection
		// when its eight seconds end.
		removeCallBackForConnBleTimeOut();
		removeCallBackForConnGattTimeOut();
		removeCallBackForScanBleTimeOut();
		// unregisterReceiver throws for a receiver that is not registered; any exception here is
		// printed and ignored.
		try{
			if (bleStateReceiver != null) {
				mContext.unregisterReceiver(bleStateReceiver);
				bleStateReceiver = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 主动断开蓝牙连接,设置连接的状态
	 */
	public void disConnGatt(int connState){
		// Unlike the no-argument form, it sets the state to the caller's value and clears
		// blueDevice; callers pass connBleGattState, so a connected or connecting state survives
		// and the disconnect callback then reconnects to deviceAddress.
		Log.d("hongmeng", "disConnGatt: 主动断开蓝牙连接"+connState);
		this.connBleGattState  = connState;
		this.requestCompany = BLEDataFormat.COMPANY_TYPE_NULL;

		this.isConnBleMcu = false;

		this.isRequestBleData = false;

		this.blueDevice =null;

		if(this.blueGatt != null){
			this.blueGatt.disconnect();
		}else{
			this.connBleGattState  = STATE_DISCONN_GATT_SUCCESS;
		}
		removeCallBackForConnBleTimeOut();
		removeCallBackForConnGattTimeOut();
		removeCallBackForScanBleTimeOut();
		try{
			if (bleStateReceiver != null) {
				mContext.unregisterReceiver(bleStateReceiver);
				bleStateReceiver = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void removeCallBackForConnBleTimeOut(){
		// The Handler exists only after initData, hence the null check.
		if (mHandler != null) {
			mHandler.removeCallbacks(ConnBleTimeOut);
		}
	}
	// 连接GATT超时时只记录日志
	Runnable ConnBleTimeOut = new Runnable(){
		@Override
		public void run() {
			// Posted by connDevice with the caller's timeout; once the connection succeeded or was
			// torn down the state check makes it do nothing.
			if(connBleGattState  == STATE_CONN_GATT_REQUEST){
				Log.d("xixi", "GATT连接超时 line:400");

			}
		}
	};
	/**
	 * Countdown value 3, 2, 1, 0 advanced by ConnGattTimeOut and readable through the getter;
	 * reset to 0 whenever the countdown is cancelled.
	 */
	private int gattConnTipState;

	public int getGattConnTipState() {
		return gattConnTipState;
	}

	public void removeCallBackForConnGattTimeOut(){
		if (mHandler != null) {
			mHandler.removeCallbacks(ConnGattTimeOut);
			gattConnTipState = 0;
		}
	}

	Runnable ConnGattTimeOut = new Runnable(){
		@Override
		public void run() {
			// Each run reposts itself, so the cycle repeats until
			// removeCallBackForConnGattTimeOut. Starting from 3 with delay 0 it logs 3 at 0 s, 2
			// at 1 s, 1 at 2 s, 0 at 3 s and 3 again at 6 s.
			if(gattConnTipState ==3){
				Log.d("xixi", "Gatt连接倒计时：3");
				gattConnTipState =2;
				mHandler.postDelayed(this, 1000);
			}else if(gattConnTipState ==2) {
				Log.d("xixi", "Gatt连接倒计时：2");
				gattConnTipState =1;
				mHandler.postDelayed(this, 1000);
			}else if(gattConnTipState ==1) {
				Log.d("xixi", "Gatt连接倒计时：1");
				gattConnTipState =0;
				mHandler.postDelayed(this, 1000);
			}else if(gattConnTipState ==0) {
				Log.d("xixi", "Gatt连接倒计时：0");
				gattConnTipState =3;
				mHandler.postDelayed(this, 3000);
			}
		}
	};
	public void removeCallBackForScanBleTimeOut(){
		if (mHandler != null) {
			mHandler.removeCallbacks(ScanBleTimer);
		}
	}

	/**
	 * 连接体脂秤的核心代码
	 */
	public boolean connDevice(String deviceAddress,long connTimeOutMills) throws Exception{


		// Returns true only when a connection attempt was started; it returns false for a missing
		// or disabled adapter, a null address, a connection already made or pending, or a null
		// GATT. It sleeps on the calling thread, which is the Handler thread for the scan path and
		// the Bluetooth callback thread for reconnects.
		Log.e("xixi","注意: 调用连接设备的方法!!!");
		// Stored before any check, so a later automatic reconnect uses this address even when this
		// attempt returns early.
		this.deviceAddress = deviceAddress;
		if(this.blueAdapter == null ||  deviceAddress == null || !this.blueAdapter.isEnabled()){
			Log.w("xixi", "连接蓝牙设备失败 : 设配器为空or"+"MAC地址为空or蓝牙没有打开");
			return false;
		}
		Thread.sleep(200);

		if(connBleGattState  == STATE_CONN_GATT_SUCCESS){

			Log.w("xixi", "已经连接上GATT,不用再连接");
			return false;
		}else if(connBleGattState  == STATE_CONN_GATT_REQUEST){

			Log.w("xixi", "正在请求连接中(不用重复请求)... ");
			return false;
		}else if(this.connBleGattState == STATE_DISCONN_GATT_REQUEST){

			Log.w("xixi", "正在断开连接中,延迟0.5秒再连接... ");
			// Waits half a second for the pending disconnect, then goes on whether or not it has
			// finished.
			Thread.sleep(500);
		}else if(connBleGattState  == STATE_DISCONN_GATT_SUCCESS){
			Log.w("xixi", "GATT已断开,可以连接 ");
		}

		// Setting the request state before connectGatt makes concurrent callers return early and
		// makes a disconnect during the attempt trigger a reconnect.
		connBleGattState  = STATE_CONN_GATT_REQUEST;
		isConnBleMcu = false;
		isRecMcuInfo = false;
		this.blueDevice = blueAdapter.getRemoteDevice(deviceAddress);
		Log.d("xixi", "connDevice: 远程获取蓝牙设备"+blueDevice.getAddress());
		if(this.blueDevice == null) {
			Log.d("xixi", "connDevice: 未发现蓝牙设备");
			return false;
		}

		Log.d("xixi", "尝试建立一个新的连接.");
		if (this.blueGatt != null) {
			// The old client is closed first so two GATT clients are never held at once.
			this.blueGatt.close();
			this.blueGatt = null;
		}
		// On API 23 and later the four-argument overload passes transport 2, which is
		// TRANSPORT_LE, forcing an LE link.
		if(Build.VERSION.SDK_INT >= 23){
			this.blueGatt = this.blueDevice.connectGatt(mContext, false, mGattCallback,2);
		}else{
			this.blueGatt = this.blueDevice.connectGatt(mContext, false, mGattCallback);
		}

		if (this.blueGatt == null) {
			Log.e("xixi", "建立不了连接!");
			return false;
		}
		// The log expression itself calls connect(), so a connect request is issued on top of
		// connectGatt's own.
		Log.d("xixi", "connDevice:连接GATT是否成功？ " + this.blueGatt.connect()+this.blueGatt.getDevice().getAddress());
		Log.d("xixi", "connDevice: GATT连接状态："+ connBleGattState);

		removeCallBackForConnBleTimeOut();
		removeCallBackForConnGattTimeOut();
		// The caller's timeout starts here and the countdown starts at once with the value 3.
		mHandler.postDelayed(ConnBleTimeOut,connTimeOutMills);
		gattConnTipState =3;
		mHandler.postDelayed(ConnGattTimeOut,0);
		Log.e("xixi", "连接设备的方法结束!");
		return true;
	}
	//关闭扫描蓝牙
	public void closeLeScanCallBack() {
		
		if(this.blueAdapter != null){
			try{
				
				// Any exception from stopping the scan is swallowed.
				this.blueAdapter.stopLeScan(mLeScanCallback);
				
			}catch(Exception e){
				
			}
		} 
		
	}

	/**
	 * 扫描蓝牙设备，8秒后选出信号最强的秤进行连接
	 */
	public void scanBleDevices() {
		// Results from earlier scans are dropped, including rssi_count and bledev.
		if (this.devices != null) {
			this.devices.clear();
		}
		rssi_count = -10000;
		bledev = null;
		// When Bluetooth is on, a pool thread waits one second, starts the LE scan and posts
		// ScanBleTimer eight seconds later, so the device choice happens about nine seconds after
		// this call.
		if (openBluetooth()) {
			ThreadPoolManager.getInstance().runBackground(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						blueAdapter.startLeScan(mLeScanCallback);
						mHandler.postDelayed(ScanBleTimer, 8000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Log.d("xixi", "scanBleDevices: 蓝牙没有开启，请先开启蓝牙！");
		}
	}

	/**
	 * 手机扫描到蓝牙BLE外设
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {

			// Each result is handled on a pool thread, so devices, rssi_count and bledev are
			// updated from several threads.
			ThreadPoolManager.getInstance().runBackground(new Runnable() {
				
				@Override
				public void run() {
					Log.w("kakaxi", "6--找到了蓝牙设备: " + device.getName());// 设备名字
					String name = device.getName();
					if (name != null) {
						try {
							// Only these four exact-case prefixes pass: "HM-01" is accepted,
							// "Hm01" is not.
							if(name.startsWith("HLH") || name.startsWith("HM")
									||name.startsWith("hlh")||name.startsWith("hm") ){
								Log.w("kakaxi", "6--确定是红檬体脂秤当前秤名称："+name+"信号："+rssi);
								// RSSI is negative dBm, so larger is stronger: -55 replaces an
								// earlier -70, and any real reading beats the starting -10000.
								if (rssi_count < rssi) {
									rssi_count = rssi;
									bledev = device;
									Log.d("kakaxi", "run: 搜索到的秤"+name+"信号"+rssi_count);
								}
								//重复添加不进去
								if (!devices.contains(device)) {
									devices.add(device);
								}
							}  
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

		}
	};
	
	//自定义超时搜索蓝牙
	public int	 rssi_count = -10000;
	/**
	 * Strongest matching device seen so far in the current scan; null when nothing matched.
	 */
	public BluetoothDevice bledev = null;
	Runnable ScanBleTimer = new Runnable(){
		@Override
		public void run() {
			// Runs once, eight seconds after the scan starts: it stops scanning and, unless a
			// handshake is already done, tears down any connection and connects to the strongest
			// device with an 8-second timeout.
			if(blueAdapter != null){
				Log.w(TAG, "8秒搜索到的蓝牙设备个数 --> "+devices.size());
				
				Message msg = new Message();
				if(devices.size() == 0){
					Log.d(TAG, "搜索到的设备为零, 搜索失败");
					// With nothing found, scanFinish receives isConnBleMcu, which can be true when
					// a scale is still connected from before.
					if(onFatScaleScanListener != null){
						onFatScaleScanListener.scanFinish(isConnBleMcu);
					}
				}
				//停止扫描
				blueAdapter.stopLeScan(mLeScanCallback);
				if (bledev!=null){
					Log.d(TAG, "run:最强信号的秤 rssi"+rssi_count+"名称"+bledev.getName() +"设备列表的个数："+devices.size());
				}

				if(isConnBleMcu){
					return;
				}
				// disConnGatt marks the state as disconnect-requested, so the old link's
				// disconnect callback does not reconnect it, and connDevice then waits 500 ms
				// before connecting.
				disConnGatt();
				
				try {
					if (bledev == null) {
						return;
					}
					if(onFatScaleScanListener != null){
						onFatScaleScanListener.scanFinish(bledev != null);
					}
					// Exceptions from connDevice, such as an interrupted sleep, are caught and
					// printed.
					connDevice(bledev.getAddress(),8*1000);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Gatt通信的状态管理
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt,
				int status,
				final int newState) {
			
			if (newState == BLE_CONN_TWO_STATE) {//已连接
				// Connected at the GATT level only; isConnBleMcu stays false until the handshake
				// reply arrives.
				connBleGattState = STATE_CONN_GATT_SUCCESS;

				// 连接成功后关闭连接倒计时
				removeCallBackForConnGattTimeOut();
				Log.d("xixi", "onConnectionStateChange: 连接成功之后关闭倒计时！这个倒计时只是告诉用户正在连接中！");
				Log.i("xixi", "---> 已经连接上GATT服务器.");
				Log.d("xixi","Gatt的连接状态：line559"+ connBleGattState);
				// 连接成功,进行服务搜索

				try {

					// Service discovery is requested after a half-second pause on the callback
					// thread; its result arrives in onServicesDiscovered.
					Thread.sleep(500);
					blueGatt.discoverServices();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (newState == BLE_CONN_ZERO_STATE){
			    // Clears the handshake flags, closes the GATT and notifies the listener, then
			    // decides by the previous state: after disConnGatt() the state is
			    // disconnect-requested, so no reconnect; after a drop while connected or
			    // connecting, connDevice is called again with a 15-second timeout.
			    Log.e("xixi","---> 已经断开了GATT的连接.");
				isConnBleMcu = false;
				isRecMcuInfo = false;
				isRequestBleData = false;
				blueDevice = null ;
				if(blueGatt != null){
					Log.w("xixi","---> 关闭GATT资源.");
					blueGatt.close();// 断开了gatt连接就要释放资源,释放资源之后不可重复连接
					blueGatt = null;
				}

				Log.d("xixi", "已经从GATT断开");
				Log.d("xixi", "已经从MCU断开");
				if(bleMcuConnListener != null){
					bleMcuConnListener.isConnMcu(false,"已经从MCU断开");
				}
				
				if((connBleGattState  == STATE_CONN_GATT_SUCCESS)
					|| (connBleGattState  == STATE_CONN_GATT_REQUEST)){
					Log.w("xixi", 
							"---> 已经连接成功或者正在请求的状态下，gatt回调连接失败。被动断开GATT连接! 请求重新连接到GATT服务器.");
					// Must be reset first, because connDevice returns early while the state is
					// connected or connecting.
					connBleGattState  = STATE_DISCONN_GATT_SUCCESS;
					Log.d("xixi", "onConnectionStateChange: 将连接标志重置为断开！");
					// 请求重连接
					try{
						Log.d("xixi", "onConnectionStateChange: 被动断开要重新连接体脂秤哦！");
						connDevice(deviceAddress,15 * 1000);
					}catch(Exception e){
					    e.printStackTrace();
					}
				}else{
					connBleGattState  = STATE_DISCONN_GATT_SUCCESS;
					// The listener gets a second isConnMcu(false) here, after the one above.
					if(bleMcuConnListener != null){
						bleMcuConnListener.isConnMcu(false, "被动断开要重新连接体脂秤哦 断开链接");
					}
					
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {// 发现服务

			Log.i("xixi", "---> 开始搜索GATT上所有的Services .");
			 if (status == BluetoothGatt.GATT_SUCCESS) {
				 // The GATT may have been closed by a disconnect after discovery was requested, so
				 // the current state is passed through to disConnGatt.
				 if(blueGatt == null){
					disConnGatt(connBleGattState );
					return;
				}
				displayGattServices(blueGatt.getServices());
			} else if (status == BluetoothGatt.GATT_FAILURE){// 不在连接
				Log.w("xixi", "GATT已经断开了连接!");
				if(onFatScaleScanListener != null){
					onFatScaleScanListener.isConnMcu(false,"onServicesDiscovered 断开链接");
				}
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.v("xixi", "接收到远程蓝牙设备的信息...");
            // Every notification goes through frame assembly on the Bluetooth callback thread.
            onCharacteristicWrite1(gatt, characteristic);
		}

	};
	
	 /**
	  * Unregistered and nulled by both disConnGatt forms when non-null.
	  */
	 private BleStateReceiver bleStateReceiver;
	
	/**
	 * 搜索设备服务
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		// Walks every service twice: the first pass enables notifications on the notify
		// characteristic, the second stores the write characteristic and starts the handshake, so
		// within one service notifications are requested before the handshake is sent.
		if (gattServices == null)
			return;
		String uuid = null;
		// 外套
		for (BluetoothGattService gattService : gattServices) {
			uuid = gattService.getUuid().toString();
			Log.e("xixi", "service的UUID --->  " + uuid);
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			// 内部字段
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				uuid = gattCharacteristic.getUuid().toString();
				Log.e("xixi", "特征值的UUID --->  " + uuid);
				
				if(uuid.equals("0783b03e-8535-b5a0-7140-a304d2495cb8")){
					Log.w("xixi", "找到了广播对象: " + uuid);
					
					if (blueAdapter != null && blueGatt != null) {

						// 要写descriptor的GUID,通知 //描述固定
						for ( BluetoothGattDescriptor dp : gattCharacteristic.getDescriptors() ){
							// The enable-notification value is written to every descriptor of the
							// notify characteristic, one writeDescriptor call each.
							dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							blueGatt.writeDescriptor(dp);
						}
						// setCharacteristicNotification turns on local delivery to
						// onCharacteristicChanged, while the descriptor writes above ask the
						// peripheral to send.
						blueGatt.setCharacteristicNotification(gattCharacteristic,
								true);
						Log.w("xixi", "订阅广播成功! ");
					} else {
						// Returning here ends the whole walk, so no write characteristic is looked
						// for.
						return;
					}
				}
			}
			
			for(BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics){
				uuid = gattCharacteristic.getUuid().toString();
				if(uuid.equals("0783b03e-8535-b5a0-7140-a304d2495cba")){
					Log.w("xixi", "找到了写入对象: " + uuid);
					// Every match overwrites the stored characteristic and sends the handshake
					// again.
					this.characteristic = gattCharacteristic;

					Log.w("xixi", "获取特征值成功! ");
					// 发送用户信息
					sendUserInfo2BLE();
				} 
			}

		}
	}
	
	/**
	 * 体脂秤回复的消息
	 */
	public void onCharacteristicWrite1(final BluetoothGatt gatt,
			 final BluetoothGattCharacteristic characteristic) {
		// Notifications shorter than 8 bytes drop any held part. An 8-byte first part starting
		// with 0xF5 is held; any other 8-byte first part is dropped. Once the buffer exceeds 8
		// bytes, for example 8 + 8 = 16, it is parsed with byte 1 as command and byte 2 as status;
		// a single notification longer than 8 bytes is parsed at once.
		Log.i("xixi", "接收到来自BLE设备的广播信息 : " + Thread.currentThread().getName());
		byte[] data = characteristic.getValue();
		Log.d("xixi", "接收到来至 BLE的数据: " + Arrays.toString(data));
		
		// Any notification, even a short one, stops the handshake retry loop.
		isRecMcuInfo = true;
			
		if (data != null && data.length >= 8) {
			bleResponseData = arraycat(bleResponseData, data);
			if (bleResponseData.length == 8) {
				if (bleResponseData[0] == (byte) 0xF5) {
					Log.e("xixi", "数据长度等待拼接... ");
					return;
				} else {
					bleResponseData = null;
					return;
				}
			} else {
				Log.e("xixi", "数据长度拼接完成! " + bytesToHexString(bleResponseData));
			}
			
			// Masking with 0xFF reads the bytes as unsigned, so 0x82 becomes 130 rather than -126.
			int command = bleResponseData[1] & 0xFF;
			int state = bleResponseData[2] & 0xFF;
			Log.w("xixi", "command --> " + command);
			switch (command) {
				case BLEDataFormat.COMMAND_USER_DATA_CALLBACK: {// 体脂秤回复连接命令,进行连接后的回调
					if (state == 0) {
						Log.w("xixi", "--->握手成功~");

						Log.d("xixi", "已经连上MCU: lin:710");
						isRequestBleData = false;

						isConnBleMcu = true;
						isTryConnMcuCount = 3;
						if (bleMcuConnListener != null) {
							Log.d("xixi", "已经连上MCU: lin:719");

							bleMcuConnListener.isConnMcu(true,"握手命令反馈 链接成功");
						}
					    // Device info is rewritten only when the connected MAC differs from the
					    // stored one. Frame bytes 3 to 7 (hex characters 6 to 16) are decoded as
					    // text: the first three characters are the model, and the fourth and the
					    // rest are joined by a dot, so "ABC12" gives model "ABC" and version
					    // "1.2".
					    BleDeviceInfo deviceInfo = MyApplication.getInstance().getDeviceInfo();
						//只有当重新连接的时候，且蓝牙的mac地址不一样的时候，才需要进行灌信息的处理
						boolean isEquals = blueDevice.getAddress().equals(deviceInfo.getDeviceMac());

						if (!isEquals){
							String s = convertHexToString(bytesToHexString(bleResponseData).substring(6, 16));
							String modelName=s.substring(0, 3);
							String deviceVersion=s.substring(3,4)+"."+s.substring(4);
							deviceInfo.setDeviceName(blueDevice.getName());
							deviceInfo.setDeviceMac(blueDevice.getAddress());
							deviceInfo.setDeviceModel(modelName);
							deviceInfo.setDeviceVersion(deviceVersion);
							MyApplication.getInstance().setDeviceInfo(deviceInfo);
						}

						Log.d("xixi", "是否正在请求中 line:739"+isRequestBleData);
						if(requestCompany == BLEDataFormat.COMPANY_TYPE_NULL){
							Log.d("xixi", "line:742 已经连接上了MCU");
						}
						requestCompany = BLEDataFormat.COMPANY_TYPE_NULL;
					} else {// 握手失败,再次发送握手命令
						// A non-zero status resends the handshake at once, alongside the retry
						// loop.
						sendUserInfo2BLE();
					}
					break;
				}
				
				case BLEDataFormat.COMMAND_WEIGHT_COMPANY_CALLBACK: {// 修改体脂计量单位回复

					Log.d("xixi", "收到修改体脂称单位的命令0x082");
					// The pending unit is cleared before the branches, so a failed change is
					// retried through updateBleWeightCompany, which sets it again.
					requestCompany = BLEDataFormat.COMPANY_TYPE_NULL;
				
					if (state == 0) {
						Log.w("xixi", "发送体重单位验证成功~");
						isRequestBleData = false;
						Log.d("xixi", "是否正在请求中: "+isRequestBleData);
					} else {
						Log.w("xixi", "接收到的体重单位验证失败~");
						// 重发
						byte c = BLEDataFormat.COMPANY_TYPE_ST;
						double rate = formatHelps.getCompanyRate();
						if(rate == 1){
							c = BLEDataFormat.COMPANY_TYPE_KG;
						}else if(rate == 2){
							c = BLEDataFormat.COMPANY_TYPE_JIN;
						}else if(rate == 2.2046226){
							c = BLEDataFormat.COMPANY_TYPE_LB;
						}
						
						// 立即改回对应的单位
						updateBleWeightCompany(c);
					}
					break;
				}
	
				case 0x03: {// 体脂称返回测量结果
					Log.w("xixi", "成功接收到BLE设备的身体数据~");
					//double[1]:体重 double[2]:脂肪 double[3]:阻抗 [4]:测量结果类型
					double[] measureDatas = BLEDataFormat.byte2MeasureData(bleResponseData);
					Log.d("xixi", "onCharacteristicWrite1: "+Arrays.toString(bleResponseData));
					Log.d("xixi", "onCharacteristicWrite1: 收到数据"+Arrays.toString(measureDatas));
					// A null result breaks out of the switch, and the buffer is still cleared
					// after it.
					if(measureDatas == null){
						break;
					}
					// Frame byte 9 carries the scale's unit type; it is stored in FormatHelps
					// before showCompanyRate is read below.
					byte pt = bleResponseData[9];
					if(pt != formatHelps.getCompanyType()){
						formatHelps.setCompanyType(pt);
						
						Log.d("xixi", "体脂秤传过来的单位类型："+pt);
					}
					double weight = measureDatas[1];
					double fat = measureDatas[2];
					double r = measureDatas[3];
					double mesureType = measureDatas[4];
					double showCompanyRate = formatHelps.getCompanyRate();
					
					// Type 0 is a live reading: a weight of 0 means the user stepped off, and any
					// other weight means a measurement is in progress.
					if(mesureType == 0.0){
						if(weight == 0.0){
							Log.e("xixi", "接收的体重为0,用户下秤 ");
							isMeasureing = false;
						}else{//在测量
							isMeasureing = true;
							if(mesureCompleteListener != null){
								mesureCompleteListener.setMeasureWeight(weight, showCompanyRate);
							}
							
							// When this condition holds, only a log line is written.
							if(isDisplayScreen && !isOpenScanActivy){
								Log.d("xixi", "发出打开测量页面的请求 lin805");
							}
						}
						// 回调
						if (mesureListener != null) {// 是否在测量
							mesureListener.isMesuring(isMeasureing);
						}
					}else if(mesureType == 1.0){
						// Type 1 reports only a weight; types 2 and 3 also carry fat and impedance
						// values.
						if(mesureCompleteListener != null){
							mesureCompleteListener.setMeasureState(1);
							mesureCompleteListener.setMeasureWeight(weight, showCompanyRate);
						}
					}else if(mesureType == 2.0){
						Log.d("xixi", "无体脂率结果："+"重量："+weight + "单位比率："
								+showCompanyRate+ "脂肪："+fat+ "阻抗："+r );
						if(mesureCompleteListener != null){
							mesureCompleteListener.setMeasureState(2);
							mesureCompleteListener.setMeasureResult(weight, fat, r, showCompanyRate);
						}
					}else if(mesureType == 3.0){
						Log.d("xixi", "有体脂率结果："+"重量："+weight + "单位比率："
								+showCompanyRate
								+ "脂肪："+fat+ "阻抗："+r );
						if(mesureCompleteListener != null){
							mesureCompleteListener.setMeasureState(3);
							mesureCompleteListener.setMeasureResult(weight, fat, r, showCompanyRate);
						}
					}
					
					break;
				}
				
				case 0x04: {// 用户上秤
					Log.w("xixi", "用户上秤啦~");
					// Stepping on sets the measuring flag without any weight value.
					isMeasureing = true;
					if (mesureListener != null) {
						mesureListener.isMesuring(isMeasureing);
					}
					
					break;
				}
				
				case 0x05: {// 断开连接
					
					// Only the handshake flag is cleared; the GATT link and connBleGattState stay
					// as they are.
					isConnBleMcu = false;
					Log.w("xixi", "断开GATT连接~");
					if(bleMcuConnListener != null){
						bleMcuConnListener.isConnMcu(false,"onCharacteristicWrite1 断开链接");
					}
					
					break;
				}
				
				case 0x06: {// 用户下秤
					Log.w("xixi", "用户下秤啦~");
					isMeasureing = false;
					if (mesureListener != null) {
						mesureListener.isMesuring(isMeasureing);
					}
					
					break;
				}
				
				default:
					break;
			}
			// The buffer is cleared after every parsed frame, unknown commands included.
			bleResponseData = null;
		} else {
			// A short or null notification also discards any held first part.
			bleResponseData = null;
		}
	}
	/**
	 * 16进制字符串转为文本
	 */
	public static String convertHexToString(String hex) {

		// Each pair of hex characters becomes one byte and the bytes are decoded as UTF-8, so
		// "4142" gives "AB"; an odd trailing character is ignored and an unparsable pair leaves a
		// zero byte.
		byte[] bytes = new byte[hex.length() / 2];

		// 每两个字符转为一个字节
		for (int i = 0; i < bytes.length; i++) {
			try {
				bytes[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xFF);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// If decoding throws, the hex input is returned unchanged.
			hex = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hex;
	}

	/**
	 * Gives two lowercase hex digits per byte, so {0x0A, (byte) 0xF5} gives "0af5"; null or empty
	 * input returns null.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF; // 与0xFF按位与
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) { // 不足两位前补0.例如:0A
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	/**
	 * Returns a new array holding the first array followed by the second, for example 8 + 8 = 16
	 * bytes, or null when both are null or empty.
	 */
	private byte[] arraycat(byte[] buffer, byte[] buffer2) {
		int len1 = 0;
		if (buffer != null && buffer.length != 0) {
			len1 = buffer.length;
		}

		int len2 = 0;

		if (buffer2 != null && buffer2.length != 0) {
			len2 = buffer2.length;
		}

		byte[] result = null;
		int len = len1 + len2;
		if (len > 0) {
			result = new byte[len];
		}

		if (len1 > 0) {
			System.arraycopy(buffer, 0, result, 0, len1);
		}

		if (len2 > 0) {
			System.arraycopy(buffer2, 0, result, len1, len2);
		}
		return result;
	}
	public void setUserInfo(String uid, String birthday, String height, String sex) {
		// Each blank field is replaced by a fixed default before UserInfo is built.
		if (TextUtils.isEmpty(uid)) {
			uid = "4df14aa9-d9aa-4559-a053-3fc40d29524d";
		}
		if (TextUtils.isEmpty(birthday)) {
			birthday = "1988-09-11";
		}
		if (TextUtils.isEmpty(height)) {
			height = "170";
		}
		if (TextUtils.isEmpty(sex)) {
			sex = "1";
		}

		userInfo = new UserInfo(uid, birthday, height, sex);
		LogUtils.e("设置用户信息："+userInfo.toString());
	}
	
	/**
	 * Writes the handshake frame, then a pool thread waits one second and calls this again while
	 * neither the handshake succeeded nor any notification arrived; the loop stops once the
	 * adapter is off or the GATT is gone, because of the early return.
	 */
	public void sendUserInfo2BLE() {
		
		Log.w("xixi","准备与蓝牙设备握手...");

		//用户信息为空的时候，需要从本地取出用户信息
		if (userInfo == null) {
			// Loaded from SPUtils only while userInfo is null; later calls reuse the same object
			// until setUserInfo replaces it.
			setUserInfo(SPUtils.getUserIdString(mContext), SPUtils.getBirthday(mContext), SPUtils.getHeight(mContext), SPUtils.getSex(mContext));
		}
		if (blueAdapter == null || blueGatt == null || !blueAdapter.isEnabled())  {

			return;
		}
		byte age, sex, height, sixLow, sixHigh, company;
		try{
			// Age is the current year minus the first four characters of the birthday; a birthday
			// that cannot be parsed gives 18.
			age = (byte) (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userInfo.getBirthday().substring(0, 4)) );
		}catch(Exception e){
			age = 18;
			Log.e("xixi", "=================>age error =" +userInfo.getBirthday());
		}
		
		try{
			sex = (byte) Integer.parseInt(userInfo.getSex());
		}catch(Exception e){
			sex = 1;
			Log.e("xixi", "=================>sex error ="+userInfo.getSex());
		}
		
		try{
			// Only the first two characters are parsed, so "175" sends 17 and "98" sends 98;
			// anything unparsable sends 0xAA.
			height = (byte) Integer.parseInt(userInfo.getHeight().substring(0, 2));
		}catch(Exception e){
			height = (byte) 0xAA;
			Log.e("xixi", "=================>height error ="+userInfo.getHeight());
		}
		
		try{
			// The low bytes of the uid's last two characters are sent; a uid shorter than two
			// characters throws and falls back to the default uid.
			sixLow = (byte) userInfo.getUid().charAt(userInfo.getUid().length() - 2);
			sixHigh = (byte) userInfo.getUid().charAt(userInfo.getUid().length() - 1);
		}catch(Exception e){
			Log.e("xixi", "=================>uid error ="+userInfo.getUid());
			userInfo.setUid("4df14aa9-d9aa-4559-a053-3fc40d29524d");
			sixLow = (byte) userInfo.getUid().charAt(userInfo.getUid().length() - 2);
			sixHigh = (byte) userInfo.getUid().charAt(userInfo.getUid().length() - 1);
		}
		
		// A pending unit request wins over the unit derived from the FormatHelps rate.
		if(requestCompany != BLEDataFormat.COMPANY_TYPE_NULL){
			company = requestCompany;
		}else{
			double rate = formatHelps.getCompanyRate();
			if(rate == 1){
				company = BLEDataFormat.COMPANY_TYPE_KG;
			}else if(rate == 2){
				company = BLEDataFormat.COMPANY_TYPE_JIN;
			}else if(rate == 2.2046226){
				company = BLEDataFormat.COMPANY_TYPE_LB;
			}else{
				company = BLEDataFormat.COMPANY_TYPE_ST;
			}
		}
		
		Log.e("xixi", "发送的个人信息: " + bytesToHexString(BLEDataFormat.userInfo2byte(sex, age, height, sixLow, sixHigh, company)));
		// The frame is built twice, once for the log line and once for sending.
		sendMessage2Ble(BLEDataFormat.userInfo2byte(sex, age, height, sixLow, sixHigh, company));
		
		ThreadPoolManager.getInstance().runBackground(new Runnable() {
			
			@Override
			public void run() {
				
				try{
					Thread.sleep(1000);
					
					if(!isConnBleMcu && !isRecMcuInfo){
						Log.d("xixi", "MCU 断开重新发送用户数据");
						sendUserInfo2BLE();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 此方法针对UI单位的显示逻辑
	 * @return
	 */
	public byte getCompanyRate(){
		
		// Returns the pending requested unit if there is one; otherwise the unit mapped from the
		// FormatHelps rate, with ST as the fallback.
		byte c = BLEDataFormat.COMPANY_TYPE_ST;
		if(requestCompany != BLEDataFormat.COMPANY_TYPE_NULL){
			c = requestCompany;
		}else{
			double rate = formatHelps.getCompanyRate();
			if(rate == 1){
				c = BLEDataFormat.COMPANY_TYPE_KG;
			}else if(rate == 2){
				c = BLEDataFormat.COMPANY_TYPE_JIN;
			}else if(rate == 2.2046226){
				c = BLEDataFormat.COMPANY_TYPE_LB;
			}
		}
		
		return c;
	}

	/**
	 * 更新体脂秤的单位
	 * @param company
	 */
	public void updateBleWeightCompany(byte company) {
		// Remembered so that handshake resends use it; the unit-change reply clears it.
		requestCompany = company;
		Log.e("xixi", "发送的体重单位: "+ bytesToHexString(BLEDataFormat.weightCompany2byte(company)));
		sendMessage2Ble(BLEDataFormat.weightCompany2byte(company));
	}
	
	/**
	 * Returns true when no exception was thrown, including the path where no characteristic exists
	 * and the link is torn down; false only when an exception occurs.
	 */
	private boolean sendMessage2Ble(byte[] msg){
        try {
            if (characteristic != null) {
                characteristic.setValue(msg);
                isRequestBleData = true;

                blueGatt.writeCharacteristic(characteristic);
        		Log.e("xixi","***消息已发送***");
            } else {
                Log.e("xixi","蓝牙资源已关闭,发送不了!");
                // Passing the current state means that a connected link, once disconnected, is
                // reconnected by the disconnect callback.
                disConnGatt(connBleGattState);
            }

            return true;
        } catch (Exception e) {

            Log.e("xixi","给体脂秤蓝牙发送数据时出现异常了" + e.getMessage());
            disConnGatt(connBleGattState);
            e.printStackTrace();
            return false;
        }
    }
	/**
	 * The same object becomes all three listeners, replacing any set separately; ScanBleTimer and
	 * a failed discovery also call onFatScaleScanListener directly.
	 */
	public void setOnFatScaleScanListener(OnFatScaleScanListener listener){
		this.onFatScaleScanListener = listener;
		setMesureListener(onFatScaleScanListener);
		setMesureCompleteListener(onFatScaleScanListener);
		setBleMcuConnListener(onFatScaleScanListener);
	}
	
	private OnFatScaleScanListener onFatScaleScanListener = null;
	
	/**
	 * Combines the three listener roles and adds scanFinish, which is called when the eight-second
	 * scan ends.
	 */
	public interface OnFatScaleScanListener extends BleMcuConnListener, MesuringListener, MesureCompleteListener{
		void scanFinish(boolean isFind);
	}

	/**
	 * 监听蓝牙设备连接状态的广播接收者
	 */
	class BleStateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
		    // Only the ACL disconnect action notifies the listener; neither action changes the
		    // GATT state or the handshake flags.
		    String action = intent.getAction();  
		    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);  
		    if( BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)){  
		        Log.i(TAG, "已经连接设备 --> "+device.getName());  
		    }  
		    else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
		    	Log.i(TAG, "已经从该设备断开 --> "+device.getName());

		    	if(bleMcuConnListener != null){
					bleMcuConnListener.isConnMcu(false,"蓝牙状态广播 已经从该设备断开");
				}

		    }
		}
		
	}
}
