/*
 * Wraps the market configuration as an insertion-ordered map of string keys to MarketItemResp
 * entries.
 */
package ttl.android.winvest.model.ui.order;

import java.util.LinkedHashMap;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.market.MarketItemResp;

public class MarketConfigResp extends UIModelBase {

    /**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -5503730197819909113L;

	/**
	 * Kept as a raw map. The typed getter and setter pass this same instance through, so entries
	 * keep the order in which they were put.
	 */
	@SuppressWarnings("unused")
    private LinkedHashMap marketMap;

	public LinkedHashMap<String, MarketItemResp> getMarketMap(){
		return this.marketMap;
	}
	
	/**
	 * @param marketMap
	 */
	public void setMarketMap(LinkedHashMap<String, MarketItemResp> marketMap){
		this.marketMap = marketMap;
	}
}
