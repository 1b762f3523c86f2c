/*
 * Carries one optional message-type value, which Jackson writes under the JSON key msgType when
 * the object is nested in a request.
 */
package ttl.android.winvest.api.mds.dn.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FilterReq implements Serializable {

    @JsonProperty(required = false, value = "msgType")
    private String MsgType;

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }
}
