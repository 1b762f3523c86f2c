/*
 * Holds an operator login request: entity ID, operator ID and password strings. Each maps to an
 * optional XML element and JSON key of the same name under the OperatorLoginReq_CType root. Values
 * are set by the caller and are not checked here.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * With strict set to false, unknown elements in parsed XML are ignored instead of causing an
 * error.
 */
@Root(name = "OperatorLoginReq_CType", strict = false)
public class OperatorLoginReqCType extends BaseRequsetCType {

	@Element(name = "entityID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "entityID", required = false)
	@SerializedName(value = "entityID")
	private String EntityID;
	@Element(name = "operatorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "operatorID", required = false)
	@SerializedName(value = "operatorID")
	private String OperatorID;
	/**
	 * Stored and written exactly as set; this class does not transform or check it, and a null
	 * value is simply left out of the output.
	 */
	@Element(name = "password", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "password", required = false)
	@SerializedName(value = "password")
	private String Password;

	public OperatorLoginReqCType() {
		super();
	}

	public String getEntityID() {
		return this.EntityID;
	}

	public String getOperatorID() {
		return this.OperatorID;
	}

	public String getPassword() {
		return this.Password;
	}

	public void setEntityID(String entityID) {
		this.EntityID = entityID;
	}

	public void setOperatorID(String operatorID) {
		this.OperatorID = operatorID;
	}

	public void setPassword(String password) {
		this.Password = password;
	}
}
