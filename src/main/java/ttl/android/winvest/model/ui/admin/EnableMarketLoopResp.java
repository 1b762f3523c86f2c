/*
 * Describes one enabled market for a client: market and location ids, trade, credit and margin
 * limits, and three nested lists with instrument, broker investor code and parameter entries.
 * Values are stored and returned as the same references, with no validation, defaults or derived
 * fields, so each limit is exactly what its setter received.
 */
package ttl.android.winvest.model.ui.admin;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class EnableMarketLoopResp extends UIModelBase {

	/**
	 * The bcan strings are held as received; no consent or type values are checked.
	 */
	private String						bcanClientConsent;
	private String						bcanClientType;
	private String						bcanTTEPFirmID;
	/**
	 * Nested lists start as null, not empty; getters return the stored list object, so callers
	 * must handle null and any change they make shows through here.
	 */
	private List<BrokerInvestorCodeLoopResp>	brokerInvestorCodeLoopList;
	/**
	 * Every BigDecimal limit starts as null and keeps the scale it was set with, so compare with
	 * compareTo rather than equals: new BigDecimal("1.0") and new BigDecimal("1.00") match by
	 * compareTo but not by equals.
	 */
	private BigDecimal					buyDailyTradeLimit;
	private BigDecimal					creditLimit;
	private BigDecimal					creditLine;
	private BigDecimal					creditLineForVRU;
	/**
	 * Each element carries its own margin figures for one instrument, next to the market-wide
	 * marginPercentage field here; nothing merges or chooses between them.
	 */
	private List<EnableMarketInstrumentLoopResp>	enableMarketInstrumentLoopList;
	private String						investorCodeClientCategory;
	/**
	 * Text marker, not a boolean; no conversion is done here.
	 */
	private String						isMergeTrade;
	private String						locationID;
	/**
	 * Expiry date is unparsed text, so comparing it with a date needs parsing by the caller.
	 */
	private String						marginExpiryDate;
	private BigDecimal					marginPercentage;
	/**
	 * Both market and marketID are kept as separate strings; nothing keeps them in step.
	 */
	private String						market;
	private String						marketID;
	private BigDecimal					maxOWEAmount;
	/**
	 * Mode is free text; no allowed values are enforced.
	 */
	private String						mode;
	/**
	 * Unlike the other two lists, its accessors end in Resp instead of List:
	 * getParameterListLoopResp and setParameterListLoopResp.
	 */
	private List<ParameterListLoopResp>			parameterListLoopResp;
	private BigDecimal					perOrderLimit;
	private BigDecimal					sellDailyTradeLimit;
	private BigDecimal					tradingLimit;

	public String getBcanClientConsent() {
		return bcanClientConsent;
	}

	public String getBcanClientType() {
		return bcanClientType;
	}

	public String getBcanTTEPFirmID() {
		return bcanTTEPFirmID;
	}

	public List<BrokerInvestorCodeLoopResp> getBrokerInvestorCodeLoopList() {
		return brokerInvestorCodeLoopList;
	}

	public BigDecimal getBuyDailyTradeLimit() {
		return buyDailyTradeLimit;
	}

	public BigDecimal getCreditLimit() {
		return creditLimit;
	}

	public BigDecimal getCreditLine() {
		return creditLine;
	}

	public BigDecimal getCreditLineForVRU() {
		return creditLineForVRU;
	}

	public List<EnableMarketInstrumentLoopResp> getEnableMarketInstrumentLoopList() {
		return enableMarketInstrumentLoopList;
	}

	public String getInvestorCodeClientCategory() {
		return investorCodeClientCategory;
	}

	public String getIsMergeTrade() {
		return isMergeTrade;
	}

	public String getLocationID() {
		return locationID;
	}

	public String getMarginExpiryDate() {
		return marginExpiryDate;
	}

	public BigDecimal getMarginPercentage() {
		return marginPercentage;
	}

	public String getMarket() {
		return market;
	}

	public String getMarketID() {
		return marketID;
	}

	public BigDecimal getMaxOWEAmount() {
		return maxOWEAmount;
	}

	public String getMode() {
		return mode;
	}

	public List<ParameterListLoopResp> getParameterListLoopResp() {
		return parameterListLoopResp;
	}

	public BigDecimal getPerOrderLimit() {
		return perOrderLimit;
	}

	public BigDecimal getSellDailyTradeLimit() {
		return sellDailyTradeLimit;
	}

	public BigDecimal getTradingLimit() {
		return tradingLimit;
	}

	public void setBcanClientConsent(String bcanClientConsent) {
		this.bcanClientConsent = bcanClientConsent;
	}

	public void setBcanClientType(String bcanClientType) {
		this.bcanClientType = bcanClientType;
	}

	public void setBcanTTEPFirmID(String bcanTTEPFirmID) {
		this.bcanTTEPFirmID = bcanTTEPFirmID;
	}

	public void setBrokerInvestorCodeLoopList(List<BrokerInvestorCodeLoopResp> brokerInvestorCodeLoopList) {
		this.brokerInvestorCodeLoopList = brokerInvestorCodeLoopList;
	}

	public void setBuyDailyTradeLimit(BigDecimal buyDailyTradeLimit) {
		this.buyDailyTradeLimit = buyDailyTradeLimit;
	}

	public void setCreditLimit(BigDecimal creditLimit) {
		this.creditLimit = creditLimit;
	}

	public void setCreditLine(BigDecimal creditLine) {
		this.creditLine = creditLine;
	}

	public void setCreditLineForVRU(BigDecimal creditLineForVRU) {
		this.creditLineForVRU = creditLineForVRU;
	}

	public void setEnableMarketInstrumentLoopList(List<EnableMarketInstrumentLoopResp> enableMarketInstrumentLoopList) {
		this.enableMarketInstrumentLoopList = enableMarketInstrumentLoopList;
	}

	public void setInvestorCodeClientCategory(String investorCodeClientCategory) {
		this.investorCodeClientCategory = investorCodeClientCategory;
	}

	public void setIsMergeTrade(String isMergeTrade) {
		this.isMergeTrade = isMergeTrade;
	}

	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

	public void setMarginExpiryDate(String marginExpiryDate) {
		this.marginExpiryDate = marginExpiryDate;
	}

	public void setMarginPercentage(BigDecimal marginPercentage) {
		this.marginPercentage = marginPercentage;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setMaxOWEAmount(BigDecimal maxOWEAmount) {
		this.maxOWEAmount = maxOWEAmount;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setParameterListLoopResp(List<ParameterListLoopResp> parameterListLoopResp) {
		this.parameterListLoopResp = parameterListLoopResp;
	}

	public void setPerOrderLimit(BigDecimal perOrderLimit) {
		this.perOrderLimit = perOrderLimit;
	}

	public void setSellDailyTradeLimit(BigDecimal sellDailyTradeLimit) {
		this.sellDailyTradeLimit = sellDailyTradeLimit;
	}

	public void setTradingLimit(BigDecimal tradingLimit_ui) {
		this.tradingLimit = tradingLimit_ui;
	}
}
