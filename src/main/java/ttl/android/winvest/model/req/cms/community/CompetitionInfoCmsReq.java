/*
 * Carries one actualContentArg string for a competition information request, kept and returned
 * exactly as set, null included.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CompetitionInfoCmsReq extends UIReqBaseModel {
	private String actualContentArg;

	public String getActualContentArg() {
		return actualContentArg;
	}

	public void setActualContentArg(String actualContentArg) {
		this.actualContentArg = actualContentArg;
	}

}
