/*
 * Carries executive information for one security: its code plus an MDSExecutiveInfoResp bound from
 * "executiveInfo". Either field is null when the server omits its key.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSSecurityExecutiveResp extends MDSMessageBaseResp {

    @JsonProperty(required = false, value = "executiveInfo")
    private MDSExecutiveInfoResp ExecutiveInfoResp;

    @JsonProperty(required = false, value = "securityCode")
    private String SecurityCode;

    public MDSExecutiveInfoResp getExecutiveInfoResp() { return ExecutiveInfoResp; }

    public String getSecurityCode() { return SecurityCode; }
}
