/*
 * Carries a single reference ID on top of whatever UIModelBase supplies, stored and returned as
 * given with no checks.
 */
package ttl.android.winvest.model.ui.ipo;

import ttl.android.winvest.api.UIModelBase;

public class EnableMSPTradingAccResp extends UIModelBase {
	private static final long serialVersionUID = 3136209278114876562L;
	
	private String referenceID; /* Unique reference ID */
	
	public String getReferenceID() {
		return referenceID;
	}
	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}
	
}
