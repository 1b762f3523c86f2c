/*
 * Request object for an agent logout, carrying only an optional agent ID written as an XML
 * element.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "AgentLogoutReq_CType", strict = false)

public class AgentLogoutReqCType extends BaseRequsetCType {
	
	/**
	 * Has no JSON annotations, unlike the agent login and password types.
	 */
	@Element(name ="agentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AgentID;

	public String getAgentID() {
		return AgentID;
	}




	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

	

}
