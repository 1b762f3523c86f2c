/*
 * Holds a success value as text, plus an OTP ticket string that is returned unchanged.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ChangePasswordResp extends UIModelBase {
    private static final long serialVersionUID = -7314721772801736261L;
    private String isSuccess;
    private String otpTicket;

    /**
     * Returns true only for "Y" in any case; "N", any other text or null all give false.
     */
    public boolean getIsSuccess() {
        return "Y".equalsIgnoreCase(isSuccess);
    }

    public String getOtpTicket() {
        return otpTicket;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setOtpTicket(String otpTicket) {
        this.otpTicket = otpTicket;
    }
}
