/*
 * Reply to an OTP ticket verification: LoginInfoResp plus a success switch that reads false until
 * set.
 */
package ttl.android.winvest.model.ui.admin;

public class OtpTicketVerificationResp extends LoginInfoResp {
	private static final long serialVersionUID = 177426462848752809L;
	private boolean isSuccess;
	
	public boolean getIsSuccess() {
		return isSuccess;
	}
	
	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
