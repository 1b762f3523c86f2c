/*
 * Request sent as a URL query string rather than as a body. Its three fields are hidden from
 * Jackson, and toUrlString joins them with the inherited device id, version and language.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class GetPubRSAKeyReqCType extends AuthBaseRequestCType
{

    /**
     * Defaults to an empty string, so if the setter is never called the query contains
     * "newDeviceId=" rather than the text null.
     */
    @JsonIgnore
    private String NewDeviceID = "";
    @JsonIgnore
    private String OldDeviceID = "";
    @JsonIgnore
    private String IPAddress = "";
    
    @JsonIgnore
    public void setIPAddress(String ipAddress)
    {
        this.IPAddress = ipAddress;
    }

    @JsonIgnore
    public void setNewDeviceID(String deviceID)
    {
        this.NewDeviceID = deviceID;
    }

    @JsonIgnore
    public void setOldDeviceID(String deviceID)
    {
        this.OldDeviceID = deviceID;
    }
    
    @Override
    public String toUrlString()
    {

        // Example: setters given a, b and c produce newDeviceId=a&oldDeviceId=b&ipAddress=c,
        // followed by the three inherited values in fixed order. Values are joined as-is, no
        // leading "?" is added, and a null passed to a setter appears as the text null.
        String query = "";
        query += "newDeviceId=" + NewDeviceID;
        query += "&oldDeviceId=" + OldDeviceID;
        query += "&ipAddress=" + IPAddress;
        query += "&deviceID=" + this.getDeviceID();
        query += "&Version=" + this.getVersion();
        query += "&lang=" + this.getLanguage();

        return query;
    }
}
