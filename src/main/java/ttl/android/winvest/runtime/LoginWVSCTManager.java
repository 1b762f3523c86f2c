/*
 * Lazily creates one shared login manager on the Stock server channel, using double-checked
 * locking on a volatile field so concurrent first calls build only one instance.
 */
package ttl.android.winvest.runtime;

import ttl.android.winvest.api.ServerChannel;

public final class LoginWVSCTManager extends LoginWVSManager {

	private static volatile LoginWVSCTManager instance = null;
	private static Object instanceLock = new Object();


	private LoginWVSCTManager() {
		super(ServerChannel.Stock);
	}

	public static LoginWVSCTManager getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new LoginWVSCTManager();
				}
			}
		}
		return instance;
	}
}
