/*
 * Wraps a list of per-board market status entries behind a raw field; the typed getter returns the
 * same list reference the setter stored, so changes made through it show here.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MarketStatusResp extends UIModelBase {
	
	private static final long serialVersionUID = -7686100042389187875L;
	
	@SuppressWarnings("unchecked")
	private List marketStatusList;
	
	@SuppressWarnings("unchecked")
	public List<MarketStatusInfoResp> getMarketStatusList() {
		return marketStatusList;
	}
	
	@SuppressWarnings("unchecked")
	public void setMarketStatusList(List<MarketStatusInfoResp> marketStatusList) {
		this.marketStatusList = marketStatusList;
	}
	
}
