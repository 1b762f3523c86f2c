/*
 * Holds a single connected flag, false by default, set by setConnected and read through
 * isConnected.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ReConnectResp extends UIModelBase {

	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
