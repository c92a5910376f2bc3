/*
 * Runs a treadmill link over Bluetooth LE through FastBle and over Wi-Fi through TcpSocketClient,
 * keeping the workout figures in static fields imported from TreadmillValue so run screens can
 * read them. A bound client gets the service from LocalBinder and calls yanzhan with a device.
 * notifyByte then subscribes to the read characteristic, and the notifications drive a handshake
 * by writes. Once a write starting 0x08,0x04 succeeds, two RxJava intervals start: one sends speed
 * and incline through xinlv, writeCmd, the handler and writeByte, and the other calls refreshData
 * each second. Each successful write re-arms a 3-second handler watchdog that disconnects when it
 * lapses, and Wi-Fi JSON arrives in onCallback, which updates the same shared values and reposts
 * the text on EventBus.
 */
package com.prinero.runway.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.event.SpeedPoNotifyEvent;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.bean.event.connect.BleConnectEvent;
import com.prinero.runway.bean.event.video.VideoStartSportEvent;
import com.prinero.runway.bean.event.video.VideoStopSportEvent;
import com.prinero.runway.controller.device.DeviceActionUtils;
import com.prinero.runway.manager.ActivityManager;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth.FreeRunActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi1.FreeCPRunActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi2.FreeQKRunActivity;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.Constant;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.util.IntentUtils;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.wifibean.ResponseBean;
import com.prinero.runway.wificonect.wifibean.StateBean;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;
import com.prinero.runway.wificonect.wifibean.TcpQkBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import static com.prinero.runway.TreadmillValue.*;

/**
 * Doubles as the TcpSocketClient receive listener: onCallback gets the Wi-Fi text, and
 * wifiCallBackCompleted passes this instance to TcpSocketClient.handleConnectCompleted.
 */
public class BluetoothTreadmillService extends Service implements TcpSocketClient.OnReceiveListener {

    private static final String TAG = "Treadmill";
    private int NOTIFICATION_ID = 15;

    /**
     * The three UUIDs name the GATT service, the characteristic subscribed to in notifyByte and
     * the characteristic that writeByte writes to.
     */
    private static String UUID_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";

    private static String UUID_READ = "0000fff1-0000-1000-8000-00805f9b34fb";

    private static String UUID_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";

    /**
     * onBind returns this one binder for every bind, so all bound clients reach the same service
     * instance through getService.
     */
    private final IBinder mBinder = new LocalBinder();

    private boolean isNotify;

    /**
     * Set false by yanzhan and true once the loops start after a 0x08,0x04 write; while false, the
     * 6-byte and 5-byte handshake notifications get answered.
     */
    private boolean isHaveShakeCom;

    /**
     * Time of the last 0x02 notification; the one-second loop zeroes currentXinlv when this is
     * more than 3000 ms old.
     */
    private long xinlvTime;

    /**
     * The 500 ms command loop; writeByte starts the loops only while this is null, so repeated
     * confirmations don't stack timers.
     */
    private Disposable mDisposable;

    private Disposable mDisposableTime;// 获取里程时间

