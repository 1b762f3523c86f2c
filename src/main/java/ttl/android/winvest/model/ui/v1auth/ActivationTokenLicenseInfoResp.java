/*
 * Holds eight text values from the license step of token activation: key-exchange messages, a
 * counter, a MAC and a session key. Each setter stores its argument as given, and each getter
 * returns it unchanged or null.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class ActivationTokenLicenseInfoResp extends UIModelBase {
    private String clientEphemeralPublicKey;
    private String clientEvidenceMessage;
    /**
     * Kept as a string rather than a number, so no range or overflow check happens here. Any
     * arithmetic on it needs the caller to parse it first.
     */
    private String encryptionCounter;
    private String licenseActivationMessage;
    private String licenseMac;
    private String serialNumber;
    private String serverEvidenceMessage;
    private String sessionKey;

    public String getClientEphemeralPublicKey() {
        return clientEphemeralPublicKey;
    }

    public String getClientEvidenceMessage() {
        return clientEvidenceMessage;
    }

    public String getEncryptionCounter() {
        return encryptionCounter;
    }

    public String getLicenseActivationMessage() {
        return licenseActivationMessage;
    }

    public String getLicenseMac() {
        return licenseMac;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getServerEvidenceMessage() {
        return serverEvidenceMessage;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * All setters here accept null and overwrite any earlier value without checks, so the order of
     * set calls only matters when the same field is set twice.
     */
    public void setClientEphemeralPublicKey(String str) {
        clientEphemeralPublicKey = str;
    }

    public void setClientEvidenceMessage(String str) {
        clientEvidenceMessage = str;
    }

    public void setEncryptionCounter(String str) {
        encryptionCounter = str;
    }

    public void setLicenseActivationMessage(String str) {
        licenseActivationMessage = str;
    }

    public void setLicenseMac(String str) {
        licenseMac = str;
    }

    public void setSerialNumber(String str) {
        serialNumber = str;
    }

    public void setServerEvidenceMessage(String str) {
        serverEvidenceMessage = str;
    }

    public void setSessionKey(String str) {
        sessionKey = str;
    }

}
