/*
 * Pairs a market ID string with a symbol string, the element stored in each relatives slot of
 * MdsRelativesResp.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

public class MdsRelativesStockResp implements Serializable {

	/**
	 * Kept as plain text; unlike its holder, this class offers no MarketID conversion.
	 */
	private String relativeMarketID;	// Market ID
	private String relativeSymbol;	// Symbol

	public String getRelativeMarketID() {
		return relativeMarketID;
	}

	public String getRelativeSymbol() {
		return relativeSymbol;
	}

	public void setRelativeMarketID(String relativeMarketID) {
		this.relativeMarketID = relativeMarketID;
	}

	public void setRelativeSymbol(String relativeSymbol) {
		this.relativeSymbol = relativeSymbol;
	}

}
