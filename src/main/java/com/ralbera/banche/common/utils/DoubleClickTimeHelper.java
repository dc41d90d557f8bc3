package com.ralbera.banche.common.utils;

import android.os.SystemClock;

/**
 * Guards buttons against repeated taps: a tap within a second of the previous one counts as a
 * fast double click.
 */
public class DoubleClickTimeHelper {
    private static final long INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
