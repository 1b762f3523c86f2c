/*
 * Carries a ticket, a user ID and an investor group ID for a ticket enquiry, plus two flags.
 * OtpTicketVerificationReq carries these same five fields and more.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OtpTicketEnquiryReq extends UIReqBaseModel  {

	private static final long serialVersionUID = 3580088780802466244L;
	private String otpTicket;
	private String userId;
	/**
	 * showResult has no initialiser and sessionIDDecrypt an explicit false, so both read false
	 * until set; their getters are named isShowResult and getSessionIDDecrypt.
	 */
	private boolean showResult;
	private String investorGroupID;
	private boolean sessionIDDecrypt = false;
	
	public String getInvestorGroupID() {
		return investorGroupID;
	}
	
	public String getOtpTicket() {
		return otpTicket;
	}
	
	public boolean getSessionIDDecrypt() {
		return sessionIDDecrypt;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public boolean isShowResult() {
		return showResult;
	}
	
	public void setInvestorGroupID(String investorGroupID) {
		this.investorGroupID = investorGroupID;
	}
	
	public void setOtpTicket(String otpTicket) {
		this.otpTicket = otpTicket;
	}
	
	public void setSessionIDDecrypt(boolean sessionIDDecrypt) {
		this.sessionIDDecrypt = sessionIDDecrypt;
	}
	
	public void setShowResult(boolean showResult) {
		this.showResult = showResult;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
