/*
 * Login request written under the XML root FOSLoginReq, adding entity, IP address, operator and
 * password fields to the inherited client, product and sub-account IDs. Every field is optional in
 * XML and JSON. Non-strict parsing lets unknown elements pass without error.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

/**
 * The root name differs from the class name, so renaming the class leaves the XML root unchanged.
 */
@Root(name = "FOSLoginReq", strict = false)
public class WFLoginReqCType extends WFBaseRequestCType {
	@Element(name = "entityID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "entityID")
	private String EntityID;

	/**
	 * The wire name IPAddress keeps the field's upper-case start, unlike the other fields, whose
	 * wire names begin lower-case.
	 */
	@Element(name = "IPAddress", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "IPAddress")
	private String IPAddress;

	@Element(name = "operatorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "operatorID")
	private String OperatorID;

	@Element(name = "password", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "password")
	private String Password;

	@JsonIgnore
	public String getEntityID() {
		return EntityID;
	}

	@JsonIgnore
	public String getIPAddress() {
		return IPAddress;
	}

	@JsonIgnore
	public String getOperatorID() {
		return OperatorID;
	}

	@JsonIgnore
	public String getPassword() {
		return Password;
	}

	@JsonIgnore
	public void setEntityID(String entityID) {
		EntityID = entityID;
	}

	@JsonIgnore
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}

	@JsonIgnore
	public void setOperatorID(String operatorID) {
		OperatorID = operatorID;
	}

	@JsonIgnore
	public void setPassword(String password) {
		Password = password;
	}

}
