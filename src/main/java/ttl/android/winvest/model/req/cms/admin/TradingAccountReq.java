/*
 * Holds a category, an include-details string and a uuid for a trading account request, each
 * stored as given and null until set.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TradingAccountReq extends UIReqBaseModel {
    private String category;
    private String includeDetails;
    private String uuid;

    public String getCategory() {
        return category;
    }

    /**
     * The accessors use include_details with an underscore while the field is includeDetails, so
     * bean-style introspection of this class reports the property as include_details.
     */
    public String getInclude_details() {
        return includeDetails;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setInclude_details(String include_details) {
        this.includeDetails = include_details;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
