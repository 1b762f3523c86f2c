package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * One entry of an inline jurisdictionList. strict=false makes the parser skip elements this class
 * does not declare, so extra fields from the server do not fail the parse.
 */
@Root(name = "jurisdictionList", strict = false)
@NamespaceList({
		// The default namespace and the ns2 prefix both resolve to the same URI, so elements match
		// whether or not the response prefixes them.
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class JurisdictionLoopCType implements Serializable
{
	// Every element is optional; when one is absent its getter returns null. No setters are
	// declared, so values arrive only through parsing.
	@Element(name = "country",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCountry;
	@Element(name = "mode",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMode;
	@Element(name = "reasonDetailOfNoTIN",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvReasonDetailOfNoTIN;
	@Element(name = "reasonOfNoTIN",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvReasonOfNoTIN;
	@Element(name = "taxResidenceStatus",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvTaxResidenceStatus;
	@Element(name = "tin",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvTin;
	/**
	 * Gets the value of the country property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getCountry() {
		return mvCountry;
	}

	/**
	 * Gets the value of the mode property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getMode() {
		return mvMode;
	}

	/**
	 * Gets the value of the reasonDetailOfNoTIN property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getReasonDetailOfNoTIN() {
		return mvReasonDetailOfNoTIN;
	}

	/**
	 * Gets the value of the reasonOfNoTIN property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getReasonOfNoTIN() {
		return mvReasonOfNoTIN;
	}

	/**
	 * Gets the value of the taxResidenceStatus property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getTaxResidenceStatus() {
		return mvTaxResidenceStatus;
	}

	/**
	 * Gets the value of the tin property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getTin() {
		return mvTin;
	}
}
