/*
 * Wraps a market status reply on top of BaseResponseCType as a list of MarketStatusCType entries,
 * exposed only through a getter with no setter.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**  Response from WVS for the market status query.
**/
@Root(name = "QueryMarketStatusResp_CType", strict = false)
public class MarketStatusRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = 1200396311002477217L;

	/**
	 * Entries are read inline from repeated marketStatusList elements; with none present the list
	 * stays null, not empty.
	 */
	@ElementList(inline = true, name = "marketStatusList", required = false, type = MarketStatusCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<MarketStatusCType> MarketStatusList;

	public List<MarketStatusCType> getMarketStatusList()
	{
		return MarketStatusList;
	}
}
