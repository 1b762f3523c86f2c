/*
 * Carries one market board entry: ids, mode, sign-up and expiry dates and the agreement-signed
 * marker, all strings returned exactly as set.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class EnableMarketBoardLoopResp extends UIModelBase {

	/**
	 * Unlike DocumentLoopResp.getSigned, the getter returns the raw text, so callers compare it
	 * themselves.
	 */
	private String	agreementSigned;
	private String	boardID;
	/**
	 * Dates stay unparsed, so any expiry check needs parsing elsewhere.
	 */
	private String	expiryDate;
	private String	marketID;
	private String	mode;
	private String	signupDate;
	
	public String getAgreementSigned() {
		return agreementSigned;
	}
	public String getBoardID() {
		return boardID;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getMarketID() {
		return marketID;
	}
	public String getMode() {
		return mode;
	}
	public String getSignupDate() {
		return signupDate;
	}
	public void setAgreementSigned(String agreementSigned) {
		this.agreementSigned = agreementSigned;
	}
	public void setBoardID(String boardID) {
		this.boardID = boardID;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setSignupDate(String sinupDate) {
		this.signupDate = sinupDate;
	}
	
	
}
