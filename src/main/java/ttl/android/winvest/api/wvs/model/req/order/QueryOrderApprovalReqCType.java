/*
 * Describes a query-order-approval request whose five optional text parameters can be written as
 * XML by Simple XML or as JSON by Jackson or Gson. Each field's three annotations give it the same
 * wire name in every format. Setters store values, getters return them, and no field depends on
 * another.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryOrderApprovalReq_CType", strict = false)
public class QueryOrderApprovalReqCType extends BaseRequsetCType {

    /**
     * Used by Java serialization when the class is serializable. Changing it makes previously
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = -2365962262562145L;

    @JsonProperty(value = "fetchCountLimit", required = false)
    @SerializedName("fetchCountLimit")
    @Element(name = "fetchCountLimit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FetchCountLimit;

    @JsonProperty(value = "operatorID", required = false)
    @SerializedName("operatorID")
    @Element(name = "operatorID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OperatorID;

    @JsonProperty(value = "orderFilter", required = false)
    @SerializedName("orderFilter")
    @Element(name = "orderFilter", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OrderFilter;

    /**
     * Paging values are passed through as text with no parsing or bounds check. A value such as
     * "0" or "-1" reaches the server unchanged.
     */
    @JsonProperty(value = "page", required = false)
    @SerializedName("page")
    @Element(name = "page", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Page;

    @JsonProperty(value = "returnDetails", required = false)
    @SerializedName("returnDetails")
    @Element(name = "returnDetails", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ReturnDetails;


    public String getFetchCountLimit() {
        return FetchCountLimit;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public String getOrderFilter() {
        return OrderFilter;
    }

    public String getPage() {
        return Page;
    }

    public String getReturnDetails() {
        return ReturnDetails;
    }

    public void setFetchCountLimit(String fetchCountLimit) {
        FetchCountLimit = fetchCountLimit;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public void setOrderFilter(String orderFilter) {
        OrderFilter = orderFilter;
    }

    public void setPage(String page) {
        Page = page;
    }

    public void setReturnDetails(String returnDetails) {
        ReturnDetails = returnDetails;
    }

}
