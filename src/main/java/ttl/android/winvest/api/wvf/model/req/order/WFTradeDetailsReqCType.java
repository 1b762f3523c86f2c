/*
 * Request body for fetching trade details: a history flag and an order group id, mapped to XML and
 * JSON by field annotations and filled through setters before sending.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFTradeDetailsReqCType extends WFBaseRequestCType {

    /**
     * A primitive boolean, so it is false unless set and never null, even when the caller never
     * touches it.
     */
    @Element(required = false, name = "history")
    @Namespace(reference = "http://ws.trading.example/") 
    @JsonProperty(required = false, value = "history")
    private boolean History;

    @Element(required = false, name = "orderGroupId")
    @Namespace(reference = "http://ws.trading.example/") 
    @JsonProperty(required = false, value = "orderGroupId")
    private String OrderGroupId;

    @JsonIgnore
    public String getOrderGroupId() {
        return OrderGroupId;
    }

    /**
     * Boolean accessor uses the is prefix; the JsonIgnore keeps Jackson on the field named
     * history.
     */
    @JsonIgnore
    public boolean isHistory() {
        return History;
    }

    @JsonIgnore
    public void setHistory(boolean history) {
        History = history;
    }

    @JsonIgnore
    public void setOrderGroupId(String orderGroupId) {
        OrderGroupId = orderGroupId;
    }
}
