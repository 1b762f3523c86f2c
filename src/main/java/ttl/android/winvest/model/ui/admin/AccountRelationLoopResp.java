/*
 * Holds one related-account entry, the related client with its trading account sequence and a mode
 * string, stored and read through accessors with no checks.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class AccountRelationLoopResp extends UIModelBase {
	private String relatedClient;
	private String relatedTradingAccSeq;
	/**
	 * Free-form string; no values are checked here, and the same field name appears on other loop
	 * entries in this package such as AddressLoopResp and BankAccountLoopResp.
	 */
	private String mode;

	public AccountRelationLoopResp() {
		super();
	}

	public String getMode() {
		return mode;
	}

	public String getRelatedClient() {
		return relatedClient;
	}

	public String getRelatedTradingAccSeq() {
		return relatedTradingAccSeq;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setRelatedClient(String relatedClient) {
		this.relatedClient = relatedClient;
	}

	public void setRelatedTradingAccSeq(String relatedTradingAccSeq) {
		this.relatedTradingAccSeq = relatedTradingAccSeq;
	}
}
