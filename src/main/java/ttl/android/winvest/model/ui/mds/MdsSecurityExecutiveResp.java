/*
 * Carries a symbol code, a market code and a list of executive entries for one security, following
 * the same shape as the document response. The market code is kept as text and turned into a
 * MarketID on read.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsSecurityExecutiveResp extends UIModelBase {

	private static final long	serialVersionUID	= -147812925487478L;

	private String symbolCode;	// Symbol
	private String marketCode;	// Market ID
	/**
	 * A raw List; only the accessors' generic signatures give it the MdsExecutiveInfoResp element
	 * type.
	 */
	private List executiveInfoList;	// Listing <MdsExecutiveInfoResp>

	public List<MdsExecutiveInfoResp> getExecutiveInfoList() {
		return executiveInfoList;
	}

	/**
	 * Looked up by name on each call rather than cached.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setExecutiveInfoList(List<MdsExecutiveInfoResp> executiveInfoList) {
		this.executiveInfoList = executiveInfoList;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

}
