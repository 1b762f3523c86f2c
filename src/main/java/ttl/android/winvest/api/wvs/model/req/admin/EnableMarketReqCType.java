/*
 * Top-level enable-market request that names a client, a reference ID and a request ID. It carries
 * a list of EnableMarketLoopReqCType entries, each of which can hold its own nested lists. Common
 * request fields come from BaseRequsetCType, and the Simple XML framework writes these fields as
 * optional elements in the ws.itrade.com namespace.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="EnableMarketReq_CType", strict = false)
public class EnableMarketReqCType extends BaseRequsetCType
{
	private static final long serialVersionUID = 1757540629850734111L;
	/**
	 * This field is protected and has no accessors here, so only the XML mapping, subclasses or
	 * classes in this package can reach it.
	 */
	@Element(name="category", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String category;
	@Element(name="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvClientID;
	/**
	 * In this inline list, each market entry is emitted as its own repeated element. The setter
	 * keeps the caller's list reference, and a null or empty list produces no entries.
	 */
	@ElementList(name="enableMarketList", type = EnableMarketLoopReqCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EnableMarketLoopReqCType> mvEnableMarketList;
	@Element(name="referenceID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvReferenceID; 
	@Element(name="XRequestID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvXRequestID;
	
	public String getClientID()
	{
		return mvClientID;
	}
	public List<EnableMarketLoopReqCType> getEnableMarketList()
	{
		return mvEnableMarketList;
	}
	public String getReferenceID()
	{
		return mvReferenceID;
	}
	public String getXRequestID()
	{
		return mvXRequestID;
	}
	public void setClientID(String mvClientID)
	{
		this.mvClientID = mvClientID;
	}
	public void setEnableMarketList(List<EnableMarketLoopReqCType> mvEnableMarketList)
	{
		this.mvEnableMarketList = mvEnableMarketList;
	}
	public void setReferenceID(String mvReferenceID)
	{
		this.mvReferenceID = mvReferenceID;
	}
	public void setXRequestID(String mvXRequestID)
	{
		this.mvXRequestID = mvXRequestID;
	}
}
