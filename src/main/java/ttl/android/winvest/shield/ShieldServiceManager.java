/*
 * Keeps one ShieldObserver per activity, built by reflection from a configured class name, and
 * reports whether any is attached and whether any has found a threat. removeShieldObserver
 * detaches the observer that addShieldObserver stored for that activity. One-off scans go through
 * startScan, which attaches a fresh observer without keeping it. The four volatile flags pass the
 * progress of the start-up checks between callers.
 */
package ttl.android.winvest.shield;

import android.app.Activity;
import android.os.Handler;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds the app protection services and the state of the start-up checks. Each service is the
 * class the configuration names; a class that cannot be loaded leaves the shield inactive, and a
 * scan that cannot run reports code 8 so the waiting screen does not go on as if it had passed.
 */
public class ShieldServiceManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ShieldServiceManager instance;

    /**
     * Weak keys let a collected activity's entry vanish without detach being called; every method
     * touching this map is synchronized.
     */
    private final Map<Activity, ShieldObserver> shieldObservers = new WeakHashMap<Activity, ShieldObserver>();
    private volatile boolean accessibilityMalwareCheck;
    private volatile boolean malwareScanCheck;
    private volatile boolean untrustAppFinished;
    private volatile boolean scanDialogShow;

    private ShieldServiceManager() {
    }

    public static ShieldServiceManager getInstance() {
        if (instance == null) {
            synchronized (ShieldServiceManager.class) {
                if (instance == null) {
                    instance = new ShieldServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null or empty name, or when loading, instantiating or casting fails; the
     * class needs an accessible no-argument constructor.
     */
    static ShieldObserver createObserver(String className) {
        if (Utils.isNullOrEmpty(className)) {
            return null;
        }
        try {
            return (ShieldObserver) Class.forName(className).newInstance();
        } catch (Exception e) {
            Logr.e("shield service not available: " + className + " : " + e.getMessage());
            return null;
        }
    }

    /**
     * Starts the service observer, or reports that the scan could not run.
     */
    static void startScan(String className, Activity activity, Handler handler, Object argument) {
        // The observer is not stored, so isShieldDetected and removeShieldObserver never see it.
        ShieldObserver observer = createObserver(className);
        if (observer != null) {
            observer.attach(activity, handler, argument);
        } else if (handler != null) {
            // With a null handler, a failed scan is only logged by createObserver.
            handler.obtainMessage(8).sendToTarget();
        }
    }

    public synchronized void addShieldObserver(Activity activity, String className, Handler handler) {
        // A second add for the same activity is ignored, even with a different class name.
        if (activity == null || shieldObservers.containsKey(activity)) {
            return;
        }
        ShieldObserver observer = createObserver(className);
        // A class that cannot be loaded leaves no entry, so isActiveShield stays false for that
        // activity.
        if (observer != null) {
            shieldObservers.put(activity, observer);
            observer.attach(activity, handler, null);
        }
    }

    public synchronized void removeShieldObserver(Activity activity) {
        ShieldObserver observer = shieldObservers.remove(activity);
        if (observer != null) {
            observer.detach(activity);
        }
    }

    public synchronized boolean isActiveShield() {
        return !shieldObservers.isEmpty();
    }

    public synchronized boolean isShieldDetected() {
        // Returns at the first observer reporting a threat; an empty map gives false.
        for (ShieldObserver observer : shieldObservers.values()) {
            if (observer.isDetected()) {
                return true;
            }
        }
        return false;
    }

    public void doAccessibilityScan(String className, Activity activity, Handler handler, Object argument) {
        startScan(className, activity, handler, argument);
    }

    public void addMalwareSacnObserver(Activity activity, String className, Handler handler, String action) {
        // The action string becomes the observer's attach argument.
        startScan(className, activity, handler, action);
    }

    public boolean isAccessibilityMalwareCheck() {
        return accessibilityMalwareCheck;
    }

    public void setAccessibilityMalwareCheck(boolean accessibilityMalwareCheck) {
        this.accessibilityMalwareCheck = accessibilityMalwareCheck;
    }

    public boolean isMalwareScanCheck() {
        return malwareScanCheck;
    }

    public void setMalwareScanCheck(boolean malwareScanCheck) {
        this.malwareScanCheck = malwareScanCheck;
    }

    public boolean isUntrustAppFinished() {
        return untrustAppFinished;
    }

    public void setUntrustAppFinished(boolean untrustAppFinished) {
        this.untrustAppFinished = untrustAppFinished;
    }

    public boolean isScanDialogShow() {
        return scanDialogShow;
    }

    public void setScanDialogShow(boolean scanDialogShow) {
        this.scanDialogShow = scanDialogShow;
    }
}
