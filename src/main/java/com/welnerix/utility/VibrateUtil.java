/*
 * Looks up the system vibrator service on each call and runs one fixed 50 ms vibration with it.
 */
package com.welnerix.utility;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibration given as touch feedback on clickable views.
 */
public class VibrateUtil {
    private static final long VIBRATE_MILLIS = 50;

    private VibrateUtil() {
    }

    public static void setVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing service or a device without vibrator hardware skips the vibration instead of
        // failing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }
}
