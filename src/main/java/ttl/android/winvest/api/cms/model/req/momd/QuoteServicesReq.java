/*
 * Plain UI request model carrying one status string, stored in mvStatus and exposed as Status.
 */
package ttl.android.winvest.api.cms.model.req.momd;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QuoteServicesReq extends UIReqBaseModel{
	private String mvStatus;

	public String getStatus() {
		return mvStatus;
	}

	public void setStatus(String status) {
		this.mvStatus = status;
	}

}
