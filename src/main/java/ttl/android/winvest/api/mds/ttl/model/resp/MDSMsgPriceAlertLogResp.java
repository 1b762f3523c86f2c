/*
 * Holds one price alert log entry that Jackson binds from a JSON message. It adds eighteen string
 * properties to the action and detail it inherits from MDSMsgPriceAlertResp, so a log message
 * carries both the nested detail object and flat fields about the request and its trigger. Every
 * value, prices and times included, stays the String that was sent. A key missing from the JSON
 * leaves its field null. There are no setters, so once bound an instance can only be read by other
 * code.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgPriceAlertLogResp extends MDSMsgPriceAlertResp
{
    // messageType
    @JsonProperty(value = "messageType", required = false)
    private String MessageType;

    // subscriptionType
    @JsonProperty(value = "subscriptionType", required = false)
    private String SubscriptionType;

    // alertID
    @JsonProperty(value = "alertID", required = false)
    private String AlertID;

    // subscribeTime
    @JsonProperty(value = "subscribeTime", required = false)
    private String SubscribeTime;

    // requestFallMax
    @JsonProperty(value = "requestFallMax", required = false)
    private String RequestFallMax;

    // requestKey
    @JsonProperty(value = "requestKey", required = false)
    private String RequestKey;

    // requestMessageType
    @JsonProperty(value = "requestMessageType", required = false)
    private String RequestMessageType;

    // requestExchangeID
    @JsonProperty(value = "requestExchangeID", required = false)
    private String RequestExchangeID;

    // requestPrice
    @JsonProperty(value = "requestPrice", required = false)
    private String RequestPrice;

    // requestPriceMin
    @JsonProperty(value = "requestPriceMin", required = false)
    private String RequestPriceMin;

    // requestPriceMax
    @JsonProperty(value = "requestPriceMax", required = false)
    private String RequestPriceMax;

    // requestRiseMax
    @JsonProperty(value = "requestRiseMax", required = false)
    private String RequestRiseMax;

    // requestSign
    @JsonProperty(value = "requestSign", required = false)
    private String RequestSign;

    // triggerTime
    @JsonProperty(value = "triggerTime", required = false)
    private String TriggerTime;

    // triggerFlag
    @JsonProperty(value = "triggerFlag", required = false)
    private String TriggerFlag;

    // changePercent
    @JsonProperty(value = "changePercent", required = false)
    private String ChangePercent;

    // nominalPrice
    @JsonProperty(value = "nominalPrice", required = false)
    private String NominalPrice;

    // prevClose
    @JsonProperty(value = "prevClose", required = false)
    private String PrevClose;

    /**
     * Returns the alertID text as received, or null when the message left it out.
     */
    public String getAlertID()
    {
        return AlertID;
    }

    public String getChangePercent()
    {
        return ChangePercent;
    }

    public String getMessageType()
    {
        return MessageType;
    }

    /**
     * Returns the nominalPrice text unparsed. Callers that compare it with RequestPrice or the min
     * and max bounds must parse both sides first, because string order puts "9.5" after "10".
     */
    public String getNominalPrice()
    {
        return NominalPrice;
    }

    /**
     * Returns the prevClose text as sent. ChangePercent is also read from the message; nothing
     * here computes it from this value and the nominal price.
     */
    public String getPrevClose()
    {
        return PrevClose;
    }

    public String getRequestExchangeID()
    {
        return RequestExchangeID;
    }

    public String getRequestFallMax()
    {
        return RequestFallMax;
    }

    public String getRequestKey()
    {
        return RequestKey;
    }

    public String getRequestMessageType()
    {
        return RequestMessageType;
    }

    public String getRequestPrice()
    {
        return RequestPrice;
    }

    public String getRequestPriceMax()
    {
        return RequestPriceMax;
    }

    public String getRequestPriceMin()
    {
        return RequestPriceMin;
    }

    public String getRequestRiseMax()
    {
        return RequestRiseMax;
    }

    public String getRequestSign()
    {
        return RequestSign;
    }

    public String getSubscribeTime()
    {
        return SubscribeTime;
    }

    public String getSubscriptionType()
    {
        return SubscriptionType;
    }

    /**
     * Returns triggerFlag as a raw string; unlike the Y flags in MDSPriceInfoDetailResp, nothing
     * turns it into a boolean.
     */
    public String getTriggerFlag()
    {
        return TriggerFlag;
    }

    /**
     * Returns the triggerTime text unparsed, so its format is whatever the server sent.
     */
    public String getTriggerTime()
    {
        return TriggerTime;
    }
}
