/*
 * Extends GetTokenInfoByReqCType with an action, a client ID and four device description strings,
 * each written to JSON under the name in its @JsonProperty. Only action and client ID have
 * getters. The four device fields can be set from Java but are read back only when Jackson
 * serializes the fields directly.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NotificationByTokenIdReqCType extends GetTokenInfoByReqCType {

    @JsonProperty(required = false, value = "action")
    private String mvAction;
    @JsonProperty(required = false, value = "clientID")
    private String mvClientID;
    /**
     * These four fields are write-only from Java because nothing in the class reads them. They
     * reach the JSON solely through field-level serialization.
     */
    @JsonProperty(required = false, value = "deviceBrandName")
    private String DeviceBrandName;
    @JsonProperty(required = false, value = "deviceModel")
    private String DeviceModel;
    @JsonProperty(required = false, value = "deviceOsVersion")
    private String DeviceOsVersion;
    @JsonProperty(required = false, value = "operatingSystem")
    private String OperatingSystem;

    @JsonIgnore
    public String getAction() {
        return mvAction;
    }

    @JsonIgnore
    public void setAction(String action) {
        this.mvAction = action;
    }

    @JsonIgnore
    public String getClientID() {
        return mvClientID;
    }

    @JsonIgnore
    public void setClientID(String clientID) {
        this.mvClientID = clientID;
    }

    @JsonIgnore
    public void setDeviceBrandName(String deviceBrandName) {
        this.DeviceBrandName = deviceBrandName;
    }

    @JsonIgnore
    public void setDeviceModel(String deviceModel) {
        this.DeviceModel = deviceModel;
    }

    @JsonIgnore
    public void setDeviceOsVersion(String deviceOsVersion) {
        this.DeviceOsVersion = deviceOsVersion;
    }

    @JsonIgnore
    public void setOperatingSystem(String operatingSystem) {
        this.OperatingSystem = operatingSystem;
    }
}
