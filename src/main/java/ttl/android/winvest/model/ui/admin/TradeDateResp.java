/*
 * Response model on UIModelBase that carries a list of TradeDateDetailResp entries.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class TradeDateResp extends UIModelBase {

	private static final long serialVersionUID = -131785077498297327L;

	/**
	 * Stays null until setMarketTradeDates is called, and the getter returns the stored list
	 * itself rather than a copy.
	 */
	private List<TradeDateDetailResp> marketTradeDates;

	/**
	 * @return the marketTradeDates
	 */
	public List<TradeDateDetailResp> getMarketTradeDates() {
		return marketTradeDates;
	}

	/**
	 * @param marketTradeDates the marketTradeDates to set
	 */
	public void setMarketTradeDates(List<TradeDateDetailResp> marketTradeDates) {
		this.marketTradeDates = marketTradeDates;
	}

}
