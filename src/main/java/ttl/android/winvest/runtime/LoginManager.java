/*
 * Maps each server channel to its login manager, creating and caching that channel's singleton on
 * first request. Instance looks in a shared concurrent map. On a miss it picks the manager class
 * by channel and stores it through register, which callers can also use to install or replace a
 * manager.
 */
package ttl.android.winvest.runtime;

import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.api.ServerChannel;

public final class LoginManager {

    /**
     * Allow caching of different instances of login managers.
     * ConcurrentHashMap is well suited for multiple threads.
     */
    private static ConcurrentHashMap managers = new ConcurrentHashMap();

    /**
     * A null channel throws NullPointerException at the map lookup. Channels matched by no branch
     * fall back to the WVSCT manager, stored under Stock, so a later Instance(Stock) finds it in
     * the map.
     */
    public static ILoginManager Instance(ServerChannel serverChannel) {
        ILoginManager manager = (ILoginManager) managers.get(serverChannel);

        if (manager == null) {
            if (serverChannel == ServerChannel.CMS) {
                manager = LoginCMSManager.getInstance();
                register(serverChannel, manager);
            } else if (serverChannel == ServerChannel.TTLCMS) {
                manager = LoginTTLCMSManager.getInstance();
                register(serverChannel, manager);
            } else if (serverChannel == ServerChannel.EDDS) {
                manager = LoginEDDSManager.getInstance();
                register(serverChannel, manager);
            } else if (serverChannel == ServerChannel.Future) {
                manager = LoginWVFManager.getInstance();
                register(serverChannel, manager);
            } else if (serverChannel == ServerChannel.StockOOP) {
                manager = LoginWVSOManager.getInstance();
                register(serverChannel, manager);
            } else {
                manager = LoginWVSCTManager.getInstance();
                register(ServerChannel.Stock, manager);
            }
        }

        return manager;
    }

    /**
     * Overwrites any existing entry for the channel; a null channel or manager throws
     * NullPointerException, because ConcurrentHashMap allows neither.
     */
    public static void register(ServerChannel serverChannel, ILoginManager manager) {
        managers.put(serverChannel, manager);
    }

}
