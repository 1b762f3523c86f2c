/*
 * Holds one page-view or event record: who and where it came from, the page and request it belongs
 * to, nested params, and the target API, URL and condition key it refers to. Each field carries
 * the same snake_case name for XML, Jackson and Gson, so all three serializers agree on the wire
 * names. toJsonString wraps the base class's JSON in square brackets.
 */
package ttl.android.winvest.api.cms.tmo.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

/**
 * Jackson leaves out these inherited base-class properties, so the shared request fields are not
 * sent and the record uses its own device_id instead. Gson does not read this annotation.
 */
@JsonIgnoreProperties({"consumer_id", "consumer_secret", "timezone", "version", "sessionID", "language", "deviceID"})
public class PageViewHistoryReqCType extends CmsBaseRequsetCType {

    // Sent as device_id, distinct from the inherited deviceID property that the class-level ignore
    // list removes from Jackson output.
    @Element(name = "device_id", required = false)
    @JsonProperty(value = "device_id", required = false)
    @SerializedName("device_id")
    private String deviceId;

    @Element(name = "login_id", required = false)
    @JsonProperty(value = "login_id", required = false)
    @SerializedName("login_id")
    private String loginId;

    @Element(name = "channel", required = false)
    @JsonProperty(value = "channel", required = false)
    @SerializedName("channel")
    private String channel;

    @Element(name = "referrer", required = false)
    @JsonProperty(value = "referrer", required = false)
    @SerializedName("referrer")
    private String referrer;

    @Element(name = "page_key", required = false)
    @JsonProperty(value = "page_key", required = false)
    @SerializedName("page_key")
    private String pageKey;

    @Element(name = "request_id", required = false)
    @JsonProperty(value = "request_id", required = false)
    @SerializedName("request_id")
    private String requestId;


    // Stored as an int and returned widened to long by getRequestTime; the only setter takes an
    // int, so the range is that of int, and an unset value stays 0.
    @Element(name = "request_time", required = false)
    @JsonProperty(value = "request_time", required = false)
    @SerializedName("request_time")
    private int requestTime;

    // Nested object with a source, a market and a symbol list; null until setParams is called.
    @Element(name = "params", required = false)
    @JsonProperty(value = "params", required = false)
    @SerializedName("params")
    private ParamsCType params;


    @Element(name = "event_type", required = false)
    @JsonProperty(value = "event_type", required = false)
    @SerializedName("event_type")
    private String eventType;


    @Element(name = "target_api", required = false)
    @JsonProperty(value = "target_api", required = false)
    @SerializedName("target_api")
    private String targetApi;

    @Element(name = "target_url", required = false)
    @JsonProperty(value = "target_url", required = false)
    @SerializedName("target_url")
    private String targetUrl;

    @Element(name = "check_condition_key", required = false)
    @JsonProperty(value = "check_condition_key", required = false)
    @SerializedName("check_condition_key")
    private String checkConditionKey;


    public String getChannel() {
        return channel;
    }

    public String getCheckConditionKey() {
        return checkConditionKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPageKey() {
        return pageKey;
    }

    public ParamsCType getParams() {
        return params;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getTargetApi() {
        return targetApi;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCheckConditionKey(String checkConditionKey) {
        this.checkConditionKey = checkConditionKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setParams(ParamsCType params) {
        this.params = params;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public void setTargetApi(String targetApi) {
        this.targetApi = targetApi;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    // Adds [ before and ] after whatever the base class returns, so if that is a JSON object such
    // as {...} the body becomes [{...}]; nothing else is changed.
    @Override
    public String toJsonString() {
        return "[" + super.toJsonString() + "]";
    }
}
