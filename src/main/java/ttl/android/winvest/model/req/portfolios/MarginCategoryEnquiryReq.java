/*
 * Holds the currency ID and instrument ID for a margin-category enquiry on a UIReqBaseModel
 * subclass, with a plain getter and setter for each.
 */
package ttl.android.winvest.model.req.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class MarginCategoryEnquiryReq extends UIReqBaseModel {
	private static final long serialVersionUID = 2545176266657084309L;
	
	private String currencyID;
	private String instrumentID;
	
	public String getCurrencyID() {
		return currencyID;
	}
	public String getInstrumentID() {
		return instrumentID;
	}
	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
}
