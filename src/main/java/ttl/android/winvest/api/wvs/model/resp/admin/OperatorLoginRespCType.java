/*
 * Holds the operator login reply, a success flag and a session ID. Each can be bound from XML by
 * Simple XML or from JSON by Jackson or Gson, with the same key name in all three.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="OperatorLoginResp_CType", strict=false)
public class OperatorLoginRespCType extends BaseResponseCType {

	/**
	 * required=false lets Jackson accept a reply that omits this key.
	 */
	@JsonProperty(value="isSuccess", required = false)
	@SerializedName("isSuccess")
	@Element(required = false, name="isSuccess")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String IsSuccess ;
	
	/**
	 * Null when the element or key is absent; nothing here checks it against IsSuccess.
	 */
	@JsonProperty(value="sessionID", required = false)
	@SerializedName("sessionID")
	@Element(required = false, name="sessionID")
	@Namespace(reference = "http://ws.itrade.com/")
	protected String SessionID ;

	public String getIsSuccess() {
		return IsSuccess;
	}
	
	public String getSessionID() {
		return SessionID;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	
	
}
