/*
 * Binds a warrant bull-bear message to a security code and a nested MDSWarrantBullBearRecordResp.
 * Each is null when absent, and instances can only be read.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgWarrantBullBearResp extends MDSMessageBaseResp
{
    // securityCode
    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;
        
    // warrantBullBearRecord
    @JsonProperty(value = "warrantBullBearRecord", required = false)
    private MDSWarrantBullBearRecordResp WarrantBullBearRecord;

    public String getSecurityCode()
    {
        return SecurityCode;
    }

    public MDSWarrantBullBearRecordResp getWarrantBullBearRecord()
    {
        return WarrantBullBearRecord;
    }
}
