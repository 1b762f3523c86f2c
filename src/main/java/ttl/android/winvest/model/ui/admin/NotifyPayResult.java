/*
 * Jackson-bound wrapper pairing a type string with a NotifyPayPayload object read from the nested
 * payload key.
 */
package ttl.android.winvest.model.ui.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NotifyPayResult implements Serializable
{
    @JsonProperty(required = false, value = "type")
    private String type;

    /**
     * Read as a nested object, and when the payload key is absent the field stays null, so
     * getPayload returns null.
     */
    @JsonProperty(required = false, value = "payload")
    private NotifyPayPayload payload;

    public NotifyPayPayload getPayload()
    {
        return payload;
    }

    public String getType()
    {
        return type;
    }

    public void setPayload(NotifyPayPayload payload)
    {
        this.payload = payload;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
