/*
 * Keeps a market code string and a reference id; the code is only readable as a MarketID.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class EnableMarketResp extends UIModelBase {
	private String	marketCode;
	private String	referenceID;

	/**
	 * Converted on every call through MarketID.getMarketIDbyName; what an unknown or null code
	 * yields is decided there.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getReferenceID() {
		return referenceID;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}
}
