package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks whether an instrument passes the external PTCC check for a sub account.
 */
public class ExtPTCCCheckingReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String subAccountID;
	private String instrumentID;

	public String getSubAccountID() {
		return subAccountID;
	}

	public void setSubAccountID(String subAccountID) {
		this.subAccountID = subAccountID;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
}
