/*
 * Extends the client info with real-time quote settings, an expiry warning flag and its own
 * storage for the OTP ticket.
 */
package ttl.android.winvest.model.ui.admin;

public class LoginInfoResp extends ClientInfoResp {

	private boolean realTimeQuoteEnabled;
	private boolean willExpired;
	private String realTimeQuotePassword;
	private String otpTicket2;
	
	/**
	 * Overridden to read otpTicket2, so on a LoginInfoResp the ticket set through setOtpTicket
	 * lives in this class, not in any field of ClientInfoResp.
	 */
	@Override
	public String getOtpTicket(){
		return otpTicket2;
	}
	
	public String getRealTimeQuotePassword() {
		return realTimeQuotePassword;
	}

	public boolean isRealTimeQuoteEnabled() {
		return realTimeQuoteEnabled;
	}

	public boolean isWillExpired() {
		return willExpired;
	}

	@Override
	public void setOtpTicket(String otpTicket){
		this.otpTicket2 = otpTicket;
	}
	
	public void setRealTimeQuoteEnabled(boolean realTimeQuoteEnabled) {
		this.realTimeQuoteEnabled = realTimeQuoteEnabled;
	}

	public void setRealTimeQuotePassword(String realTimeQuotePassword) {
		this.realTimeQuotePassword = realTimeQuotePassword;
	}

	public void setWillExpired(boolean willExpired) {
		this.willExpired = willExpired;
	}
	
	
}
