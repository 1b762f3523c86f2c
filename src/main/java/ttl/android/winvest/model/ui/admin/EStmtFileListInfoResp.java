/*
 * Describes one statement file entry and orders entries by their statement date string, so a list
 * of them can be passed to Collections.sort.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

import ttl.android.winvest.model.enums.AccountCategory;

public class EStmtFileListInfoResp implements Serializable, Comparable<EStmtFileListInfoResp> {

	private AccountCategory	accountCategory;
	private String			clientID;
	private String			tradingAccSeq;
	/**
	 * Compared as plain text in compareTo, so ordering follows the date only if all dates share
	 * one fixed-width, most-significant-first layout.
	 */
	private String			statementDate;
	private String			statementType;

	public AccountCategory getAccountCategory() {
		return accountCategory;
	}

	public String getClientID() {
		return clientID;
	}

	public String getStatementDate() {
		return statementDate;
	}

	public String getStatementType() {
		return statementType;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public void setAccountCategory(AccountCategory accountCategory) {
		this.accountCategory = accountCategory;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setStatementDate(String statementDate) {
		this.statementDate = statementDate;
	}

	public void setStatementType(String statementType) {
		this.statementType = statementType;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

	// Newest statement date first
	@Override
	public int compareTo(EStmtFileListInfoResp other) {
		// Swapping the operands reverses String order: if this date is "b" and the other's is "a",
		// "a".compareTo("b") is negative, so this entry sorts first. A null other returns 0, and a
		// null date on either side throws inside the try, is printed, and also yields 0.
		try {
			if (other != null) {
				return other.getStatementDate().compareTo(this.getStatementDate());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
