/*
 * Links one security code to a dividend record section decoded from JSON; a missing key leaves the
 * matching getter returning null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgDividendResp extends MDSMessageBaseResp {

    @JsonProperty(value = "dividendRecord", required = false)
    private MDSDividendRecordResp DividendRecord;

    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;
    

    public MDSDividendRecordResp getDividendRecord() {
        return DividendRecord;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

}
