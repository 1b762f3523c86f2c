/*
 * Holds the single instrument ID of a margin-percentage enquiry, set and read through one setter
 * and getter.
 */
package ttl.android.winvest.model.req.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class MarginPercentEnquiryReq extends UIReqBaseModel {
	private String instrumentID;
	
	public String getInstrumentID() {
		return instrumentID;
	}
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
}
