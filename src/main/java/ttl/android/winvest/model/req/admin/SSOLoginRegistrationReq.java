package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * This class represent an UI request model for SSOLoginRegistration.
 */
public class SSOLoginRegistrationReq extends UIReqBaseModel {
    /**
     * Null until set, and sent as given.
     */
    private String regDeviceID;

    /**
     * Obtains the device id to be registered with SSO system.
     *
     * @return the device id to be registered with SSO system.
     */
    public String getRegDeviceID() {
        return regDeviceID;
    }

    /**
     * Sets the device id to be registered with SSO system.
     *
     * @param regDeviceID the device id to be registered with SSO system.
     */
    public void setRegDeviceID(String regDeviceID) {
        this.regDeviceID = regDeviceID;
    }
}
