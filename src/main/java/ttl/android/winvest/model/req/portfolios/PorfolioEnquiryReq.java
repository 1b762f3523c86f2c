/*
 * Describes a portfolio enquiry by client ID, trading account and instrument ID. Two flags select
 * a summary query and ledger quantity, and each value is held in a field with a plain getter and
 * setter.
 */
package ttl.android.winvest.model.req.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class PorfolioEnquiryReq extends UIReqBaseModel {
	private static final long serialVersionUID = 6112265991046698216L;

	private String tradingAcc;
	private String instrumentID;
	private String clientID;
	private boolean querySummary;
	/**
	 * The explicit false matches the default of a boolean field, so a new request leaves ledger
	 * quantity off until setLedgerQtyEnable(true) is called.
	 */
	private boolean ledgerQtyEnable = false;
	
	public String getClientID() {
		return clientID;
	}
	public String getInstrumentID() {
		return instrumentID;
	}
	public boolean getLedgerQtyEnable() {
		return ledgerQtyEnable;
	}
	public String getTradingAcc() {
		return tradingAcc;
	}
	public boolean isQuerySummary() {
		return querySummary;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
	public void setLedgerQtyEnable(boolean ledgerQtyEnable) {
		this.ledgerQtyEnable = ledgerQtyEnable;
	}
	public void setQuerySummary(boolean querySummary) {
		this.querySummary = querySummary;
	}
	public void setTradingAcc(String tradingAcc) {
		this.tradingAcc = tradingAcc;
	}
}
