// Stand-in for the "HM" body-fat scale that the app reaches through Android's own Bluetooth classes
// (util.hm.helpler.BLEMessageHelper), written from this project's callers (BLEMessageHelper and
// BLEDataFormat: service and characteristic ids, the 16-byte frames and their fields).
package runway.stubdevice;

import android.bluetooth.BluetoothGattService;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A body-fat scale. Frames are 16 bytes, head 0xF5, command, fields, and byte 15 the low 7 bits of
 * the sum of bytes 0-14. The app writes on ...cba and the scale notifies on ...cb8:
 * <ul>
 * <li>0x01 user data (sex, age, height, two uid bytes, unit) is answered 0x81 with state 0 and the
 * model and firmware text ("HLH10": model HLH, version 1.0), or state 1 when the frame is
 * damaged;</li>
 * <li>0x02 unit is answered 0x82, state 0;</li>
 * <li>when someone steps on ({@link #stepOn(double, int)}): 0x04, then 0x03 frames with the weight
 * (0.01 kg), body fat (0.1 %), impedance (ohm), result type (0 live, 1 weight only, 3 with body
 * fat) and unit; 0x06 when they step off.</li>
 * </ul>
 * Body fat comes from the impedance and the user data of the handshake; an impedance of 0 (shoes
 * on) gives a weight-only result.
 */
public class FatScale extends BleDeviceModel {

    public static final UUID SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    public static final UUID NOTIFY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public static final UUID WRITE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    static final int HEAD = 0xF5;
    static final long FRAME_GAP = 300;

    private final String mModel;
    private boolean mNotifying;
    private boolean mHandshaken;
    private int mSex = 1;
    private int mAge = 30;
    private int mHeightCm = 170;
    private int mUnit = 0;
    private final List<byte[]> mReceived = new ArrayList<>();

    /**
     * @param model five characters: three of model name, two of firmware version
     */
    public FatScale(String name, String mac, String model) {
        super(name, mac);
        mModel = model;
    }

    public FatScale(String name, String mac) {
        this(name, mac, "HLH10");
    }

    @Override
    public byte[] advertisement() {
        return advertisement(getName(), 0x0A66, new byte[]{0x48, 0x4D, 0x01, 0x00});
    }

    @Override
    public List<BluetoothGattService> createServices() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(SERVICE, NOTIFY, WRITE));
        return services;
    }

    public synchronized boolean isHandshaken() {
        return mHandshaken;
    }

    /**
     * Age, sex (1 man, 0 woman) and height (cm) from the last user-data frame.
     */
    public synchronized int[] user() {
        return new int[]{mAge, mSex, mHeightCm};
    }

    public synchronized List<byte[]> received() {
        return new ArrayList<>(mReceived);
    }

    @Override
    public synchronized void onDisconnected() {
        mNotifying = false;
        mHandshaken = false;
        super.onDisconnected();
    }

    @Override
    public synchronized void onNotifyEnabled(UUID characteristic) {
        if (NOTIFY.equals(characteristic)) {
            mNotifying = true;
        }
    }

    @Override
    public void onWrite(UUID characteristic, byte[] value) {
        if (!WRITE.equals(characteristic) || value == null) {
            return;
        }
        byte[] reply;
        synchronized (this) {
            mReceived.add(value.clone());
            if (value.length != 16 || (value[0] & 0xFF) != HEAD) {
                return;
            }
            boolean intact = checksum(value) == value[15];
            switch (value[1]) {
                case 0x01:
                    if (intact) {
                        mSex = value[2];
                        mAge = value[3] & 0xFF;
                        int h = value[4] & 0xFF;
                        // The app sends the first two digits of the height in cm.
                        mHeightCm = h < 30 ? h * 10 : h;
                        mUnit = value[7];
                        mHandshaken = true;
                    }
                    reply = frame(0x81, intact ? 0 : 1);
                    if (intact) {
                        byte[] text = mModel.getBytes(Charset.forName("US-ASCII"));
                        for (int i = 0; i < 5 && i < text.length; i++) {
                            reply[3 + i] = text[i];
                        }
                        reply[15] = checksum(reply);
                    }
                    break;
                case 0x02:
                    if (intact) {
                        mUnit = value[2];
                    }
                    reply = frame(0x82, intact ? 0 : 1);
                    break;
                default:
                    return;
            }
        }
        later(reply, 20);
    }

    /**
     * Someone of weightKg steps on the scale; impedanceOhm 0 means no body-fat reading (shoes on).
     * Only a scale that has shaken hands with the app reports anything.
     */
    public void stepOn(double weightKg, int impedanceOhm) {
        int weight = (int) Math.round(weightKg * 100);
        int fat;
        int type;
        synchronized (this) {
            if (!mNotifying || !mHandshaken) {
                return;
            }
            if (impedanceOhm > 0) {
                fat = (int) Math.round(bodyFat(weightKg, impedanceOhm) * 10);
                type = 3;
            } else {
                fat = 0;
                type = 1;
            }
        }
        long at = FRAME_GAP;
        later(frame(0x04, 0), at);
        double[] ramp = {0.3, 0.7, 1.0, 1.0};
        for (double part : ramp) {
            at += FRAME_GAP;
            later(measure((int) Math.round(weight * part), 0, 0, 0), at);
        }
        at += FRAME_GAP;
        later(measure(weight, fat, impedanceOhm, type), at);
    }

    public void stepOff() {
        later(measure(0, 0, 0, 0), FRAME_GAP);
        later(frame(0x06, 0), 2 * FRAME_GAP);
    }

    /**
     * Body fat (%) from fat-free mass = 0.485 h²/R + 0.338 W + 5.32 (men) or 3.0 (women), less a
     * little per year of age.
     */
    synchronized double bodyFat(double weightKg, int impedanceOhm) {
        double ffm = 0.485 * mHeightCm * mHeightCm / impedanceOhm + 0.338 * weightKg
                + (mSex == 1 ? 5.32 : 3.0) - 0.05 * Math.max(0, mAge - 20);
        double fat = (weightKg - ffm) / weightKg * 100;
        return Math.max(3, Math.min(60, fat));
    }

    private synchronized byte[] measure(int weight, int fat, int impedance, int type) {
        byte[] f = frame(0x03, (weight >> 8) & 0xFF);
        f[3] = (byte) (weight & 0xFF);
        f[4] = (byte) ((fat >> 8) & 0xFF);
        f[5] = (byte) (fat & 0xFF);
        f[6] = (byte) ((impedance >> 8) & 0xFF);
        f[7] = (byte) (impedance & 0xFF);
        f[8] = (byte) type;
        f[9] = (byte) mUnit;
        f[15] = checksum(f);
        return f;
    }

    private void later(final byte[] frame, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean on;
                synchronized (FatScale.this) {
                    on = mNotifying;
                }
                if (on) {
                    send(NOTIFY, frame);
                }
            }
        }, delay);
    }

    static byte[] frame(int command, int state) {
        byte[] f = new byte[16];
        f[0] = (byte) HEAD;
        f[1] = (byte) command;
        f[2] = (byte) state;
        f[15] = checksum(f);
        return f;
    }

    static byte checksum(byte[] f) {
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            sum += f[i];
        }
        return (byte) (sum & 127);
    }
}
