/*
 * Extends LoginInfoResp with a boolean success flag that stays false until setIsSuccess is called.
 */
package ttl.android.winvest.model.ui.otp;

import ttl.android.winvest.model.ui.admin.LoginInfoResp;

public class OTPTicketVerResp extends LoginInfoResp {

	private static final long serialVersionUID = 177426462848752809L;
	
	private boolean isSuccess;

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
