/*
 * Holds one market entry of an enable-market response as read from XML: client consent and type
 * fields, trading, credit and order limits, margin settings, and three repeated child groups for
 * broker investor codes, per-instrument margin overrides and parameters. Each scalar is an
 * optional string left null when absent, and unknown elements are skipped because the root is
 * non-strict. Only marketID and the parameter list have setters, so just those two can be filled
 * or replaced after parsing.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "enableMarketList")
@NamespaceList({ @Namespace(reference = "http://ws.vendor.example/"), @Namespace(reference = "http://ws.vendor.example/", prefix = "ns2") })
public class EnableMarketLoopCType implements Serializable
{

	@Element(name = "bcanClientConsent", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvBcanClientConsent;

	@Element(name = "bcanClientType", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvBcanClientType;

	@Element(name = "bcanTTEPFirmID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvBcanTTEPFirmID;

	// Because inline is set, entries sit directly under this element as repeated siblings with no
	// wrapper. With no entry name given, each entry's tag comes from the entry type's root name.
	// The field stays null when no entry appears.
	@ElementList(required = false, type = BrokerInvestorCodeLoopCType.class, inline = true, name = "brokerInvestorCodeList")
	@Namespace(reference = "http://ws.vendor.example/")
	protected List<BrokerInvestorCodeLoopCType> mvBrokerInvestorCodeLoopList;

	// Limits and amounts from here on are plain strings; no numeric parsing or range checks happen
	// in this class.
	@Element(name = "buyDailyTradeLimit", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvBuyDailyTradeLimit;

	@Element(name = "creditLimit", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvCreditLimit;

	@Element(name = "creditLine", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvCreditLine;

	@Element(name = "creditLineForVRU", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvCreditLineForVRU;

	// Entries are EnableMarketInstrumentLoopCType objects, whose root name overrideMarginList
	// matches this list name, so each repeated overrideMarginList child becomes one override.
	@ElementList(required = false, type = EnableMarketInstrumentLoopCType.class, inline = true, name = "overrideMarginList")
	@Namespace(reference = "http://ws.vendor.example/")
	protected List<EnableMarketInstrumentLoopCType> mvEnableMarketInstrumentLoopList;

	@Element(name = "investorCodeClientCategory", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvInvestorCodeClientCategory;

	@Element(name = "isMergeTrade", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvIsMergeTrade;

	@Element(name = "locationID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvLocationID;

	// Margin fields, including this expiry date, are raw text in whatever format the server sent.
	@Element(name = "marginExpiryDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarginExpiryDate;

	@Element(name = "marginPercentage", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarginPercentage;

	@Element(name = "market", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarket;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarketID;

	@Element(name = "maxOWEAmount", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMaxOWEAmount;

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMode;

	@ElementList(required = false, type = ParameterListLoopCType.class, inline = true, name = "parameterList")
	@Namespace(reference = "http://ws.vendor.example/")
	protected List<ParameterListLoopCType> mvParameterList;

	@Element(name = "perOrderLimit", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvPerOrderLimit;

	@Element(name = "sellDailyTradeLimit", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvSellDailyTradeLimit;

	@Element(name = "tradingLimit", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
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

	// Returns the stored list itself, not a copy, so a caller's changes to it show up in this
	// object; the result may be null.
	public List<BrokerInvestorCodeLoopCType> getBrokerInvestorCodeLoopList()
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

	// Null, not empty, when the response carries no overrideMarginList entries.
	public List<EnableMarketInstrumentLoopCType> getEnableMarketInstrumentLoopList()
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

	public List<ParameterListLoopCType> getParameterList()
	{
		return mvParameterList;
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

	// Overwrites the parsed marketID; later getMarketID calls return the new value.
	public void setMarketID(String pevMarketID)
	{
		this.mvMarketID = pevMarketID;
	}

	// Stores the given list by reference, so later edits to that list are visible through
	// getParameterList; passing null clears it.
	public void setParameterList(List<ParameterListLoopCType> pevParameterList)
	{
		this.mvParameterList = pevParameterList;
	}

}
