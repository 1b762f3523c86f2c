/*
 * Holds the result of an agent logout call, parsed by Simple XML from an AgentLogoutResp_CType
 * element. It adds the agent ID and a success flag to whatever the base response carries, and
 * ignores unknown elements because strict is false.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "AgentLogoutResp_CType", strict = false)
public class AgentLogoutRespCType extends BaseResponseCType {
    @Element(name = "agentID", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    private String AgentID;
    /**
     * Kept as the raw text sent by the service; nothing here turns it into a boolean, so callers
     * compare the string themselves.
     */
    @Element(name = "isSuccess", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    private String IsSuccess;

    public AgentLogoutRespCType() {
    }

    public String getAgentID() {
        return this.AgentID;
    }

    public String getIsSuccess() {
        return this.IsSuccess;
    }

    public void setAgentID(String agentID) {
        this.AgentID = agentID;
    }

    public void setIsSuccess(String isSuccess) {
        this.IsSuccess = isSuccess;
    }
}
