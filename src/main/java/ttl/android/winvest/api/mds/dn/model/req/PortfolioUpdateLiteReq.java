/*
 * Adds an optional nested filter object, written by Jackson under the JSON key filter, to the base
 * request fields.
 */
package ttl.android.winvest.api.mds.dn.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PortfolioUpdateLiteReq extends DNMessageBaseReq {

    @JsonProperty(required = false, value = "filter")
    private FilterReq Filter;

    public void setFilterReq(FilterReq filterReq) {
        Filter = filterReq;
    }
}
