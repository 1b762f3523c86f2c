/*
 * Holds pre-login data: an auth key, a challenge, a device id, two lists of random-number strings,
 * the random26Chars string, and a special-logon flag stored as text but read as a boolean. The
 * setter does not check the random26Chars length.
 */
package ttl.android.winvest.model.ui.v1auth;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class PreLoginInfoResp extends UIModelBase {
    private String authKey;
    private String challenge;
    private String deviceId;
    private String isSpecialLogonRequired;
    /**
     * Both lists are stored and returned by reference without copying, so the setter's caller and
     * later getter callers share one list. Each list is null until set.
     */
    private List<String> privateRandIntArray;
    private List<String> publicRandIntArray;
    private String random26Chars;

    public String getAuthKey() {
        return authKey;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Converts the stored text with Utils.parseBoolean on every call. The raw value from the
     * setter is kept, so the result always reflects the latest set.
     */
    public boolean getIsSpecialLogonRequired() {
        return Utils.parseBoolean(isSpecialLogonRequired);
    }

    public List<String> getPrivateRandIntArray() {
        return privateRandIntArray;
    }

    public List<String> getPublicRandIntArray() {
        return publicRandIntArray;
    }

    public String getRandom26Chars() {
        return random26Chars;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsSpecialLogonRequired(String isSpecialLogonRequired2) {
        isSpecialLogonRequired = isSpecialLogonRequired2;
    }

    public void setPrivateRandIntArray(List<String> list) {
        privateRandIntArray = list;
    }

    public void setPublicRandIntArray(List<String> list) {
        publicRandIntArray = list;
    }

    public void setRandom26Chars(String random26Chars) {
        this.random26Chars = random26Chars;
    }

}
