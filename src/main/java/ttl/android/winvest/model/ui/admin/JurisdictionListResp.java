/*
 * Wraps a list of jurisdiction entries; the raw field comes back through the typed getter
 * unchanged, so the caller gets the same list object that was set.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class JurisdictionListResp extends UIModelBase {

	@SuppressWarnings("unchecked")
	private List jurisdictionLoopList;
	
	@SuppressWarnings("unchecked")
	public List<JurisdictionLoopResp> getJurisdictionLoopList() {
		return jurisdictionLoopList;
	}
	
	public void setJurisdictionLoopList(List<JurisdictionLoopResp> jurisdictionLoopList) {
		this.jurisdictionLoopList = jurisdictionLoopList;
	}
	
}
