/*
 * Read state of one message as listed in the message state reply. It holds the message ID and its
 * read flag, both strings under "msgId" and "read", each with a getter and setter.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class EDDSMsgStateResultCType implements Serializable {
    @Element(name = "msgId", required = false)
    @JsonProperty("msgId")
    private String MsgId;

    @Element(name = "read", required = false)
    @JsonProperty("read")
    private String Read;

    public String getMsgId() {
        return MsgId;
    }

    public String getRead() {
        return Read;
    }

    public void setMsgId(String msgId) {
        this.MsgId = msgId;
    }

    public void setRead(String read) {
        this.Read = read;
    }
}
