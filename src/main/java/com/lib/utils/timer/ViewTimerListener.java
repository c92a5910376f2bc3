/*
 * Receives countdown ticks with milliseconds remaining, and a call when the count ends.
 */
package com.lib.utils.timer;

public interface ViewTimerListener {
    void onProgress(long showText);

    void onDoTask();
}
