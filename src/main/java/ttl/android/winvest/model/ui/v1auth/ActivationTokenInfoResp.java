/*
 * Carries five text values returned when a token activation begins. Each is stored exactly as set
 * and returned unchanged by its getter, with no validation, decoding or default. Every field stays
 * null until its setter runs.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class ActivationTokenInfoResp extends UIModelBase {
    private String activationPassword;
    private String authorizationCode;
    private String salt;
    private String serialNumber;
    /**
     * Kept as text; nothing here turns it into a key object, so any conversion happens wherever
     * the getter's result is used.
     */
    private String serverEphemeralPublicKey;

    public String getActivationPassword() {
        return activationPassword;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getSalt() {
        return salt;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getServerEphemeralPublicKey() {
        return serverEphemeralPublicKey;
    }

    public void setActivationPassword(String activationPassword) {
        this.activationPassword = activationPassword;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServerEphemeralPublicKey(String serverEphemeralPublicKey) {
        this.serverEphemeralPublicKey = serverEphemeralPublicKey;
    }

}
