/*
 * Holds one success flag, false until set, and fixes its serialVersionUID explicitly.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class SignTradingAccDocumentResp extends UIModelBase {

	private static final long serialVersionUID = -2494968209841729127L;

	private boolean isSuccess;

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
