/*
 * Reply holding a single success value as text.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class NotificationRegistrationResp extends UIModelBase {
	private static final long serialVersionUID = -5708833459605342472L;

	/**
	 * Returned unparsed, so callers interpret the text themselves.
	 */
	private String isSuccess;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
}
