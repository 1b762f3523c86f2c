/*
 * Carries a client ID and a contact detail as a request body. Simple XML writes it as an
 * EStatementRegistrationEnqReq_CType element, and Gson writes it under the keys clientID and
 * contactDetail. Because strict is false, reading skips unknown elements.
 */
package ttl.android.winvest.api.wvs.model.req.estatement;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "EStatementRegistrationEnqReq_CType", strict = false)
public class EStatementRegistrationEnqReqCType extends
		BaseRequsetCType {

	/**
	 * With required=false a null value is simply left out of the XML instead of failing
	 * serialization, so either field may stay unset.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName(value = "clientID")
	private String ClientID;

	@Element(name = "contactDetail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName(value = "contactDetail")
	private String ContactDetail;

	public EStatementRegistrationEnqReqCType() {
	}

	public String getClientID() {
		return ClientID;
	}

	public String getContactDetail() {
		return ContactDetail;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setContactDetail(String contactDetail) {
		ContactDetail = contactDetail;
	}

}
