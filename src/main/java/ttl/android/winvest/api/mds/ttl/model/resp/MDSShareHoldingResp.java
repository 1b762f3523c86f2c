/*
 * Carries holdings for one security: its code, a holding-type string, and a table bound from the
 * outer "data" key.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSShareHoldingResp extends MDSMessageBaseResp {

    @JsonProperty(required = false, value = "holdingType")
    private String HoldingType;

    @JsonProperty(required = false, value = "securityCode")
    private String SecurityCode;

    /**
     * The table's rows sit under a second "data" key. JSON shaped
     * {"data":{"header":[...],"data":[[...]]}} yields its rows through
     * getShareHoldingInfoInfoResp().getDatas().
     */
    @JsonProperty(required = false, value = "data")
    private MDSShareHoldingInfoResp ShareHoldingInfoInfoResp;

    public String getHoldingType() { return HoldingType; }

    public String getSecurityCode() { return SecurityCode; }

    public MDSShareHoldingInfoResp getShareHoldingInfoInfoResp() { return ShareHoldingInfoInfoResp; }

}
