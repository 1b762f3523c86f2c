/*
 * One message from the message box reply, holding identifiers, text, type, read state, status and
 * times. All of them are strings under the keys shown in the annotations. Only the app link has a
 * setter; every other field has a getter only.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class EDDSMsgBoxResultCType implements Serializable {
    @Element(name = "appLink", required = false)
    @JsonProperty("appLink")
    private String AppLink;

    /**
     * Both times are kept as raw strings, and no date parsing happens in this class.
     */
    @Element(name = "deliveryTime", required = false)
    @JsonProperty("deliveryTime")
    private String DeliveryTime;

    /**
     * This ID is kept apart from MsgId, and nothing here ties the two values together.
     */
    @Element(name = "id", required = false)
    @JsonProperty("id")
    private String Id;

    @Element(name = "inputTime", required = false)
    @JsonProperty("inputTime")
    private String InputTime;

    @Element(name = "message", required = false)
    @JsonProperty("message")
    private String Message;

    @Element(name = "msgId", required = false)
    @JsonProperty("msgId")
    private String MsgId;

    @Element(name = "msgType", required = false)
    @JsonProperty("msgType")
    private String MsgType;

    /**
     * The read state is a string, not a boolean, so callers must parse it.
     */
    @Element(name = "read", required = false)
    @JsonProperty("read")
    private String Read;

    @Element(name = "status", required = false)
    @JsonProperty("status")
    private String Status;

    public EDDSMsgBoxResultCType() {}

    public String getAppLink() {
        return AppLink;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public String getId() {
        return Id;
    }

    public String getInputTime() {
        return InputTime;
    }

    public String getMessage() {
        return Message;
    }

    public String getMsgId() {
        return MsgId;
    }

    public String getMsgType() {
        return MsgType;
    }

    public String getRead() {
        return Read;
    }

    public String getStatus() {
        return Status;
    }

    public void setAppLink(String AppLink) {
        this.AppLink = AppLink;
    }
}
