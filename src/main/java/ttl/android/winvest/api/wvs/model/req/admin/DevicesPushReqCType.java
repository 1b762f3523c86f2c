/*
 * Carries the data for a DevicesPushReq_CType request: application ID and name, a registration ID,
 * a device token, a mobile type and a request ID. The fields use the same snake_case names for
 * Gson, Jackson and Simple XML, so every format uses keys such as app_id and device_token. Unlike
 * the element fields of the neighbouring request classes here, these carry no namespace
 * annotation.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "DevicesPushReq_CType", strict = false)
public class DevicesPushReqCType extends BaseRequsetCType {

    private static final long serialVersionUID = 8546058838151553901L;

    @SerializedName("app_id")
    @JsonProperty(value = "app_id", required = false)
    @Element(name = "app_id", required = false)
    private String AppID;

    @SerializedName("app_name")
    @JsonProperty(value = "app_name", required = false)
    @Element(name = "app_name", required = false)
    private String AppName;

    /**
     * The field and its accessors are named AppReqID while the wire name is app_reg_id, so callers
     * set this value through setAppReqID.
     */
    @SerializedName("app_reg_id")
    @JsonProperty(value = "app_reg_id", required = false)
    @Element(name = "app_reg_id", required = false)
    private String AppReqID;

    @SerializedName("device_token")
    @JsonProperty(value = "device_token", required = false)
    @Element(name = "device_token", required = false)
    private String DeviceToken;

    @SerializedName("mobile_type")
    @JsonProperty(value = "mobile_type", required = false)
    @Element(name = "mobile_type", required = false)
    private String MobileType;

    @SerializedName("request_id")
    @JsonProperty(value = "request_id", required = false)
    @Element(name = "request_id", required = false)
    private String RequestID;

    /**
     * JsonIgnore on each accessor stops Jackson from adding properties named after the getters and
     * setters, such as appID. Jackson then binds only through the annotated private fields and
     * their snake_case names.
     */
    @JsonIgnore
    public String getAppID() {
        return AppID;
    }

    @JsonIgnore
    public String getAppName() {
        return AppName;
    }

    @JsonIgnore
    public String getAppReqID() {
        return AppReqID;
    }

    @JsonIgnore
    public String getDeviceToken() {
        return DeviceToken;
    }

    @JsonIgnore
    public String getMobileType() {
        return MobileType;
    }

    @JsonIgnore
    public String getRequestID() {
        return RequestID;
    }

    @JsonIgnore
    public void setAppID(String appID) {
        AppID = appID;
    }

    @JsonIgnore
    public void setAppName(String appName) {
        AppName = appName;
    }

    @JsonIgnore
    public void setAppReqID(String appReqID) {
        AppReqID = appReqID;
    }

    @JsonIgnore
    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    @JsonIgnore
    public void setMobileType(String mobileType) {
        MobileType = mobileType;
    }

    @JsonIgnore
    public void setRequestID(String requestID) {
        RequestID = requestID;
    }
}
