/*
 * Hands out one shared WebSocketCnn for each connection name and address list, creating it on the
 * first request. The method is synchronized, so concurrent callers get the same instance.
 */
package ttl.android.winvest.api.mds;

import android.content.Context;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.concurrent.ConcurrentHashMap;

public final class WebSocketCnnManager {

    private static ConcurrentHashMap cnnMap = new ConcurrentHashMap();


    public static synchronized IWebSocketCnn getWebSocket(Context context, String urlArrays, String wsName, String socketCnnName) {
        if (Utils.isNullOrEmpty(urlArrays)) {
            Logr.e(String.format("####init empty url socket ws(%s) , cnn(%s)", wsName, socketCnnName));
            return null;
        }

        // A key looks like quote-A,B. wsName is not part of it, so a later call with another
        // wsName gets the first instance. socketCnnName must not be null, because concat is called
        // on it.
        String key = socketCnnName.concat("-").concat(urlArrays);
        IWebSocketCnn cnnInstance = (IWebSocketCnn) cnnMap.get(key);
        if (cnnInstance == null) {
            cnnInstance = new WebSocketCnn(context, urlArrays, wsName, socketCnnName);
            cnnMap.put(key, cnnInstance);
        }
        return cnnInstance;
    }
}
