/*
 * Request object for an agent password change. It holds an agent ID, a client ID, the current and
 * new password and an encrypt value, all as optional strings. Each field is bound three times, for
 * Jackson, Gson and Simple XML, under the same lower camel name, so JSON and XML output use
 * matching keys. Its methods are plain getters and setters: a caller fills the fields before the
 * object is written out.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * With strict=false, Simple skips elements it does not recognise when reading this type, instead
 * of failing.
 */
@Root(name = "AgentChangePasswordReq_CType", strict = false)

public class AgentChangePasswordReqCType extends BaseRequsetCType{

	/**
	 * The wire name comes from the annotations, not from the capitalised field name. Renaming the
	 * field leaves JSON and XML unchanged. Changing one annotation without the other two makes the
	 * formats disagree.
	 */
	@JsonProperty(value="agentID", required = false)
	@SerializedName("agentID")
	@Element(name="agentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AgentID;
	
	@JsonProperty(value="clientID", required = false)
	@SerializedName("clientID")	
	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ClientID;

	/**
	 * Sent exactly as set. Nothing in this class reads this value or acts on it.
	 */
	@JsonProperty(value="encrypt", required = false)
	@SerializedName("encrypt")	
	@Element(name ="encrypt", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String Encrypt;
	
	@JsonProperty(value="newPassword", required = false)
	@SerializedName("newPassword")
	@Element(name ="newPassword", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String NewPassword;
	
	@JsonProperty(value="password", required = false)
	@SerializedName("password")
	@Element(name ="password", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Password;

	
	
	
	public String getAgentID() {
		return AgentID;
	}

	public String getClientID() {
		return ClientID;
	}

	public String getEncrypt() {
		return Encrypt;
	}

	public String getNewPassword() {
		return NewPassword;
	}

	public String getPassword() {
		return Password;
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setEncrypt(String encrypt) {
		Encrypt = encrypt;
	}

	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}

	public void setPassword(String password) {
		Password = password;
	}



	
	
	
	
}
