package ent.oneweone.cn.update;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Download speed of this app, measured from the bytes it received between two calls.
 */
public class NetWorkSpeedUtil {

    private final int mUid;
    private long mLastRxBytes;
    private long mLastTime;

    public NetWorkSpeedUtil(Context context) {
        mUid = context.getApplicationInfo().uid;
        mLastRxBytes = rxBytes();
        mLastTime = SystemClock.elapsedRealtime();
    }

    /**
     * Speed since the previous call, e.g. "356.2KB/s" or "1.25MB/s"; "0KB/s" when the
     * platform does not count traffic for the app.
     */
    public String displaySpeed() {
        long now = SystemClock.elapsedRealtime();
        long rx = rxBytes();
        long elapsed = now - mLastTime;
        long bytes = rx - mLastRxBytes;
        mLastTime = now;
        mLastRxBytes = rx;
        if (elapsed <= 0 || bytes <= 0) {
            return "0KB/s";
        }
        double kbPerSecond = bytes * 1000.0 / elapsed / 1024.0;
        if (kbPerSecond >= 1024) {
            return String.format(Locale.US, "%.2fMB/s", kbPerSecond / 1024.0);
        }
        return String.format(Locale.US, "%.1fKB/s", kbPerSecond);
    }

    private long rxBytes() {
        long rx = TrafficStats.getUidRxBytes(mUid);
        return rx == TrafficStats.UNSUPPORTED ? 0 : rx;
    }
}
