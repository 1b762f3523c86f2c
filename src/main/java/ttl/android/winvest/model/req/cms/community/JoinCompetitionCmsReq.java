/*
 * Carries the four strings for joining a competition: actualContentArg, typeValue, tradingAccount
 * and hacifno, each stored and returned unchanged.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class JoinCompetitionCmsReq extends UIReqBaseModel {

	private String actualContentArg;
	private String typeValue;
	private String tradingAccount;
	/**
	 * hacifno is a separate field from tradingAccount, so setting one leaves the other as it was,
	 * which is null by default.
	 */
	private String hacifno;

	public String getActualContentArg() {
		return actualContentArg;
	}

	public String getHacifno() {
		return hacifno;
	}

	public String getTradingAccount() {
		return tradingAccount;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public void setActualContentArg(String actualContentArg) {
		this.actualContentArg = actualContentArg;
	}

	public void setHacifno(String hacifno) {
		this.hacifno = hacifno;
	}

	public void setTradingAccount(String tradingAccount) {
		this.tradingAccount = tradingAccount;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

}
