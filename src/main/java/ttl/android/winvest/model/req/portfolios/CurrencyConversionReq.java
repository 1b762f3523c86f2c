/*
 * Describes a currency conversion request: the client, its current trading account, the amount,
 * and the source and target currency IDs. Each is kept as a string with a plain getter and setter.
 */
package ttl.android.winvest.model.req.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CurrencyConversionReq extends UIReqBaseModel {
	private String clientID;
	private String currentTradingAcc;
	/**
	 * Kept as text, not a number, so nothing here parses it or checks its range; any string, null
	 * or empty included, is stored and returned unchanged.
	 */
	private String amount;
	private String fromCurrencyID;
	private String toCurrencyID;
	
	public String getAmount() {
		return amount;
	}
	public String getClientID() {
		return clientID;
	}
	public String getCurrentTradingAcc() {
		return currentTradingAcc;
	}
	public String getFromCurrencyID() {
		return fromCurrencyID;
	}
	public String getToCurrencyID() {
		return toCurrencyID;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setCurrentTradingAcc(String currentTradingAcc) {
		this.currentTradingAcc = currentTradingAcc;
	}
	public void setFromCurrencyID(String fromCurrencyID) {
		this.fromCurrencyID = fromCurrencyID;
	}
	public void setToCurrencyID(String toCurrencyID) {
		this.toCurrencyID = toCurrencyID;
	}
}
