/*
 * Describes a ClientMessageBoxReq_CType request made of a client ID and a message type. Both
 * fields are annotated for Gson, Jackson and Simple XML, so the same object can go out as JSON or
 * XML under identical lowercase names, and both are optional in every binding.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "ClientMessageBoxReq_CType", strict = false)
public class ClientMsgBoxReqCType extends BaseRequsetCType {

    /**
     * The fields are protected, so subclasses can read or replace them directly without going
     * through the accessors.
     */
    @SerializedName("clientID")
    @JsonProperty(value = "clientID", required = false)
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ClientID;

    @SerializedName("msgType")
    @JsonProperty(value = "msgType", required = false)
    @Element(name = "msgType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String MsgType;

    public String getClientID() {
        return ClientID;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }
}
