/*
 * Holds one board entry of an enable-market response as read from XML by the Simple framework:
 * agreement flag, board and market IDs, mode, and signup and expiry dates, all as raw strings. The
 * root is non-strict and every element optional, so unknown children are skipped and a missing one
 * leaves its field null. There are no setters; the deserializer writes the annotated protected
 * fields directly.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "enableMarketBoardList")
@NamespaceList({ @Namespace(reference = "http://ws.vendor.example/"), @Namespace(reference = "http://ws.vendor.example/", prefix = "ns2") })
public class EnableMarketBoardLoopCType implements Serializable
{

	@Element(name = "agreementSigned", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvAgreementSigned;

	@Element(name = "boardID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvBoardID;

	// Dates stay in whatever text form the server sent; nothing here parses them, so callers must
	// parse them and handle null.
	@Element(name = "expiryDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvExpiryDate;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMarketID;

	@Element(name = "mode", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvMode;

	@Element(name = "signupDate", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	protected String mvSignupDate;

	public String getAgreementSigned()
	{
		return mvAgreementSigned;
	}

	public String getBoardID()
	{
		return mvBoardID;
	}

	public String getExpiryDate()
	{
		return mvExpiryDate;
	}

	public String getMarketID()
	{
		return mvMarketID;
	}

	public String getMode()
	{
		return mvMode;
	}

	public String getSignupDate()
	{
		return mvSignupDate;
	}

}
