/*
 * Drives a Bluetooth LE exercise machine: commands go out as fixed byte frames through
 * BleUtils.writeByte, and device notifications come back through onCharacteristicChanged, which
 * parses them into the shared BleControllerDataBean and reports state changes to the listener.
 * init must run first, since it stores the device every write targets and subscribes this object
 * for notifications. prepare records the time and sends its frame, and a reply matching that frame
 * triggers start. startLoadData then polls every 500 ms through getData, alternating two query
 * frames, until stopLoadData disposes the timer. Polling also stops on a paused or standby report
 * or on a lost connection during a write.
 */
package com.prinero.runway.controller.device.bicycle.ble;

import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lib.common.log.LogUtils;
import com.prinero.runway.controller.device.bicycle.bean.BleControllerDataBean;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.voice.PlayVoice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 蓝牙协议实现
 */

public class BleRunControllerImpl implements IBleRunController, BleUtils.WriteListener, BleUtils.NotifyListener {
    public final String TAG = BleRunControllerImpl.class.getSimpleName();
    protected OnBaseControllerListener mListener = null;
    /**
     * Filled in by rowingNotify from parsed frames and handed out by getDataBean; onWriteFail also
     * reads its currentTime to choose between onFinish and onStop.
     */
    protected BleControllerDataBean mDataBean = new BleControllerDataBean();

    /**
     * Handle of the polling timer from startLoadData; null until the first start and kept after
     * disposal, which is why stopLoadData also checks isDisposed.
     */
    protected Disposable mDisposable = null;
    /**
     * Set by init; every command write targets this device.
     */
    protected BleDevice mDevice = null;

    /**
     * 蓝牙接收交替
     */
    private boolean isGetKmData = true;

    /**
     * 准备发送
     */
    private long mPreTime = 0;
    /**
     * Window in milliseconds after prepare in which a standby report leads to one more start
     * instead of a pause; with prepare at time t, a standby frame at t+3000 retries, while one at
     * t+6000 pauses.
     */
    private long mRetryStartDelay = 5000;
    /**
     * Allows only one such retry until the device reports state 0x02, which sets it back to true.
     */
    private boolean mIsRetry = true;

    /**
     * Must run before any command, because the writes use the stored device; passing this as the
     * listener routes incoming data to onCharacteristicChanged.
     */
    @Override
    public void init(BleDevice device) {
        this.mDevice = device;
        BleUtils.notifyByte(this.mDevice, this);
    }


