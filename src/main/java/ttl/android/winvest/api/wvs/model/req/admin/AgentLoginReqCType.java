/*
 * Request object for an agent login. It carries an agent ID, a client ID, a client IP, a DAN
 * value, an investor group ID and a password as optional strings. Accessors are its only methods,
 * so the caller sets each value before the object is written as XML or JSON. Every field except
 * the investor group ID has matching Jackson, Gson and Simple XML names.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * strict=false lets Simple read XML for this type even if it holds elements not mapped here.
 */
@Root(name = "AgentLoginReq_CType", strict = false)

public class AgentLoginReqCType extends BaseRequsetCType {

	@JsonProperty(value="agentID", required = false)
	@SerializedName("agentID")	
	@Element(name ="agentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String AgentID;

	@JsonProperty(value="clientID", required = false)
	@SerializedName("clientID")	
	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ClientID;
	
	@JsonProperty(value="clientIP", required = false)
	@SerializedName("clientIP")	
	@Element(name ="clientIP", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ClientIP;

	
	/**
	 * The upper case name DAN is kept as the key in all three formats, unlike the lower camel
	 * names of the other fields.
	 */
	@JsonProperty(value="DAN", required = false)
	@SerializedName("DAN")
	@Element(name ="DAN", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String DAN;

	
	/**
	 * Only the Simple XML binding is given here. The JSON key for this field is therefore not
	 * fixed by an annotation and follows each JSON library's own naming rule.
	 */
	@Element(name ="investorGroupID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String InvestorGroupID;
	
	
	/**
	 * The password is stored and sent as plain text, exactly as passed to the setter.
	 */
	@JsonProperty(value="password", required = false)
	@SerializedName("password")		
	@Element(name ="password", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String Password;
	

	




	public String getAgentID() {
		return AgentID;
	}




	public String getClientID() {
		return ClientID;
	}




	public String getClientIP() {
		return ClientIP;
	}




	public String getDAN() {
		return DAN;
	}




	public String getInvestorGroupID() {
		return InvestorGroupID;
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




	public void setClientIP(String clientIP) {
		ClientIP = clientIP;
	}




	public void setDAN(String dAN) {
		DAN = dAN;
	}




	public void setInvestorGroupID(String investorGroupID) {
		InvestorGroupID = investorGroupID;
	}




	public void setPassword(String password) {
		Password = password;
	}




	

	
}
