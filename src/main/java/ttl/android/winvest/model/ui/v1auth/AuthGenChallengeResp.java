/*
 * Carries a challenge string plus the token, token-instance and device identifiers that go with
 * it. All four are plain text fields, null until set.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class AuthGenChallengeResp extends UIModelBase {
    private String challenge;
    private String tokenDeviceId;
    /**
     * Accessor names mix ID and Id casing. Any code that binds by accessor name has to use each
     * spelling exactly as written.
     */
    private String tokenID;
    private String tokenInstanceID;

    public String getChallenge() {
        return challenge;
    }

    public String getTokenDeviceId() {
        return tokenDeviceId;
    }

    public String getTokenID() {
        return tokenID;
    }

    public String getTokenInstanceID() {
        return tokenInstanceID;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setTokenDeviceId(String tokenDeviceId) {
        this.tokenDeviceId = tokenDeviceId;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setTokenInstanceID(String tokenInstanceID) {
        this.tokenInstanceID = tokenInstanceID;
    }

}
