// Stand-in for the FS- fitness machines (exercise bike, elliptical, rowing machine) that the app
// drives over Bluetooth LE, written from this project's callers (the bicycle BleRunControllerImpl,
// ScanningActivity's scan filter and BleUtils' service and characteristic ids).
package runway.stubdevice;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A machine advertising as "FS-..." with its kind in the manufacturer data (the high nibble of the
 * fourth data byte: '1' elliptical, '2' bike, '3' rowing machine). It takes framed commands on
 * fff2 (0x02, command bytes, XOR check, 0x03) and answers on fff1:
 * <ul>
 * <li>44 01 prepare: counts down, answers 44 01; 44 02 start or resume; 44 03 pause; 44 04 stop</li>
 * <li>43 01: time (s), distance (m), energy (0.1 kcal) and count, each 2 bytes little endian</li>
 * <li>42: state (0 standby, 1 starting, 2 running, 3 paused), speed (0.01 km/h), resistance,
 * cadence, heart rate, power (0.1 W), incline and segment</li>
 * </ul>
 * Speed, cadence and power follow the resistance level set on the console; distance, energy and
 * count grow with the time spent running.
 */
public class FitnessMachine extends BleDeviceModel {

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    public enum Kind {
        ELLIPTICAL(1), BICYCLE(2), ROWING(3);

        final int code;

        Kind(int code) {
            this.code = code;
        }
    }

    public static final int STANDBY = 0x00;
    public static final int STARTING = 0x01;
    public static final int RUNNING = 0x02;
    public static final int PAUSED = 0x03;

    private final Kind mKind;
    private int mState = STANDBY;
    private int mLevel = 5;
    private int mHeartRate = 0;
    private int mIncline = 0;

    private long mLastTick;
    private long mRunningMillis;
    private double mMeters;
    private double mJoules;
    private double mCount;
    private final List<byte[]> mReceived = new ArrayList<>();

    public FitnessMachine(Kind kind, String name, String mac) {
        super(name, mac);
        mKind = kind;
    }

    public Kind getKind() {
        return mKind;
    }

    @Override
    public byte[] advertisement() {
        // 8 data bytes after the company id; hex character 6 is the high nibble of byte 3.
        byte[] data = {0x46, 0x53, 0x01, (byte) (mKind.code << 4), 0x00, 0x00, 0x00, 0x00};
        return advertisement(getName(), 0x0A55, data);
    }

