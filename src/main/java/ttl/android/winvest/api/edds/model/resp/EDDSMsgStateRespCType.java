/*
 * Message state reply holding the common status fields plus a "result" list with one read state
 * per message ID. The list is null until set.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

public class EDDSMsgStateRespCType extends EDDSBaseResponseCType{
    @Element(name = "result", required = false)
    @JsonProperty("result")
    private java.util.List<EDDSMsgStateResultCType> MessageList;

    public EDDSMsgStateRespCType() {}

    public java.util.List<EDDSMsgStateResultCType> getMessageList() {
        return MessageList;
    }
}
