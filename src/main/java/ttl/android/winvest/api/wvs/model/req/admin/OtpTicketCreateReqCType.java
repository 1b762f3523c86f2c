/*
 * Holds an OTP ticket creation request: a client ID and a resetPassword value. Both are optional
 * XML elements in the service namespace under the OTPTicketCreationReq_CType root, and no JSON
 * mapping is declared for them.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "OTPTicketCreationReq_CType", strict = false)
public class OtpTicketCreateReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 7511537476275230537L;
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;
	/**
	 * Typed as a string rather than a boolean, so any text set is sent unchanged, and a null value
	 * omits the element.
	 */
	@Element(name = "resetPassword", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ResetPassword;

	public OtpTicketCreateReqCType() {
		super();
	}

	public String getClientID() {
		return this.ClientID;
	}

	public String getResetPassword() {
		return this.ResetPassword;
	}

	public void setClientID(String clientID) {
		this.ClientID = clientID;
	}

	public void setResetPassword(String resetPassword) {
		this.ResetPassword = resetPassword;
	}
}
