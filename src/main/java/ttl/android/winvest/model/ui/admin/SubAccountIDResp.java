/*
 * Holds one sub-account entry: client ID, trading account sequence, sub-account ID and sub-account
 * name as strings. SubAccountIDEnquiryResp keeps a list of these, and the fixed serialVersionUID
 * pins the serialization stream ID.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class SubAccountIDResp implements Serializable {

	private static final long serialVersionUID = 2351478364141235L;

	private String clientID;

	private String tradingAccSeq;

	private String subAccountID;

	/**
	 * Of the four fields, only this one has no counterpart among SubAccountIDEnquiryResp's own
	 * fields.
	 */
	private String subAccountName;

	public String getClientID() {
		return clientID;
	}

	public String getSubAccountID() {
		return subAccountID;
	}

	public String getSubAccountName() {
		return subAccountName;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setSubAccountID(String subAccountID) {
		this.subAccountID = subAccountID;
	}

	public void setSubAccountName(String subAccountName) {
		this.subAccountName = subAccountName;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

}
