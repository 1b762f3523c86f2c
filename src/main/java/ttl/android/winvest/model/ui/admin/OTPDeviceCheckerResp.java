/*
 * Reply from an OTP device check with two switches: whether the token is terminated and whether
 * the device is primary.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class OTPDeviceCheckerResp extends UIModelBase {
	private static final long serialVersionUID = 2562346251079315447L;

	private boolean tokenTerminated;
	private boolean primary;

	/**
	 * Both switches start false, as Java defaults would, so an unfilled reply reads as neither
	 * terminated nor primary.
	 */
	public OTPDeviceCheckerResp() {
		tokenTerminated = false;
		primary = false;
	}

	public boolean isPrimary() {
		return primary;
	}

	public boolean isTokenTerminated() {
		return tokenTerminated;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public void setTokenTerminated(boolean tokenTerminated) {
		this.tokenTerminated = tokenTerminated;
	}
}
