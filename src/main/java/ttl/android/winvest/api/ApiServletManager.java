/*
 * Process-wide singleton that tracks the tags of in-flight requests and holds timeout settings.
 * putRequest records a tag; cancelRequest and cancelAllRequest pass matching tags to
 * OkHttpManager.cancelTag and remove them from the map, all while holding the map's lock. The
 * WeakHashMap holds its keys weakly, so an entry can vanish once its tag string is no longer
 * referenced elsewhere.
 */
package ttl.android.winvest.api;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This manager class manage all servlet.
 */

public class ApiServletManager {
    private static ApiServletManager instance = null;
    /**
     * Raw map from tag String to RequestInfo; guard every access with synchronized (requests).
     */
    private WeakHashMap requests = new WeakHashMap();
    /**
     * The setters change these three timeouts without locking or range checks.
     */
    private int timeOutMilliSec = 3000;
    private int notUseTimeOut = 900000;
    private int bgIdleTimeOut = 900000;

    /**
     * Lazy creation under the class lock, so concurrent first calls still get one instance.
     */
    public static ApiServletManager getInstance() {
        synchronized (ApiServletManager.class) {
            if (instance == null) {
                instance = new ApiServletManager();
            }
            return instance;
        }
    }

    /**
     * Passes cleanQueueOnly through unchanged and removes each entry with the iterator, so the map
     * ends up empty.
     */
    public void cancelAllRequest(boolean cleanQueueOnly) {
        synchronized (requests) {
            if (!requests.isEmpty()) {
                Iterator<Map.Entry> iter = requests.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, ?> entry = iter.next();
                    String tag = entry.getKey();
                    OkHttpManager.getInstance().cancelTag(cleanQueueOnly, tag);
                    iter.remove();
                }
            }
        }
    }

    /**
     * A null or empty tag does nothing. Keys are unique, so at most one entry matches and is
     * cancelled.
     */
    public void cancelRequest(boolean cleanQueueOnly, String reqTAG) {
        synchronized (requests) {
            if (!TextUtils.isEmpty(reqTAG)) {
                Iterator<Map.Entry> iter = requests.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, ?> entry = iter.next();
                    String tag = entry.getKey();
                    if (tag.equals(reqTAG)) {
                        OkHttpManager.getInstance().cancelTag(cleanQueueOnly, tag);
                        iter.remove();
                    }
                }
            }
        }
    }

    public int getBGIdleTimeOut() {
        return bgIdleTimeOut;
    }

    public int getNotUseTimeOut() {
        return notUseTimeOut;
    }

    public int getTimeOutMilliSec() {
        return timeOutMilliSec;
    }

    /**
     * Putting an existing tag replaces its earlier RequestInfo without cancelling it.
     */
    public void putRequest(String reqTAG, RequestInfo reqInfo) {
        synchronized (requests) {
            requests.put(reqTAG, reqInfo);
        }
    }

    public void setBGIdleTimeOut(int bgIdleTimeOut) {
        this.bgIdleTimeOut = bgIdleTimeOut;
    }

    public void setNotUseTimeOut(int notUseTimeOut) {
        this.notUseTimeOut = notUseTimeOut;
    }

    public void setTimeOutMilliSec(int timeOutMilliSec) {
        this.timeOutMilliSec = timeOutMilliSec;
    }

}
