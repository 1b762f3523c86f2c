/*
 * Carries a reset-password value, a trading account sequence and a user ID for creating a ticket.
 * All three are strings with no checks, and each stays null until its setter is called.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OtpTicketCreateReq extends UIReqBaseModel  {

	private static final long serialVersionUID = 6706399691073028186L;
	private String resetPassword;
	private String tradingAccSeq;
	private String userId;
	
	public String getResetPassword() {
		return resetPassword;
	}
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public String getUserId() {
		return userId;
	}
	public void setResetPassword(String resetPassword) {
		this.resetPassword = resetPassword;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	

}