    /**
     * Stamps mPreTime, which opens the retry window read by the standby branch of rowingNotify.
     * Like the other command methods, it turns an OnErrorNotImplementedException from the write
     * into a permission request to the listener and only prints any other exception.
     */
    @Override
    public void prepare() {
        try {
            LogUtils.e("=================> prepare");
            mPreTime = System.currentTimeMillis();
            byte[] bytes = {(byte) 0x02, (byte) 0x44, (byte) 0x01, (byte) 0x45, (byte) 0x03};
            BleUtils.writeByte(mDevice, bytes, this);
        } catch (OnErrorNotImplementedException e) {
            if (mListener != null) {
                mListener.requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent by rowingNotify when a 0x44 frame with 0x01 at index 2 arrives, and again once from the
     * standby retry.
     */
    @Override
    public void start() {
        try {
            LogUtils.e("=================> start");
            byte[] bytes = {(byte) 0x02, (byte) 0x44, (byte) 0x02, (byte) 0x46, (byte) 0x03};
            BleUtils.writeByte(mDevice, bytes, this);
        } catch (OnErrorNotImplementedException e) {
            if (mListener != null) {
                mListener.requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every timer tick; the flag flips after each send, so with the 500 ms interval each
     * of the two query frames goes out once per second, starting with the 0x43 query on a new
     * instance.
     */
    @Override
    public void getData() {
        try {
            LogUtils.e("=================> getData");
            if (isGetKmData) {
                byte[] bytes = {(byte) 0x02, (byte) 0x43, (byte) 0x01, (byte) 0x42, (byte) 0x03};
                BleUtils.writeByte(mDevice, bytes, this);
            } else {
                byte[] bytes = {(byte) 0x02, (byte) 0x42, (byte) 0x42, (byte) 0x03};
                BleUtils.writeByte(mDevice, bytes, this);
            }
            isGetKmData = !isGetKmData;
        } catch (OnErrorNotImplementedException e) {
            if (mListener != null) {
                mListener.requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called by rowingNotify on standby and pause reports, so the voice prompt and the pause
     * frame follow the device's own state as well as user requests.
     */
    @Override
    public void pause() {
        try {
            LogUtils.e("=================> pause");
            PlayVoice.pauseSports();
            byte[] bytes = {(byte) 0x02, (byte) 0x44, (byte) 0x03, (byte) 0x47, (byte) 0x03};
            BleUtils.writeByte(mDevice, bytes, this);
        } catch (OnErrorNotImplementedException e) {
            if (mListener != null) {
                mListener.requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            LogUtils.e("=================> stop");
            PlayVoice.stopSports();
            byte[] bytes = {(byte) 0x02, (byte) 0x44, (byte) 0x04, (byte) 0x40, (byte) 0x03};
            BleUtils.writeByte(mDevice, bytes, this);
        } catch (OnErrorNotImplementedException e) {
            if (mListener != null) {
                mListener.requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLoadData() {
        try {
            // Disposes any earlier timer first, so a repeated call does not leave two pollers
            // running.
            stopLoadData();
            // Fires at once, then every 500 ms on the Android main thread, so the timer-driven
            // getData calls and the flag they flip stay on one thread.
            mDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    getData();
                }
            });
        } catch (OnErrorNotImplementedException e) {
            if (mListener != null) {
                mListener.requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopLoadData() {
        try {
            // Null before the first startLoadData; an already disposed handle is skipped.
            if (mDisposable != null && !mDisposable.isDisposed()) {
                System.out.println("stopped");
                mDisposable.dispose();
            }
        } catch (OnErrorNotImplementedException e) {
            if (mListener != null) {
                mListener.requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends OnBaseControllerListener> void setOnControllerListener(T listener) {
        mListener = listener;
    }

    @Override
    public BleControllerDataBean getDataBean() {
        return mDataBean;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    /**
     * Handles only a failure with code 102 whose text says the device is not connected, and
     * ignores all others. Polling stops, then the listener gets onFinish if currentTime is under
     * 60 and onStop otherwise; a drop at currentTime 45 gives onFinish, and one at 300 gives
     * onStop.
     */
    @Override
    public void onWriteFail(BleException exception) {
        if (exception.getCode() == 102 && exception.toString().contains("This device not connect")) {
            if (getDataBean().currentTime < 60) {
                stopLoadData();
                if (mListener != null) {
                    mListener.onFinish();
                }
            } else {
                stopLoadData();
                if (mListener != null) {
                    mListener.onStop();
                }
            }
        }

    }

    /**
     * Logs the frame as signed decimal bytes and as hex before parsing.
     */
    @Override
    public void onCharacteristicChanged(byte[] data) {
        StringBuilder sb = new StringBuilder();
        String resString = BytesUtil.bytes2Hex(data);
        for (byte datum : data) {
            sb.append(String.valueOf(datum)).append(" ");
        }

        Log.i(TAG, "onCharacteristicChanged:data --> " + sb.toString());
        Log.i(TAG, "bytes2Hex: --> " + resString);

        // 通知結果回調
        rowingNotify(data);
    }

    /**
     * 运动的结果值
     */
    private void rowingNotify(byte[] data) {
        // Dispatches on the byte at index 1. Any exception, such as an index past the end of a
        // short frame, is caught here and skips the final refreshData; a 0x42 frame in state 0x02
        // or 0x03 needs at least 13 bytes because index 12 is read.
        try {
            byte[] byteTime = null;
            byte[] byteDistance = null;
            byte[] byteCalorie = null;
            byte[] byteCount = null;

            byte[] byteSpeed = null;
            byte[] bytePinlv = null;
            byte[] byteWatt = null;

            switch (data[1]) {
                //启动3问
                case 0x41:
                    // 0x41 frames change nothing but still reach the refresh at the end.
                    break;
                //准备4问
                case 0x44:
                    // Bytes 1 and 2 equal those of the frame prepare writes; only that case sends
                    // start.
                    if (data[2] == 0x01) {
                        start();
                    }
                    break;
                //运动数据返回、时间、距离、热量、计数
                case 0x43:
                    // Fields are two-byte slices at indexes 3-4, 5-6, 7-8 and 9-10, each converted
                    // with bytes2Int.
                    byteTime = Arrays.copyOfRange(data, 3, 5);
                    byteDistance = Arrays.copyOfRange(data, 5, 7);
                    byteCalorie = Arrays.copyOfRange(data, 7, 9);
                    byteCount = Arrays.copyOfRange(data, 9, 11);

                    LogUtils.e(TAG, "时间: " + BytesUtil.bytes2Int(byteTime));
                    LogUtils.e(TAG, "距离: " + BytesUtil.bytes2Int(byteDistance));
                    LogUtils.e(TAG, "热量: " + BytesUtil.bytes2Int(byteCalorie));
                    LogUtils.e(TAG, "计数: " + BytesUtil.bytes2Int(byteCount));

                    getDataBean().currentTime = BytesUtil.bytes2Int(byteTime);
                    getDataBean().currentTimeHM = DateUtil.secToHHmm(BytesUtil.bytes2Int(byteTime));
                    getDataBean().currentTimeHMS = DateUtil.secToTime(BytesUtil.bytes2Int(byteTime));
                    // Scaled by 0.001, so a raw distance of 1234 passes 1.234 to format2points.
                    getDataBean().currentKm = DoubleFormatTools.format2points(BytesUtil.bytes2Int(byteDistance) * 0.001);
                    // Divided by 10 as a float, so raw 125 becomes "12.5".
                    getDataBean().currentCal = String.valueOf((float) BytesUtil.bytes2Int(byteCalorie) / 10);
                    getDataBean().currentNum = String.valueOf(BytesUtil.bytes2Int(byteCount));
                    // Integer arithmetic on raw time and distance, giving 0 when distance is 0 to
                    // avoid dividing by zero; time 600 and distance 2000 give 600*1000/60/2000 =
                    // 5, with fractions truncated.
                    getDataBean().currentPs = BytesUtil.bytes2Int(byteDistance) == 0 ? 0 : BytesUtil.bytes2Int(byteTime) * 1000 / 60 / BytesUtil.bytes2Int(byteDistance);
                    break;
                //运动等待返回
                case 0x42:
                    //准备阶段段
                    LogUtils.e(TAG, "状态: " + data[2]);
                    // Only states 0x00, 0x02 and 0x03 update data or act; 0x01, 0x20 and 0x21 are
                    // only logged, and other values are ignored.
                    switch (data[2]) {
                        case 0x00:
                            LogUtils.e(TAG, "待机");
                            // Within mRetryStartDelay of prepare, and while a retry is still
                            // allowed, a standby report sends start once more and returns early,
                            // so this frame causes no pause, toast or refreshData.
                            if (mPreTime + mRetryStartDelay > System.currentTimeMillis() && mIsRetry) {
                                mIsRetry = false;
                                start();
                                return;
                            }
                            // Outside the retry window, standby is handled like a pause: toast,
                            // pause frame, polling stopped, listener told.
                            NToast.shortToast("蓝牙设备待机中");
                            pause();
                            stopLoadData();
                            if (mListener != null) {
                                mListener.onPause();
                            }
                            break;
                        case 0x01:
                            LogUtils.e(TAG, "启动中");
                            LogUtils.e(TAG, "启动倒计时(" + data[3] + ")秒: ");
                            break;
                        case 0x02:
                            // Re-arms the standby retry once the device reports the running state.
                            mIsRetry = true;
                            LogUtils.i(TAG, "运动");
                            // Speed and the fields at 6-7 and 9-10 are two-byte slices; indexes 5,
                            // 8, 11 and 12 are single bytes.
                            byteSpeed = Arrays.copyOfRange(data, 3, 5);
                            bytePinlv = Arrays.copyOfRange(data, 6, 8);
                            byteWatt = Arrays.copyOfRange(data, 9, 11);

                            LogUtils.e(TAG, "速度: " + BytesUtil.bytes2Int(byteSpeed));
                            LogUtils.e(TAG, "阻力: " + (int) data[5]);
                            LogUtils.e(TAG, "频率: " + BytesUtil.bytes2Int(bytePinlv));
                            LogUtils.e(TAG, "心率: " + (int) data[8]);
                            LogUtils.e(TAG, "瓦特: " + BytesUtil.bytes2Int(byteWatt));
                            LogUtils.e(TAG, "坡度: " + (int) data[11]);
                            LogUtils.e(TAG, "段索引: " + (int) data[12]);

                            // Raw speed times 0.01, so 1250 passes 12.5 to format2points.
                            getDataBean().currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(byteSpeed) * 0.01);
                            // Single-byte fields other than heart rate are converted as signed
                            // Java bytes, range -128..127; heart rate is read unsigned.
                            getDataBean().currentZuli = String.valueOf(data[5]);
                            getDataBean().currentPinlv = String.valueOf(BytesUtil.bytes2Int(bytePinlv));
                            getDataBean().currentXinlv = String.valueOf(data[8] & 0xFF);
                            // Divided by 10 as a float, so raw 1234 becomes "123.4".
                            getDataBean().currentWa = String.valueOf((float) BytesUtil.bytes2Int(byteWatt) / 10);
                            getDataBean().currentPo = String.valueOf(data[11]);
                            getDataBean().currentDuan = String.valueOf(data[12]);
                            break;
                        case 0x03:
                            LogUtils.i(TAG, "暂停");
                            // Same layout and conversions as state 0x02, followed by the same
                            // pause handling as standby; mIsRetry is left unchanged here.
                            byteSpeed = Arrays.copyOfRange(data, 3, 5);
                            bytePinlv = Arrays.copyOfRange(data, 6, 8);
                            byteWatt = Arrays.copyOfRange(data, 9, 11);

                            LogUtils.e(TAG, "速度: " + BytesUtil.bytes2Int(byteSpeed));
                            LogUtils.e(TAG, "阻力: " + (int) data[5]);
                            LogUtils.e(TAG, "频率: " + BytesUtil.bytes2Int(bytePinlv));
                            LogUtils.e(TAG, "心率: " + (int) data[8]);
                            LogUtils.e(TAG, "瓦特: " + BytesUtil.bytes2Int(byteWatt));
                            LogUtils.e(TAG, "坡度: " + (int) data[11]);
                            LogUtils.e(TAG, "段索引: " + (int) data[12]);

                            getDataBean().currentSpeed = DoubleFormatTools.format2points(BytesUtil.bytes2Int(byteSpeed) * 0.01);
                            getDataBean().currentZuli = String.valueOf(data[5]);
                            getDataBean().currentPinlv = String.valueOf(BytesUtil.bytes2Int(bytePinlv));
                            getDataBean().currentXinlv = String.valueOf(data[8] & 0xFF);
                            getDataBean().currentWa = String.valueOf((float) BytesUtil.bytes2Int(byteWatt) / 10);
                            getDataBean().currentPo = String.valueOf(data[11]);
                            getDataBean().currentDuan = String.valueOf(data[12]);
                            NToast.shortToast("运动已经暂停");
                            pause();
                            stopLoadData();
                            if (mListener != null) {
                                mListener.onPause();
                            }
                            break;
                        case 0x20:
                            LogUtils.e(TAG, "睡眠");
                            break;
                        case 0x21:
                            LogUtils.e(TAG, "故障");
                            break;
                        default:
                            break;
                    }
                    break;
            }

            StringBuilder sb = new StringBuilder();
            String resString = BytesUtil.bytes2Hex(data);
            for (byte datum : data) {
                sb.append(String.valueOf(datum)).append(" ");
            }

            LogUtils.i(TAG, "onCharacteristicChanged:byte --> " + sb.toString());
            LogUtils.i(TAG, "bytes2Hex: --> " + resString);

            // Reached by every frame that did not return early or throw, whatever its type, so the
            // listener refreshes even when nothing changed.
            if (mListener != null) {
                mListener.refreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells which query the next getData call will send: true means the 0x43 frame.
     */
    @Override
    public boolean isGetKmData() {
        return isGetKmData;
    }
}
