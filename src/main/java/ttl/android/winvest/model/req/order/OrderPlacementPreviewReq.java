/*
 * Input for previewing an order: symbol, quantity, price, order type and side as text. Alongside
 * these sit BigDecimal figures for consideration, markup spread, bond interest, order capacity,
 * the margin settings, and the original price, quantity, filled quantity and net amount. Two
 * boolean switches and a channel ID complete the request. No arithmetic happens here: values are
 * stored and returned exactly as given.
 */
package ttl.android.winvest.model.req.order;

import java.math.BigDecimal;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class OrderPlacementPreviewReq extends UIReqBaseModel {

	private String symbolCode;

	/**
	 * Quantity and price are Strings while the other figures are BigDecimal, so callers convert
	 * the text before doing any math with them.
	 */
	private String qty;

	private String price;

	private String orderType;

	/**
	 * The field is named BS in capitals. Its accessors are getBS and setBS, and the setter assigns
	 * without this because its parameter bS differs in case.
	 */
	private String BS;

	/**
	 * The BigDecimal fields start null, so a caller that reads one before setting it must handle
	 * null.
	 */
	private BigDecimal consideration;

	private BigDecimal markUpSpread;

	private BigDecimal bondInterest;

	private BigDecimal orderCapacity;

	private BigDecimal marginPercentage;

	private BigDecimal marginLimit;

	private BigDecimal marginPriceCap;

	/**
	 * originalPrice, originalQty, filledQty and originalNetAmt are independent of price and qty;
	 * nothing here compares them or derives one from another.
	 */
	private BigDecimal originalPrice;

	private BigDecimal originalQty;

	private BigDecimal filledQty;

	private BigDecimal originalNetAmt;

	private BigDecimal tradeConsideration;

	/**
	 * Starts false, as calculateQty below does; only setQueryBalance(true) or
	 * setCalculateQty(true) turns them on.
	 */
	private boolean queryBalance = false;

	private boolean calculateQty = false;

	/**
	 * Starts as an empty string rather than null, so getChannelID returns non-null until
	 * setChannelID is passed null.
	 */
	private String channelID = "";

	public String getBS() {
		return BS;
	}

	public BigDecimal getBondInterest() {
		return bondInterest;
	}

	public String getChannelID() {
		return channelID;
	}

	public BigDecimal getConsideration() {
		return consideration;
	}

	public BigDecimal getFilledQty() {
		return filledQty;
	}

	public BigDecimal getMarginLimit() {
		return marginLimit;
	}

	public BigDecimal getMarginPercentage() {
		return marginPercentage;
	}

	public BigDecimal getMarginPriceCap() {
		return marginPriceCap;
	}

	public BigDecimal getMarkUpSpread() {
		return markUpSpread;
	}

	public BigDecimal getOrderCapacity() {
		return orderCapacity;
	}

	public String getOrderType() {
		return orderType;
	}

	public BigDecimal getOriginalNetAmt() {
		return originalNetAmt;
	}

	public BigDecimal getOriginalPrice() {
		return originalPrice;
	}

	public BigDecimal getOriginalQty() {
		return originalQty;
	}

	public String getPrice() {
		return price;
	}

	public String getQty() {
		return qty;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public BigDecimal getTradeConsideration() {
		return tradeConsideration;
	}

	public boolean isCalculateQty() {
		return calculateQty;
	}

	public boolean isQueryBalance() {
		return queryBalance;
	}

	public void setBS(String bS) {
		BS = bS;
	}

	public void setBondInterest(BigDecimal bondInterest) {
		this.bondInterest = bondInterest;
	}

	public void setCalculateQty(boolean calculateQty) {
		this.calculateQty = calculateQty;
	}
	
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setConsideration(BigDecimal consideration) {
		this.consideration = consideration;
	}

	public void setFilledQty(BigDecimal filledQty) {
		this.filledQty = filledQty;
	}

	public void setMarginLimit(BigDecimal marginLimit) {
		this.marginLimit = marginLimit;
	}

	public void setMarginPercentage(BigDecimal marginPercentage) {
		this.marginPercentage = marginPercentage;
	}

	public void setMarginPriceCap(BigDecimal marginPriceCap) {
		this.marginPriceCap = marginPriceCap;
	}

	public void setMarkUpSpread(BigDecimal markUpSpread) {
		this.markUpSpread = markUpSpread;
	}

	public void setOrderCapacity(BigDecimal orderCapacity) {
		this.orderCapacity = orderCapacity;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOriginalNetAmt(BigDecimal originalNetAmt) {
		this.originalNetAmt = originalNetAmt;
	}

	public void setOriginalPrice(BigDecimal originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setOriginalQty(BigDecimal originalQty) {
		this.originalQty = originalQty;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setQueryBalance(boolean queryBalance) {
		this.queryBalance = queryBalance;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	public void setTradeConsideration(BigDecimal tradeConsideration) {
		this.tradeConsideration = tradeConsideration;
	}

}
