/*
 * Describes one trade line: side, market, symbol, instrument, period, a whole-number quantity and
 * a BigDecimal price. Values are set through setters only, and the class is Serializable.
 */
package ttl.android.winvest.model.ui.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class TradeDetailInfo implements Serializable {
	private String bs;// Bid or Ask
	private String marketId;// Market
	private String symbol;// symbol
	private String commodityName;// Instrument
	private String contractMonth;// Period
	/**
	 * Primitive long, so an unset quantity reads as 0 rather than null.
	 */
	private long qty;// quantity
	private BigDecimal price;// Order price
	/**
	 * Stored beside price but not applied to it here, so price keeps whatever scale the caller
	 * gave it.
	 */
	private int priceDecimal;

	public String getBS() {
		return bs;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getContractMonth() {
		return contractMonth;
	}

	public String getMarketId() {
		return marketId;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public int getPriceDecimal() {
		return priceDecimal;
	}

	public long getQty() {
		return qty;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setBS(String bS) {
		bs = bS;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setContractMonth(String contractMonth) {
		this.contractMonth = contractMonth;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setPriceDecimal(int priceDecimal) {
		this.priceDecimal = priceDecimal;
	}

	public void setQty(long qty) {
		this.qty = qty;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
