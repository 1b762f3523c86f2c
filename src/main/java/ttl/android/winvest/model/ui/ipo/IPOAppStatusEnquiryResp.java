/*
 * Wraps a list of IPOStockCType entries. The list field is public, so it can be read or replaced
 * directly as well as through the accessors, and both routes hand back the same reference.
 */
package ttl.android.winvest.model.ui.ipo;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class IPOAppStatusEnquiryResp extends UIModelBase {
	private static final long serialVersionUID = 2913274232443266488L;
	/* Status Enquiry Response */
	public List<IPOStockCType> mvStatusEnquiryList;

	public List<IPOStockCType> getStatusEnquiryList() {
		return mvStatusEnquiryList;
	}
	public void setStatusEnquiryList(List<IPOStockCType> statusEnquiryList) {
		this.mvStatusEnquiryList = statusEnquiryList;
	}

}
