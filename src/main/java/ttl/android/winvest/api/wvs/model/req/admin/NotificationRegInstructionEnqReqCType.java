/*
 * Carries a notification registration instruction enquiry keyed by CIF and client ID. Each is an
 * optional element of NotificationRegInstructionEnqReq_CType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "NotificationRegInstructionEnqReq_CType",strict=false)
public class NotificationRegInstructionEnqReqCType extends BaseRequsetCType{

	/**
	 * The annotations give XML, Jackson and Gson the same key for each value, so the name does not
	 * change with the serializer; a null value is left out of the XML.
	 */
	@Element(required = false, name = "CIF")
	@Namespace(reference = "http://ws.broker.example/")
	@JsonProperty(required = false, value = "CIF")
	@SerializedName(value = "CIF")
	private String CIF;
	
	@Element(required = false, name = "clientID")
	@Namespace(reference = "http://ws.broker.example/")
	@JsonProperty(required = false, value = "clientID")
	@SerializedName(value = "clientID")
	private String ClientID;

	public String getCIF() {
		return CIF;
	}

	public String getClientID() {
		return ClientID;
	}

	public void setCIF(String cIF) {
		CIF = cIF;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}
}
