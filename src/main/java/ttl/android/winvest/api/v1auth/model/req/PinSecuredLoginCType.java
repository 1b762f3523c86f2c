/*
 * Holds the nested "securedLoginDataRequest" object of PinLoginReqCType: five optional strings
 * that Jackson writes from the annotated fields under their @JsonProperty names. The setters are
 * @JsonIgnore and there are no getters, so the values leave this object only through
 * serialization.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PinSecuredLoginCType implements Serializable {

    /**
     * Each field is a plain string stored as passed, and this class neither builds nor checks its
     * contents.
     */
    @JsonProperty(required = false, value = "rsaKeyInd")
    private String RsaKeyInd;
    @JsonProperty(required = false, value = "newMessageContent")
    private String NewMessageContent;
    @JsonProperty(required = false, value = "challenge")
    private String Challenge;
    @JsonProperty(required = false, value = "mappingTable")
    private String MappingTable;
    @JsonProperty(required = false, value = "messageContent")
    private String MessageContent;

    @JsonIgnore
    public void setChallenge(String challenge) {
        Challenge = challenge;
    }

    @JsonIgnore
    public void setMappingTable(String mappingTable) {
        MappingTable = mappingTable;
    }

    @JsonIgnore
    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    @JsonIgnore
    public void setNewMessageContent(String newMessageContent) {
        NewMessageContent = newMessageContent;
    }

    @JsonIgnore
    public void setRsaKeyInd(String rsaKeyInd) {
        RsaKeyInd = rsaKeyInd;
    }
}
