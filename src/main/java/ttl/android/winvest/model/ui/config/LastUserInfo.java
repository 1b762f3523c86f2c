/*
 * Holds the last user's login and client IDs, trading account sequence, login action and
 * sub-account strings; the strings start empty, the action starts as Pin, and the sub-account
 * array starts null.
 */
package ttl.android.winvest.model.ui.config;

import ttl.android.winvest.model.enums.AuthLoginAction;

public class LastUserInfo{
	private String loginID="";
	private String clientID="";
	private String tradingAccSeq = "";
	private AuthLoginAction loginAction = AuthLoginAction.Pin;
	/**
	 * The only field left null by default, so callers must check it before iterating.
	 */
	private String[] subAccountInfos;
	
	public String getClientID() {
		return clientID;
	}
	public AuthLoginAction getLoginAction() {
		return loginAction;
	}
	public String getLoginID() {
		return loginID;
	}
	public String[] getSubAccountInfos() {
		return subAccountInfos;
	}
	public String getTradingAccSeq() {
		return tradingAccSeq;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setLoginAction(AuthLoginAction loginAction) {
		this.loginAction = loginAction;
	}
	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}
	public void setSubAccountInfos(String[] subAccountInfos) {
		this.subAccountInfos = subAccountInfos;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}
	
	
}
