/*
 * Requests a password-expiry extension for one client by sending the client ID and the
 * extendPasswordExpiry value as optional string elements, alongside the shared BaseRequsetCType
 * fields. The value is passed through as text without checks.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="ExtendPasswordExpiryReq_CType", strict = false)
public class ExtendPasswordExpiryReqCType extends BaseRequsetCType
{
	private static final long serialVersionUID = 3509911683166329100L;
	@Element(name="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/") 
	private String mvClientID;
	/**
	 * The tag name starts in lowercase even though the field name is capitalised, because the
	 * annotation decides the tag.
	 */
	@Element(name="extendPasswordExpiry", required=false)
	@Namespace(reference="http://ws.itrade.com/") 
	private String ExtendPasswordExpiry;
	public String getClientID()
	{
		return mvClientID;
	}
	public String getExtendPasswordExpiry()
	{
		return ExtendPasswordExpiry;
	}
	public void setClientID(String mvClientID)
	{
		this.mvClientID = mvClientID;
	}
	public void setExtendPasswordExpiry(String extendPasswordExpiry)
	{
		ExtendPasswordExpiry = extendPasswordExpiry;
	}
}
