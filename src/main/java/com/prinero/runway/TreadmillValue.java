package com.prinero.runway;

import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.prinero.runway.service.BluetoothTreadmillService;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.voice.PlayVoice;

/**
 * Live state of the treadmill run, shared by the treadmill service, the run screens and the
 * controllers.
 * <p>
 * Bluetooth treadmill: BluetoothTreadmillService writes {@link #currentSpeed} and
 * {@link #currentPo} to the machine every second while connected, and counts time, distance,
 * calories and steps in its refresh tick while {@link #isStartTime} is set (or takes them from the
 * machine's own data frames). The run actions here write the run control frame (06 01 then 01
 * start, 02 stop, 03 pause, 04 resume) to the connected machine and steer it through those values:
 * starting sets a speed, pausing and stopping set speed 0, resuming restores the speed from before
 * the pause. Wi-Fi treadmills are driven over TCP by their own controllers and only share the
 * wifi_* values and the flags.
 */
public class TreadmillValue {

    /** The bound treadmill service; set by MainActivity/HomeModelImpl once bound. */
    public static BluetoothTreadmillService bluetoothTreadmillService;

    /* ---------- connection and run flags ---------- */

    /** A Wi-Fi treadmill is connected. */
    public static boolean isWifiConnected = false;
    /** A Wi-Fi treadmill run is going (its run screen is open). */
    public static boolean isRunning = false;
    /** A Bluetooth treadmill run is going (its run screen is open). */
    public static boolean ble_isRunning = false;
    /** A Wi-Fi "qk" treadmill reported that it started by itself. */
    public static boolean isQkStart = false;
    /** A video course drives the treadmill, so the machine's start key resumes instead of opening a run screen. */
    public static boolean isVideo = false;
    /** The service has subscribed to the treadmill's notifications. */
    public static boolean isNotify = false;
    /** The run was ended by the machine (stop key, error or lost link); run screens finish on it. */
    public static boolean isHaveStop = false;
    /** Time, distance and calories are being counted by the service tick. */
    public static boolean isStartTime = false;
    /** The machine sends its own time/distance/calories, so the service does not count them. */
    public static boolean syncDeviceData = false;
    /** The machine reported steps, so they are not estimated from the stride. */
    public static boolean isHaveBs = false;

    /* ---------- Bluetooth treadmill errors ---------- */

    public static boolean isError = false;
    /** Two-digit error number from the machine, e.g. "05". */
    public static String errorCode = "";

    /* ---------- live values ---------- */

    /** 1 heart rate (bpm). */
    public static int currentXinlv = 0;
    /** 2 speed in tenths of km/h: 85 means 8.5 km/h. */
    public static int currentSpeed = 0;
    /** 2 speed in km/h, two decimals. */
    public static double currentSpeedForShow = 0;
    /** 3 incline level. */
    public static int currentPo = 0;
    /** 4 steps. */
    public static int currentBs = 0;
    /** 5 stride in metres, used to estimate steps. */
    public static double currentBf = 0.65;
    /** 6 distance in km. */
    public static double currentKm = 0;
    /** 6 distance in km, two decimals. */
    public static double currentKmForShow = 0;
    /** 7 cadence (steps per minute). */
    public static int currentPinlv = 0;
    /** 8 pace (seconds per km). */
    public static int currentPs = 0;
    /** 10 time in seconds. */
    public static int currentTime = 0;
    /** 11 calories (kcal). */
    public static double currentCal = 0;
    /** 11 calories, whole kcal. */
    public static int currentCalForShow = 0;

    /** Last speed and incline written to the machine. */
    public static int lastSpeed = 0;
    public static int lastPo = 0;

    /* ---------- Bluetooth treadmill limits (reported by the machine) ---------- */

    /** Speed limits in tenths of km/h. */
    public static int maxSpeed = 140;
    public static int minSpeed = 8;
    /** Highest incline level; 0 until the machine reports one. */
    public static int maxPo = 0;

    /* ---------- Wi-Fi treadmill ---------- */

    /** Limits from the "machine_config" reply; speeds in tenths of km/h. */
    public static int wifi_speed_max = 140;
    public static int wifi_speed_min = 8;
    public static int wifi_incline_max = 0;
    public static int wifi_incline_min = 0;
    /** Time of the last speed/incline command, so repeated presses build on the pending value. */
    public static long wifi_set_speed_time = 0;
    /** Stride in metres used to estimate steps on Wi-Fi treadmills. */
    public static double wifi_currentBf = 0.75;
    public static boolean wifi_isError = false;
    /** Display form of the error, e.g. "E05". */
    public static String wifi_errorCode = "";
    public static String wifi_errorMsg = "";

