/*
 * Describes one market's acceptable order types from service XML, keeping both a single text field
 * and an inline list of AcceptableOrderTypeCType entries, either of which may be absent. Getters
 * and setters pass the raw values through without conversion.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "marketList", strict = false)
public class MarketAcceptableOrderTypeCType implements Serializable
{
	private static final long serialVersionUID = 148337651451583L;

	@Element(name = "acceptableOrderTypes",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AcceptableOrderTypes;

	@Element(name = "marketID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketID;

	// Inline means the repeated acceptableOrderTypeList elements sit directly under marketList
	// with no wrapper element; the field is null when none arrive.
	@ElementList(inline =true,name = "acceptableOrderTypeList",required = false, type = AcceptableOrderTypeCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<AcceptableOrderTypeCType> AcceptableOrderTypeCTypeList;

	// No-argument constructor the XML library uses to create each entry.
	public MarketAcceptableOrderTypeCType()
	{

	}

	/**
	 * @return the acceptableOrderTypes
	 */
	public String getAcceptableOrderTypes()
	{
		return AcceptableOrderTypes;
	}

	/**
	 * @return the marketID
	 */
	public String getMarketID()
	{
		return MarketID;
	}

	/**
	 * @return the acceptableOrderTypeCTypeList
	 */
	public List<AcceptableOrderTypeCType> getAcceptableOrderTypeList()
	{
		// Returns the stored list itself, so changes a caller makes to it affect this object; the
		// public name drops the CType part of the field name.
		return AcceptableOrderTypeCTypeList;
	}

	/**
	 * @param acceptableOrderTypes the acceptableOrderTypes to set
	 */
	public void setAcceptableOrderTypes(String acceptableOrderTypes)
	{
		AcceptableOrderTypes = acceptableOrderTypes;
	}

	/**
	 * @param marketID the marketID to set
	 */
	public void setMarketID(String marketID)
	{
		MarketID = marketID;
	}

	/**
	 * @param acceptableOrderTypeCTypeList the acceptableOrderTypeCTypeList to set
	 */
	public void setAcceptableOrderTypeList(List<AcceptableOrderTypeCType> acceptableOrderTypeCTypeList)
	{
		AcceptableOrderTypeCTypeList = acceptableOrderTypeCTypeList;
	}
}
