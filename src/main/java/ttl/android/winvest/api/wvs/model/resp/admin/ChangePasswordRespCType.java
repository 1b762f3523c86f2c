/*
 * Holds the reply to a password change, read by the Simple XML framework. It carries a success
 * marker and an OTP ticket, both optional strings that stay null when the server omits them. The
 * setters let code fill or overwrite either value directly.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "ChangePasswordResp_CType", strict = false)
public class ChangePasswordRespCType extends BaseResponseCType {

    @Element(name = "isSuccess", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsSuccess;

    /**
     * The ticket is kept as the opaque string the server sent, and nothing here decodes or checks
     * it.
     */
    @Element(name = "otpTicket", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OtpTicket;

    /**
     * @return the isSuccess
     */
    public String getIsSuccess() {
        return IsSuccess;
    }

    /**
     * @return the otpTicket
     */
    public String getOtpTicket() {
        return OtpTicket;
    }

    /**
     * @param isSuccess
     *            the isSuccess to set
     */
    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * @param otpTicket
     *            the otpTicket to set
     */
    public void setOtpTicket(String otpTicket) {
        OtpTicket = otpTicket;
    }
}
