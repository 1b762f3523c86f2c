/*
 * Message box reply holding the common status fields plus a "result" list of messages. The list is
 * readable through getMessageList, but this class has no setter for it.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

public class EDDSMsgBoxRespCType extends EDDSBaseResponseCType{
    @Element(name = "result", required = false)
    @JsonProperty("result")
    private List<EDDSMsgBoxResultCType> MessageList;

    public EDDSMsgBoxRespCType() {}

    public List<EDDSMsgBoxResultCType> getMessageList() {
        return MessageList;
    }

}