    @Override
    public List<BluetoothGattService> createServices() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(SERVICE, NOTIFY, WRITE));
        return services;
    }

    // ---------------------------------------------------------------- console

    /**
     * Resistance level chosen on the console (1..24).
     */
    public synchronized void setLevel(int level) {
        advance();
        mLevel = Math.max(1, Math.min(24, level));
    }

    public synchronized int getLevel() {
        return mLevel;
    }

    /**
     * Pulse from the handle grips or a chest strap; 0 when none is read.
     */
    public synchronized void setHeartRate(int bpm) {
        mHeartRate = bpm;
    }

    public synchronized void setIncline(int incline) {
        mIncline = incline;
    }

    /**
     * The pause key on the console.
     */
    public synchronized void pauseOnConsole() {
        advance();
        if (mState == RUNNING) {
            mState = PAUSED;
        }
    }

    public synchronized int getState() {
        return mState;
    }

    public synchronized int getSeconds() {
        advance();
        return (int) (mRunningMillis / 1000);
    }

    public synchronized double getMeters() {
        advance();
        return mMeters;
    }

    /**
     * Every frame the app wrote, in order.
     */
    public synchronized List<byte[]> received() {
        return new ArrayList<>(mReceived);
    }

    // ---------------------------------------------------------------- model

    double cadence() {
        switch (mKind) {
            case ROWING:
                return 18 + mLevel / 2.0;
            case ELLIPTICAL:
                return 40 + 2 * mLevel;
            default:
                return 50 + 2 * mLevel;
        }
    }

    double speedKmh() {
        switch (mKind) {
            case ROWING:
                return 8 + 0.3 * mLevel;
            case ELLIPTICAL:
                return cadence() * 0.15;
            default:
                return cadence() * 0.3;
        }
    }

    double watts() {
        return 15 * mLevel + cadence() / 2;
    }

    private void advance() {
        long now = now();
        if (mState == RUNNING && mLastTick > 0) {
            long dt = now - mLastTick;
            mRunningMillis += dt;
            mMeters += speedKmh() / 3.6 * dt / 1000.0;
            mJoules += watts() * dt / 1000.0;
            mCount += cadence() * dt / 60000.0;
        }
        mLastTick = now;
    }

    private void resetSession() {
        mRunningMillis = 0;
        mMeters = 0;
        mJoules = 0;
        mCount = 0;
    }

    @Override
    public void onWrite(UUID characteristic, byte[] value) {
        if (!WRITE.equals(characteristic)) {
            return;
        }
        byte[] reply = null;
        synchronized (this) {
            mReceived.add(value.clone());
            byte[] cmd = unframe(value);
            if (cmd == null || cmd.length == 0) {
                return;
            }
            advance();
            switch (cmd[0]) {
                case 0x44:
                    if (cmd.length < 2) {
                        return;
                    }
                    switch (cmd[1]) {
                        case 0x01:
                            if (mState == STANDBY) {
                                resetSession();
                            }
                            mState = STARTING;
                            break;
                        case 0x02:
                            mState = RUNNING;
                            break;
                        case 0x03:
                            if (mState == RUNNING) {
                                mState = PAUSED;
                            }
                            break;
                        case 0x04:
                            mState = STANDBY;
                            break;
                        default:
                            return;
                    }
                    reply = frame(new byte[]{0x44, cmd[1]});
                    break;
                case 0x43:
                    int seconds = (int) (mRunningMillis / 1000);
                    int meters = (int) mMeters;
                    int tenthKcal = (int) (mJoules / 1000.0 * 10);
                    int count = (int) mCount;
                    reply = frame(new byte[]{0x43, 0x01, lo(seconds), hi(seconds), lo(meters), hi(meters),
                            lo(tenthKcal), hi(tenthKcal), lo(count), hi(count)});
                    break;
                case 0x42:
                    boolean moving = mState == RUNNING;
                    int speed = moving ? (int) Math.round(speedKmh() * 100) : 0;
                    int cadence = moving ? (int) Math.round(cadence()) : 0;
                    int power = moving ? (int) Math.round(watts() * 10) : 0;
                    reply = frame(new byte[]{0x42, (byte) mState, lo(speed), hi(speed), (byte) mLevel,
                            lo(cadence), hi(cadence), (byte) mHeartRate, lo(power), hi(power),
                            (byte) mIncline, 0x00});
                    break;
                default:
                    return;
            }
        }
        final byte[] out = reply;
        // The answer goes out a moment later, as over the air.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send(NOTIFY, out);
            }
        }, 20);
    }

    private static byte lo(int v) {
        return (byte) (v & 0xFF);
    }

    private static byte hi(int v) {
        return (byte) ((v >> 8) & 0xFF);
    }

    /**
     * 0x02, bytes, XOR of the bytes, 0x03.
     */
    static byte[] frame(byte[] body) {
        byte[] out = new byte[body.length + 3];
        out[0] = 0x02;
        byte check = 0;
        for (int i = 0; i < body.length; i++) {
            out[i + 1] = body[i];
            check ^= body[i];
        }
        out[body.length + 1] = check;
        out[body.length + 2] = 0x03;
        return out;
    }

    /**
     * The command bytes of a well formed frame, or null.
     */
    static byte[] unframe(byte[] value) {
        if (value == null || value.length < 4 || value[0] != 0x02 || value[value.length - 1] != 0x03) {
            return null;
        }
        byte[] body = new byte[value.length - 3];
        System.arraycopy(value, 1, body, 0, body.length);
        byte check = 0;
        for (byte b : body) {
            check ^= b;
        }
        return check == value[value.length - 2] ? body : null;
    }
}
