/*
 * Wraps one top-rank result: product type, market, rank type, timestamp, a real flag and the list
 * of ranked quote rows. Unlike the other response models, the market is held as a MarketID
 * directly rather than as a string looked up by name.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;

public class MdsTopRankResp extends UIModelBase {

	private ProductType				productType;
	/**
	 * Stored and returned as the enum itself, with no name lookup on read.
	 */
	private MarketID				marketID;
	private TopRankType				rankType;
	/**
	 * The setter keeps the caller's Date object, so outside changes to it show through
	 * getTimeStamp.
	 */
	private Date					timeStamp;
	/**
	 * Raw List; only the accessors type its elements as MdsTopRankQuoteLoopResp.
	 */
	private List					quotes;
	/**
	 * An int that is 0 until set, kept separately from the real value on each quote row.
	 */
	private int						real;


	public MarketID getMarketID() {
		return marketID;
	}

	public ProductType getProductType() {
		return productType;
	}

	public List<MdsTopRankQuoteLoopResp> getQuotes() {
		return quotes;
	}

	public TopRankType getRankType() {
		return rankType;
	}

	public int getReal() {
		return real;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setMarketID(MarketID marketID) {
		this.marketID = marketID;
	}

	public void setProductType(ProductType productType) {
		this.productType = productType;
	}

	public void setQuotes(List<MdsTopRankQuoteLoopResp> quotes) {
		this.quotes = quotes;
	}


	public void setRankType(TopRankType rankType) {
		this.rankType = rankType;
	}

	public void setReal(int real) {
		this.real = real;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

}
