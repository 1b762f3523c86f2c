package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

/**
 * Request carrying category, include_details and uuid. It does not override toUrlString.
 */
public class TradingAccountReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "category", required = false)
    protected String category;

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * includeDetails is a String, so the caller chooses its exact text.
     */
    @JsonProperty(value = "include_details", required = false)
    protected String includeDetails;

    /**
     * @return the includeDetails
     */
    public String getIncludeDetails() {
        return includeDetails;
    }

    /**
     * @param includeDetails
     *            the includeDetails to set
     */
    public void setIncludeDetails(String includeDetails) {
        this.includeDetails = includeDetails;
    }

    @JsonProperty(value = "uuid", required = false)
    protected String uuid;

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid
     *            the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
