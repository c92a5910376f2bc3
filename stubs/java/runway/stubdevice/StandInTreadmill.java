// Stand-in for the Bluetooth treadmill (the "ESLinker" BLE module of the machine), a device that
// can't be had here; written from the frames that this project's BluetoothTreadmillService and
// TreadmillValue write and parse. It is not the machine's firmware or its published protocol.
package runway.stubdevice;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A treadmill behind a BLE module: it advertises as {@link #NAME}, offers one GATT service
 * ({@link #SERVICE_UUID}) with a write characteristic the app sends frames to and a notify
 * characteristic it answers on, and counts a run from the speed it was set to and the time that
 * passed on the main looper's clock.
 * <p>
 * Frames from the app (first byte = command group):
 * <pre>
 * 08 01                 link request          -> 08 03 01 00 01        (module id)
 * 08 02                 id acknowledged       -> 08 04 01 00 00 01     (link accepted)
 * 08 04 01 00 00 01     link confirmed        (no answer)
 * 09 02                 speed range query     -> 09 02 min max         (0.1 km/h)
 * 09 01                 incline range query   -> 09 01 maxIncline
 * 01 01 s               set speed (0.1 km/h)  -> E0 01 s when it changed
 * 04 01 p               set incline           -> E1 01 p when it changed
 * 06 01 01|02|03|04     start | stop | pause | resume the run
 * </pre>
 * Frames to the app: {@code BB tH tL dH dL kH kL} every second while the belt runs (time in s,
 * distance in 0.01 km, kcal), {@code 05 01 k} for a key on the machine's panel (01 start, 02 stop),
 * {@code 02 01 h} for the heart rate h (beats a minute) that its grips read and {@code 03 01 e} for
 * error e (the machine stops).
 */
public class StandInTreadmill extends BleDeviceModel {

    /** Advertised name; the app looks for names containing "ESLinker". */
    public static final String NAME = "ESLinker-T01";
    public static final String MAC = "E5:1A:7D:00:00:01";

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    /** Belt limits in 0.1 km/h and the highest incline level of this machine. */
    public static final int MIN_SPEED = 10;
    public static final int MAX_SPEED = 120;
    public static final int MAX_INCLINE = 12;

    /** kcal per km on the flat; each incline level adds 5 %. */
    private static final long KCAL_PER_KM = 70;
    private static final long TICK_MS = 1000;

    private final List<byte[]> mReceived = new ArrayList<>();

    private boolean mRefusing;
    private boolean mLinked;
    private boolean mRunning;
    private int mSpeed;
    private int mIncline;
    private int mSeconds;
    /** Distance as the sum of the speed of every second: 36 units make one metre. */
    private long mDistance;
    /** The same sum weighted by (20 + incline) / 20, for the calories. */
    private long mEffort;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public StandInTreadmill() {
        super(NAME, MAC);
        setRssi(-55);
    }

    /** The module advertises but never completes a connection (it hangs). */
    public void refuseConnections() {
        mRefusing = true;
    }

    @Override
    public boolean isConnectable() {
        return !mRefusing;
    }

    /** An app connected; the module's clock starts. */
    @Override
    public void onConnected(Link link) {
        super.onConnected(link);
        mLinked = false;
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    /** The link dropped: the belt stops, as the machine does when it loses its console. */
    @Override
    public void onDisconnected() {
        mLinked = false;
        mRunning = false;
        mSpeed = 0;
        super.onDisconnected();
    }

    /** One frame written by the app to the write characteristic. */
    @Override
    public void onWrite(UUID characteristic, byte[] frame) {
        if (!WRITE_UUID.equals(characteristic) || frame.length < 2) {
            return;
        }
        mReceived.add(frame.clone());
        int group = frame[0] & 0xFF;
        int op = frame[1] & 0xFF;
        switch (group) {
            case 0x08:
                if (op == 0x01) {
                    send(0x08, 0x03, 0x01, 0x00, 0x01);
                } else if (op == 0x02) {
                    send(0x08, 0x04, 0x01, 0x00, 0x00, 0x01);
                } else if (op == 0x04) {
                    mLinked = true;
                }
                break;
            case 0x09:
                if (op == 0x02) {
                    send(0x09, 0x02, MIN_SPEED, MAX_SPEED);
                } else if (op == 0x01) {
                    send(0x09, 0x01, MAX_INCLINE);
                }
                break;
            case 0x01:
                if (op == 0x01 && frame.length >= 3) {
                    setSpeed(frame[2] & 0xFF);
                }
                break;
            case 0x04:
                if (op == 0x01 && frame.length >= 3) {
                    setIncline(frame[2] & 0xFF);
                }
                break;
            case 0x06:
                if (op == 0x01 && frame.length >= 3) {
                    control(frame[2] & 0xFF);
                }
                break;
            default:
                break;
        }
    }

    private void control(int action) {
        switch (action) {
            case 0x01:
                // a new run: the display starts from zero; the belt moves once a speed is set
                mSeconds = 0;
                mDistance = 0;
                mEffort = 0;
                mRunning = true;
                break;
            case 0x02:
            case 0x03:
                mRunning = false;
                break;
            case 0x04:
                mRunning = true;
                break;
            default:
                break;
        }
    }

    private void setSpeed(int speed) {
        int s = speed == 0 ? 0 : Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
        if (s != mSpeed) {
            mSpeed = s;
            send(0xE0, 0x01, s);
        }
    }

    private void setIncline(int incline) {
        int p = Math.max(0, Math.min(MAX_INCLINE, incline));
        if (p != mIncline) {
            mIncline = p;
            send(0xE1, 0x01, p);
        }
    }

    /** One second of the machine's clock: the belt moves at the set speed while the run goes. */
    private void tick() {
        if (advance(1)) {
            sendRunData();
        }
    }

    /**
     * The run goes on for the given seconds at the present speed and incline, and the display
     * shows the totals after them at once (as if the app had not been listening meanwhile).
     */
    public void elapse(int seconds) {
        if (advance(seconds)) {
            sendRunData();
            // the display's next second comes a full second after this update
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    private boolean advance(int seconds) {
        if (!mRunning || mSpeed <= 0) {
            return false;
        }
        mSeconds += seconds;
        mDistance += (long) mSpeed * seconds;
        mEffort += (long) mSpeed * (20 + mIncline) * seconds;
        return true;
    }

    private void sendRunData() {
        int hundredths = (int) (mDistance / 360);
        int kcal = kcal();
        send(0xBB, mSeconds >> 8, mSeconds, hundredths >> 8, hundredths, kcal >> 8, kcal);
    }

    /* ---------- the machine's panel ---------- */

    public void pressStart() {
        send(0x05, 0x01, 0x01);
    }

    public void pressStop() {
        send(0x05, 0x01, 0x02);
    }

    /** The grips read a heart rate of bpm (one byte, 0 to 255). */
    public void heartRate(int bpm) {
        send(0x02, 0x01, bpm);
    }

    /** The machine fails with error code e and stops its belt. */
    public void fail(int e) {
        mRunning = false;
        mSpeed = 0;
        send(0x03, 0x01, e);
    }

    /* ---------- GATT layout ---------- */

    /** The module's service as a GATT client discovers it. */
    @Override
    public List<BluetoothGattService> createServices() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(SERVICE_UUID, NOTIFY_UUID, WRITE_UUID));
        return services;
    }

    /** Advertising data: flags, manufacturer data and the complete local name. */
    @Override
    public byte[] advertisement() {
        return advertisement(NAME, 0x454C, new byte[]{0x00, 0x01});
    }

    /* ---------- state, as the machine's display shows it ---------- */

    /** The app finished the link handshake. */
    public boolean isLinked() {
        return mLinked;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public int speed() {
        return mSpeed;
    }

    public int incline() {
        return mIncline;
    }

    public int seconds() {
        return mSeconds;
    }

    public double meters() {
        return mDistance / 36.0;
    }

    /** Calories: KCAL_PER_KM on the flat, 5 % more for each incline level. */
    public int kcal() {
        return (int) (mEffort * KCAL_PER_KM / (36L * 1000 * 20));
    }

    private void send(int... values) {
        byte[] frame = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            frame[i] = (byte) values[i];
        }
        send(NOTIFY_UUID, frame);
    }

    @Override
    public String toString() {
        return "StandInTreadmill{speed=" + mSpeed + ", incline=" + mIncline + ", running=" + mRunning
                + ", s=" + mSeconds + ", m=" + (int) meters() + ", kcal=" + kcal()
                + ", received=" + mReceived.size() + (mReceived.isEmpty() ? "" : ", last=" + Arrays.toString(mReceived.get(mReceived.size() - 1))) + "}";
    }
}
