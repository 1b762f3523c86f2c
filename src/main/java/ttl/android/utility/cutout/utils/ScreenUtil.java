package ttl.android.utility.cutout.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Keeps the app at phone width on large, wide screens (tablets, unfolded foldables) when the
 * manifest flag NotAllowExtendOnLargeScreenEnable asks for it: pages, dialogs and pop-ups then
 * use the width of the screen's shorter side, centred.
 */
public class ScreenUtil {

    /** Screens at least this wide (dp) count as large and wide. */
    private static final int LARGE_SCREEN_WIDTH_DP = 600;

    private static boolean enableConfig;
    private static boolean screenLargeAndWide;
    /** The phone-like width in pixels: the shorter side of the screen. */
    private static int appWidthPx;
    private static float density = 1f;

    public static void initEnableConfig(boolean enable) {
        enableConfig = enable;
    }

    /** Takes the screen size from the context; call once before the width is adjusted. */
    public static void initData(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density > 0 ? dm.density : 1f;
        appWidthPx = Math.min(dm.widthPixels, dm.heightPixels);
        setIsScreenLargeAndWide(context.getResources().getConfiguration());
    }

    public static void setIsScreenLargeAndWide(Configuration configuration) {
        screenLargeAndWide = configuration != null && configuration.screenWidthDp >= LARGE_SCREEN_WIDTH_DP;
    }

    /** Whether the flag is on and the screen is large and wide. */
    public static boolean notAllowExtendOnLargeScreen() {
        return enableConfig && screenLargeAndWide && appWidthPx > 0;
    }

    /** A context whose configuration reports the phone-like width. */
    public static Context adjustContextWidth(Context context) {
        if (context == null || appWidthPx <= 0) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        int widthDp = (int) (appWidthPx / density);
        configuration.screenWidthDp = widthDp;
        configuration.smallestScreenWidthDp = Math.min(configuration.smallestScreenWidthDp, widthDp);
        return context.createConfigurationContext(configuration);
    }

    /** Narrows the activity's window and display metrics to the phone-like width, centred. */
    public static void adjustAppWidth(Activity activity) {
        if (activity == null || appWidthPx <= 0) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        boolean wide = activity.getResources().getConfiguration().screenWidthDp >= LARGE_SCREEN_WIDTH_DP;
        int width = wide ? appWidthPx : ViewGroup.LayoutParams.MATCH_PARENT;
        if (wide) {
            dm.widthPixels = appWidthPx;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
