/*
 * Debounces taps for the whole app: one timestamp is shared by every caller.
 */
package com.seltalix.android.common.utils;

/** Drops taps that come within a second of the last accepted one. */
public class ButtonUtils {
    private static final long INTERVAL = 1000;
    private static long lastClick;

    public static synchronized boolean isCanClick() {
        long now = System.currentTimeMillis();
        // A rejected tap does not move lastClick. With taps at 0, 800 and 1000 ms, the first and
        // third pass.
        if (now - lastClick < INTERVAL) return false;
        lastClick = now;
        return true;
    }
}
