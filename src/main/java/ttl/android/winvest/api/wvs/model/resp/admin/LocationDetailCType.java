/*
 * Holds one entry of a location list read from service XML, with three optional text fields that
 * stay null when their element is absent. Unknown elements are skipped because strict parsing is
 * off.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Binds the same service URI both as the default namespace and to the ns2 prefix on this element.
 */
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "locationList", strict = false)
public class LocationDetailCType implements Serializable
{
	private static final long serialVersionUID = 146651147614569L;

	@Element(name = "investorType",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InvestorType;

	// isDefault is kept as raw text and is never turned into a boolean here, so callers compare
	// the string themselves.
	@Element(name = "isDefault",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsDefault;

	@Element(name = "locationID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String LocationID;

	// The empty no-argument constructor lets the XML library create the object before it fills the
	// annotated fields.
	public LocationDetailCType()
	{

	}

	/**
	 * @return the investorType
	 */
	public String getInvestorType()
	{
		return InvestorType;
	}

	/**
	 * @return the isDefault
	 */
	public String getIsDefault()
	{
		return IsDefault;
	}

	/**
	 * @return the locationID
	 */
	public String getLocationID()
	{
		return LocationID;
	}



	/**
	 * @param investorType the investorType to set
	 */
	public void setInvestorType(String investorType)
	{
		InvestorType = investorType;
	}

	/**
	 * @param isDefault the isDefault to set
	 */
	public void setIsDefault(String isDefault)
	{
		IsDefault = isDefault;
	}

	/**
	 * @param locationID the locationID to set
	 */
	public void setLocationID(String locationID)
	{
		LocationID = locationID;
	}

}
