/*
 * Holds one sub-account enquiry reply: the client ID, trading account sequence and sub-account ID
 * of one account, two status strings, and a list of SubAccountIDResp entries. All values pass
 * through plain accessors.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class SubAccountIDEnquiryResp extends UIModelBase {

	private static final long serialVersionUID = 2584973644914783L;

	private String clientID;

	private String tradingAccSeq;

	private String subAccountID;

	/**
	 * wwwTradingAccStatus and tradingAccStatus are separate strings, and nothing here ties one to
	 * the other.
	 */
	private String wwwTradingAccStatus;

	private String tradingAccStatus;

	/**
	 * Raw List typed by its accessors. Each SubAccountIDResp repeats the client, sequence and
	 * sub-account IDs alongside a name.
	 */
	private List subAccountIDList;

	public String getClientID() {
		return clientID;
	}

	public String getSubAccountID() {
		return subAccountID;
	}

	public List<SubAccountIDResp> getSubAccountIDList() {
		return subAccountIDList;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public String getTradingAccStatus() {
		return tradingAccStatus;
	}

	public String getWwwTradingAccStatus() {
		return wwwTradingAccStatus;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setSubAccountID(String subAccountID) {
		this.subAccountID = subAccountID;
	}

	public void setSubAccountIDList(List<SubAccountIDResp> subAccountIDList) {
		this.subAccountIDList = subAccountIDList;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

	public void setTradingAccStatus(String tradingAccStatus) {
		this.tradingAccStatus = tradingAccStatus;
	}

	public void setWwwTradingAccStatus(String wwwTradingAccStatus) {
		this.wwwTradingAccStatus = wwwTradingAccStatus;
	}

}
