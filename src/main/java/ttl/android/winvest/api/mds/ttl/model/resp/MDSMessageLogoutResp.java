/*
 * Holds the logout reply. Its own msg field and overriding getter replace the base class message.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMessageLogoutResp extends MDSMessageBaseResp {

    @JsonProperty(value = "msg", required = false)
    private String Msg;

    @Override
    public String getMsg() {
        return Msg;
    }
}
