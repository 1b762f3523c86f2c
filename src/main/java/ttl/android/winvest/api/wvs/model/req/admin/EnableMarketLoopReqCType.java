/*
 * Describes one market entry of an enable-market request. It holds account, credit and
 * trading-limit settings as optional string elements, plus two nested repeating groups: broker
 * investor codes and per-instrument margin overrides. EnableMarketReqCType holds a list of these
 * entries, and the Simple XML framework converts between XML and the fields. A caller builds an
 * entry by calling setters and leaves the unset ones null, and each accessor reads or writes one
 * field without validation or conversion.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The root name matches the inline list name used by EnableMarketReqCType, so each entry is
 * written as a repeated enableMarketList element. Because strict is false, unknown child elements
 * are ignored when parsing.
 */
@Root(name="enableMarketList", strict = false)
@Namespace(reference="http://ws.itrade.com/", prefix="ws")
public class EnableMarketLoopReqCType implements Serializable
{

	/**
	 * With required set to false on every element, a missing tag leaves the field null when
	 * parsing, and a null field is left out of the written XML instead of causing an error.
	 */
	@Element(name="bcanClientConsent", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvBcanClientConsent;
	@Element(name="bcanClientType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvBcanClientType;
	@Element(name="bcanTTEPFirmID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvBcanTTEPFirmID;
	/**
	 * In this inline list, each BrokerInvestorCodeLoopReqCType entry sits directly under the
	 * market entry with no wrapping container tag. If the list is never set, it stays null and no
	 * entries are written.
	 */
	@ElementList(name="brokerInvestorCodeList", type = BrokerInvestorCodeLoopReqCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<BrokerInvestorCodeLoopReqCType> mvBrokerInvestorCodeLoopList;
	/**
	 * Limits and amounts are plain text, so the number format sent is whatever the caller stores.
	 */
	@Element(name="buyDailyTradeLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvBuyDailyTradeLimit;
	@Element(name="creditLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCreditLimit;
	@Element(name="creditLine", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCreditLine;
	@Element(name="creditLineForVRU", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCreditLineForVRU;
	/**
	 * This is the second inline list, holding EnableMarketInstrumentLoopReqCType entries. That
	 * class is rooted at overrideMarginList, so the repeated child elements share the name given
	 * here.
	 */
	@ElementList(name="overrideMarginList", type = EnableMarketInstrumentLoopReqCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<EnableMarketInstrumentLoopReqCType> mvEnableMarketInstrumentLoopList;
	@Element(name="investorCodeClientCategory", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvInvestorCodeClientCategory;
	/**
	 * This flag is kept as a string rather than a boolean, so the value is passed through
	 * unchanged.
	 */
	@Element(name="isMergeTrade", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvIsMergeTrade;
	@Element(name="locationID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvLocationID;
	/**
	 * The date is kept as unparsed text, and no format is enforced here.
	 */
	@Element(name="marginExpiryDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMarginExpiryDate;
	@Element(name="marginPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMarginPercentage;
	@Element(name="market", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMarket;
	/**
	 * Both market and marketID are separate elements, and either or both may be set. Neither is
	 * checked against the other.
	 */
	@Element(name="marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMarketID;
	@Element(name="maxOWEAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMaxOWEAmount;
	/**
	 * The mode text is sent as given, and nothing in this class restricts its values.
	 */
	@Element(name="mode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMode;
	@Element(name="perOrderLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvPerOrderLimit;
	@Element(name="sellDailyTradeLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvSellDailyTradeLimit;
	@Element(name="tradingLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvTradingLimit;

	
	
	public String getBcanClientConsent()
	{
		return mvBcanClientConsent;
	}
	public String getBcanClientType()
	{
		return mvBcanClientType;
	}
	public String getBcanTTEPFirmID()
	{
		return mvBcanTTEPFirmID;
	}
	/**
	 * Returns the stored list itself, so changes made through the returned list alter what will be
	 * serialized.
	 */
	public List<BrokerInvestorCodeLoopReqCType> getBrokerInvestorCodeLoopList()
	{
		return mvBrokerInvestorCodeLoopList;
	}
	public String getBuyDailyTradeLimit()
	{
		return mvBuyDailyTradeLimit;
	}
	public String getCreditLimit()
	{
		return mvCreditLimit;
	}
	public String getCreditLine()
	{
		return mvCreditLine;
	}
	public String getCreditLineForVRU()
	{
		return mvCreditLineForVRU;
	}
	public List<EnableMarketInstrumentLoopReqCType> getEnableMarketInstrumentLoopList()
	{
		return mvEnableMarketInstrumentLoopList;
	}
	public String getInvestorCodeClientCategory()
	{
		return mvInvestorCodeClientCategory;
	}
	public String getIsMergeTrade()
	{
		return mvIsMergeTrade;
	}
	public String getLocationID()
	{
		return mvLocationID;
	}
	public String getMarginExpiryDate()
	{
		return mvMarginExpiryDate;
	}
	public String getMarginPercentage()
	{
		return mvMarginPercentage;
	}
	public String getMarket()
	{
		return mvMarket;
	}
	public String getMarketID()
	{
		return mvMarketID;
	}
	public String getMaxOWEAmount()
	{
		return mvMaxOWEAmount;
	}
	public String getMode()
	{
		return mvMode;
	}
	public String getPerOrderLimit()
	{
		return mvPerOrderLimit;
	}
	public String getSellDailyTradeLimit()
	{
		return mvSellDailyTradeLimit;
	}
	public String getTradingLimit()
	{
		return mvTradingLimit;
	}
	public void setBcanClientConsent(String mvBcanClientConsent)
	{
		this.mvBcanClientConsent = mvBcanClientConsent;
	}
	public void setBcanClientType(String mvBcanClientType)
	{
		this.mvBcanClientType = mvBcanClientType;
	}
	public void setBcanTTEPFirmID(String mvBcanTTEPFirmID)
	{
		this.mvBcanTTEPFirmID = mvBcanTTEPFirmID;
	}
	
	/**
	 * Stores the caller's list reference without copying it. Passing null removes all broker
	 * investor code entries from the output.
	 */
	public void setBrokerInvestorCodeLoopList(List<BrokerInvestorCodeLoopReqCType> mvBrokerInvestorCodeLoopList)
	{
		this.mvBrokerInvestorCodeLoopList = mvBrokerInvestorCodeLoopList;
	}
	public void setBuyDailyTradeLimit(String mvBuyDailyTradeLimit)
	{
		this.mvBuyDailyTradeLimit = mvBuyDailyTradeLimit;
	}
	public void setCreditLimit(String mvCreditLimit)
	{
		this.mvCreditLimit = mvCreditLimit;
	}
	public void setCreditLine(String mvCreditLine)
	{
		this.mvCreditLine = mvCreditLine;
	}
	public void setCreditLineForVRU(String mvCreditLineForVRU)
	{
		this.mvCreditLineForVRU = mvCreditLineForVRU;
	}
	
	/**
	 * This setter works like the broker list setter: later edits to the passed list show up here,
	 * and null drops all override entries.
	 */
	public void setEnableMarketInstrumentLoopList(List<EnableMarketInstrumentLoopReqCType> mvEnableMarketInstrumentLoopList)
	{
		this.mvEnableMarketInstrumentLoopList = mvEnableMarketInstrumentLoopList;
	}
	public void setInvestorCodeClientCategory(String mvInvestorCodeClientCategory)
	{
		this.mvInvestorCodeClientCategory = mvInvestorCodeClientCategory;
	}
	public void setIsMergeTrade(String mvIsMergeTrade)
	{
		this.mvIsMergeTrade = mvIsMergeTrade;
	}
	public void setLocationID(String mvLocationID)
	{
		this.mvLocationID = mvLocationID;
	}
	public void setMarginExpiryDate(String mvMarginExpiryDate)
	{
		this.mvMarginExpiryDate = mvMarginExpiryDate;
	}
	public void setMarginPercentage(String mvMarginPercentage)
	{
		this.mvMarginPercentage = mvMarginPercentage;
	}
	public void setMarket(String mvMarket)
	{
		this.mvMarket = mvMarket;
	}
	public void setMarketID(String mvMarketID)
	{
		this.mvMarketID = mvMarketID;
	}
	public void setMaxOWEAmount(String mvMaxOWEAmount)
	{
		this.mvMaxOWEAmount = mvMaxOWEAmount;
	}
	public void setMode(String mvMode)
	{
		this.mvMode = mvMode;
	}
	public void setPerOrderLimit(String mvPerOrderLimit)
	{
		this.mvPerOrderLimit = mvPerOrderLimit;
	}
	public void setSellDailyTradeLimit(String mvSellDailyTradeLimit)
	{
		this.mvSellDailyTradeLimit = mvSellDailyTradeLimit;
	}
	public void setTradingLimit(String mvTradingLimit)
	{
		this.mvTradingLimit = mvTradingLimit;
	}

	
	
}