    /** Speed to restore on resume. */
    private static int sPausedSpeed = 0;

    /** Run control frame to the Bluetooth treadmill: RUN_CONTROL followed by one action. */
    private static final byte[] RUN_CONTROL = {0x06, 0x01};
    private static final byte RUN_START = 0x01;
    private static final byte RUN_STOP = 0x02;
    private static final byte RUN_PAUSE = 0x03;
    private static final byte RUN_RESUME = 0x04;

    /**
     * Starts a new run with the start prompt: clears the counters, starts counting and sets the
     * lowest speed if none is set.
     */
    public static void startRun() {
        PlayVoice.startSports();
        startRunNoVoice();
    }

    /**
     * Starts a new run without a prompt (video courses and matches speak for themselves).
     */
    public static void startRunNoVoice() {
        resetData();
        isHaveStop = false;
        isError = false;
        if (currentSpeed < minSpeed) {
            currentSpeed = minSpeed;
        }
        currentSpeedForShow = DoubleFormatTools.format2pointToDouble(currentSpeed * 0.1);
        isStartTime = true;
        writeRunControl(RUN_START);
    }

    /**
     * Pauses with the pause prompt: counting stops and the belt is brought to speed 0; the speed
     * is kept for resumeRun.
     */
    public static void pauseRun() {
        PlayVoice.pauseSports();
        if (currentSpeed > 0) {
            sPausedSpeed = currentSpeed;
        }
        isStartTime = false;
        currentSpeed = 0;
        currentSpeedForShow = 0;
        writeRunControl(RUN_PAUSE);
    }

    /**
     * Resumes with the resume prompt at the speed from before the pause (the lowest speed if
     * there was none).
     */
    public static void resumeRun() {
        PlayVoice.resumeSports();
        int speed = sPausedSpeed > 0 ? sPausedSpeed : minSpeed;
        if (currentSpeed <= 0) {
            currentSpeed = speed;
        }
        currentSpeedForShow = DoubleFormatTools.format2pointToDouble(currentSpeed * 0.1);
        isStartTime = true;
        writeRunControl(RUN_RESUME);
    }

    /**
     * Ends the run with the end prompt: counting stops and the belt is brought to speed 0. The
     * totals stay readable until the next start.
     */
    public static void stopRun() {
        PlayVoice.stopSports();
        stopRunNoVoice();
    }

    /**
     * Ends the run without a prompt. The speed from before a pause is kept, so a resume after the
     * stop (the run screen's pause button pauses and stops) goes on at that speed.
     */
    public static void stopRunNoVoice() {
        isStartTime = false;
        syncDeviceData = false;
        currentSpeed = 0;
        currentSpeedForShow = 0;
        currentPo = 0;
        writeRunControl(RUN_STOP);
    }

    /**
     * Writes the run control frame to the Bluetooth treadmill saved in SPUtils, if it is
     * connected; without one there is nothing to tell.
     */
    private static void writeRunControl(byte action) {
        Context context = HostHelper.getInstance().getAppContext();
        String mac = context == null ? "" : SPUtils.getTreadmillMac(context);
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        byte[] frame = {RUN_CONTROL[0], RUN_CONTROL[1], action};
        for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
            if (TextUtils.equals(device.getMac(), mac)) {
                BleUtils.writeByte(device, frame, new BleUtils.WriteListener() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.i("TreadmillValue", "run control sent: " + BytesUtil.bytes2Hex(justWrite));
                    }

                    @Override
                    public void onWriteFail(BleException exception) {
                        LogUtils.e("TreadmillValue", "run control not sent: " + exception.getDescription());
                    }
                });
            }
        }
    }

    /**
     * Zeroes every counted value of the run; a new run screen starts from here, so the totals of
     * the run before are not taken for its own.
     */
    public static void resetData() {
        currentXinlv = 0;
        currentBs = 0;
        currentKm = 0;
        currentKmForShow = 0;
        currentPinlv = 0;
        currentPs = 0;
        currentTime = 0;
        currentCal = 0;
        currentCalForShow = 0;
        isHaveBs = false;
        sPausedSpeed = 0;
    }
}