    private HashMap responseMap;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {

        public BluetoothTreadmillService getService() {
            return BluetoothTreadmillService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Runs in the foreground with an empty Notification; START_REDELIVER_INTENT makes the system
     * redeliver the last intent if it kills and restarts the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForeground(NOTIFICATION_ID, new Notification());
        return START_REDELIVER_INTENT;
    }

    /**
     * Static, so the device chosen in yanzhan is shared by the handler, both loops and every
     * instance of the service.
     */
    private static BleDevice mBleDevice;

    /**
     * Minimum spacing in milliseconds, used both by the tick throttle in isRunWriteCmd and by the
     * delay computed in writeCmd.
     */
    private final int WRITE_DELAY = 400;

    private final int CHECK_CONNECT_DELAY = 3000;

    /**
     * mPreRuntime is the last tick accepted by isRunWriteCmd, and mPreWriteTime is the moment
     * writeCmd last queued a message.
     */
    private long mPreRuntime = 0;

    private long mPreWriteTime = 0;

    private final int WRITE_CODE = 1;

    private final int CHECK_CONNECT = 2;

    /**
     * Bound to the looper of the thread that builds the service, which is the main thread when
     * Android creates it. Queued writes and the watchdog therefore run there.
     */
    private final Handler mWriteHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WRITE_CODE:
                    // Connection is checked at dispatch time, so a command queued before a
                    // disconnect is dropped silently instead of written.
                    if (!BleManager.getInstance().isConnected(mBleDevice)) {
                        return;
                    }
                    byte[] data = (byte[]) msg.obj;
                    writeByte(mBleDevice, data);
                    break;
                // Reached only when 3000 ms pass with no successful write, because
                // checkConnectState removes and re-posts this message on every success.
                case CHECK_CONNECT:
                    LogUtils.e("===================> 检测无心跳数据，断开链接");
                    if (mBleDevice != null) {
                        disConnect();
                    }
                    break;
            }
        }
    };

    /**
     * Entry point for a Bluetooth session: it clears the handshake flag and stores the device. If
     * TreadmillValue.isNotify is still true from an earlier subscription, notifyByte returns at
     * once and no new subscription or 0x08,0x01 write happens.
     */
    public void yanzhan(BleDevice bleDevice) {
        isHaveShakeCom = false;
        Log.i(TAG, bleDevice.getMac() + "");
        if (mBleDevice != null) {
            Log.i(TAG, mBleDevice.getMac() + "");
        }
        mBleDevice = bleDevice;
        notifyByte(mBleDevice);
    }


    /**
     * Throttles loop ticks. With a previous tick at 500 and a tick now at 1000, 500+400 ≤ 1000 so
     * it runs; a late tick at 950 followed by one at 1000 gives 1350 > 1000, so the second is
     * skipped.
     */
    private boolean isRunWriteCmd() {
        long nowTime = System.currentTimeMillis();

        if (mPreRuntime + WRITE_DELAY > nowTime) {
            LogUtils.e("===================> 时间不到，不执行");
            return false;
        }
        mPreRuntime = nowTime;
        return true;
    }

    /**
     * Writes raw bytes straight to the write characteristic. Its success callback both feeds the
     * watchdog and, for a 0x08,0x04 write, posts BleConnectEvent(true) and starts the two loops.
     */
    private void writeByte(BleDevice bleDevice, byte[] data) {
        LogUtils.e("writeCmd:byte --> " + BytesUtil.bytes2Hex(data)
                + " thread=" + Thread.currentThread().getName());

        BleManager.getInstance().write(
                bleDevice,
                UUID_SERVICE,
                UUID_WRITE,
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int total, int current, byte[] justWrite) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : justWrite) {
                            sb.append(b + " ");
                        }
                        LogUtils.e("=======onWriteSuccess接收指令:byte --> justWrite是： " + sb.toString());
                        LogUtils.e("onWriteSuccess:byte --> " + BytesUtil.bytes2Hex(justWrite)
                                + " thread=" + Thread.currentThread().getName());
                        // Any successful write pushes the disconnect deadline 3000 ms further out,
                        // so steady command traffic keeps the link alive.
                        checkConnectState();
                        if (justWrite[0] == 0x08 && justWrite[1] == 0x04) {//confirm receive Shake
                            EventBus.getDefault().post(new BleConnectEvent(true));
                            if (mDisposable == null) {
                                LogUtils.e("bleDevice: " + bleDevice.getMac() + "");
                                isHaveShakeCom = true;
                                // Clearing both flags makes the first speed and incline turns of
                                // xinlv ask for the device's limits before sending set-points.
                                isReceiveSpeed = false;
                                isReceiveSlope = false;
                                if (mDisposable != null) {
                                    mDisposable.dispose();
                                    mDisposable = null;
                                }
                                if (mDisposableTime != null) {
                                    mDisposableTime.dispose();
                                    mDisposableTime = null;
                                }
                                // Ticks every 500 ms on the main thread. Each tick that passes the
                                // throttle sends one command through xinlv. On disconnect it marks
                                // isHaveStop and disposes itself, and it restarts only after
                                // another 0x08,0x04 write succeeds.
                                mDisposable = Observable.interval(500, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) {
                                                if (!isRunWriteCmd()) {
                                                    return;
                                                }
                                                if (BleManager.getInstance().isConnected(mBleDevice)) {
                                                    //设置速度、坡度
                                                    xinlv();
                                                } else {
                                                    LogUtils.e("蓝牙连接断开  line 200");
                                                    isHaveStop = true;
                                                    mDisposable.dispose();
                                                    mDisposable = null;
                                                }
                                            }
                                        });
                                // First tick at 500 ms, then one every 1000 ms; refreshData treats
                                // each tick as one second of running. On disconnect it also clears
                                // TreadmillValue.isNotify, so a later yanzhan can subscribe again.
                                mDisposableTime = Observable.interval(500, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) {
                                                if (System.currentTimeMillis() - xinlvTime > 3000) {
                                                    currentXinlv = 0;
                                                }
                                                if (BleManager.getInstance().isConnected(mBleDevice)) {
                                                    //设置时间
                                                    refreshData();
                                                } else {
                                                    LogUtils.e("蓝牙连接断开 line 219");
                                                    isHaveStop = true;
                                                    TreadmillValue.isNotify = false;
                                                    mDisposableTime.dispose();
                                                    mDisposableTime = null;
                                                }
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // Failures are only logged: nothing retries, and the watchdog is not
                        // re-armed, so repeated failures lead to the CHECK_CONNECT disconnect.
                        LztLog.i(TAG, "onWriteFailure:code " + exception.getCode());
                        LztLog.i(TAG, "onWriteFailure:description" + " " + exception.getDescription());
                    }
                });
    }

    /**
     * Called once per second by the time loop. Speed is held in tenths, so currentSpeed 60 gives
     * currentSpeedForShow 6.0.
     */
    private void refreshData() {

        //设置当前运动的速度
        currentSpeedForShow = DoubleFormatTools.format2pointToDouble(currentSpeed * 0.1);

        // Local accumulation runs only while timing is on and no device totals have been synced.
        // At 6.0 km/h each tick adds 6.0/3600 ≈ 0.00167 km, and calories follow at 70 per km.
        if (!syncDeviceData && isStartTime) {

            currentTime++;

            LogUtils.e(TAG, "============================> TreadmillValue.currentTime=" + currentTime);
            //设置公里数
            currentKm += currentSpeedForShow * 1d / 3600;

            //设置卡路里
            currentCal = currentKm * 100 * 0.70;

            currentCalForShow = (int) currentCal;

        }

        // Pace in seconds per km, skipped at zero distance to avoid dividing by zero; for example,
        // 600 s over 1.5 km gives 400.
        if (currentKm != 0d) {
            //设置配速
            currentPs = (int) (currentTime / currentKm);
            currentKmForShow = DoubleFormatTools.format2pointToDouble(currentKm);
        }
        //设置步数
        if (!isHaveBs) {
            currentBs = (int) (currentKm * 1000 / currentBf);
        }
        // Cadence in steps per minute, guarded against zero time: 1500 steps over 600 s gives 150.
        if (currentTime != 0) {
            //设置步频
            currentPinlv = currentBs * 60 / currentTime;
        }

    }

    /**
     * Subscribes to the read characteristic and handles every frame from the treadmill. The flag
     * is set before the asynchronous result so a second call can't subscribe twice, and it is
     * cleared again on failure.
     */
    private void notifyByte(BleDevice bleDevice) {

        if (TreadmillValue.isNotify) {
            return;
        }
        TreadmillValue.isNotify = true;

        BleManager.getInstance().notify(
                bleDevice,
                UUID_SERVICE,
                UUID_READ,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        LztLog.i(TAG, "onNotifySuccess:");
                        TreadmillValue.isNotify = true;
                        // The first handshake write; the treadmill's replies are answered in
                        // onCharacteristicChanged below.
                        writeByte(mBleDevice, new byte[]{0x08, 0x01});
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LztLog.i(TAG, "onNotifyFailure:" + exception.getDescription());
                        TreadmillValue.isNotify = false;
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                        LogUtils.e("=======onWrite" + "----data.length:" + data.length);

                        StringBuilder sb = new StringBuilder();
                        String da = BytesUtil.bytes2Hex(data);
                        for (byte b : data) {
                            sb.append(b + " ");
                        }
                        LogUtils.e("=======onWrite" + " 子项:" + sb.toString());
                        LogUtils.e("");
                        LogUtils.e("notifyByte:da --> " + da);

                        try {
                            if (data == null) {
                                return;
                            }
                            // A 3-byte 02 01 00 frame while timing is off is debounced to once per
                            // 500 ms, then answered with an empty write now and another from a
                            // Timer thread after 500 ms. There is no return, so the frame also
                            // reaches case 0x02, which stores data[2] (0) as the heart rate.
                            if (data.length == 3 && data[0] == 0x02 && data[1] == 0x01 && data[2] == 0x00 && !isStartTime) {
                                long nowTime = System.currentTimeMillis();
                                // 500ms 内重复收到则忽略
                                if (nowTime - lastOldMillTime < 500) {
                                    return;
                                } else {
                                    lastOldMillTime = nowTime;
                                }
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        writeByte(mBleDevice, new byte[0]);
                                        cancel();
                                    }
                                }, 500);
                                byte[] cmd = new byte[0];
                                writeByte(mBleDevice, cmd);
                            }
                            // During the handshake this 6-byte frame is written back unchanged.
                            // Because that write starts with 0x08,0x04, its success starts the
                            // command and time loops.
                            if (data.length == 6 && !isHaveShakeCom && data[0] == 0x08 && data[1] == 0x04 && data[2] == 0x01 && data[3] == 0x00 && data[4] == 0x00 && data[5] == 0x01) {
                                byte[] cmd = new byte[]{0x08, 0x04, 0x01, 0x00, 0x00, 0x01};
                                writeByte(mBleDevice, cmd);
                                return;
                            }
                            // A 5-byte frame starting 0x08,0x03 during the handshake is answered
                            // with 0x08,0x02.
                            if (data.length == 5 && !isHaveShakeCom && data[0] == 0x08 && data[1] == 0x03) {
                                byte[] cmd = new byte[]{0x08, 0x02};
                                writeByte(mBleDevice, cmd);
                                return;
                            }
                            // Every case below reads at least data[2], so shorter frames are
                            // dropped here.
                            if (data.length < 3) {
                                return;
                            }
                            // Without a current activity that has a non-empty class name, the
                            // frame is discarded. This also drops frames such as heart rate that
                            // don't touch the UI.
                            if (ActivityManager.getSingleManager() == null ||
                                    ActivityManager.getSingleManager().currentActivity() == null ||
                                    TextUtils.isEmpty(ActivityManager.getSingleManager().currentActivity().getLocalClassName())) {
                                return;
                            }
                            // Bytes are signed in Java, so -0x45, -0x20 and -0x1f match first
                            // bytes 0xBB, 0xE0 and 0xE1.
                            switch (data[0]) {
                                case -0x45:
                                    LogUtils.e("Treadmill", "跑步机代表速度最大值和最小值: ");
                                    LogUtils.e("Treadmill", data[1] + "-----" + BytesUtil.byteToHexToInt(data[1]));
                                    LogUtils.e("Treadmill", data[2] + "-----" + BytesUtil.byteToHexToInt(data[2]));
                                    LogUtils.e("Treadmill", data[3] + "-----" + BytesUtil.byteToHexToInt(data[3]));
                                    LogUtils.e("Treadmill", data[4] + "-----" + BytesUtil.byteToHexToInt(data[4]));
                                    LogUtils.e("Treadmill", data[5] + "-----" + BytesUtil.byteToHexToInt(data[5]));
                                    LogUtils.e("Treadmill", data[6] + "-----" + BytesUtil.byteToHexToInt(data[6]));
                                    LogUtils.e("Treadmill", "当前运动时长: "
                                            + (BytesUtil.byteToHexToInt(data[1]) * 256 + BytesUtil.byteToHexToInt(data[2])) + "");
                                    LogUtils.e("Treadmill", "当前跑步距离: "
                                            + (BytesUtil.byteToHexToInt(data[3]) * 256 + BytesUtil.byteToHexToInt(data[4])) / 100.0F + "");
                                    LogUtils.e("Treadmill",
                                            (BytesUtil.byteToHexToInt(data[5]) * 256 + BytesUtil.byteToHexToInt(data[6])) + "");
                                    // 同步跑步机上的时长、距离、卡路里
                                    currentTime = BytesUtil.byteToHexToInt(data[1]) * 256 + BytesUtil.byteToHexToInt(data[2]);
                                    currentKm = (BytesUtil.byteToHexToInt(data[3]) * 256 + BytesUtil.byteToHexToInt(data[4])) / 100.0F;
                                    currentCal = BytesUtil.byteToHexToInt(data[5]) * 256 + BytesUtil.byteToHexToInt(data[6]);
                                    currentCalForShow = (int) currentCal;
                                    // Once set, refreshData stops accumulating time, distance and
                                    // calories, and the device's totals stand.
                                    syncDeviceData = true;
                                    break;
                                case 0x05:
                                    LogUtils.e("跑步机按键动作: " + BytesUtil.bytes2Hex(data));
                                    // data[2] holds the key code, and each inner break leaves only
                                    // this inner switch.
                                    switch (data[2]) {
                                        // On the video course screen, start is forwarded as
                                        // VideoStartSportEvent. Otherwise an active or video run
                                        // resumes, and a fresh one sets ble_isRunning and opens
                                        // FreeRunActivity from the current activity.
                                        case 0x01:
                                            if (ActivityManager.getSingleManager().currentActivity().getLocalClassName().contains("YJCourseVideoPlayActivity")) {
                                                EventBus.getDefault().post(new VideoStartSportEvent());
                                                break;
                                            }
                                            if (ble_isRunning || isVideo) {
                                                resumeRun();
                                            } else {
                                                ble_isRunning = true;
                                                IntentUtils.startActivity(ActivityManager.getSingleManager().currentActivity(), FreeRunActivity.class);
                                            }
                                            break;
                                        // The video screen and RunMatchActivity both receive
                                        // VideoStopSportEvent instead of a stop. Elsewhere the run
                                        // stops, and syncDeviceData is cleared so local
                                        // accumulation applies to the next run.
                                        case 0x02:
                                            if (ActivityManager.getSingleManager().currentActivity().getLocalClassName().contains("YJCourseVideoPlayActivity")) {
                                                EventBus.getDefault().post(new VideoStopSportEvent());
                                                break;
                                            }
                                            // 竞技赛停止 特殊处理
                                            if(ActivityManager.getSingleManager().currentActivity().getLocalClassName().contains("RunMatchActivity")){
                                                EventBus.getDefault().post(new VideoStopSportEvent());
                                                break;
                                            }
                                            DeviceActionUtils.stop();
                                            syncDeviceData = false;
                                            isHaveStop = true;
                                            break;
                                        case 0x03:
                                            // Raises speed one tenth up to maxSpeed, so 60 becomes
                                            // 61 (6.1 shown). The next speed turn of xinlv sends
                                            // the new value.
                                            if (currentSpeed >= maxSpeed) {
                                                break;
                                            }
                                            currentSpeed++;
                                            EventBus.getDefault().post(new SpeedPoNotifyEvent());
                                            break;
                                        case 0x04:
                                            // Lowers speed only while it is above minSpeed and
                                            // non-zero; with minSpeed 8, 9 drops to 8, and 8
                                            // stays.
                                            if (currentSpeed > minSpeed && currentSpeed != 0) {
                                                currentSpeed--;
                                                EventBus.getDefault().post(new SpeedPoNotifyEvent());
                                            }
                                            break;
                                        case 0x05:
                                            // Incline steps by one between 0 and maxPo; with maxPo
                                            // 0 from disConnect, neither key changes it.
                                            if (currentPo >= maxPo) {
                                                break;
                                            }
                                            currentPo++;
                                            EventBus.getDefault().post(new SpeedPoNotifyEvent());
                                            break;
                                        case 0x06:
                                            if (currentPo == 0) {
                                                break;
                                            }
                                            currentPo--;
                                            EventBus.getDefault().post(new SpeedPoNotifyEvent());
                                            break;
                                    }
                                    break;
                                case 0x07:
                                    // Step count is two bytes at indices 2 and 3 when data[2] is
                                    // positive (copyOfRange excludes index 4). Otherwise it is
                                    // data[3] alone, which also covers a negative data[2].
                                    if (data.length < 4) {
                                        return;
                                    }

                                    LogUtils.e("Treadmill", data[2] + "");
                                    LogUtils.e("Treadmill", data[3] + "");
                                    int bs = 0;
                                    if (data[2] > 0) {
                                        byte[] b = Arrays.copyOfRange(data, 2, 4);
                                        bs = BytesUtil.byteToHexToInt(b);
                                    } else {
                                        bs = BytesUtil.byteToHexToInt(data[3]);
                                    }

                                    // A zero count is ignored, which keeps the stride division
                                    // below from dividing by zero.
                                    if (bs == 0) {
                                        break;
                                    }
                                    // The reported count replaces the estimate in refreshData, and
                                    // stride is derived from it: 1.2 km over 1500 steps gives 0.8
                                    // m per step.
                                    isHaveBs = true;
                                    currentBs = bs;
                                    currentBf = (currentKm * 1000) / currentBs;
                                    break;
                                case 0x02:
                                    // Heart rate is byte 2, and the stored timestamp lets the time
                                    // loop zero it after 3000 ms without a new frame.
                                    int xinlv = BytesUtil.byteToHexToInt(data[2]);
                                    LogUtils.e(xinlv + "");
                                    xinlvTime = System.currentTimeMillis();
                                    currentXinlv = xinlv;
                                    break;
                                // An error frame stops the run, stores data[2] as a two-digit code
                                // (5 becomes "05") and disconnects the device.
                                case 0x03:
                                    LogUtils.e(data[2] + "");
                                    isHaveStop = true;
                                    if (mBleDevice != null) {
                                        isError = true;
                                        String value = new DecimalFormat("00").format(data[2]);
                                        errorCode = value;
                                        BleManager.getInstance().disconnect(mBleDevice);
                                    }
                                    break;
                                // With data[1] equal to 1, the 0xE0 frame adopts the treadmill's
                                // speed and the 0xE1 frame adopts its incline, overriding local
                                // changes.
                                case -0x20:
                                    if (data[1] != 0x01) {
                                        break;
                                    }
                                    currentSpeed = BytesUtil.byteToHexToInt(data[2]);
                                    break;
                                case -0x1f:
                                    if (data[1] != 0x01) {
                                        break;
                                    }
                                    currentPo = BytesUtil.byteToHexToInt(data[2]);
                                    break;
                                // Replies to the 0x09 limit queries sent by xinlv: sub-type 0x01
                                // carries maximum incline, and 0x02 carries minimum then maximum
                                // speed.
                                case 0x09:
                                    LogUtils.e("Treadmill", "=====跑步机最大值：" + data[1]);
                                    switch (data[1]) {
                                        case 0x01:
                                            Log.w(TAG, "跑步机扬升的最大: ");
                                            Log.w(TAG, "跑步机最大值: " + data[2] + "-----" + BytesUtil.byteToHexToInt(data[2]));
                                            maxPo = BytesUtil.byteToHexToInt(data[2]);
                                            break;
                                        case 0x02:
                                            Log.w(TAG, "跑步机代表速度最大值和最小值: ");
                                            Log.w(TAG, "跑步机最小值: " + data[2] + "-----" + BytesUtil.byteToHexToInt(data[2]));
                                            Log.w(TAG, "跑步机最大值: " + data[3] + "-----" + BytesUtil.byteToHexToInt(data[3]));
                                            minSpeed = BytesUtil.byteToHexToInt(data[2]);
                                            maxSpeed = BytesUtil.byteToHexToInt(data[3]);
                                            break;
                                    }
                                    break;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("=======onWrite" + " _______异常：:" + e.toString());
                        }

                    }
                });
    }

    /**
     * isChange picks whether the next xinlv call handles speed (true) or incline (false).
     * lastOldMillTime debounces the 02 01 00 frame.
     */
    private boolean isChange = true;
    private long lastOldMillTime = 0;

    /**
     * Each flag records whether the limit query for that quantity was already sent in this
     * session; writeByte resets both when the loops start.
     */
    public boolean isReceiveSpeed = false;

    public boolean isReceiveSlope = false;

    public boolean querySlope = false;

    public boolean querySpeed = false;

    /**
     * 轮流发送速度、坡度指令
     */
    private void xinlv() {

        if (isChange) {
            isChange = false; // 下次调整坡度

            if (!isReceiveSpeed) {

                isReceiveSpeed = true;
                querySpeed = false;

                //判断当前最大速度
                byte[] querySpeed = new byte[]{0x09, 0x02};
                writeCmd(mBleDevice, querySpeed);

            } else {

                // The (byte) cast keeps the low 8 bits, so a speed of 140 goes out as 0x8C.
                byte[] cmdMaxSpeed = new byte[]{0x01, 0x01, (byte) currentSpeed};//调速
                writeCmd(mBleDevice, cmdMaxSpeed);
                lastSpeed = currentSpeed;
            }

        } else {
            isChange = true; // 下次调整速度

            if (!isReceiveSlope) {// 初始化赋值后 先获取最大最小坡度

                isReceiveSlope = true;
                querySlope = false;

                //判断当前最大扬升
                byte[] querySlope = new byte[]{0x09, 0x01};
                writeCmd(mBleDevice, querySlope);

            } else {

                byte[] cmdSlope = new byte[]{0x04, 0x01, (byte) currentPo};//调整扬升
                writeCmd(mBleDevice, cmdSlope);
                lastPo = currentPo;
            }
        }
    }

    /**
     * Unbinding stops both loops, halting speed and incline commands and timekeeping until another
     * 0x08,0x04 write succeeds. The default super.onUnbind returns false, so onRebind is not
     * called on later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mDisposableTime != null && !mDisposableTime.isDisposed()) {
            mDisposableTime.dispose();
            mDisposableTime = null;
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.e(TAG, "");
    }

    /**
     * Leaves the foreground and sends a broadcast whose action is empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("");
        sendBroadcast(intent);
    }

    /**
     * wifi 逻辑
     */

    public void wifiCallBackCompleted() {
        Log.i(TAG, "wifiCallBackCompleted: ");
        TcpSocketClient.handleConnectCompleted(this);
    }

    @Override
    public void onCallback(String data) {
        Log.i(TAG, "onCallback... " + data);
        if (!TextUtils.equals(data.substring(0, 1), "{")) {
            Log.i(TAG, "dataStr: " + data);
            return;
        }
        // When several JSON objects arrive in one read, only the first is kept, whether they are
        // split by a newline, a space or nothing. For example, {"a":1}{"b":2} becomes {"a":1}, and
        // anything after the last '}' is cut.
        int index = data.indexOf("}\n{");
        if (index != -1) {
            data = data.substring(0, index + 1);
        }
        index = data.indexOf("} {");
        if (index != -1) {
            data = data.substring(0, index + 1);
        }
        index = data.indexOf("}{");
        if (index != -1) {
            data = data.substring(0, index + 1);
        }
        Log.i(TAG, "json3:" + data);
        index = data.lastIndexOf("}");
        data = data.substring(0, index + 1);
        data = data.trim();

        // Type 2 is parsed as TcpQkBean; every other type takes the generic branch, where only
        // type 1 opens a run screen.
        int type = SPUtils.getConnectWifiType(this);

        if (type == 2) {
            TcpQkBean qkBean = GsonUtil.parseJsonToBean(data, TcpQkBean.class);
            if (qkBean == null) {
                return;
            }

            String msgType = qkBean.getMsg_type();
            if (TextUtils.equals(msgType, "notify")) {
                TcpQkBean.MsgBodyBean qkMsgbody = qkBean.getMsg_body();
                TcpQkBean.MsgBodyBean.DataBean dataB = qkMsgbody.getData();
                if (dataB != null) {

                    // Numeric codes are mapped through Constant.getShowErrorCode. The error branch
                    // is skipped only when error is null; an empty string passes through
                    // unchanged.
                    String error = dataB.get_$ErrorErrorCode();
                    if (!TextUtils.isEmpty(error)) {
                        error = Constant.getShowErrorCode(Integer.parseInt(error));
                    }
                    Log.i(TAG, "onCallback: error = " + error);
                    if (error != null) {
                        TreadmillValue.wifi_isError = true;
                        Log.i(TAG, "onCallback: wifi_isError = " + wifi_isError);
                        TreadmillValue.wifi_errorCode = error;
                        TreadmillValue.wifi_errorMsg = "";
                        TcpSocketClient.disConnectWifi();
                    }
                }
                if (qkMsgbody.getState() != null) {
                    // "start" and "running" act the same: with no run active, the video screen
                    // gets VideoStartSportEvent. Otherwise FreeQKRunActivity is launched with
                    // FLAG_ACTIVITY_NEW_TASK, which a start from a Service context needs. "stop"
                    // does nothing.
                    switch (qkMsgbody.getState().toLowerCase()) {
                        case "start":
                            Log.i(TAG, "1111111111111111111111111111111 StartQkS: ");
                            if (!isRunning) {
                                if (ActivityManager.getSingleManager() == null ||
                                    ActivityManager.getSingleManager().currentActivity() == null ||
                                    TextUtils.isEmpty(ActivityManager.getSingleManager().currentActivity().getLocalClassName())) {
                                    return;
                                }
                                if (ActivityManager.getSingleManager().currentActivity().getLocalClassName().contains("YJCourseVideoPlayActivity")) {
                                    EventBus.getDefault().post(new VideoStartSportEvent());
                                    break;
                                }
                                isRunning = true;
                                isQkStart = true;
                                Intent intent1 = new Intent(this, FreeQKRunActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                            break;
                        case "stop"://暂停

                            break;
                        case "running"://恢复

                            Log.i(TAG, "1111111111111111111111111111111 StartQkR: ");
                            if (!isRunning) {
                                if (ActivityManager.getSingleManager() == null ||
                                    ActivityManager.getSingleManager().currentActivity() == null ||
                                    TextUtils.isEmpty(ActivityManager.getSingleManager().currentActivity().getLocalClassName())) {
                                    return;
                                }
                                if (ActivityManager.getSingleManager().currentActivity().getLocalClassName().contains("YJCourseVideoPlayActivity")) {
                                    EventBus.getDefault().post(new VideoStartSportEvent());
                                    break;
                                }
                                isRunning = true;
                                isQkStart = true;
                                Intent intent2 = new Intent(this, FreeQKRunActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                            }
                            break;
                    }
                }
            }
        } else {
            TcpBaseBean base = GsonUtil.parseJsonToBean(data, TcpBaseBean.class);
            if (base.getMsg_type() != null) {

                String msgType = base.getMsg_type();

                if (TextUtils.equals("notify", msgType)) {
                    // Error states record the mapped code and message and drop the Wi-Fi link.
                    // "standby" clears the error, and "pause" and "stop" do nothing.
                    StateBean stateBean = GsonUtil.parseJsonToBean(data, StateBean.class);
                    String state = stateBean.getMsg_body().getState().toLowerCase();
                    if (TextUtils.equals(state, "error")) {
                        StateBean.MsgBodyBean.DataBean dataB = stateBean.getMsg_body().getData();
                        TreadmillValue.wifi_isError = true;
                        TreadmillValue.wifi_errorCode = Constant.getShowErrorCode(Integer.parseInt(dataB.getError_id()));
                        TreadmillValue.wifi_errorMsg = dataB.getError_msg();
                        TcpSocketClient.disConnectWifi();
                    }
                    if(TextUtils.equals(state, "standby")){
                        TreadmillValue.wifi_isError = false;
                    }
                    if (TextUtils.equals(state, "pause")) {
                    }
                    // A run screen opens only when no run is active and the type is 1; the video
                    // course screen gets VideoStartSportEvent instead.
                    if (TextUtils.equals(state, "start")) {
                        if (!TreadmillValue.isRunning) {
                            Log.i(TAG, "1111111111111111111111111111111 StartCpS: ");
                            if (ActivityManager.getSingleManager() == null ||
                                ActivityManager.getSingleManager().currentActivity() == null ||
                                TextUtils.isEmpty(ActivityManager.getSingleManager().currentActivity().getLocalClassName())) {
                                return;
                            }
                            if (type == 1) {
                                if (ActivityManager.getSingleManager() == null ||
                                    ActivityManager.getSingleManager().currentActivity() == null ||
                                    TextUtils.isEmpty(ActivityManager.getSingleManager().currentActivity().getLocalClassName())) {
                                    return;
                                }
                                if (ActivityManager.getSingleManager().currentActivity().getLocalClassName().contains("YJCourseVideoPlayActivity")) {
                                    EventBus.getDefault().post(new VideoStartSportEvent());
                                } else {
                                    TreadmillValue.isRunning = true;
                                    Intent intent = new Intent(this, FreeCPRunActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                    if (TextUtils.equals(state, "stop")) {
                    }
                    // Same as "start" except that the Wi-Fi error flag is cleared first.
                    if (TextUtils.equals(state, "running")) {
                        if (!TreadmillValue.isRunning) {
                            TreadmillValue.wifi_isError = false;
                            Log.i(TAG, "1111111111111111111111111111111 StartCpR: ");
                            if (type == 1) {
                                if (ActivityManager.getSingleManager() == null ||
                                    ActivityManager.getSingleManager().currentActivity() == null ||
                                    TextUtils.isEmpty(ActivityManager.getSingleManager().currentActivity().getLocalClassName())) {
                                    return;
                                }
                                if (ActivityManager.getSingleManager().currentActivity().getLocalClassName().contains("YJCourseVideoPlayActivity")) {
                                    EventBus.getDefault().post(new VideoStartSportEvent());
                                } else {
                                    TreadmillValue.isRunning = true;
                                    Intent intent = new Intent(this, FreeCPRunActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                } else if (TextUtils.equals("response", msgType)) {
                    // Of the command replies, only machine_config has an effect: it stores the
                    // incline and speed limits into the wifi_* fields.
                    ResponseBean responseBean = GsonUtil.parseJsonToBean(data, ResponseBean.class);
                    ResponseBean.MsgBodyBean msg_body = responseBean.getMsg_body();
                    String cmd_type = msg_body.getCmd_type();

                    switch (cmd_type) {
                        case "machine_start":

                            break;
                        case "machine_stop":

                            break;
                        case "machine_resume":

                            break;
                        case "machine_pause":

                            break;
                        case "machine_record":

                            break;
                        case "machine_config":
                            ResponseBean.MsgBodyBean.DataBean data1 = msg_body.getData();
                            wifi_incline_max = data1.getIncline_max();
                            wifi_incline_min = data1.getIncline_min();
                            wifi_speed_max = data1.getSpeed_max();
                            wifi_speed_min = data1.getSpeed_min();

                            Log.w(TAG, "sub  wifi_max : " + data);

                            break;
                    }
                }
            }
        }
        // Every message that passed the checks above is reposted as its trimmed JSON, including
        // the ones the branches ignored.
        EventBus.getDefault().post(new TreadmilDataEvent(data));

    }

    /**
     * 写指令
     */
    private void writeCmd(final BleDevice bleDevice, byte[] data) {
        long time = System.currentTimeMillis();
        LogUtils.e("=========================> mPreWriteTime=" + mPreWriteTime + " time=" + time + " delay=" + (time - mPreWriteTime)
                + " endDelay=" + (time > WRITE_DELAY ? 0 : time));
        time = (time - mPreWriteTime) > WRITE_DELAY ? 0 : (time - mPreWriteTime);
        // Records the moment of queuing, not of dispatch, so the next call measures from here.
        mPreWriteTime = System.currentTimeMillis();
        Message message = mWriteHandler.obtainMessage();
        message.what = WRITE_CODE;
        message.obj = data;
        mWriteHandler.sendMessageDelayed(message, time);
    }

    /**
     * 检测连接状态
     */
    private void checkConnectState() {
        mWriteHandler.removeMessages(CHECK_CONNECT);
        Message message = mWriteHandler.obtainMessage();
        message.what = CHECK_CONNECT;
        mWriteHandler.sendMessageDelayed(message, 3000);
        LogUtils.e("=========================> check connect time=" + System.currentTimeMillis());
    }

    /**
     * 断开链接
     */
    private void disConnect() {
        for (BleDevice bleDevice : BleManager.getInstance().getAllConnectedDevice()) {
            if (TextUtils.equals(bleDevice.getMac(), SPUtils.getTreadmillMac(HostHelper.getInstance().getAppContext()))) {
                BleManager.getInstance().disconnect(bleDevice);
            }
        }
        SPUtils.setTreadmillMac(HostHelper.getInstance().getAppContext(), "");
        maxSpeed = 140;
        minSpeed = 8;
        maxPo = 0;
    }
}
