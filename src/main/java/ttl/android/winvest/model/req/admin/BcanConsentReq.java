package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Sends the client's BCAN (Northbound investor ID) consent answer.
 */
public class BcanConsentReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String bcanConsent;

	public String getBcanConsent() {
		return bcanConsent;
	}

	public void setBcanConsent(String bcanConsent) {
		this.bcanConsent = bcanConsent;
	}
}
