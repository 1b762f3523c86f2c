/*
 * Request carrying one id. toUrlString writes it as id=<value>, unencoded, ahead of the base
 * class's part, and a null id appears as id=null.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class TradingAccountSwichReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "id", required = false)
    private String Id;

    public void setId(String aId) {
        Id = aId;
    }

    @Override
    public String toUrlString() {
        return "id=" + Id + super.toUrlString();
    }
}
