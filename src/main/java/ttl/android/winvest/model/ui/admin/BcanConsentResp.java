/*
 * Reports whether a consent request succeeded as one boolean that starts false and changes only
 * through setIsSuccess.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class BcanConsentResp extends UIModelBase {
	private static final long serialVersionUID = 2828743045879308660l;
	private boolean isSuccess;

	public BcanConsentResp() {
		super();
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
