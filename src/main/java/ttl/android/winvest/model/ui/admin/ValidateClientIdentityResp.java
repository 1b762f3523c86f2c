/*
 * Holds a string success flag, and getIsSuccess is true only for the exact string "Y", so null,
 * "y" or anything else gives false.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ValidateClientIdentityResp extends UIModelBase {

	private static final long serialVersionUID = -7686100042389187875L;
	private String isSuccess;
	
	public boolean getIsSuccess() {
		return "Y".equals(isSuccess);
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
}
