/*
 * Response to creating an otp ticket, holding whether an otp is required and the ticket itself,
 * both optional strings.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFOtpTicketCreateRespCType extends WFBaseResponseCType {

    /**
     * otpRequired is a string, not a boolean, so its meaning depends on the text the server sends;
     * null means the element was missing.
     */
    @Element(required = false, name = "otpRequired")
    @Namespace(reference = "http://ws.trading.example/") 
    @JsonProperty(required = false, value = "otpRequired")
    private String OtpRequired;

    @Element(required = false, name = "otpTicket")
    @Namespace(reference = "http://ws.trading.example/") 
    @JsonProperty(required = false, value = "otpTicket")
    private String OtpTicket;

    public String getOtpRequired() {
        return OtpRequired;
    }

    public String getOtpTicket() {
        return OtpTicket;
    }

    public void setOtpRequired(String otpRequired) {
        OtpRequired = otpRequired;
    }

    public void setOtpTicket(String otpTicket) {
        OtpTicket = otpTicket;
    }

}
