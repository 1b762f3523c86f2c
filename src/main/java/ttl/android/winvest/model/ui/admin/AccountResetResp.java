/*
 * Carries the identifiers returned for an account reset, client id, uid and trading account id,
 * stored and returned as given with no checks or defaults.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class AccountResetResp extends UIModelBase {
	private String clientId;
	private String uid;
	/**
	 * Spelled tradingAccountUUid, so the accessors are getTradingAccountUUid and
	 * setTradingAccountUUid; anything that maps properties by name must use that spelling.
	 */
	private String tradingAccountUUid;

	public AccountResetResp() {
		super();
	}

	public String getClientId() {
		return clientId;
	}

	public String getTradingAccountUUid() {
		return tradingAccountUUid;
	}

	public String getUid() {
		return uid;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setTradingAccountUUid(String tradingAccountUUid) {
		this.tradingAccountUUid = tradingAccountUUid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
