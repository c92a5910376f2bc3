// Stand-in for the Bluetooth bathroom scales that the app reads (WeightDriveActivity), written
// from this project's callers: the "Ali_HK_Scal..." scale that notifies its weight over GATT and
// the "Body-Scale" scale that puts its weight into its advertisement.
package runway.stubdevice;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A scale showing the weight set with {@link #stepOn(double)} (0 when nobody stands on it).
 * <ul>
 * <li>GATT kind: once notifications on fff1 are on, it notifies a 20-byte frame every 500 ms
 * while someone stands on it: 0x03, 0x06, ..., weight in 0.01 kg little endian at bytes 11-12.</li>
 * <li>Advertising kind: not connectable; bytes 16-20 of its scan record are 0x02 (stable), 0x00,
 * the weight in 0.05 kg big endian, 0x00.</li>
 * </ul>
 */
public class WeightScale extends BleDeviceModel {

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final long NOTIFY_PERIOD = 500;

    private final boolean mAdvertising;
    private double mWeight;
    private boolean mNotifying;

    private WeightScale(String name, String mac, boolean advertising) {
        super(name, mac);
        mAdvertising = advertising;
    }

    /**
     * A scale reached over GATT, advertising as "Ali_HK_Scale".
     */
    public static WeightScale gatt(String mac) {
        return new WeightScale("Ali_HK_Scale", mac, false);
    }

    /**
     * A scale that only broadcasts, advertising as "Body-Scale".
     */
    public static WeightScale broadcasting(String mac) {
        return new WeightScale("Body-Scale", mac, true);
    }

    /**
     * Someone of this weight (kg) stands on the scale.
     */
    public synchronized void stepOn(double kg) {
        mWeight = kg;
    }

    public synchronized void stepOff() {
        mWeight = 0;
    }

    public synchronized double getWeight() {
        return mWeight;
    }

    @Override
    public boolean isConnectable() {
        return !mAdvertising;
    }

    @Override
    public synchronized byte[] advertisement() {
        if (!mAdvertising) {
            return advertisement(getName(), 0x0A5C, new byte[]{0x01, 0x02, 0x03, 0x04});
        }
        // Company id at record bytes 5-6, data from byte 7: record byte 16 is data byte 9.
        byte[] data = new byte[14];
        int raw = (int) Math.round(mWeight * 20);
        data[9] = (byte) (mWeight > 0 ? 0x02 : 0x00);
        data[10] = 0x00;
        data[11] = (byte) ((raw >> 8) & 0xFF);
        data[12] = (byte) (raw & 0xFF);
        data[13] = 0x00;
        return advertisement(getName(), 0x0A5C, data);
    }

    @Override
    public List<BluetoothGattService> createServices() {
        List<BluetoothGattService> services = new ArrayList<>();
        if (!mAdvertising) {
            services.add(service(SERVICE, NOTIFY, WRITE));
        }
        return services;
    }

    @Override
    public synchronized void onDisconnected() {
        mNotifying = false;
        super.onDisconnected();
    }

    @Override
    public void onNotifyEnabled(UUID characteristic) {
        synchronized (this) {
            if (!NOTIFY.equals(characteristic) || mNotifying) {
                return;
            }
            mNotifying = true;
        }
        mHandler.postDelayed(mTick, NOTIFY_PERIOD);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            byte[] frame = null;
            synchronized (WeightScale.this) {
                if (!mNotifying) {
                    return;
                }
                if (mWeight > 0) {
                    int raw = (int) Math.round(mWeight * 100);
                    frame = new byte[20];
                    frame[0] = 0x03;
                    frame[1] = 0x06;
                    frame[11] = (byte) (raw & 0xFF);
                    frame[12] = (byte) ((raw >> 8) & 0xFF);
                }
            }
            if (frame != null) {
                send(NOTIFY, frame);
            }
            mHandler.postDelayed(this, NOTIFY_PERIOD);
        }
    };
}
