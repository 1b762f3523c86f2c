/*
 * Maps the device's densityDpi to a density folder name, and maps that name back to the folder's
 * dpi. getThemeTargetDensity derives its result from the name, so the two methods always agree.
 */
package com.welnerix.android.view.theme;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Picks the theme's drawable folder for the screen: the density bucket nearest above the
 * device's density ("mdpi" ... "xxxhdpi"), and that bucket's dpi.
 */
public class ThemeUtil {

    /**
     * Each bound is inclusive: 240 dpi gives "hdpi" and 241 gives "xhdpi". Anything above
     * DENSITY_XXHIGH falls through to "xxxhdpi".
     */
    public static String getThemeDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public static int getThemeTargetDensity(Context context) {
        switch (getThemeDensity(context)) {
            case "mdpi":
                return DisplayMetrics.DENSITY_MEDIUM;
            case "hdpi":
                return DisplayMetrics.DENSITY_HIGH;
            case "xhdpi":
                return DisplayMetrics.DENSITY_XHIGH;
            case "xxhdpi":
                return DisplayMetrics.DENSITY_XXHIGH;
            default:
                return DisplayMetrics.DENSITY_XXXHIGH;
        }
    }
}
