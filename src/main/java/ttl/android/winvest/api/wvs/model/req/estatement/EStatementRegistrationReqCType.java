package ttl.android.winvest.api.wvs.model.req.estatement;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Registration request; it adds an action element to the enquiry's fields. Each field has the same
 * name under Simple XML and Gson, so renaming a Java field changes neither wire format.
 */
@Root(name = "EStatementRegistrationReq_CType", strict = false)
public class EStatementRegistrationReqCType extends BaseRequsetCType {

	// ClientID
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName(value = "clientID")
	private String ClientID;

	// Action
	@Element(name = "action", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName(value = "action")
	private String Action;

	// Contact Detail
	@Element(name = "contactDetail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName(value = "contactDetail")
	private String ContactDetail;

	public EStatementRegistrationReqCType() {
	}

	public String getAction() {
		return Action;
	}

	public String getClientID() {
		return ClientID;
	}

	public String getContactDetail() {
		return ContactDetail;
	}

	public void setAction(String action) {
		Action = action;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setContactDetail(String contactDetail) {
		ContactDetail = contactDetail;
	}

}
