/*
 * Reports a security's trading status as two raw strings, the security code and the status value.
 * No enum mapping happens here, so callers compare the text themselves.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSSecurityStatusResp extends MDSMessageBaseResp {

    @JsonProperty(required = false, value = "securityCode")
    private String SecurityCode;

    @JsonProperty(required = false, value = "securityTradingStatus")
    private String SecurityTradingStatus;

    public String getSecurityCode() { return SecurityCode; }

    public String getSecurityTradingStatus() { return SecurityTradingStatus; }
}
