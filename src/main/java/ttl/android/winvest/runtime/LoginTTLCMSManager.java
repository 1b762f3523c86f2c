/*
 * Provides one lazily created LoginCTMSManager bound to the TTLCMS channel, using double-checked
 * locking on a private lock object.
 */
package ttl.android.winvest.runtime;

import ttl.android.winvest.api.ServerChannel;

public class LoginTTLCMSManager extends LoginCTMSManager {

    /**
     * volatile so the unlocked read in getInstance sees a fully built object.
     */
    private static volatile LoginTTLCMSManager instance = null;
    private static Object lock = new Object();

    private LoginTTLCMSManager() {
        super(ServerChannel.TTLCMS);
    }

    public static LoginTTLCMSManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginTTLCMSManager();
                }
            }
        }
        return instance;
    }

}
