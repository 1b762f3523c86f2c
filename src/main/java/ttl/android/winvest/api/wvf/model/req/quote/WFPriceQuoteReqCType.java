/*
 * Price quote request that nests a WFOrderInfoCType object under orderInfo and adds a quantity
 * string; both are optional elements in the shared service namespace.
 */
package ttl.android.winvest.api.wvf.model.req.quote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderInfoCType;

public class WFPriceQuoteReqCType extends WFBaseRequestCType {

    /**
     * A nested object rather than a string; its own annotations decide its inner elements, and
     * while it is null no order details are carried.
     */
    @Element(required = false, name = "orderInfo")
    @Namespace(reference = "http://ws.trading.example/") 
    @JsonProperty(required = false, value = "orderInfo")
    private WFOrderInfoCType OrderInfo;

    /**
     * Quantity is a string, so no numeric check happens here before sending.
     */
    @Element(required = false, name = "qty")
    @Namespace(reference = "http://ws.trading.example/")
    @JsonProperty(required = false, value = "qty")
    private String Qty;

    @JsonIgnore
    public WFOrderInfoCType getOrderInfo() {
        return OrderInfo;
    }

    @JsonIgnore
    public String getQty() {
        return Qty;
    }

    @JsonIgnore
    public void setOrderInfo(WFOrderInfoCType orderInfo) {
        OrderInfo = orderInfo;
    }

    @JsonIgnore
    public void setQty(String qty) {
        Qty = qty;
    }

}
