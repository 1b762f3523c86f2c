/*
 * Login response that reuses every client field from WFClientRespCType and adds an otp ticket
 * string.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Simple XML expects the root FOSLoginResp; strict false skips elements that neither this class
 * nor its superclasses map.
 */
@Root(name = "FOSLoginResp", strict = false)
public class WFLoginRespCType extends WFClientRespCType {
    @Element(required = false, name = "otpTicket")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "otpTicket")
    private String OtpTicket;

    public String getOtpTicket() {
        return OtpTicket;
    }

    public void setOtpTicket(String otpTicket) {
        OtpTicket = otpTicket;
    }
}
