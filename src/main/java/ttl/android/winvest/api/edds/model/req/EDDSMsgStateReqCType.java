/*
 * Message state request model holding a list of message IDs under the name "msgId". The list
 * starts as null, and setMsgIds stores the caller's list reference as is rather than copying it.
 */
package ttl.android.winvest.api.edds.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

public class EDDSMsgStateReqCType extends EDDSBaseRequsetCType{
    @Element(name = "msgId", required = false)
    @JsonProperty(value = "msgId", required = false)
    private List<String> MsgIds = null;

    public EDDSMsgStateReqCType() {}

    @JsonIgnore
    public void setMsgIds(List<String> msgId) {
        this.MsgIds = msgId;
    }
}
