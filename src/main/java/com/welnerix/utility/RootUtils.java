package com.welnerix.utility;

import android.content.Context;
import android.os.Build;

import com.welnerix.log.Logr;

import java.io.File;

/**
 * Detects rooted devices and emulators.
 */
public class RootUtils {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    private RootUtils() {
    }

    /**
     * True when the system is built with test keys or an su binary or Superuser app is present.
     */
    public static boolean isDeviceRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the build properties are those of an emulator image; with showLog the properties
     * checked are logged.
     */
    public static boolean isEmulator(Context context, boolean showLog) {
        if (showLog) {
            Logr.d("isEmulator FINGERPRINT:" + Build.FINGERPRINT + " MODEL:" + Build.MODEL + " MANUFACTURER:" + Build.MANUFACTURER
                    + " BRAND:" + Build.BRAND + " DEVICE:" + Build.DEVICE + " PRODUCT:" + Build.PRODUCT + " HARDWARE:" + Build.HARDWARE);
        }
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
