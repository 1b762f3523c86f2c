/*
 * Wraps the list of CorporateActionLoop rows in a response; the getter returns the stored
 * reference, or null if it was never set.
 */
package ttl.android.winvest.model.req.ca;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class CorporateActionEnquiryResp extends UIModelBase {
	private static final long serialVersionUID = 4177222760547605250L;

	private List corporateActionList;

	public List<CorporateActionLoop> getCorporateActionList() {
		return corporateActionList;
	}

	public void setCorporateActionList(List<CorporateActionLoop> corporateActionList) {
		this.corporateActionList = corporateActionList;
	}

}
