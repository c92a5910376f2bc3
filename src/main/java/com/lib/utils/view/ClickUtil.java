/*
 * Debounces clicks using static state: per view id it keeps the last accepted click time, while a
 * separate global timestamp serves isFastClick.
 */
package com.lib.utils.view;

import android.view.View;

import com.lib.common.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ClickUtil {

    private static Map<Integer, Long> mViewRepeatClickMap = new HashMap<>();
    private static long lastClickTime;

    // view点击的最小间隔
    private static final long MIN_REPEAT_DELAY = 500;

    /**
     * Returns true when the click is a repeat to ignore; a null view never counts as one.
     */
    public static boolean checkViewRepeatClick(View view) {
        if (null == view) {
            return false;
        }
        return checkViewRepeatClick(view.getId());
    }

    public static boolean checkViewRepeatClick(int viewId) {
        // Views sharing an id, or having no id, share one entry.
        Long lastClickTime = mViewRepeatClickMap.get(viewId);
        if (null == lastClickTime) {
            mViewRepeatClickMap.put(viewId, System.currentTimeMillis());
            return false;
        } else {
            // Example: accepted at 1000 ms, a click at 1300 is a repeat; at 1500 it passes and
            // becomes the new mark. Repeats do not refresh the stored time.
            if ((lastClickTime + MIN_REPEAT_DELAY) > System.currentTimeMillis()) {
                LogUtils.e("================重复点击");
                return true;
            }
        }
        mViewRepeatClickMap.put(viewId, System.currentTimeMillis());
        return false;
    }


    /**
     * Returns true when the click may proceed, the opposite sense of checkViewRepeatClick. Every
     * call resets the timestamp, so taps kept under delay apart are all rejected.
     */
    public static boolean isFastClick(int delay) {
        boolean result;// 重复点击标志
        long currentTime = System.currentTimeMillis();// 现在时间
        // The first call passes, because lastClickTime starts at 0.
        if (currentTime - lastClickTime >= delay) {
            result = true;
            lastClickTime = currentTime;
            return result;
        } else {
            result = false;
            LogUtils.e("================重复点击");
            lastClickTime = currentTime;// 当此次点击事件产生时，更新上次点击的时间
            return result;
        }
    }
}
