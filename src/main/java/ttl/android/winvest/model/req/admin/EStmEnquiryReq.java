/*
 * Gathers the filter values of an e-statement enquiry as seven string properties beside the base
 * settings; nothing here checks which of them are set, so the caller decides which combination a
 * list query or a single-file query carries.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for e-statement files of the current client: the list by type and period, or one file by its date.
 */
public class EStmEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String accountCategoryCode;
	private String accountType;
	private String statementType;
	/**
	 * Period and statement date are both kept as text, so their formats are not checked here.
	 */
	private String period;
	private String statementDate;
	private String clientID;
	/**
	 * Kept as a string like the other identifiers, so no numeric parsing or range check happens
	 * here.
	 */
	private String tradingAccSeq;

	public String getAccountCategoryCode() {
		return accountCategoryCode;
	}

	public void setAccountCategoryCode(String accountCategoryCode) {
		this.accountCategoryCode = accountCategoryCode;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getStatementType() {
		return statementType;
	}

	public void setStatementType(String statementType) {
		this.statementType = statementType;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getStatementDate() {
		return statementDate;
	}

	public void setStatementDate(String statementDate) {
		this.statementDate = statementDate;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
}
