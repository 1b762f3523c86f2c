/*
 * Pairs a type string with a nested WebMediaPayload. Jackson fills the payload from the "payload"
 * JSON object, and neither key is required.
 */
package ttl.android.winvest.model.ui.comm;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class WebMediaResult implements Serializable {
    /**
     * With required set to false, a missing "payload" key leaves this null, so readers of
     * getPayload must expect null.
     */
    @JsonProperty(required = false, value = "payload")
    private WebMediaPayload payload;
    @JsonProperty(required = false, value = "type")
    private String type;

    public WebMediaPayload getPayload() {
        return payload;
    }

    public void setPayload(WebMediaPayload payload) {
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
