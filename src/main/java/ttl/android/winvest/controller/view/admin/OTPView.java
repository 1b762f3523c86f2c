/*
 * Extends the login callbacks with OTP ticket verification, registration and verification results,
 * the issued ticket, and a separate callback for ticket verification errors.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;

public interface OTPView extends LoginView {
	void setOtpTicketVerSuccess(boolean result, String saltCRC);

	void setOtpRegSuccess(boolean result,OTPRegResp resp);

	void setOtpVerSuccess(boolean result,OTPRegVerResp resp);

	void setOtpTicket(String otpTicket);

	void setOtpTicketVerError(String otpTicketLockedError);
}
