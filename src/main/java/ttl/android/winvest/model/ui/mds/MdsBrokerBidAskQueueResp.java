package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

import ttl.android.winvest.model.enums.MarketID;

public class MdsBrokerBidAskQueueResp implements Serializable,
		Comparable<MdsBrokerBidAskQueueResp> {
	private String type;
	private String item;
	private String marketCode;

	public MdsBrokerBidAskQueueResp() {
		// Starts as an empty string so that compareTo has a non-null receiver. setItem(null) would
		// undo that.
		this.item = "";
	}

	/**
	 * Sorts by item text, compared case-sensitively by character code, so "10" sorts before "9".
	 */
	@Override
	public int compareTo(MdsBrokerBidAskQueueResp obj) {
		return this.item.compareTo(obj.getItem());
	}

	/**
	 * @return the item
	 */
	public String getItem() {
		return item;
	}

	/**
	 * @return the marketID
	 */
	public MarketID getMarketID() {
		// marketCode is stored raw and converted on every call.
		return MarketID.getMarketIDbyName(marketCode);
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param item
	 *            the item to set
	 */
	public void setItem(String item) {
		this.item = item;
	}

	/**
	 * @param marketCode
	 *            the marketCode to set
	 */
	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
