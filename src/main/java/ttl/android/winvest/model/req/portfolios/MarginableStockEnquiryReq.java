/*
 * Holds one category ID for a marginable-stock enquiry.
 */
package ttl.android.winvest.model.req.portfolios;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class MarginableStockEnquiryReq extends UIReqBaseModel {
	/**
	 * Protected, so subclasses read it directly; its accessors are getCategoryID and
	 * setCategoryID.
	 */
	protected String mvCategoryID;
	
	public String getCategoryID() {
		return mvCategoryID;
	}
	public void setCategoryID(String mvCategoryID) {
		this.mvCategoryID = mvCategoryID;
	}
}
