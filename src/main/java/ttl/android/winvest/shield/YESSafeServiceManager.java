package ttl.android.winvest.shield;

import android.app.Activity;
import android.os.Handler;

/**
 * Starts the YESSafe malware service named in the configuration. Its result reaches the handler
 * as code 7, or code 8 when the service cannot run.
 */
public class YESSafeServiceManager {

    private static volatile YESSafeServiceManager instance;

    private YESSafeServiceManager() {
    }

    public static YESSafeServiceManager getInstance() {
        if (instance == null) {
            synchronized (YESSafeServiceManager.class) {
                if (instance == null) {
                    instance = new YESSafeServiceManager();
                }
            }
        }
        return instance;
    }

    public void addYESSafeObserver(Activity activity, String className, Handler handler, String action) {
        ShieldServiceManager.startScan(className, activity, handler, action);
    }
}
