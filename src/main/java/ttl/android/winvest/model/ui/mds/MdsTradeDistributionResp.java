/*
 * Carries a symbol code, a market code and two lists of MdsBullBearItemResp, one bull and one
 * bear, for one security. The market code is turned into a MarketID on each getMarketID call.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsTradeDistributionResp extends UIModelBase {

	private String symbolCode;
	private String marketCode;
	/**
	 * Both lists are raw Lists whose element type comes only from the accessors, and each stays
	 * null until its setter is called.
	 */
	private List bullList;
	private List bearList;

	public List<MdsBullBearItemResp> getBearList() {
		return bearList;
	}

	public List<MdsBullBearItemResp> getBullList() {
		return bullList;
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setBearList(List<MdsBullBearItemResp> bearList) {
		this.bearList = bearList;
	}

	public void setBullList(List<MdsBullBearItemResp> bullList) {
		this.bullList = bullList;
	}

	/**
	 * Stores the string as marketCode; the MarketID is resolved only when read.
	 */
	public void setMarketCode(String marketID) {
		this.marketCode = marketID;
	}

	public void setSymbolCode(String symbol) {
		this.symbolCode = symbol;
	}

}
