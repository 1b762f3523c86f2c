/*
 * Picks one badge-count writer for the running device and forwards badge counts to it through a
 * single shared instance. The constructor takes the context from AppContext and calls
 * createLauncherNumber, which chooses an ILauncherNumber implementation from Build.MANUFACTURER.
 * Callers get the instance from getInstance and then call setBadgeNum.
 */
package ttl.android.utility.luncherMsgNumber;

import android.content.Context;
import android.os.Build;

import com.welnerix.utility.AppContext;

public class AppLauncherNumberManager {
    private Context context;
    private volatile static AppLauncherNumberManager instance = null;
    private ILauncherNumber launcherNumber;

    private AppLauncherNumberManager() {
        context = AppContext.getInstance().getContext();
        launcherNumber = createLauncherNumber();
    }

    /**
     * The checks run top to bottom, ignoring case, and the first match wins; two branches accept
     * two manufacturer strings each, and any unmatched value, including an empty one, falls
     * through to GoogleBadgeNum.
     */
    private ILauncherNumber createLauncherNumber() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("Xiaomi"))
            return new XiaoMiBadgeNum(context);
        else if (manufacturer.equalsIgnoreCase("OPPO"))
            return new OPPOBadgeNum(context);
        else if (manufacturer.equalsIgnoreCase("VIVO"))
            return new VivoBadgeNum(context);
        else if (manufacturer.equalsIgnoreCase("Sony"))
            return new SonyBadgeNum(context);
        else if (manufacturer.equalsIgnoreCase("Samsung"))
            return new SamSungBadgeNum(context);
        else if (manufacturer.equalsIgnoreCase("ZUK") || manufacturer.equalsIgnoreCase("LENOVO"))
            return new ZUKBadgeNum(context);
        else if (manufacturer.equalsIgnoreCase("ZTE"))
            return new ZTEBadgeNum(context);
        else if (manufacturer.equalsIgnoreCase("HONOR") || manufacturer.equalsIgnoreCase("Huawei"))
            return new HuaWeiBadgeNum(context);
        return new GoogleBadgeNum(context);
    }

    /**
     * Every call takes the class lock, so concurrent first calls build only one manager.
     */
    public static AppLauncherNumberManager getInstance() {
        synchronized (AppLauncherNumberManager.class) {
            if (instance == null) {
                instance = new AppLauncherNumberManager();
            }
        }
        return instance;
    }

    public void setBadgeNum(int number) {
        if (launcherNumber == null) createLauncherNumber();
        if (launcherNumber != null) {
            launcherNumber.setBadgeNumber(number);
        }
    }
}
