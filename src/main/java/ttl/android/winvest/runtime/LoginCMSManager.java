/*
 * Singleton login manager bound to ServerChannel.CMS, with all its behaviour inherited from
 * LoginCTMSManager.
 */
package ttl.android.winvest.runtime;

import ttl.android.winvest.api.ServerChannel;

public class LoginCMSManager extends LoginCTMSManager {
    private static volatile LoginCMSManager instance = null;
    private static Object obj = new Object();

    protected LoginCMSManager() {
        super(ServerChannel.CMS);
    }

    public static LoginCMSManager getInstance() {
        // Every call takes the lock on obj, not just the first one.
        synchronized (obj) {
            if (instance == null) {
                instance = new LoginCMSManager();
            }
        }
        return instance;
    }
}
