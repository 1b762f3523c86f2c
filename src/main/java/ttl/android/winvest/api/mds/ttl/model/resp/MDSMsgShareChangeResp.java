/*
 * Pairs a security code with a nested MDSShareChangeRecordResp from a real-time share change
 * message. Both are null when missing, and nothing checks that the record matches the code.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response Object for Share Change Real time
 */
public class MDSMsgShareChangeResp extends MDSMessageBaseResp
{
    // securityCode
    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;
        
    // shareChange
    @JsonProperty(value = "shareChange", required = false)
    private MDSShareChangeRecordResp ShareChange;

    public String getSecurityCode()
    {
        return SecurityCode;
    }

    public MDSShareChangeRecordResp getShareChange()
    {
        return ShareChange;
    }
}
