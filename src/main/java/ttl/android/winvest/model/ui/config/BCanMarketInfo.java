/*
 * Serializable pair of a MarketID and a label ID string, read and written through plain accessors.
 * Both stay null until set.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.MarketID;

/**
 * Hold information (MarketID and Label) to be shown in Bursa Can Dialog
 *
 */
public class BCanMarketInfo implements Serializable {
	// ===========================================================
	// Fields
	// ===========================================================
	private MarketID marketID;
	/**
	 * This labelID is a field of its own and is not the one in BaseConfigInfo, because this class
	 * does not extend that base.
	 */
	private String labelID;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public String getLabelID() {
		return labelID;
	}

	public MarketID getMarketID() {
		return marketID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public void setMarketID(MarketID marketID) {
		this.marketID = marketID;
	}
}
