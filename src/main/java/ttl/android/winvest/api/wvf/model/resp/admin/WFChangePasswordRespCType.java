/*
 * Change-password response that adds an otp ticket string to the base response fields, read from
 * XML or JSON.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

/**
 * Simple XML expects the root ChangePasswordResp_CType; strict false lets unknown elements pass.
 */
@Root(name = "ChangePasswordResp_CType", strict = false)
public class WFChangePasswordRespCType extends WFBaseResponseCType {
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
