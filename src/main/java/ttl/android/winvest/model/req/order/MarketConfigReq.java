/*
 * Request holding a single company code.
 */
package ttl.android.winvest.model.req.order;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class MarketConfigReq extends UIReqBaseModel {

	private static final long serialVersionUID = 2403298657409307467L;

	/**
	 * Public, so it can be written directly as well as through setCompanyCode.
	 */
	public String companyCode;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
}
