/*
 * Holds one FATCA document entry read from XML: document name, mode, and request, receive, signup
 * and expiry dates, each kept as an unparsed string. All elements are optional, so an absent one
 * leaves its field null, and the non-strict root skips unknown children.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "FATCAList")
@NamespaceList({ @Namespace(reference = "http://ws.vendor.example/"), @Namespace(reference = "http://ws.vendor.example/", prefix = "ns2") })
public class FATCADOCLoopCType implements Serializable
{

	@Element(name = "docName", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvDocName;

	@Element(name = "expiryDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvExpiryDate;

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMode;

	@Element(name = "receiveDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvReceiveDate;

	// Bound from the requestDate element, but the field and getter are spelled mvRquestDate and
	// getRquestDate, and callers must use that spelling.
	@Element(name = "requestDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvRquestDate;

	@Element(name = "signUpDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvSignUpDate;

	public String getDocName()
	{
		return mvDocName;
	}

	public String getExpiryDate()
	{
		return mvExpiryDate;
	}

	public String getMode()
	{
		return mvMode;
	}

	public String getReceiveDate()
	{
		return mvReceiveDate;
	}

	public String getRquestDate()
	{
		return mvRquestDate;
	}

	public String getSignUpDate()
	{
		return mvSignUpDate;
	}

}
