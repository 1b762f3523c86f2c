/*
 * Holds the version details a client sends when it checks its app version: the current version,
 * device model, build id, platform type and white-label company id, all as strings on top of the
 * shared CMS request base. Each field is given the same wire name for Simple XML, Jackson and
 * Gson, so it is named the same whichever of those libraries writes the request. No query-string
 * method is overridden here, so URL building is left wholly to the base class, and these fields
 * reach the server only through the annotated serializers.
 */
package ttl.android.winvest.api.cms.model.req.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class ClientCheckVersionReqCType extends CmsBaseRequsetCType {

    /**
     * If instances go through Java serialization, this value must stay unchanged for copies
     * written earlier to still load.
     */
    private static final long serialVersionUID = 8546058838151553901L;
    /**
     * All five fields share one XML namespace and set required=false, so Simple XML neither
     * demands them when reading nor fails on a null one when writing.
     */
    @Namespace(reference = "http://ws.brokerage.example/")
    @Element(name = "current_version", required = false)
    @JsonProperty(required = false, value = "current_version")
    @SerializedName("current_version")
    protected String currentVersion;
    @Namespace(reference = "http://ws.brokerage.example/")
    @Element(name = "device_model", required = false)
    @JsonProperty(required = false, value = "device_model")
    @SerializedName("device_model")
    protected String deviceModel;
    @Namespace(reference = "http://ws.brokerage.example/")
    @Element(name = "build_id", required = false)
    @JsonProperty(required = false, value = "build_id")
    @SerializedName("build_id")
    protected String buildId;
    @Namespace(reference = "http://ws.brokerage.example/")
    @Element(name = "platform_type", required = false)
    @JsonProperty(required = false, value = "platform_type")
    @SerializedName("platform_type")
    protected String platformType;
    @Namespace(reference = "http://ws.brokerage.example/")
    @Element(name = "whitelabel_company_id", required = false)
    @JsonProperty(required = false, value = "whitelabel_company_id")
    @SerializedName("whitelabel_company_id")
    protected String whitelabelCompanyId;

    public String getBuildId() {
        return buildId;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getWhitelabelCompanyId() {
        return whitelabelCompanyId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setWhitelabelCompanyId(String whitelabelCompanyId) {
        this.whitelabelCompanyId = whitelabelCompanyId;
    }

}
