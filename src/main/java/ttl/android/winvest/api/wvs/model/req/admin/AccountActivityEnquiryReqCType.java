/*
 * Request body for an account activity enquiry, written to XML by the Simple framework under the
 * root AccountActivityEnquiryReq_CType. It adds only a client ID to the base request fields.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict=false, name = "AccountActivityEnquiryReq_CType")
public class AccountActivityEnquiryReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = -14726431159247203L;

	/**
	 * The field has a setter but no getter, so only the XML writer, which reads fields directly,
	 * ever reads it.
	 */
	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ClientID;

	public void setClientID(String clientID) {
		ClientID = clientID;
	}
	
	

	
}
