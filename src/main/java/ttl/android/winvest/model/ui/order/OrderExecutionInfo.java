/*
 * Serializable record of one execution of an order: order and trade identifiers, price, quantity,
 * trade date and time, instrument names and net amount. Setters store values as given and getters
 * return them unchanged. The one exception is the market ID, which is kept as a string and turned
 * into a MarketID when read.
 */
package ttl.android.winvest.model.ui.order;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.MarketID;

/**
 * Order Execution Model
 * 
 * 
 */
public class OrderExecutionInfo implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after compatible class changes. Altering it
	 * makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -14531080449935L;
	private String orderID;
	private String orderGroupID;
	/**
	 * Price, quantity and net amount are set directly as BigDecimal, so no parsing happens on
	 * read.
	 */
	private BigDecimal price;
	private BigDecimal qty;
	/**
	 * Trade date and time are kept as separate strings exactly as set, and no date parsing is done
	 * on them.
	 */
	private String tradeDate;
	private String tradeTime;
	private String counterBrokerID;
	private String exchangeTradeID;
	private String marketID;
	private String instrumentID;
	private String instrumentName;
	private String bs;
	private String instrumentChineseName;
	private String currencyID;
	private BigDecimal netAmt;

	public String getBS() {
		return bs;
	}

	public String getCounterBrokerID() {
		return counterBrokerID;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	public String getExchangeTradeID() {
		return exchangeTradeID;
	}

	public String getInstrumentChineseName() {
		return instrumentChineseName;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public String getInstrumentName() {
		return instrumentName;
	}

	/**
	 * Converts the stored name on every call through MarketID.getMarketIDbyName, while setMarketID
	 * takes the string form.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketID);
	}

	public BigDecimal getNetAmt() {
		return netAmt;
	}

	public String getOrderGroupID() {
		return orderGroupID;
	}

	public String getOrderID() {
		return orderID;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setBS(String bs) {
		this.bs = bs;
	}

	public void setCounterBrokerID(String counterBrokerID) {
		this.counterBrokerID = counterBrokerID;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	public void setExchangeTradeID(String exchangeTradeID) {
		this.exchangeTradeID = exchangeTradeID;
	}

	public void setInstrumentChineseName(String instrumentChineseName) {
		this.instrumentChineseName = instrumentChineseName;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setNetAmt(BigDecimal netAmt) {
		this.netAmt = netAmt;
	}

	public void setOrderGroupID(String orderGroupID) {
		this.orderGroupID = orderGroupID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
}
