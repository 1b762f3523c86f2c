/*
 * Request body for the IPO list enquiry, carrying an optional CIF and client ID that Simple XML
 * writes as child elements in the shared service namespace.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The XML root name comes from this annotation, not the class name, and strict=false lets reading
 * skip elements with no matching field.
 */
@Root(name = "IPOListEnquiryReq_CType", strict = false)
public class IPOOpenListEnquiryReqCType  extends BaseRequsetCType  {

	private static final long serialVersionUID = -6698704913137547143L;

	@Element(name = "CIF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CIF;
	
	/**
	 * When left null, this element is simply omitted from the written XML.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	public String getCIF() {
		return CIF;
	}

	public String getClientID() {
		return mvClientID;
	}

	public void setCIF(String cIF) {
		CIF = cIF;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}
	
	
}
