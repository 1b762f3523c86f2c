package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for the buying power of the current account for one instrument and currency.
 */
public class BuyingPowerEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String instrumentID;
	private String currencyID;

	public String getInstrumentID() {
		return instrumentID;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}
}
