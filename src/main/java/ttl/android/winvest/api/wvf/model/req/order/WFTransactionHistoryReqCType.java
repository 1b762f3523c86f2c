/*
 * Holds the filter for a transaction history request: a DW value, a date range from fromDate to
 * toDate, and an order value, each a plain string mapped to XML and JSON by its field annotations.
 * Nothing here checks or parses the dates, so their format and whether fromDate comes before
 * toDate are left to the caller and the server.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFTransactionHistoryReqCType extends WFBaseRequestCType {

    /**
     * DW keeps the same name on the wire in both formats; its setter takes a parameter named dW.
     */
    @Element(required = false, name = "DW")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "DW")
    private String DW;

    /**
     * Dates are kept as strings and sent exactly as set, with no parsing or validation.
     */
    @Element(required = false, name = "fromDate")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "fromDate")
    private String FromDate;

    /**
     * Order here is a string field, not an order object, sent under the element name order.
     */
    @Element(required = false, name = "order")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "order")
    private String Order;

    @Element(required = false, name = "toDate")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "toDate")
    private String ToDate;

    @JsonIgnore
    public String getDW() {
        return DW;
    }

    @JsonIgnore
    public String getFromDate() {
        return FromDate;
    }

    @JsonIgnore
    public String getOrder() {
        return Order;
    }

    @JsonIgnore
    public String getToDate() {
        return ToDate;
    }

    @JsonIgnore
    public void setDW(String dW) {
        DW = dW;
    }

    @JsonIgnore
    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    @JsonIgnore
    public void setOrder(String order) {
        Order = order;
    }

    @JsonIgnore
    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
