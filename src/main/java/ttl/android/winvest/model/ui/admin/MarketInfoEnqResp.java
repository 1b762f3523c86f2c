/*
 * Returns the setup of one market from an enquiry: identity and names, currency, trade-date
 * strings, location and bank IDs, trading limits, and two detail lists for locations and fees.
 * Every scalar is kept as the string received, so callers parse dates, lot limits and flags. The
 * lists are raw fields reached through typed getters and setters.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MarketInfoEnqResp extends UIModelBase{
	
	/**
	 * Java serialization compares this ID, so a stream written by this class can only be read by a
	 * class that declares the same value.
	 */
	private static final long serialVersionUID = 458669312576387L;
	
	private String entitlementLocationID;
	private String custodianBankID;
	private String calendarID;
	private String clearingLocationID;
	private String marketTimezone;
	/**
	 * Both lists are raw, and the getter returns the stored reference through an unchecked
	 * conversion, so a caller that changes the returned list changes this response too, and an
	 * element of the wrong type fails only when read.
	 */
	@SuppressWarnings("unchecked")
	private List locationDetailInfoList;
	@SuppressWarnings("unchecked")
	private List feeDetailInfoList;
	private String marketID;
	private String marketName;
	/**
	 * A second market name string alongside marketName; neither falls back to the other when null.
	 */
	private String marketNameOtherLang;
	private String marketCurrency;
	private String settlementBrokerID;
	/**
	 * The three trade-date strings are set one by one, with no check that lastTradeDate comes
	 * before tradeDate or nextTradeDate after it.
	 */
	private String tradeDate;
	private String lastTradeDate;
	private String nextTradeDate;
	private String dayType;
	private String reportablePriceSpread;
	/**
	 * Held as text, so a caller using it as a limit must parse it and handle null or non-numeric
	 * values itself.
	 */
	private String maxLotPerOrder;
	/**
	 * A string flag, not a boolean, so no value is mapped to true or false here.
	 */
	private String isDirectParticipant;

	
	public String getCalendarID() {
		return calendarID;
	}
	public String getClearingLocationID() {
		return clearingLocationID;
	}
	public String getCustodianBankID() {
		return custodianBankID;
	}
	public String getDayType() {
		return dayType;
	}
	public String getEntitlementLocationID() {
		return entitlementLocationID;
	}
	@SuppressWarnings("unchecked")
	public List<FeeDetailInfoResp> getFeeDetailInfoList() {
		return feeDetailInfoList;
	}
	public String getIsDirectParticipant() {
		return isDirectParticipant;
	}
	public String getLastTradeDate() {
		return lastTradeDate;
	}
	@SuppressWarnings("unchecked")
	public List<LocationDetailInfoResp> getLocationDetailInfoList() {
		return locationDetailInfoList;
	}
	public String getMarketCurrency() {
		return marketCurrency;
	}
	public String getMarketID() {
		return marketID;
	}
	public String getMarketName() {
		return marketName;
	}
	public String getMarketNameOtherLang() {
		return marketNameOtherLang;
	}
	public String getMarketTimezone() {
		return marketTimezone;
	}
	public String getMaxLotPerOrder() {
		return maxLotPerOrder;
	}
	public String getNextTradeDate() {
		return nextTradeDate;
	}
	public String getReportablePriceSpread() {
		return reportablePriceSpread;
	}
	public String getSettlementBrokerID() {
		return settlementBrokerID;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setCalendarID(String calendarID) {
		this.calendarID = calendarID;
	}
	public void setClearingLocationID(String clearingLocationID) {
		this.clearingLocationID = clearingLocationID;
	}
	public void setCustodianBankID(String custodianBankID) {
		this.custodianBankID = custodianBankID;
	}
	public void setDayType(String dayType) {
		this.dayType = dayType;
	}
	public void setEntitlementLocationID(String entitlementLocationID) {
		this.entitlementLocationID = entitlementLocationID;
	}
	@SuppressWarnings("unchecked")
	public void setFeeDetailInfoList(List<FeeDetailInfoResp> feeDetailInfoList) {
		this.feeDetailInfoList = feeDetailInfoList;
	}
	public void setIsDirectParticipant(String isDirectParticipant) {
		this.isDirectParticipant = isDirectParticipant;
	}
	public void setLastTradeDate(String lastTradeDate) {
		this.lastTradeDate = lastTradeDate;
	}
	@SuppressWarnings("unchecked")
	public void setLocationDetailInfoList(
			List<LocationDetailInfoResp> locationDetailInfoList) {
		this.locationDetailInfoList = locationDetailInfoList;
	}
	public void setMarketCurrency(String marketCurrency) {
		this.marketCurrency = marketCurrency;
	}
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	public void setMarketNameOtherLang(String marketNameOtherLang) {
		this.marketNameOtherLang = marketNameOtherLang;
	}
	public void setMarketTimezone(String marketTimezone) {
		this.marketTimezone = marketTimezone;
	}
	public void setMaxLotPerOrder(String maxLotPerOrder) {
		this.maxLotPerOrder = maxLotPerOrder;
	}
	public void setNextTradeDate(String nextTradeDate) {
		this.nextTradeDate = nextTradeDate;
	}
	public void setReportablePriceSpread(String reportablePriceSpread) {
		this.reportablePriceSpread = reportablePriceSpread;
	}
	public void setSettlementBrokerID(String settlementBrokerID) {
		this.settlementBrokerID = settlementBrokerID;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	
}
