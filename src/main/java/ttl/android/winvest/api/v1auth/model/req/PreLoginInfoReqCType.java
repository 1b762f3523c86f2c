/*
 * Carries request data that is sent as a URL query string instead of JSON. Every field is
 * @JsonIgnore, and toUrlString joins the fields with the device ID, version and language inherited
 * from AuthBaseRequestCType.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class PreLoginInfoReqCType extends AuthBaseRequestCType {

    /**
     * The fields start as the empty string so that an unset value gives "loginId=" rather than
     * "loginId=null". Passing null to a setter brings "null" back, because Java string
     * concatenation prints null that way.
     */
    @JsonIgnore
    private String LoginID = "";

    @JsonIgnore
    private String TokenIDFromCCA = "";

    @JsonIgnore
    private String NewDeviceID = "";

    @JsonIgnore
    private String OldDeviceID = "";

    @JsonIgnore
    private String IPAddress = "";

    @JsonIgnore
    public void setIPAddress(String iPAddress) {
        IPAddress = iPAddress;
    }

    @JsonIgnore
    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    @JsonIgnore
    public void setNewDeviceID(String newDeviceID) {
        NewDeviceID = newDeviceID;
    }

    @JsonIgnore
    public void setOldDeviceID(String oldDeviceID) {
        OldDeviceID = oldDeviceID;
    }

    @JsonIgnore
    public void setTokenIDFromCCA(String tokenIDFromCCA) {
        TokenIDFromCCA = tokenIDFromCCA;
    }

    /**
     * For example, with LoginID "u1" and the rest unset, the result starts
     * "loginId=u1&tokenIdFromCCA=&newDeviceId=&oldDeviceId=&ipAddress=&deviceID=", followed by the
     * inherited values. Keys keep their exact casing, such as "Version".
     */
    @Override
    public String toUrlString() {
        return "loginId=" + this.LoginID + "&tokenIdFromCCA=" + this.TokenIDFromCCA
                + "&newDeviceId=" + this.NewDeviceID + "&oldDeviceId=" + this.OldDeviceID
                + "&ipAddress=" + this.IPAddress + "&deviceID=" + this.getDeviceID()
                + "&Version=" + this.getVersion() + "&lang=" + this.getLanguage();
    }
}
