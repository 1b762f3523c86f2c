package com.welnerix.utility;

/**
 * Guards against double taps: isFastClick() is true (the click may go ahead) only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last click it let through.
 */
public class FastClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
