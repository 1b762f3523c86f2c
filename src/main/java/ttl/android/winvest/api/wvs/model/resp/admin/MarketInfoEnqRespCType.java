package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * Market enquiry response. strict=false skips unknown elements instead of failing. Every field is
 * an optional string or list, so null means the element was absent.
 */
@Root(name = "MarketInfoEnqResp_CType", strict = false)
public class MarketInfoEnqRespCType extends BaseResponseCType
{
	@Element(name = "calendarID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CalendarID;

	@Element(name = "clearingLocationID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClearingLocationID;

	@Element(name = "custodianBankID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CustodianBankID;

	@Element(name = "dayType",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DayType;

	@Element(name = "entitlementLocationID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String EntitlementLocationID;

	/**
	 * Inline list, so each feeList element appears directly under the root with no wrapper, and
	 * each one maps to FeeDetailCType. If none are sent the field stays null.
	 */
	@ElementList(inline =true,name = "feeList",required = false, type = FeeDetailCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<FeeDetailCType> FeeDetailCTypeList;

	/**
	 * isDirectParticipant is text, not a boolean.
	 */
	@Element(name = "isDirectParticipant",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsDirectParticipant;

	/**
	 * lastTradeDate, nextTradeDate and tradeDate are kept as text in whatever format the server
	 * sends. No date parsing or time zone conversion is done here, even though marketTimezone is
	 * carried alongside.
	 */
	@Element(name = "lastTradeDate",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LastTradeDate;

	/**
	 * This follows the same inline rule as feeList. Entries map to LocationDetailCType, whose root
	 * is also named locationList.
	 */
	@ElementList(inline =true,name = "locationList",required = false, type = LocationDetailCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<LocationDetailCType> LocationDetailCTypeList;

	@Element(name = "marketCurrency",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketCurrency;

	@Element(name = "marketID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketID;

	@Element(name = "marketName",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketName;

	@Element(name = "marketNameOtherLang",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketNameOtherLang;

	@Element(name = "marketTimezone",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketTimezone;

	/**
	 * maxLotPerOrder and reportablePriceSpread are strings. Convert them before any arithmetic,
	 * and expect null when they are absent.
	 */
	@Element(name = "maxLotPerOrder",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MaxLotPerOrder;

	@Element(name = "nextTradeDate",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NextTradeDate;

	@Element(name = "reportablePriceSpread",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ReportablePriceSpread;

	@Element(name = "settlementBrokerID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SettlementBrokerID;

	@Element(name = "tradeDate",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradeDate;

	/**
	 * Simple XML creates the object through a no-argument constructor and then sets only the
	 * elements present. Keep one if other constructors are added.
	 */
	public MarketInfoEnqRespCType()
	{

	}

	/**
	 * @return the calendarID
	 */
	public String getCalendarID()
	{
		return CalendarID;
	}

	/**
	 * @return the clearingLocationID
	 */
	public String getClearingLocationID()
	{
		return ClearingLocationID;
	}

	/**
	 * @return the custodianBankID
	 */
	public String getCustodianBankID()
	{
		return CustodianBankID;
	}

	/**
	 * @return the dayType
	 */
	public String getDayType()
	{
		return DayType;
	}

	/**
	 * @return the entitlementLocationID
	 */
	public String getEntitlementLocationID()
	{
		return EntitlementLocationID;
	}

	/**
	 * @return the isDirectParticipant
	 */
	public String getIsDirectParticipant()
	{
		return IsDirectParticipant;
	}

	/**
	 * @return the lastTradeDate
	 */
	public String getLastTradeDate()
	{
		return LastTradeDate;
	}

	/**
	 * @return the marketCurrency
	 */
	public String getMarketCurrency()
	{
		return MarketCurrency;
	}

	/**
	 * @return the marketID
	 */
	public String getMarketID()
	{
		return MarketID;
	}

	/**
	 * @return the marketName
	 */
	public String getMarketName()
	{
		return MarketName;
	}

	/**
	 * @return the marketNameOtherLang
	 */
	public String getMarketNameOtherLang()
	{
		return MarketNameOtherLang;
	}

	/**
	 * @return the marketTimezone
	 */
	public String getMarketTimezone()
	{
		return MarketTimezone;
	}

	/**
	 * @return the maxLotPerOrder
	 */
	public String getMaxLotPerOrder()
	{
		return MaxLotPerOrder;
	}

	/**
	 * @return the nextTradeDate
	 */
	public String getNextTradeDate()
	{
		return NextTradeDate;
	}

	/**
	 * @return the reportablePriceSpread
	 */
	public String getReportablePriceSpread()
	{
		return ReportablePriceSpread;
	}

	/**
	 * @return the settlementBrokerID
	 */
	public String getSettlementBrokerID()
	{
		return SettlementBrokerID;
	}

	/**
	 * @return the tradeDate
	 */
	public String getTradeDate()
	{
		return TradeDate;
	}

	/**
	 * @param calendarID the calendarID to set
	 */
	public void setCalendarID(String calendarID)
	{
		CalendarID = calendarID;
	}

	/**
	 * @param clearingLocationID the clearingLocationID to set
	 */
	public void setClearingLocationID(String clearingLocationID)
	{
		ClearingLocationID = clearingLocationID;
	}

	/**
	 * @param custodianBankID the custodianBankID to set
	 */
	public void setCustodianBankID(String custodianBankID)
	{
		CustodianBankID = custodianBankID;
	}

	/**
	 * @param dayType the dayType to set
	 */
	public void setDayType(String dayType)
	{
		DayType = dayType;
	}

	/**
	 * @param entitlementLocationID the entitlementLocationID to set
	 */
	public void setEntitlementLocationID(String entitlementLocationID)
	{
		EntitlementLocationID = entitlementLocationID;
	}

	/**
	 * @param isDirectParticipant the isDirectParticipant to set
	 */
	public void setIsDirectParticipant(String isDirectParticipant)
	{
		IsDirectParticipant = isDirectParticipant;
	}

	/**
	 * @param lastTradeDate the lastTradeDate to set
	 */
	public void setLastTradeDate(String lastTradeDate)
	{
		LastTradeDate = lastTradeDate;
	}

	/**
	 * @param marketCurrency the marketCurrency to set
	 */
	public void setMarketCurrency(String marketCurrency)
	{
		MarketCurrency = marketCurrency;
	}

	/**
	 * @param marketID the marketID to set
	 */
	public void setMarketID(String marketID)
	{
		MarketID = marketID;
	}

	/**
	 * @param marketName the marketName to set
	 */
	public void setMarketName(String marketName)
	{
		MarketName = marketName;
	}

	/**
	 * @param marketNameOtherLang the marketNameOtherLang to set
	 */
	public void setMarketNameOtherLang(String marketNameOtherLang)
	{
		MarketNameOtherLang = marketNameOtherLang;
	}

	/**
	 * @param marketTimezone the marketTimezone to set
	 */
	public void setMarketTimezone(String marketTimezone)
	{
		MarketTimezone = marketTimezone;
	}

	/**
	 * @param maxLotPerOrder the maxLotPerOrder to set
	 */
	public void setMaxLotPerOrder(String maxLotPerOrder)
	{
		MaxLotPerOrder = maxLotPerOrder;
	}

	/**
	 * @param nextTradeDate the nextTradeDate to set
	 */
	public void setNextTradeDate(String nextTradeDate)
	{
		NextTradeDate = nextTradeDate;
	}

	/**
	 * @param reportablePriceSpread the reportablePriceSpread to set
	 */
	public void setReportablePriceSpread(String reportablePriceSpread)
	{
		ReportablePriceSpread = reportablePriceSpread;
	}

	/**
	 * @param settlementBrokerID the settlementBrokerID to set
	 */
	public void setSettlementBrokerID(String settlementBrokerID)
	{
		SettlementBrokerID = settlementBrokerID;
	}

	/**
	 * @param tradeDate the tradeDate to set
	 */
	public void setTradeDate(String tradeDate)
	{
		TradeDate = tradeDate;
	}

	/**
	 * The accessor names for the two lists follow the field names, not the XML names feeList and
	 * locationList.
	 */
	public List<LocationDetailCType> getLocationDetailCTypeList()
	{
		return LocationDetailCTypeList;
	}

	/**
	 * Stores the caller's list reference itself. Later changes to that list show through this
	 * object.
	 */
	public void setLocationDetailCTypeList(List<LocationDetailCType> locationDetailList)
	{
		LocationDetailCTypeList = locationDetailList;
	}

	public List<FeeDetailCType> getFeeDetailCTypeList()
	{
		return FeeDetailCTypeList;
	}

	public void setFeeDetailCTypeList(List<FeeDetailCType> feeDetailList)
	{
		FeeDetailCTypeList = feeDetailList;
	}
}
