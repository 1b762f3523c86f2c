/*
 * Describes a market data provider by category, a user ID and the markets it supports.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;

public class MarketDataProviderInfo implements Serializable {

	private MarketDataCategory providerID;
	private String userID;
	@SuppressWarnings("unchecked")
	private List supportMarkets;
	
	public MarketDataCategory getProviderID() {
		return providerID;
	}
	
	@SuppressWarnings("unchecked")
	public List<MarketID> getSupportMarkets() {
		return supportMarkets;
	}
	
	public String getUserID() {
		return userID;
	}
	
	/**
	 * Sets supportMarkets despite its name; it is the only way to fill the list returned by
	 * getSupportMarkets, and it stores the caller's list reference itself.
	 */
	public void setMarketIDs(List<MarketID> supportMarkets) {
		this.supportMarkets = supportMarkets;
	}
	
	
	public void setProviderID(MarketDataCategory providerID) {
		this.providerID = providerID;
	}
	
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
}
