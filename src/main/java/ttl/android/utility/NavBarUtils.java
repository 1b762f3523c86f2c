/*
 * Reports screen and system bar sizes in pixels and whether a color reads as light. Navigation bar
 * height is zero when isHuaweiOrHonor and isHuaweiGestureNav both hold. Otherwise it comes from
 * the system dimension resource, or failing that from the window's bottom inset.
 */
package ttl.android.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class NavBarUtils {

    /**
     * 获取虚拟导航栏的高度
     * @param context 上下文
     * @return 虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        if (isHuaweiOrHonor() && isHuaweiGestureNav(context)){
            return 0 ;
        }
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }else {
            // This fallback casts context to BaseNewActivity, so here it must be one. The root
            // insets are null before the decor view is attached, which gives 0.
            WindowInsets windowInsets = ((BaseNewActivity) context).getWindow().getDecorView().getRootWindowInsets();
            return windowInsets!=null ? windowInsets.getSystemWindowInsetBottom() : 0 ;
        }
    }

    /**
     * 获取屏幕真实高度
     * @param context 上下文
     * @return 屏幕真实高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics counts the full display, including the areas under the system bars, not
        // just the app window.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取状态栏高度
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**  
     * 判断是否华为手机和荣耀手机
     */
    public static boolean isHuaweiOrHonor() {
        String brand = android.os.Build.BRAND.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor");
    }

    /**
     * 判断华为手机是否开启手势导航
     * @param context 上下文
     * @return 是否为华为手机手势导航
     */
    public static boolean isHuaweiGestureNav(Context context){
        try {
            // The global setting is read with default 0, so a missing setting or any exception
            // means no gesture navigation.
            int val = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            return val == 1;
        } catch (Exception ignored) {}
        return false;
    }

    public static boolean isLightColor(int color) {
        // Uses luma weights 0.299, 0.587 and 0.114. White gives darkness 0 and is light, while mid
        // gray 128,128,128 gives 1 - 128/255 ≈ 0.498 and still counts as light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }

}
