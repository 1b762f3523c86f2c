/*
 * Holds a client ID, a trading account sequence and one boolean success flag, false until set. The
 * flag has two getters, getIsSuccess and isSuccess, and two setters, setIsSuccess and setSuccess.
 * All four touch the same field, so either naming reads or writes one value.
 */
package ttl.android.winvest.model.ui.admin.resetpsw;

import ttl.android.winvest.api.UIModelBase;

public class ResetPasswordIdentityValidateResp extends UIModelBase {

	private String clientID;

	private boolean isSuccess;

	private String tradingAccSeq;

	public String getClientID() {
		return clientID;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

}
