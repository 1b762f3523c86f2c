/*
 * Holds one per-instrument margin override bound from an overrideMarginList element: instrument
 * and market IDs, mode, margin and maintenance percentages, price cap and per-stock limit. Its
 * root name matches the inline list name in EnableMarketLoopCType, which collects these entries.
 * Every element is optional and non-strict parsing skips unknown children, so absent values are
 * null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "overrideMarginList")
@NamespaceList({ @Namespace(reference = "http://ws.vendor.example/"), @Namespace(reference = "http://ws.vendor.example/", prefix = "ns2") })
public class EnableMarketInstrumentLoopCType implements Serializable
{

	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvInstrumentID;

	// Percentages, cap and limit stay as the strings received; nothing here parses them or checks
	// ranges, so numeric conversion and null handling fall to the caller.
	@Element(name = "maintenancePercentage", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMaintenancePercentage;

	@Element(name = "marginPercentage", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarginPercentage;

	@Element(name = "marginPriceCap", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarginPriceCap;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarketID;

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMode;

	@Element(name = "perStockLimit", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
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

}
