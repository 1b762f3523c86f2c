/*
 * Holds one per-instrument margin override inside a market entry of an enable-market request. It
 * has seven optional string elements, which the Simple XML framework fills when it parses and
 * reads when it writes. EnableMarketLoopReqCType keeps a list of these entries, and the getters
 * and setters copy values in and out with no checks.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The root name is the same as the name of the inline list that holds these entries in
 * EnableMarketLoopReqCType, so each entry appears as a repeated overrideMarginList element in the
 * ws namespace. Because strict is false, parsing skips any element this class does not declare.
 */
@Root(name="overrideMarginList", strict = false)
@Namespace(reference="http://ws.itrade.com/", prefix="ws")
public class EnableMarketInstrumentLoopReqCType implements Serializable
{
	/**
	 * Each value is kept as raw text, including the percentages, price cap and limit, so any
	 * numeric parsing or range check is left to the code that reads it.
	 */
	@Element(name="instrumentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvInstrumentID;
	@Element(name="maintenancePercentage", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMaintenancePercentage;
	@Element(name="marginPercentage", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMarginPercentage; 
	@Element(name="marginPriceCap", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMarginPriceCap;
	@Element(name="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMarketID;
	@Element(name="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvMode;
	@Element(name="perStockLimit", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvPerStockLimit;

	
	public String getInstrumentID()
	{
		return mvInstrumentID;
	}
	public String getMaintenancePercentage()
	{
		return mvMaintenancePercentage;
	}
	public String getMarginPercentage()
	{
		return mvMarginPercentage;
	}
	public String getMarginPriceCap()
	{
		return mvMarginPriceCap;
	}
	public String getMarketID()
	{
		return mvMarketID;
	}
	public String getMode()
	{
		return mvMode;
	}
	public String getPerStockLimit()
	{
		return mvPerStockLimit;
	}
	public void setInstrumentID(String mvInstrumentID)
	{
		this.mvInstrumentID = mvInstrumentID;
	}
	public void setMaintenancePercentage(String mvMaintenancePercentage)
	{
		this.mvMaintenancePercentage = mvMaintenancePercentage;
	}
	public void setMarginPercentage(String mvMarginPercentage)
	{
		this.mvMarginPercentage = mvMarginPercentage;
	}
	public void setMarginPriceCap(String mvMarginPriceCap)
	{
		this.mvMarginPriceCap = mvMarginPriceCap;
	}
	public void setMarketID(String mvMarketID)
	{
		this.mvMarketID = mvMarketID;
	}
	public void setMode(String mvMode)
	{
		this.mvMode = mvMode;
	}
	public void setPerStockLimit(String mvPerStockLimit)
	{
		this.mvPerStockLimit = mvPerStockLimit;
	}

	
}
