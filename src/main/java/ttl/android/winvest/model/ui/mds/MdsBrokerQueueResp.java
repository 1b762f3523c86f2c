package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;

/**
 * One broker queue for a symbol and side, with its entries in bidAskQueue.
 */
public class MdsBrokerQueueResp extends UIModelBase {
	/**
	 * Set on its own and never computed from bidAskQueue, so it can differ from the list's size.
	 */
	private int itemCount;
	private boolean bqmoreFlag;
	private Side side;
	private String symbol;
	private String marketID;
	/**
	 * Raw List that the accessors type as MdsBrokerBidAskQueueResp. Any other element fails only
	 * when it is read as that type.
	 */
	private List bidAskQueue;

	public List<MdsBrokerBidAskQueueResp> getBidAskQueue() {
		return bidAskQueue;
	}

	/**
	 * @return the itemCount
	 */
	public int getItemCount() {
		return itemCount;
	}

	/**
	 * @return the marketID
	 */
	public MarketID getMarketID() {
		// marketID is kept as the raw name and converted on each call, so this getter and
		// setMarketID use different types.
		return MarketID.getMarketIDbyName(marketID);
	}

	/**
	 * @return the side
	 */
	public Side getSide() {
		return side;
	}

	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * @return the bqmoreFlag
	 */
	public boolean isBqmoreFlag() {
		return bqmoreFlag;
	}

	/**
	 * @param bidAskQueue
	 *            the bidAskQueue to set
	 */
	public void setBidAskQueue(List<MdsBrokerBidAskQueueResp> bidAskQueue) {
		this.bidAskQueue = bidAskQueue;
	}

	/**
	 * @param bqmoreFlag
	 *            the bqmoreFlag to set
	 */
	public void setBqmoreFlag(boolean bqmoreFlag) {
		this.bqmoreFlag = bqmoreFlag;
	}

	/**
	 * @param itemCount
	 *            the itemCount to set
	 */
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * @param marketID
	 *            the marketID to set
	 */
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	/**
	 * @param side
	 *            the side to set
	 */
	public void setSide(Side side) {
		this.side = side;
	}

	/**
	 * @param symbol
	 *            the symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

}
