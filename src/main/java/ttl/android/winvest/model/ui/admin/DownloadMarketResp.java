/*
 * Wraps the list of order types a market accepts, set and read through one typed accessor pair.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class DownloadMarketResp extends UIModelBase {
	private static final long	serialVersionUID	= 4024786931463508L;
	
	/**
	 * Null until the setter runs; the getter returns the stored reference itself, so edits made by
	 * a caller change this object's list too.
	 */
	private List				marketAcceptableOrderTypeList;
	
	public List<MarketAcceptableOrderType> getMarketAcceptableOrderTypeList() {
		return marketAcceptableOrderTypeList;
	}
	
	public void setMarketAcceptableOrderTypeList(List<MarketAcceptableOrderType> marketAcceptableOrderTypeList) {
		this.marketAcceptableOrderTypeList = marketAcceptableOrderTypeList;
	}
	
}
